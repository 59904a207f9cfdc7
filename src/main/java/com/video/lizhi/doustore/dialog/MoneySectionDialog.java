/*
 * Presents a full-width price dialog anchored to the bottom of the screen. On construction it
 * requests the price ranges and, when the list is non-empty, shows them through a MoneyItemAdapter
 * that is handed the same OnPriceConfirmListener. The confirm button instead reads the typed
 * minimum and maximum, validates them and reports them to that listener. The back key and outside
 * touches cannot dismiss it. In this class only the close icon calls dismiss, so confirming leaves
 * the dialog open.
 */
package com.video.lizhi.doustore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.R;
import com.video.lizhi.doustore.adapter.MoneyItemAdapter;
import com.video.lizhi.server.api.API_ShopInfo;
import com.video.lizhi.server.entry.PriceRangeBean;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;

public class MoneySectionDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ImageView img_close;
    private RecyclerView ry_money_list;
    private MoneyItemAdapter moneyItemAdapter;
    private EditText edit_min,edit_max;
    private TextView tv_confirm;
    private OnPriceConfirmListener listener;

    public MoneySectionDialog(Context context, OnPriceConfirmListener listener) {
        super(context, R.style.NormalDialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        //自定义属性
        getWindow().setGravity(Gravity.BOTTOM); //设置底部位置
        // Zero decor padding together with the MATCH_PARENT width below lets the content span the
        // full screen width.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // With ADJUST_PAN the window is panned, not resized, when the keyboard opens, so the
        // focused price field stays in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.context = context;
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.dialog_money_layout);
        img_close = findViewById(R.id.img_close);
        ry_money_list = findViewById(R.id.ry_money_list);
        edit_min = findViewById(R.id.edit_min);
        edit_max = findViewById(R.id.edit_max);
        tv_confirm = findViewById(R.id.tv_confirm);
        img_close.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // Set before initData so that even a response delivered at once finds the listener when
        // the adapter is built.
        this.listener = listener;
        initData();
    }

    private void getPriceRange(){
        API_ShopInfo.ins().priceRange("", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String entry, int total, String error, int pageIndex, boolean isCache) {
                // total carries the response status. Anything other than 200, or a null or empty
                // list, shows a failure toast and leaves the RecyclerView without an adapter.
                if(total == 200){
                    ArrayList<PriceRangeBean> priceRangeList = GsonUtils.jsonToList(entry, PriceRangeBean.class);
                    if(priceRangeList != null && priceRangeList.size()>0){
                        moneyItemAdapter = new MoneyItemAdapter(context, listener, priceRangeList);
                        ry_money_list.setAdapter(moneyItemAdapter);
                    }else {
                        ToastUtil.showToast("价格列表获取失败");
                    }
                }else {
                    ToastUtil.showToast("价格列表获取失败");
                }
                return false;
            }
        });
    }

    private void initData(){
        // The layout manager is set before the request, so the adapter can lay out rows as soon as
        // it is attached.
        ry_money_list.setLayoutManager(new LinearLayoutManager(context));
        getPriceRange();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_close) {
            dismiss();
        }else if(id == R.id.tv_confirm){
            // With no listener a confirm tap does nothing, not even the empty-field check.
            if(listener != null){
                if(TextUtils.isEmpty(edit_min.getText()) || TextUtils.isEmpty(edit_max.getText())){
                    ToastUtil.showToast("请输入最低价和最高价");
                    return;
                }
                // Text that is not a number, or that exceeds the int range once scaled, shows a
                // toast; min is never checked against max.
                long minPrice;
                long maxPrice;
                try {
                    // Rounding absorbs double error: 19.99 times 100 can come out just below 1999,
                    // and Math.round brings it back to 1999.
                    minPrice = Math.round(Double.parseDouble(edit_min.getText().toString()) * 100);
                    maxPrice = Math.round(Double.parseDouble(edit_max.getText().toString()) * 100);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast("请输入有效的价格");
                    return;
                }
                // Math.round of a huge double saturates at Long.MAX_VALUE, so this check catches
                // it before the int casts below.
                if (minPrice > Integer.MAX_VALUE || maxPrice > Integer.MAX_VALUE) {
                    ToastUtil.showToast("请输入有效的价格");
                    return;
                }
                // Units are scaled by 100 before reporting, so 12 to 50 is sent as 1200 and
                // 5000.
                listener.onPriceRangeConfirmed((int) minPrice, (int) maxPrice);
            }
        }
    }

    public interface OnPriceConfirmListener{
        void onPriceRangeConfirmed(int minPrice,int maxPrice);
    }
}
