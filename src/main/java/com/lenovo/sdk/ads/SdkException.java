/*
 * A checked exception whose message is the given location followed by a fixed version suffix, with
 * an optional cause.
 */
package com.lenovo.sdk.ads;

public class SdkException extends Exception
{

    public SdkException(String location)
    {
        super(location + ". Version: 1.0");
    }

    public SdkException(String location, Throwable cause)
    {
        super(location + ". Version: 1.0", cause);
    }
}
