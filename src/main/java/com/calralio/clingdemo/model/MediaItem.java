/*
 * Carries the descriptive fields of one media entry (title, size, url, path, cover, duration,
 * subtitle, artist and count) as plain mutable state without validation or derived values;
 * UpnpServiceManager creates an empty list typed to it.
 */
package com.calralio.clingdemo.model;

public class MediaItem {

	private String title;
	private long size;
	private String url;
	private String path;
	private String cover;
	/**
	 * The unit of duration is whatever the caller supplies; nothing here converts it.
	 */
	private long duration;
	private String subtitle;
	private String artist;
	private int count;

    /**
     * Fields are assigned in argument order; because url, path and cover, and also subtitle and
     * artist, are adjacent Strings, swapped arguments still compile.
     */
    public MediaItem(String title, long size, String url, String path, String cover, long duration, String subtitle, String artist, int count) {
        this.title = title;
        this.size = size;
        this.url = url;
        this.path = path;
        this.cover = cover;
        this.duration = duration;
        this.subtitle = subtitle;
        this.artist = artist;
        this.count = count;
    }

    /**
     * Leaves every String null and size, duration and count at zero until the setters run.
     */
    public MediaItem() {

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getDuration() {
        return duration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getCount() {
        return count;
    }

    public String getArtist() {
        return artist;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getCover() {
        return cover;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
