/*
 * Empty interface with no methods, usable only as a type marker.
 */
package com.lenovo.sdk.ads;

public interface AdMarker3 {

}
