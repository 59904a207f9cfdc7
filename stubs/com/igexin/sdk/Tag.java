// Stand-in for the Getui push SDK's Tag (com.igexin, a push service that can't be had here).
package com.igexin.sdk;

public class Tag {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
