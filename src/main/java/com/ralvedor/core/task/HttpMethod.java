/*
 * Integer codes for request methods, matched by HttpConnection: GET is 1 and POST is 2.
 */
package com.ralvedor.core.task;

public final class HttpMethod {
	
	protected HttpMethod() {
		super();
	}
	
	public static final int GET = 1;
	
	public static final int POST = GET + 1;

}
