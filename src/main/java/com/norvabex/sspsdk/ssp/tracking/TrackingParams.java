/*
 * Holds the id, name, ad type and extra values of one event report, filled through its Builder and
 * read through public fields.
 */
package com.norvabex.sspsdk.ssp.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.constant.AdType;

import java.util.Map;

/**
 * Event report parameters, created through {@link Builder}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class TrackingParams {
    public String eventId = "";
    public String eventName = "";
    public AdType adPosition = AdType.UNKNOW;
    public Map<String, Object> extras;

    /**
     * Copies every builder field, so any setter that was not called replaces the field default
     * with null. The extras map is kept by reference, not copied.
     */
    private TrackingParams(Builder builder) {
        eventId = builder.eventId;
        eventName = builder.eventName;
        adPosition = builder.adPosition;
        extras = builder.extras;
    }

    public static final class Builder {
        private String eventId;
        private String eventName;
        private AdType adPosition;
        private Map<String, Object> extras;

        public final Builder setEventId(final String eventId) {
            this.eventId = eventId;
            return this;
        }

        public final Builder setEventName(final String eventName) {
            this.eventName = eventName;
            return this;
        }

        public final Builder setAdPosition(final AdType position) {
            this.adPosition = position;
            return this;
        }

        public final Builder setExtras(@NonNull final Map<String, Object> extras) {
            this.extras = extras;
            return this;
        }

        public final TrackingParams build() {
            return new TrackingParams(this);
        }
    }
}
