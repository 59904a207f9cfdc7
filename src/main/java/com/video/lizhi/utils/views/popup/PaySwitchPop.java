/*
 * Shows a bottom popup for confirming a recharge order and choosing one of two payment options.
 * currentPay holds the choice, 0 for the cl_zhifubao row and 1 for the cl_weixin row; the row
 * click handlers set it and swap the tick icons. btn_send reports the choice with the Recharge
 * data to the listener set through setiPaySelectListener and then closes the popup. Showing dims
 * the host activity and every dismiss restores it.
 */
package com.video.lizhi.utils.views.popup;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.Recharge;

public class PaySwitchPop extends PopupWindow implements View.OnClickListener {

	private Context mContext;
	private TextView btn_send, tv_pay_title, txt_jiage;
	private ConstraintLayout cl_weixin, cl_zhifubao;
	private ImageView iv_wechat, iv_zhifubao, iv_close;
	/**
	 * Starts at 0, so the cl_zhifubao option is preselected; only 0 and 1 are ever stored.
	 */
	private int currentPay = 0;
	private View rootView;

	private IPaySelectListener iPaySelectListener;
/**
 * 底部弹框
 */
public PaySwitchPop(final Context context, int spike_by_gold_coin, Recharge data) {
	super(context);
	this.mContext = context;
	this.setWidth(AppUtils.getScreenWidth());
	this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
	this.setFocusable(true);
	this.setOutsideTouchable(true);
	this.setBackgroundDrawable(new ColorDrawable());


	rootView = LayoutInflater.from(context).inflate(R.layout.pop_pay_switch, null);
	cl_weixin = rootView.findViewById(R.id.cl_weixin);
	cl_zhifubao = rootView.findViewById(R.id.cl_zhifubao);
	iv_wechat = rootView.findViewById(R.id.iv_wechat);
	iv_zhifubao = rootView.findViewById(R.id.iv_zhifubao);
	tv_pay_title = rootView.findViewById(R.id.tv_pay_title);
	iv_close = rootView.findViewById(R.id.iv_close);
	txt_jiage = rootView.findViewById(R.id.txt_jiage);
	btn_send = rootView.findViewById(R.id.btn_send);



	if (spike_by_gold_coin == 0) {
		tv_pay_title.setText("订单信息：" + data.getDiamond() + "钻石");
		txt_jiage.setText("价格：¥" + data.getMoney());
	} else {
		tv_pay_title.setText("订单信息：" + data.getDiamond() + "金币");
		txt_jiage.setText("价格：¥" + data.getMoney());
	}

	// The initial ticks follow currentPay, so with 0 the cl_zhifubao row shows as selected.
	iv_wechat.setImageResource(currentPay == 1 ? R.drawable.icon_pay_select_ok : R.drawable.icon_pay_select_un);
	iv_zhifubao.setImageResource(currentPay == 0 ? R.drawable.icon_pay_select_ok : R.drawable.icon_pay_select_un);
	cl_weixin.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tapping the row that is already chosen changes nothing.
			if(currentPay!= 1){
				currentPay = 1;
				iv_wechat.setImageResource(R.drawable.icon_pay_select_ok);
				iv_zhifubao.setImageResource(R.drawable.icon_pay_select_un);
			}
		}
	});
	cl_zhifubao.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(currentPay!=0){
				currentPay = 0;
				iv_wechat.setImageResource(R.drawable.icon_pay_select_un);
				iv_zhifubao.setImageResource(R.drawable.icon_pay_select_ok);
			}

		}
	});
	btn_send.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The listener receives the stored type, 0 or 1, and the same Recharge object; with no
			// listener set the popup still closes.
			if(currentPay==0){//支付宝支付
				if(iPaySelectListener!=null){
					iPaySelectListener.onSelect(0, data);
				}
			}else if(currentPay==1){
				if(iPaySelectListener!=null){
					iPaySelectListener.onSelect(1, data);
				}
			}
			dismiss();
		}
	});
	rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			PaySwitchPop.this.dismiss();
		}
	});
	this.setContentView(rootView);

	this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

}

/**
 * 设置添加屏幕的背景透明度
 *
 * @param bgAlpha
 */
public void backgroundAlpha(float bgAlpha) {
	// A context that is not an Activity makes this cast throw ClassCastException.
	WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
			.getAttributes();
	lp.alpha = bgAlpha; //0.0-1.0
	((Activity) mContext).getWindow().setAttributes(lp);

}

public interface IPaySelectListener {
	void onSelect(int type, Recharge data);
}

public void setiPaySelectListener(IPaySelectListener iPaySelectListener) {
	this.iPaySelectListener = iPaySelectListener;
}

@Override
public void dismiss() {
	super.dismiss();
	// Every dismiss, including outside taps, the close icon and btn_send, resets the window alpha
	// to 1.
	backgroundAlpha(1.0f);
}

@Override
public void onClick(View v) {
	v.getId();
}

/**
 * 显示弹层
 *
 * @param parent
 */
public void show(View parent) {
	// The activity is dimmed only when the popup was not already showing, so a repeated call
	// changes nothing.
	if (!isShowing()) {
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		//添加黑色半透明背景
		backgroundAlpha(0.5f);
	}
}

public View getRootView() {
	return rootView;
}
}
