package com.ishumei.sdk.captcha.report;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportParamsTest {

    @Test
    public void buildsTheEncodedQueryInItsFixedOrder() {
        long before = System.currentTimeMillis();
        String query = new ReportParams("org 1", "app&id", "1.2.0", "prod", "15", "Pixel 7", null).toString();
        assertTrue(query, query.startsWith(
                "org=org+1&appId=app%26id&sdkver=1.2.0&os=android&e=prod&osver=15&model=Pixel+7&net=&ts="));
        long ts = Long.parseLong(query.substring(query.indexOf("&ts=") + 4));
        assertTrue(ts >= before && ts <= System.currentTimeMillis());
    }
}
