package com.torvalia.adsdk.lib.model;

/**
 * 不喜欢原因
 */
public class PtgFilterWord {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
