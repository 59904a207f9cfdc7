package com.lenovo.sdk.ads;

import java.io.Serializable;

/**
 * Where a click on an ad leads.
 */
public class LandingPage implements Serializable {
    private static final long serialVersionUID = 1L;
    public String url = "";
}
