package com.zaltelio.utils.net.schedule;

public class ScheduleConfig {

    /**
     * How a request joins the queue: ADD_NEW always queues it; REPLACE_OLD first drops a queued,
     * not yet started request of the same name.
     */
    public enum AddPolicy {
        ADD_NEW,
        REPLACE_OLD
    }
}
