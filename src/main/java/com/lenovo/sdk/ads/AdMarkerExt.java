/*
 * Empty marker interface with no members; implementing it adds no behavior.
 */
package com.lenovo.sdk.ads;

public interface AdMarkerExt {

}
