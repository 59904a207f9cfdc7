package com.torvalia.adsdk.lib.tracking;

import com.torvalia.adsdk.lib.model.AdError;

import org.json.JSONObject;

import java.util.UUID;

/**
 * 一次投放方请求的上报数据，在请求、成功、过滤、选中、展示、点击、错误各上报间共享。
 */
public class TrackingData {
    private final String ptgSlotId;
    private final String customerType;
    private final String codeId;
    private final long requestTime;
    private String requestId;
    private String adKey;
    private int categoryType;
    private int errorCode;
    private String errorMessage;
    private final Data data = new Data();

    public TrackingData(String ptgSlotId, String customerType, String codeId, long randomTime, String randomToken) {
        this.ptgSlotId = ptgSlotId;
        this.customerType = customerType;
        this.codeId = codeId;
        this.requestTime = randomTime;
        this.requestId = randomToken;
    }

    public TrackingData(String ptgSlotId, String customerType, String codeId, String adKey, int categoryType) {
        this(ptgSlotId, customerType, codeId, System.currentTimeMillis(), UUID.randomUUID().toString());
        this.adKey = adKey;
        this.categoryType = categoryType;
    }

    public String getPtgSlotId() {
        return ptgSlotId;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getCodeId() {
        return codeId;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        data.err = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setError(AdError error) {
        if (error != null) {
            setErrorCode(error.getErrorCode());
            errorMessage = error.getMessage();
            data.errorMessage = errorMessage;
        }
    }

    public Data getData() {
        return data;
    }

    /**
     * 随上报发送的数据（__DATA__）
     */
    public static class Data {
        private String mediaId;
        private String uid;
        private String slotId;
        private String consumerSlotId;
        private String consumerType;
        private int currentReqLayer;
        private int currentReqPriority;
        private int errorType;
        private int successType;
        private int err;
        private String errorMessage;
        private int category;
        private String appVersion;
        private String sdkVersion;
        private String policyVersion;

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setSlotId(String slotId) {
            this.slotId = slotId;
        }

        public void setConsumerSlotId(String consumerSlotId) {
            this.consumerSlotId = consumerSlotId;
        }

        public void setConsumerType(String consumerType) {
            this.consumerType = consumerType;
        }

        public void setCurrentReqLayer(int currentReqLayer) {
            this.currentReqLayer = currentReqLayer;
        }

        public void setCurrentReqPriority(int currentReqPriority) {
            this.currentReqPriority = currentReqPriority;
        }

        public void setErrorType(int errorType) {
            this.errorType = errorType;
        }

        public void setSuccessType(int successType) {
            this.successType = successType;
        }

        public void setErr(int err) {
            this.err = err;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public void setPolicyVersion(String policyVersion) {
            this.policyVersion = policyVersion;
        }

        public JSONObject toJSON() {
            JSONObject json = new JSONObject();
            try {
                json.put("mediaId", mediaId);
                json.put("uid", uid);
                json.put("slotId", slotId);
                json.put("consumerSlotId", consumerSlotId);
                json.put("consumerType", consumerType);
                json.put("currentReqLayer", currentReqLayer);
                json.put("currentReqPriority", currentReqPriority);
                json.put("errorType", errorType);
                json.put("successType", successType);
                json.put("err", err);
                json.put("errorMessage", errorMessage);
                json.put("category", category);
                json.put("appVersion", appVersion);
                json.put("sdkVersion", sdkVersion);
                json.put("policyVersion", policyVersion);
            } catch (Exception e) {
                // keep what was written
            }
            return json;
        }
    }
}
