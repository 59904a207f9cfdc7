/*
 * Builds the encrypted body of a bid request from an AdRequest. The private constructor gathers
 * app, device and slot details into three nested holders, and toJson writes them as one JSON
 * object with id, imp, app, device and support_dp keys. The JSON text is then passed to
 * KeyUtil.encryptCurrentAES together with SystemUtils.formatCurrentData(). build is the only
 * public entry, and each call reads device data again and makes a new request id.
 */
package ad.bid.request;

import android.text.TextUtils;

import com.briririx.ssp.base.core.common.SdkInfo;
import com.briririx.ssp.base.utils.KeyUtil;
import com.briririx.ssp.base.utils.NetworkUtils;
import com.briririx.ssp.base.utils.SystemUtils;
import com.briririx.ssp.base.utils.Utils;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 广告请求的参数拼接
 */
public final class BidRequestBuilder {

    // app上的流量概要
    static final class AppDetails {
        private String name;
        private String version;
        private String appId;
        private String bundle;

        /**
         * An empty or null appid falls back to SdkInfo.userAgent (the app id given to init), and
         * an empty or null bundle falls back to the host package name. The name is looked up from
         * the bundle that ends up chosen.
         */
        AppDetails(String appid, String bundle) {
            if (TextUtils.isEmpty(appid)) {
                this.appId = SdkInfo.userAgent;
            } else {
                this.appId = appid;
            }
            if (TextUtils.isEmpty(bundle)) {
                this.bundle = SdkInfo.getPackageName();
            } else {
                this.bundle = bundle;
            }
            this.name = SdkInfo.getAppName(this.bundle);
            this.version = SdkInfo.getAppVersion();
        }
    }

    // 设备相关信息
    public static final class DeviceInfo {
        private String deviceId;
        private String oaid;
        private int connectionType;
        private String dpid;
        private String mac;
        private String userAgent;
        private String lastUpdate;
        private String bootTime;
        private double latitude;
        private double longitude;
        private String appStoreVersion;
        private int width;
        private int height;
        private String make;
        private String model;
        private int carrier;
        private int deviceType;
        private int osType;
        private String osVersion;

        // 默认传递的设备数据
        public DeviceInfo() {
            // Read from shared preferences under the same key that TrackingRecord uses for its
            // User-Agent macro, with an empty string if nothing is stored.
            this.userAgent = Utils.getSp().getString("UA_KEY_web", "");
            this.deviceId = SystemUtils.getInfoByJson("did");
            this.oaid = SystemUtils.getInfoByJson("oaId");
            this.dpid = SystemUtils.getInfoByJson("dpid");
            this.mac = SystemUtils.getInfoByJson("mac");
            // The carrier code is derived from the stored imsi, not read directly.
            this.carrier = SystemUtils.getOperatorsName(SystemUtils.getInfoByJson("imsi"));
            this.lastUpdate = SystemUtils.getUpdate();
            this.bootTime = SystemUtils.getBoot();
            this.latitude = SystemUtils.getLatitude();
            this.longitude = SystemUtils.getLongitude();
            this.appStoreVersion = SystemUtils.getAppStoreVersion();
            // Utils.getScreenSize returns the width at index 0 and the height at index 1.
            int[] size = Utils.getScreenSize(false);
            this.width = size[0];
            this.height = size[1];
            this.make = SdkInfo.getVendor();
            this.model = SdkInfo.getDeviceModel();
            // The os type is fixed at 2 for every request.
            this.osType = 2;
            this.osVersion = SdkInfo.getOSVersion();
            // Negative network types are clamped, so -1 is sent as 0.
            this.connectionType = Math.max(0, NetworkUtils.getNetworkType());
            this.deviceType = SdkInfo.getDeviceType();
        }
    }

    // 广告类型的对象
    static final class ImpSlot {
        /**
         * This is read from SdkInfo.userAgent (the app id) when the slot is built, not from the
         * request's appId.
         */
        private String defaultId = SdkInfo.userAgent;
        private String slotId;
        private int slotType;

        ImpSlot(String slotId, int slotType) {
            this.slotId = slotId;
            this.slotType = slotType;
        }
    }

    private ImpSlot imp;
    private AppDetails app;
    private DeviceInfo device;
    private String sdkVersion = "1.1.0";  // 默认的sdk版本


    /**
     * The request and its adType must not be null, because adType.getType() supplies the
     * slot_type.
     */
    private BidRequestBuilder(AdRequest request) {
        this.app = new AppDetails(request.appId, request.appName);
        this.device = new DeviceInfo();
        this.imp = new ImpSlot(request.slotId, request.adType.getType());
    }

    // 对外提供数据的方法
    public static byte[] build(AdRequest adRequest) {
        // Returns null when encryption fails, so callers must handle a null body.
        return toJson(new BidRequestBuilder(adRequest));
    }


    // 拼接数据并加密
    private static byte[] toJson(BidRequestBuilder adRequestCookie) {
        JSONStringer writer = new JSONStringer();
        try {
            // Each call writes a fresh uuid as the request id.
            JSONStringer root = writer.object()
                    .key("id").value(SdkInfo.generateUuid());
            // imp slots
            if (adRequestCookie.imp != null) {
                ImpSlot slot = adRequestCookie.imp;
                // The imp array holds a single object whose id is the slot's defaultId.
                root.key("imp").array().object().key("id").value(slot.defaultId)
                        .key("slot_id").value(slot.slotId)
                        .key("slot_type").value(slot.slotType)
                        .endObject().endArray();
            }
            // app info
            if (adRequestCookie.app != null) {
                AppDetails appDetails = adRequestCookie.app;
                root.key("app").object()
                        .key("id").value(appDetails.appId)
                        .key("name").value(appDetails.name)
                        .key("ver").value(appDetails.version)
                        .key("bundle").value(appDetails.bundle)
                        .endObject();
            }
            // device info
            if (adRequestCookie.device != null) {
                DeviceInfo deviceInfo = adRequestCookie.device;
                String oaId = deviceInfo.oaid;
                root.key("device").object()
                        .key("ua").value(deviceInfo.userAgent)
                        .key("oaid").value(oaId)
                        .key("did").value(deviceInfo.deviceId)
                        .key("dpid").value(deviceInfo.dpid)
                        .key("mac").value(deviceInfo.mac)
                        .key("carrier").value(deviceInfo.carrier)
                        .key("make").value(deviceInfo.make)
                        .key("model").value(deviceInfo.model)
                        .key("os").value(deviceInfo.osType)
                        .key("osv").value(deviceInfo.osVersion)
                        .key("w").value(deviceInfo.width)
                        .key("h").value(deviceInfo.height)
                        .key("connection_type").value(deviceInfo.connectionType)
                        .key("device_type").value(deviceInfo.deviceType).endObject();
            }
            // support_dp is always sent as true, and this call closes the root object.
            root.key("support_dp").value(true).endObject();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Any exception from formatting the date data or from encryption falls through to the
            // null return below.
            return KeyUtil.encryptCurrentAES(SystemUtils.formatCurrentData(), writer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
