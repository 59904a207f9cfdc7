/*
 * Builds the two payment requests, placing an order and checking whether an order has been paid,
 * each sent as a POST to the pay host through HttpUtils. Both methods read the uid and token from
 * UserManager at call time, so they use whoever is logged in when the call is made. The shared
 * instance comes from the double-checked ins() and holds no request state of its own.
 */
package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.ResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.utils.logic.UserManager;

import java.util.HashMap;

public class API_Pay
{
    private static final String PAY_ALI = "pay/pay"; //支付宝支付
    private static final String PAY_EFFICACY = "pay/searchorder"; // 验证订单是否支付成功
    /**
     * Volatile so that a thread seeing a non-null value also sees the finished object; the second
     * null check inside the lock in ins() stops two racing threads from each creating one.
     */
    private static volatile API_Pay api;

    /**
     * Public, so instances can also be made directly; ins() is what hands out the shared one.
     */
    public API_Pay()
    {
    }

    public static API_Pay ins()
    {
        if (api == null)
        {
            synchronized (API_Pay.class)
            {
                if (api == null)
                {
                    api = new API_Pay();
                }
            }
        }
        return api;
    }

    public String getRealUrl(String url)
    {
        // Plain concatenation of the pay host prefix and a relative path, e.g. PAY_ALI becomes
        // PAY_HOM_PATH followed by pay/pay.
        return ServerAddressManager.PAY_HOM_PATH + url;
    }

    /**
     * 支付宝支付订单
     *
     * @param tag
     * @param cash         钱数
     * @param paymentType  支付类型
     * @param exchangeType 兑换类型
     * @param exchangeId   兑换ID
     * @param goodsId      商品id
     * @param callback
     */
    public void payAliOrder(final String tag, int cash, int paymentType, final String exchangeType, final String exchangeId, final String goodsId, ResponseCallback callback)
    {
        final String token = UserManager.ins().getToken();
        final String uid = UserManager.ins().getUid();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("cash", cash);
        params.put("payment_type", paymentType);
        // The exchange type, exchange id and goods id arguments travel under the keys memo,
        // subject and body respectively.
        params.put("memo", exchangeType);
        params.put("subject", exchangeId);
        params.put("body", goodsId);

        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(PAY_ALI), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 验证订单是否支付成功
     *
     * @param tag
     * @param orderno
     * @param callback
     */

    public void payAliOrder(final String tag, String orderno, JsonResponseCallback callback)
    {
        final String token = UserManager.ins().getToken();
        final String uid = UserManager.ins().getUid();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("order_no",orderno);

        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(PAY_EFFICACY), tag, params, CacheMode.DEFAULT, true, callback);
    }
}
