/*
 * A DownloadException subclass that carries a status code, with an optional message and cause;
 * each constructor passes its arguments unchanged to the matching superclass constructor.
 */
package com.lenovo.sdk.inf.exp;

public class DownloadPauseException extends DownloadException {
	public DownloadPauseException(int statusCode) {
		super(statusCode);
	}

	public DownloadPauseException(int statusCode, String msg) {
		super(statusCode, msg);
	}

	public DownloadPauseException(int statusCode, String msg, Throwable t) {
		super(statusCode, msg, t);
	}

	public DownloadPauseException(int statusCode, Throwable t) {
		super(statusCode, t);
	}
}
