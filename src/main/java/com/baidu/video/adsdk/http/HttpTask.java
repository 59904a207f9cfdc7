/*
 * Describes one HTTP request for the scheduler. Subclasses supply the request by overriding
 * createRequest, which getRequest calls lazily; the flags, timeouts, listener and retry state
 * steer how the scheduler runs the task.
 */
package com.baidu.video.adsdk.http;

import org.apache.http.client.methods.HttpUriRequest;

public class HttpTask {
    /**
     * Bit 1 is set by default, so validation and onStart run on the worker thread unless
     * removeFlags(1) is called.
     */
    private int flags = 1;
	protected HttpUriRequest request = null;
	/**
	 * Both timeouts are in milliseconds (15 seconds each) and go into the connection and socket
	 * timeout params.
	 */
	protected int connectTimeout = 15 * 1000;
	protected int soTimeout = 15 * 1000;
	protected HttpCallback listener = null;
	protected long startTime;
	private boolean retry = false;
    protected boolean cancelled = false;
    protected boolean finished = false;
    protected boolean paused = false;
    private boolean requestCreated = false;

	public HttpTask() {
	}

	public void removeFlags(int flags) {
		this.flags &= ~flags;
	}

	public HttpCallback getListener() {
		return listener;
	}

	/**
	 * requestCreated makes createRequest run at most once per reset, even when it returns null; a
	 * null result stays null until reset is called.
	 */
	public final synchronized HttpUriRequest getRequest() {
        if (request == null && !requestCreated) {
            requestCreated = true;
            request = createRequest();
        }
        return request;
	}

    /**
     * Clears the cached request so that the next getRequest calls createRequest again.
     */
    public final synchronized void reset() {
        request = null;
        requestCreated = false;
    }

	public int getFlags() {
		return flags;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public int getSoTimeout() {
		return soTimeout;
	}

	public boolean getRetry() {
		return retry;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setRetry(boolean retry) {
		this.retry = retry;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

    protected HttpUriRequest createRequest() {return null;};
}
