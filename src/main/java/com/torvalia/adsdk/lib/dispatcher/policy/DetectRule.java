/*
 * Parses a detection rule from a JSON array string into a tag id plus lists of package names and
 * URL schemes. parseJson overwrites the fields in place and returns this for chaining. The setters
 * replace the lists wholesale rather than copying into them.
 */
package com.torvalia.adsdk.lib.dispatcher.policy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 探测规则
 */
public class DetectRule {
    String tagId;
    List<String> packageName;
    List<String> scheme;

    public DetectRule() {
        packageName = new ArrayList<>();
        scheme = new ArrayList<>();
    }

    public List<String> getPackageName() {
        return packageName;
    }


    public List<String> getScheme() {
        return scheme;
    }

    public String getTagId() {
        return tagId;
    }

    /**
     * Null input returns the object unchanged. Malformed JSON, or a null item when the array holds
     * no object, throws inside the try. The exception is caught and printed, and the fields keep
     * whatever was written before the failure.
     */
    public DetectRule parseJson(String json) {
        if (json == null || !(json instanceof String)) {
            return this;
        }
        try {
            JSONArray data = new JSONArray(json);
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(0);
                JSONArray packageNameArray = item.optJSONArray("packageName");
                JSONArray schemeArray = item.optJSONArray("scheme");
                // 重置 packageName 列表
                packageName.clear();
                if (packageNameArray != null) {
                    int len = packageNameArray.length();
                    for (int ii = 0; ii < len; ii++) {
                        String tmp = packageNameArray.getString(ii);
                        if (tmp != null) {
                            packageName.add(tmp);
                        }
                    }
                }
                // 重置 scheme 列表
                scheme.clear();
                // An absent or non-array "scheme" leaves the scheme list empty.
                if (schemeArray != null) {
                    int len = schemeArray.length();
                    for (int ii = 0; ii < len; ii++) {
                        String tmp = schemeArray.getString(ii);
                        if (tmp != null) {
                            scheme.add(tmp);
                        }
                    }
                }
                // optString yields an empty string when "tagId" is absent.
                tagId = item.optString("tagId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public void setPackageName(List<String> packageName) {
        this.packageName = packageName;
    }

    public void setScheme(List<String> scheme) {
        this.scheme = scheme;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
