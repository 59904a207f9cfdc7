/*
 * Declares no members, so implementing it adds only a type that code can test.
 */
package com.lenovo.sdk.ads;

public interface AdMarker2 {
}
