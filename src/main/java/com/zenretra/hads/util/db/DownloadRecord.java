/*
 * Mutable holder for one row of table_records, filled by RecordDao from cursors and written back
 * as ContentValues; the status columns are kept as strings.
 */
package com.zenretra.hads.util.db;

public final class DownloadRecord {
    public long recordId;
    public String url;
    public String pkgName;
    public String appName;
    public String filePath;
    public String downSucc;
    public String installSucc;
    public String appActive;
    public int notify;
    public String owner;
    public String downStart;
    public String installStart;
    /**
     * Compared with DeviceInfo.getDateKey() when listing today's records; findRecord never reads
     * it, so there it stays 0.
     */
    public int dayOfYear;
    @Override
    public final String toString() {
        return "Record{url='" + this.url + "'" + ", pkgName='" + this.pkgName + "'" + ", downsucc='" + this.downSucc + "'" + ", installsucc='" + this.installSucc + "'" + ", downstart='" + this.downStart + "'" + ", installstart='" + this.installStart + "'" + ", appactive='" + this.appActive + "'" + ", appname='" + this.appName + "'" + '}';
    }
}
