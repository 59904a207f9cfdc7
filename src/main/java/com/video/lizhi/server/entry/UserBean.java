/*
 * Wraps a single User in the userinfo field, which is null until setUserinfo is called.
 */
package com.video.lizhi.server.entry;

public class UserBean {
    User userinfo;

    public User getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(User userinfo) {
        this.userinfo = userinfo;
    }
}
