/*
 * Groups the ad items of one markup with their template and four integer settings. toString shows
 * the item list and the integers.
 */
package com.jd.ad.sdk.model;

import java.util.List;

public class AdMarkup {
    public List<AdItem> items;
    public AdTemplate template;
    public int mediaSpecSet;
    public int templateStyleId;
    public int interactionType;
    public int clickAreaType;

    @Override
    public String toString() {
        // The template field is omitted here, so its JSON does not appear in or enlarge this
        // string.
        return new StringBuilder("JADAdm{")
                .append("items=").append(items)
                .append(", mediaSpecSet=").append(mediaSpecSet)
                .append(", templateStyleId=").append(templateStyleId)
                .append(", interactionType=").append(interactionType)
                .append(", clickAreaType=").append(clickAreaType)
                .append('}')
                .toString();
    }
}
