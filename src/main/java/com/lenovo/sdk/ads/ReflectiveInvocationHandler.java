/*
 * Forwards every call made on a dynamic proxy to the wrapped target object by reflection.
 */
package com.lenovo.sdk.ads;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 用于动态代理
 *
 */
public class ReflectiveInvocationHandler implements InvocationHandler{

    private Object target;

    public ReflectiveInvocationHandler(Object target) {
        this.target = target;
    }

    /**
     * An exception thrown by the target reaches the proxy's caller wrapped in
     * InvocationTargetException, not as the target's own exception.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target,args);
    }
}
