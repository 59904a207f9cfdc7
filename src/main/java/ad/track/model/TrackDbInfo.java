/*
 * One stored tracking row, made of an ad or impression id, a unique logId, a type code and a link.
 * The reporters use code 0 for impressions, 1 for clicks, 2 for wins, 3 for render stats and 4 for
 * shakes. For type 3, trackLink holds the request body rather than a URL.
 */
package ad.track.model;

import app.util.UuidUtils;

public class TrackDbInfo {
    private String adId;
    private String logId;
    private int trackType;
    private String trackLink;

    public TrackDbInfo() {
    }

    /**
     * The bId argument is stored as adId.
     */
    public TrackDbInfo(String bId, String trackLink, String logId, int trackType) {
        this.adId = bId;
        this.logId = logId;
        this.trackType = trackType;
        this.trackLink = trackLink;
    }

    /**
     * Gives each new row a fresh logId from UuidUtils, which the send callbacks later use as the
     * delete key.
     */
    public static TrackDbInfo create(String adId, String trackLink, int trackType) {
        return new TrackDbInfo(adId, trackLink, UuidUtils.generateUuid(), trackType);
    }

    public String getAdId() {
        return adId;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getTrackLink() {
        return trackLink;
    }

    public void setTrackLink(String trackLink) {
        this.trackLink = trackLink;
    }

    public int getTrackType() {
        return trackType;
    }

    @Override
    public String toString() {
        return "TrackDbInfo{" +
                "adID='" + adId + '\'' +
                ", logID='" + logId + '\'' +
                ", trackType=" + trackType +
                ", trackLink='" + trackLink + '\'' +
                '}';
    }
}
