/*
 * Enumerates four HTTP request methods as constants for choosing a request's verb.
 */
package com.video.lizhi.server.net;

public enum HttpMethod {
	GET, POST, PUT, DELETE
}
