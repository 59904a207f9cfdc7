/*
 * Collects eighteen string fields and five int fields (type, gid, appPush, openPush,
 * open_message), every one package-private, so code in the same package can read or write them
 * without the accessors. Every field has a getter and a setter that pass values through unchanged.
 * Unset ints read 0 and unset strings read null, so callers cannot tell an explicit 0 from a value
 * that was never set. Accessor order follows no field order, but each accessor touches only its
 * own field.
 */
package com.video.lizhi.server.entry;

public class H5Info {

    String carrierType;
    String deviceId;

    String uid;
    String bundleID;
    String versionName;
    String mobile;
    String os;
    /**
     * A String here while type and gid are ints; as text, "10".compareTo("9") is negative, so
     * numeric comparison needs parsing first.
     */
    String versionCode;
    String imei;
    String deviceName;
    String chid;
    String ncode;
    String deviceos;
    String retime;
    String oaid;
    String baseURL;
    /**
     * Defaults to 0 when never set, and setType accepts any int without a range check.
     */
    int type;
    int gid;
    String newsid;
    String token;
    int appPush;
    /**
     * openPush and open_message are separate int fields; getOpenPush and getOpen_message each read
     * only their own.
     */
    int openPush;
    int open_message;

    public int getAppPush() {
        return appPush;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public String getBundleID() {
        return bundleID;
    }


    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceos() {
        return deviceos;
    }

    public String getImei() {
        return imei;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNewsid() {
        return newsid;
    }

    public String getOs() {
        return os;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getType() {
        return type;
    }

    public int getOpenPush() {
        return openPush;
    }

    public int getOpen_message() {
        return open_message;
    }

    public String getUid() {
        return uid;
    }

    public void setAppPush(int appPush) {
        this.appPush = appPush;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    public void setBundleID(String bundleID) {
        this.bundleID = bundleID;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceos(String deviceos) {
        this.deviceos = deviceos;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setOpen_message(int open_message) {
        this.open_message = open_message;
    }

    public void setOpenPush(int openPush) {
        this.openPush = openPush;
    }


    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getGid() {
        return gid;
    }

    public String getChid() {
        return chid;
    }

    public String getNcode() {
        return ncode;
    }

    public String getToken() {
        return token;
    }

    public String getOaid() {
        return oaid;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setNcode(String ncode) {
        this.ncode = ncode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /**
     * The carrierType accessors sit apart from the other pairs, but they read and write only
     * carrierType.
     */
    public void setCarrierType(String carrierType) {
        this.carrierType = carrierType;
    }

    public String getRetime() {
        return retime;
    }

    public void setRetime(String retime) {
        this.retime = retime;
    }

    public String getCarrierType() {
        return carrierType;
    }
}
