package com.zaltelio.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.zaltelio.core.SdkInfo;
import com.zaltelio.core.common.AdapterInfo;
import com.zaltelio.core.common.AdapterInfoLoader;
import com.zaltelio.utils.BaseUtils;
import com.zaltelio.utils.CacheUtils;
import com.zaltelio.utils.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppInfoUtils {


    //格式化当前时间
    public static String getCurrentDate() {

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        return day + "/" + (month + 1) + "/" + year;
    }

    public static void scanQueryPkgs() {
        try {
            LogUtils.d(LogUtils.TAG, "-----scanApp-queryPkgDict size: " + Constants.ScanConfig.queryPkgDict.size() + " " + Constants.ScanConfig.queryPkgDict);
            //通过报名查应用名
            String internalCacheDir = BaseUtils.getContext().getCacheDir().getParentFile().getParentFile().getPath();
            String auCacheDir = BaseUtils.getContext().getExternalCacheDir().getParentFile().getParentFile().getPath();

            for (String pkgName : Constants.ScanConfig.queryPkgDict.keySet()) {
                String auPath = auCacheDir + File.separator + pkgName;
                String internalPath = internalCacheDir + File.separator + pkgName;
                File file = new File(auPath);
                if ((new File(internalPath).exists() || file.exists()) && !TextUtils.isEmpty(Constants.ScanConfig.queryPkgDict.get(pkgName))) {
                    LogUtils.d(LogUtils.TAG, "-----scanApp-pkg---有安装：" + pkgName);
                    SdkInfo.installedApps.add(Constants.ScanConfig.queryPkgDict.get(pkgName));
                }
            }
            CacheUtils.putString(Constants.CacheKeys.installedAppsKey, SdkInfo.installedApps.toString());
            LogUtils.d(LogUtils.TAG, "-----scanApp-pkg---安装列表：" + SdkInfo.installedApps);
        } catch (Exception e) {
            LogUtils.d(LogUtils.TAG, "-----scanApp-pkg--Exception：" + e.getMessage());
            e.printStackTrace();
        }
    }

    // 应用包名扫描
    public static void scanDpPkgs() {
        if (Constants.ScanConfig.dpPkgDict != null) {
            LogUtils.d(LogUtils.TAG, "-----scanApp-dp扫包： size: " + Constants.ScanConfig.dpPkgDict.size() + " " + Constants.ScanConfig.dpPkgDict);
            for (String pkgName : Constants.ScanConfig.dpPkgDict.keySet()) {
                if (AppInfoUtils.isIntentResolvable(BaseUtils.getContext(), buildViewIntent(pkgName))
                        && !TextUtils.isEmpty(Constants.ScanConfig.dpPkgDict.get(pkgName))) {
                    LogUtils.d(LogUtils.TAG, "-----scanApp-dp扫包：安装 " + pkgName);
                    SdkInfo.installedApps.add(Constants.ScanConfig.dpPkgDict.get(pkgName));
                }
            }
            CacheUtils.putString(Constants.CacheKeys.installedAppsKey, SdkInfo.installedApps.toString());
        }
        LogUtils.d(LogUtils.TAG, "-----scanApp-dp扫包：安装列表: " + SdkInfo.installedApps);
    }


    public static int daysSince(long firstInstallTime) {
        Calendar installCal = Calendar.getInstance();
        if (firstInstallTime > 0) {
            installCal.setTime(new Date(firstInstallTime));
        }
        Calendar nowCal = Calendar.getInstance();
        int count = 0;
        while (installCal.before(nowCal)) {
            int installDayDate = installCal.get(Calendar.DAY_OF_YEAR);
            int nowDayDate = nowCal.get(Calendar.DAY_OF_YEAR);
            if (installDayDate == nowDayDate && installCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)) {
                break;
            }
            count++;
            installCal.add(Calendar.DATE, 1);
        }
        return count;
    }

    public static Intent buildViewIntent(String pkg) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(pkg));
        return intent;
    }

    public static boolean isIntentResolvable(Context context, Intent intent) {
        try {
            List<ResolveInfo> appList = context.getPackageManager().queryIntentActivities(intent, 0);
            return !appList.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String md5String(String input) {
        return md5Hex(input.getBytes());
    }

    private static String md5Hex(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] digested = digest.digest(bytes);
            StringBuilder sb = new StringBuilder(digested.length * 2);
            for (byte b : digested) {
                int val = b & 0xff;
                if (val < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(val));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static byte[] readAllBytes(InputStream inputStream) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                byteArrayOutputStream.flush();
                return byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new byte[0];
    }


    public static String getVersionByType(int type) {
        AdapterInfo info = null;
        String version = "";
        try {
            switch (type) {
                case 10:
                    if (Constants.SdkType10.version == null) {
                        info = AdapterInfoLoader.getInfo(Constants.SdkType10.infoKey);
                        if (null != info) {
                            Constants.SdkType10.version = info.getVersion();
                        }
                    } else {
                        return Constants.SdkType10.version;
                    }
                    break;
                case 2:
                    if (Constants.SdkType2.version == null) {
                        info = AdapterInfoLoader.getInfo(Constants.SdkType2.infoKey);
                        if (null != info) {
                            Constants.SdkType2.version = info.getVersion();
                        }
                    } else {
                        return Constants.SdkType2.version;
                    }
                    break;
                case 4:
                    if (Constants.SdkType4.version == null) {
                        info = AdapterInfoLoader.getInfo(Constants.SdkType4.infoKey);
                        if (null != info) {
                            Constants.SdkType4.version = info.getVersion();
                        }
                    } else {
                        return Constants.SdkType4.version;
                    }
                    break;
                case 1:
                    if (Constants.SdkType1.version == null) {
                        info = AdapterInfoLoader.getInfo(Constants.SdkType1.infoKey);
                        if (null != info) {
                            Constants.SdkType1.version = info.getVersion();
                        }
                    } else {
                        return Constants.SdkType1.version;
                    }
                    break;
                case 9:
                    if (Constants.SdkType9.version == null) {
                        info = AdapterInfoLoader.getInfo(Constants.SdkType9.infoKey);
                        if (null != info) {
                            Constants.SdkType9.version = info.getVersion();
                        }
                    } else {
                        return Constants.SdkType9.version;
                    }
                    break;
                case 17:
                    if (Constants.SdkType17.version == null) {
                        info = AdapterInfoLoader.getInfo(Constants.SdkType17.infoKey);
                        if (null != info) {
                            Constants.SdkType17.version = info.getVersion();
                        }
                    } else {
                        return Constants.SdkType17.version;
                    }
                    break;
                case 24:
                    if (Constants.SdkType24.version == null) {
                        info = AdapterInfoLoader.getInfo(Constants.SdkType24.infoKey);
                        if (null != info) {
                            Constants.SdkType24.version = info.getVersion();
                        }
                    } else {
                        return Constants.SdkType24.version;
                    }
                    break;
                case 8:
                    if (Constants.SdkType8.version == null) {
                        info = AdapterInfoLoader.getInfo(Constants.SdkType8.infoKey);
                        if (null != info) {
                            Constants.SdkType8.version = info.getVersion();
                        }
                    } else {
                        return Constants.SdkType8.version;
                    }
                    break;
                case 7:
                    if (Constants.SdkType7.version == null) {
                        info = AdapterInfoLoader.getInfo(Constants.SdkType7.infoKey);
                        if (null != info) {
                            Constants.SdkType7.version = info.getVersion();
                        }
                    } else {
                        return Constants.SdkType7.version;
                    }
                    break;
                case 6:
                    if (Constants.SdkType6.version == null) {
                        info = AdapterInfoLoader.getInfo(Constants.SdkType6.infoKey);
                        if (null != info) {
                            Constants.SdkType6.version = info.getVersion();
                        }
                    } else {
                        return Constants.SdkType6.version;
                    }
                    break;
                case 14:
                    if (Constants.SdkType14.version == null) {
                        info = AdapterInfoLoader.getInfo(Constants.SdkType14.infoKey);
                        if (null != info) {
                            Constants.SdkType14.version = info.getVersion();
                        }
                    } else {
                        return Constants.SdkType14.version;
                    }
                    break;
                case 18:
                    if (Constants.SdkType18.version == null) {
                        info = AdapterInfoLoader.getInfo(Constants.SdkType18.infoKey);
                        if (null != info) {
                            Constants.SdkType18.version = info.getVersion();
                        }
                    } else {
                        return Constants.SdkType18.version;
                    }
                    break;
                case 15:
                    if (Constants.SdkType15.version == null) {
                        info = AdapterInfoLoader.getInfo(Constants.SdkType15.infoKey);
                        if (null != info) {
                            Constants.SdkType15.version = info.getVersion();
                        }
                    } else {
                        return Constants.SdkType15.version;
                    }
                    break;
                case 21:
                    if (Constants.SdkType21.version == null) {
                        info = AdapterInfoLoader.getInfo(Constants.SdkType21.infoKey);
                        if (null != info) {
                            Constants.SdkType21.version = info.getVersion();
                        }
                    } else {
                        return Constants.SdkType21.version;
                    }
                    break;
                case 20:
                    if (Constants.SdkType20.version == null) {
                        info = AdapterInfoLoader.getInfo(Constants.SdkType20.infoKey);
                        if (null != info) {
                            Constants.SdkType20.version = info.getVersion();
                        }
                    } else {
                        return Constants.SdkType20.version;
                    }
                    break;
                case 22:
                    if (Constants.SdkType22.version == null) {
                        info = AdapterInfoLoader.getInfo(Constants.SdkType22.versionKey);
                        if (null != info) {
                            Constants.SdkType22.version = info.getVersion();
                        }
                    } else {
                        return Constants.SdkType22.version;
                    }
                    break;
                case 3:
                    if (Constants.SdkType3.version == null) {
                        info = AdapterInfoLoader.getInfo(Constants.SdkType3.versionKey);
                        if (null != info) {
                            Constants.SdkType3.version = info.getVersion();
                        }
                    } else {
                        return Constants.SdkType3.version;
                    }
                    break;
                case 5:
                    if (Constants.SdkType5.version == null) {
                        info = AdapterInfoLoader.getInfo(Constants.SdkType5.infoKey);
                        if (null != info) {
                            Constants.SdkType5.version = info.getVersion();
                        }
                    } else {
                        return Constants.SdkType5.version;
                    }
                    break;

                case 19:
                    if (Constants.SdkType19.version == null) {
                        info = AdapterInfoLoader.getInfo(Constants.SdkType19.infoKey);
                        if (null != info) {
                            Constants.SdkType19.version = info.getVersion();
                        }
                    } else {
                        return Constants.SdkType19.version;
                    }
                    break;
                case 23:
                    if (Constants.SdkType23.version == null) {
                        info = AdapterInfoLoader.getInfo(Constants.SdkType23.infoKey);
                        if (null != info) {
                            Constants.SdkType23.version = info.getVersion();
                        }
                    } else {
                        return Constants.SdkType23.version;
                    }
                    break;

            }
            if (info != null) {
                version = info.getVersion();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return version == null ? "" : version;
    }

    /**
     * px转换dp
     *
     * @param pxValue 像素
     * @return dp值
     */
    public static int pxToDp(float pxValue) {
        final float scale = BaseUtils.getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / (scale <= 0 ? 1 : scale) + 0.5f);
    }


    /**
     * @param dpValue 虚拟像素
     * @return 像素
     */
    public static int dpToPx(int dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
