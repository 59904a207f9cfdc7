/*
 * Offers a payment choice for the first recharge tier, requests an order through API_Pay, opens
 * PayH5Activity on the returned page and then follows the order's status. goPay runs from the
 * button and from a runnable posted one second after every resume, and the PaySwitchPop selection
 * sends the order request. orderCallback keeps the order number in orderon, and eventListener,
 * given to EvtRunManager in initView and removed in onDestroy, queries that order on message type
 * 4370. verificationCertificate reports the outcome, or posts 4370 again after 5 seconds while the
 * order is pending or the query fails.
 */
package com.video.lizhi.pay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.NetworkUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_Pay;
import com.video.lizhi.server.entry.Recharge;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.views.popup.PaySwitchPop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PayActionActivity extends BaseActivity {

    private static final String TAG = "PayActionActivity";

    private int payType;//0: 支付宝支付 1：微信支付
    private Button button10;
    private Runnable payRunnable;
    private final int ZHIFUBAO_H5_PAY = 12;//h5支付宝
    private final int WX_H5_PAY = 21;//h5微信
    /**
     * Sent with the order and passed to PayH5Activity as pay_type, which loads the page plainly
     * for 12 and with an extra header for 21.
     */
    private int payTyp = ZHIFUBAO_H5_PAY;
    /**
     * Order number from the latest successful order response, read by the status query in
     * eventListener; it is null until the first such response.
     */
    private String orderon;

    /**
     * Stays 0 because nothing in this class assigns it, so goPay always opens the popup.
     */
    private int currentSelect = 0;
    private int currentSunSelect = 0;
    private List<Recharge> zuanList = new ArrayList<Recharge>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_action1;
    }

    @Override
    public void onClick(View v) {
        // The listener set on button10 in initView calls goPay directly, so this network check
        // does not cover that path.
        if (!NetworkUtils.isNetworkConnected(AppUtils.getAppContext())) {
            ToastUtil.showBottomToast(AppUtils.getAppContext().getResources().getString(R.string.net_error));
            return ;
        }
        switch (v.getId()) {
            case R.id.button10:
                goPay();
                break;
        }
    }

    private void goPay(){
        // Fixes the tier to 1, so the popup gets zuanList.get(0), the first Recharge built in
        // initView; goPay must not run before that list is filled.
        currentSunSelect = 1;
        if (currentSelect == 0) {
            PaySwitchPop paySwitchPop = new PaySwitchPop(PayActionActivity.this, currentSelect, zuanList.get(currentSunSelect - 1));
            paySwitchPop.show(findViewById(R.id.activity_pay));
            paySwitchPop.setiPaySelectListener(new PaySwitchPop.IPaySelectListener() {
                @Override
                public void onSelect(int pos, Recharge recharge) {
                    payType = pos;
                    showLoadingDialog(true);
                    // Both branches send the same request and differ only in payTyp, 12 for
                    // position 0 and 21 for position 1; any other position sends nothing.
                    if (payType == 0) {
                        payTyp = ZHIFUBAO_H5_PAY;
                        API_Pay.ins().payAliOrder("PayActionActivity", 1, payTyp, "test","test","test",orderCallback);
                    } else if (payType == 1) {
                        payTyp = WX_H5_PAY;
                        API_Pay.ins().payAliOrder("PayActionActivity", 1, payTyp, "test","test","test",orderCallback);
                    }
                }
            });
        } else {
            ToastUtil.showToast("请选择兑换数量");
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        zuanList.add(new Recharge(ZHIFUBAO_H5_PAY,"",6,60));
        zuanList.add(new Recharge(ZHIFUBAO_H5_PAY,"",12,120));
        zuanList.add(new Recharge(ZHIFUBAO_H5_PAY,"",30,300));
        zuanList.add(new Recharge(ZHIFUBAO_H5_PAY,"",50,500));
        zuanList.add(new Recharge(ZHIFUBAO_H5_PAY,"",128,1280));
        zuanList.add(new Recharge(ZHIFUBAO_H5_PAY,"",618,6180));

        // Must stay paired with EvtRunManager.Companion.delect in onDestroy, which is given the
        // same listener.
        EvtRunManager.Companion.startEvent(eventListener);
        button10 = findViewById(R.id.button10);
        button10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goPay();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    JsonResponseCallback verificationCertificate = new JsonResponseCallback() {
        @Override
        public boolean onJsonResponse(JSONObject response, int errcode, String errmsg, int index, boolean isCache) {
            if (errcode == 200) {
                LogUtil.a((Object) ("打印验单结果" + response));
                // optInt yields 0 when the key is missing or not a number, so such a response
                // counts as pending and keeps polling.
                int status = response.optInt("order_status");
                switch (status) {
                    case 0:
                    case 1:
                        // still pending: check the order again in 5 seconds
                        EventBus.getInstance().postDelayed(4370, 0, 0, null, 5000L);
                        break;
                    // Statuses 2 and 3 end polling with a failure toast, 4 to 6 with a success
                    // toast, and any other value ends it silently.
                    case 2:
                    case 3:
                        ToastUtil.showCenterToast("支付失败");
                        break;
                    case 4:
                    case 5:
                    case 6:
                        ToastUtil.showCenterToast("支付成功");
                        break;
                    default:

                        break;
                }
            } else {
                // A query without a 200 code is retried after the same 5 second delay, so a
                // failing query repeats every 5 seconds while it keeps failing.
                LogUtil.a((Object) ("打印验单失败结果" + errcode));
                EventBus.getInstance().postDelayed(4370, 0, 0, null, 5000L);
            }
             return false;
        }
    };

    JsonResponseCallback orderCallback = new JsonResponseCallback() {
        @Override
        public boolean onJsonResponse(JSONObject response, int errcode, String errmsg, int index, boolean isCache) {
            // Runs for every response; a non-200 code only closes the loading dialog, with no
            // message and no page opened.
            hideLoadingDialog();
            if (errcode == 200) {
                // Becomes the page address for PayH5Activity; optString gives an empty string for
                // a missing key, and PayH5Activity then only shows its error toast.
                String params = response.optString("params");
                orderon = response.optString("orderno");
                Intent intent = new Intent(PayActionActivity.this, PayH5Activity.class);
                intent.putExtra("pay_h5_url", params);
                intent.putExtra("pay_type", payTyp);
                PayActionActivity.this.startActivity(intent);
            }
            return false;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EvtRunManager.Companion.delect(eventListener);
        PreferenceHelper.ins().storeBooleanShareData("from_ninexiu",false);
        PreferenceHelper.ins().commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the payment popup one second after each resume, including the return from
        // PayH5Activity; the runnable is kept in payRunnable so onPause can remove it.
        button10.postDelayed(payRunnable = new Runnable() {
            @Override
            public void run() {
                goPay();
            }
        },1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A popup still waiting from onResume is dropped when the screen is left or finished; the
        // next resume posts it again.
        button10.removeCallbacks(payRunnable);
    }

    MessageListener eventListener = new MessageListener() {
        @Override
        public void handleMessage(int msg_type, int param1, int param2, Object obj) {
            // order status check event
            if (msg_type == 4370) {
                API_Pay.ins().payAliOrder(TAG, orderon, PayActionActivity.this.verificationCertificate);

            }
        }
    };
}
