/*
 * Mutable holder for a key, a retry limit, an interval and a retry count, which AdLoader.load
 * passes on to RewardAdManager; it stores the values without checks or arithmetic.
 */
package com.valdanor.amiibo;

public class RetryPolicy {

    private String key;

    public static final int DEFAULT_TIMEOUT = 10000;

    private int maxRetries;
    private int interval;
    private int retries;


    /**
     * Arguments are kept as given, so zero or negative counts and intervals are accepted.
     */
    public RetryPolicy(String key, int maxRetries, int interval, int retries) {
        this.key = key;
        this.maxRetries = maxRetries;
        this.interval = interval;
        this.retries = retries;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int r) {
        retries = r;
    }

    public void setKey(String k){
        key = k;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int in){
        interval = in;
    }

    public String getKey() {
        return key;
    }

    public void setMaxRetries(int m){
        maxRetries = m;
    }

    public int getMaxRetries(){
        return maxRetries;
    }
}
