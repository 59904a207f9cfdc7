/*
 * Reads object fields by name through reflection, caching each Field it finds in the shared
 * sFieldPool. The getAccessible methods look only at fields declared on the object's own runtime
 * class. The ByParent methods also walk up the superclass chain. The varargs forms repeat a
 * single-step read to follow a path of fields. Most failures are swallowed and reported as null,
 * or as an empty string for getAccessibleFieldString.
 */
package com.torvalia.adsdk.lib.utils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class AdvertParserHelper {
    private static final String TAG = AdvertParserHelper.class.getName();
    /**
     * Shared by every lookup here and guarded by locking on the map itself. The key is the class
     * name, an underscore and the field name. Because both the own-class and the superclass
     * searches use this key, they read and fill the same entries. Nothing in this class removes
     * entries.
     */
    public  static final Map<String, Field> sFieldPool = new HashMap<String, Field>();

    /*
     *　获得目标类中的可访问域
     */
    public static Field getAccessibleField(ClassLoader classLoader, String className, String fieldName) {
        // Returns null at once for a null loader or an empty class or field name. Otherwise it
        // serves the cached Field, or loads the class, takes the field declared directly on it,
        // makes it accessible and caches it. Any failure, such as an unknown class or field, is
        // swallowed and yields null.
        Field result = null;
        if (null == classLoader || TextUtils.isEmpty(className) || TextUtils.isEmpty(fieldName)) {
            return result;
        }

        try {
            // The key holds only the class name, so a Field cached through one loader is returned
            // for the same name under any other loader.
            String key = className + "_" + fieldName;
            synchronized (sFieldPool) {
                result = sFieldPool.get(key);
            }
            if (result == null) {
                Class<?> clazz = classLoader.loadClass(className);
                result = clazz.getDeclaredField(fieldName);
                result.setAccessible(true);

                synchronized (sFieldPool) {
                    sFieldPool.put(key, result);
                }
            }
        } catch (Exception e) {
        }
        return result;

    }

    /**
     * Looks only at fields declared on the object's own class and returns the value when it is a
     * String. A missing field, a null or non-String value, or a read failure all give an empty
     * string.
     */
    public static String getAccessibleFieldString(Object object, String fieldName) {
        Field field = getAccessibleField(object, fieldName);
        if (field != null) {
            try {
                Object fieldValue = field.get(object);
                if (fieldValue instanceof String) {
                    return (String) fieldValue;
                }
            } catch (Exception e) {
            }
        }
        return "";
    }

    /*
     * 获得目标对象可访问对象 适应范围：需要多级获取。
     */
    public static Object getAccessibleObject(Object object, String... fieldNames) {
        // Follows a path of field names, each read on the result of the step before: for names b
        // then c it returns object.b.c. With no names it returns object itself. Once a step gives
        // null, the remaining names are skipped and null is returned.
        Object res = object;
        for (String fieldName : fieldNames) {
            if (res != null) {
                // Resolves to the fixed two-argument overload, which Java prefers over this
                // varargs one, so each step is a single own-class read and not a recursive call.
                res = getAccessibleObject(res, fieldName);
            }
        }
        return res;
    }

    /*
     *　适用范围。字段在父类
     */
    public static Object getAccessibleObjectByParent(Object object, String... fieldNames) {
        // Same path walk as the method above, but each step may find its field in a superclass
        // through getDeclaredObjByParent.
        Object res = object;
        for (String fieldName : fieldNames) {
            if (res != null) {
                res = getDeclaredObjByParent(res, fieldName);
            }
        }
        return res;
    }


    /**
     * 获得目标类中的声明域
     *
     * @param clazz     目标类
     * @param fieldName 域名称
     * @return Field or null
     */
    public static Field getDeclaredField(Class<?> clazz, String fieldName) {
        // Looks only at fields declared on clazz itself, not inherited ones, and makes the found
        // field accessible. Only a missing field is turned into null here; other exceptions from
        // the lookup reach the caller.
        Field field = null;

        if (null == clazz || TextUtils.isEmpty(fieldName)) {
            return field;
        }

        try {
            field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
        } catch (NoSuchFieldException noSuchFieldException) {
        }

        return field;
    }

    /**
     * 通过父类获得声明域
     */
    public static Field getDeclaredFieldByParent(Object object, String fieldName) {

        // Returns the nearest declaration of fieldName, searching the runtime class first and then
        // each superclass up to the root. A subclass field therefore hides a parent field of the
        // same name.
        if (null == object || TextUtils.isEmpty(fieldName)) {
            return null;
        }

        Field result = null;


        // The key names the runtime class even when the field is found higher up. For a Child
        // object whose field mName is declared in Base, the Field from Base is cached under
        // Child's name plus _mName. A later Base object gets its own entry.
        String key = object.getClass().getName() + "_" + fieldName;
        synchronized (sFieldPool) {
            result = sFieldPool.get(key);
        }

        if (result == null) {
            result = getDeclaredField(object.getClass(), fieldName);
            if (result != null) {
                synchronized (sFieldPool) {
                    sFieldPool.put(key, result);
                }
            } else {
                // Reached only when the runtime class has no such field; the loop stops at the
                // first class that declares it, or after the root class.
                Class<?> clazz = object.getClass().getSuperclass();
                while (clazz != null && result == null) {
                    result = getDeclaredField(clazz, fieldName);
                    if (result != null) {
                        synchronized (sFieldPool) {
                            sFieldPool.put(key, result);
                        }
                        break;
                    }
                    clazz = clazz.getSuperclass();
                }
            }
        }
        return result;
    }

    /**
     * 获取相应域的值
     *
     * @param object    对象
     * @param fieldName 域名称
     * @return Object or null
     */
    public static Object getDeclaredObjByParent(Object object, String fieldName) {
        // Reads the value of the nearest field named fieldName, using the same cached hierarchy
        // search as getDeclaredFieldByParent. A null object, an empty name or a field found in no
        // class all end in null. A field that holds null gives the same result.
        Object o = null;
        try {
            if (null != object && !TextUtils.isEmpty(fieldName)) {

                String key = object.getClass().getName() + "_" + fieldName;
                Field field = null;

                synchronized (sFieldPool) {
                    field = sFieldPool.get(key);
                }

                if (field == null) {
                    field = getDeclaredField(object.getClass(), fieldName);
                    if (field != null) {
                        synchronized (sFieldPool) {
                            sFieldPool.put(key, field);
                        }
                    } else {
                        Class<?> clazz = object.getClass().getSuperclass();
                        while (clazz != null && field == null) {
                            field = getDeclaredField(clazz, fieldName);
                            if (field != null) {
                                synchronized (sFieldPool) {
                                    sFieldPool.put(key, field);
                                }
                                break;
                            }
                            clazz = clazz.getSuperclass();
                        }
                    }
                }

                // When no class declares the field, field is still null here; the exception this
                // raises is caught below, so the method returns null.
                o = field.get(object);
            }
        } catch (Exception e) {
        }
        return o;
    }

    public static Object getAccessibleObject(Object object, String fieldName) {
        // Single-step read limited to fields declared on the object's own runtime class. An
        // inherited field is found only if a superclass search has already cached it under this
        // class's key. Any failure returns null.
        Object res = null;
        try {
            Field field = null;
            if (object != null && !TextUtils.isEmpty(fieldName)) {

                String key = object.getClass().getName() + "_" + fieldName;
                synchronized (sFieldPool) {
                    field = sFieldPool.get(key);
                }
                if (field == null) {
                    try {
                        field = object.getClass().getDeclaredField(fieldName);
                        field.setAccessible(true);
                        synchronized (sFieldPool) {
                            sFieldPool.put(key, field);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            if (null != field) {
                res = field.get(object);
            }
        } catch (Exception e) {
        }
        return res;
    }

    /*
     * 获得目标对象中可访问的域
     */
    public static Field getAccessibleField(Object object, String fieldName) {

        // Returns the Field declared on the object's own class, made accessible and cached.
        // Returns null when the object is null, the name is empty or no such field exists.
        if (null == object || TextUtils.isEmpty(fieldName)) {
            return null;
        }

        Field field = null;

        String key = object.getClass().getName() + "_" + fieldName;
        synchronized (sFieldPool) {
            field = sFieldPool.get(key);
        }
        if (field == null) {
            try {
                field = object.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                synchronized (sFieldPool) {
                    sFieldPool.put(key, field);
                }
            } catch (Exception e) {
            }
        }

        return field;
    }



}
