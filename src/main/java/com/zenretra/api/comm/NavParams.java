/*
 * Plain value holder for a type, name, timestamp and extra string. Its Builder collects the four
 * values and copies them through the setters in build. Builder defaults are 0 for the numbers and
 * empty strings for the text, so a built instance has non-null name and extra unless a null is
 * passed explicitly. A NavParams created directly with new starts with null strings.
 */
package com.zenretra.api.comm;

public class NavParams {

    private int   type;
    private String name;
    private long   timestamp;
    private String extra;


    public void setType(int type) {
        this.type = type;
    }


    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public String getExtra() {
        return extra;
    }


    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Each setter returns the builder for chaining, and build creates a new NavParams on every
     * call, so one builder can produce several independent instances.
     */
    public static class Builder {
        private int type = 0;
        private String name = "";
        private long timestamp = 0;
        private String extra = "";
        public Builder() {
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }


        public Builder setName(String name) {
            this.name = name;
            return this;
        }


        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public NavParams build() {
            NavParams navParams = new NavParams();
            navParams.setType(type);
            navParams.setName(name);
            navParams.setTimestamp(timestamp);
            navParams.setExtra(extra);
            return navParams;
           }
    }


}
