package com.baidu.video.adsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the browser shares of a page: its title, description and url.
 */
public class ShareData implements Parcelable {
    public static final ShareData EMPTY = new ShareData();

    private String title;
    private String description;
    private String shareUrl;

    public ShareData() {
    }

    protected ShareData(Parcel in) {
        title = in.readString();
        description = in.readString();
        shareUrl = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(shareUrl);
    }

    public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel in) {
            return new ShareData(in);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };
}
