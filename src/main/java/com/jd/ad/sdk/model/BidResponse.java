/*
 * Describes one bid: its identifiers, price and ad type, plus the markup it delivers in adm.
 * toString nests adm's own string, or prints null when adm is unset.
 */
package com.jd.ad.sdk.model;

public final class BidResponse {
    public String id;
    public String adid;
    public String impid;
    public double price;
    public String adType;
    public AdMarkup adm;

    @Override
    public String toString() {
        return "JADBid{" +
                "id='" + id + '\'' +
                ", adid='" + adid + '\'' +
                ", impid='" + impid + '\'' +
                ", ad_type='" + adType + '\'' +
                ", price=" + price +
                ", adm=" + adm +
                '}';
    }
}
