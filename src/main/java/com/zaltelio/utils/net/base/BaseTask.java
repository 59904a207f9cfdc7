package com.zaltelio.utils.net.base;

import com.zaltelio.utils.net.schedule.ScheduleConfig.AddPolicy;

import java.net.HttpURLConnection;

/**
 * 一个 HTTP 请求：方法、地址、请求头和请求体，以及进入队列的策略。
 */
public abstract class BaseTask {

    public enum HttpMethod {
        Get,
        Post
    }

    public final HttpMethod method;

    public BaseTask(HttpMethod method) {
        this.method = method;
    }

    public AddPolicy getAddPolicy() {
        return AddPolicy.ADD_NEW;
    }

    public void configureConnection(HttpURLConnection connection) {
    }

    /**
     * Body of a POST; null sends none.
     */
    public abstract byte[] buildBody();

    public abstract String getUrl() throws Exception;

    public abstract String getName();
}
