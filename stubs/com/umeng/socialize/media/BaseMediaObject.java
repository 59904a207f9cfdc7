// Stand-in for Umeng share's media base (com.umeng, a share and sign-in service that can't be had
// here): the title and description every shared thing has.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    protected String title;
    protected String description;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
