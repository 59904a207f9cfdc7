package com.briririx.ssp.base.core.net.http;

import com.briririx.ssp.base.core.net.http.response.HttpResponse;

import ad.click.ExecutorHolder;

/**
 * Makes a request and takes its answer: execute() runs it on the calling thread, start() on the
 * network pool.
 */
public abstract class HttpTask {

    public abstract void onNetworkError();

    public abstract void onError(String errorMsg, int errorCode);

    public abstract void onResponse(HttpResponse response) throws Exception;

    protected abstract HttpRequest createRequest();

    public void start() {
        ExecutorHolder.getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
    }

    public void execute() {
        HttpRequest request = createRequest();
        request.setTask(this);
        request.run();
    }
}
