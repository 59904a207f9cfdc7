/*
 * Serializable base type that implements StringConverter and adds no members.
 */
package com.lenovo.sdk.ads;

import java.io.Serializable;

public class BaseEntity implements Serializable,StringConverter {
    private static final long serialVersionUID = 1L;
}
