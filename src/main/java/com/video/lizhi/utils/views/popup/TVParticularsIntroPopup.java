/*
 * Bottom sheet listing a program's details: title, episode count, area, year, categories, actors,
 * type and description. The constructor fills every field once from the TVParticularsBean and
 * hides a row when its value is empty. show sizes the sheet to the anchor view's height and places
 * it at the bottom. Tapping the intro area closes the sheet, and the report button opens
 * ReportActivity with the program's news id.
 */
package com.video.lizhi.utils.views.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.ReportActivity;
import com.video.lizhi.server.entry.Recharge;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;

/**
 * 电视频道更多简介
 */
public class TVParticularsIntroPopup extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private TVParticularsBean mTVParticularsBean;
    private View rootView;
    private TextView tv_title, tv_give_mark, tv_origin, tv_time, tv_style, tv_number, tv_intro, site_name, tv_act, tv_form;

    public TVParticularsIntroPopup(Context mContext, TVParticularsBean data, TVPlayLinkItemBean playLinkItemBean) {
        this.mContext = mContext;
        this.mTVParticularsBean = data;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.particulars_intro_layout, null);
        this.setWidth(AppUtils.getScreenWidth());
        // Not focusable, so key presses such as back go to the window underneath rather than to
        // this sheet.
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable());
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_give_mark = (TextView) rootView.findViewById(R.id.tv_give_mark);
        tv_origin = (TextView) rootView.findViewById(R.id.tv_origin);
        tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        tv_style = (TextView) rootView.findViewById(R.id.tv_style);
        tv_number = (TextView) rootView.findViewById(R.id.tv_number);
        tv_intro = (TextView) rootView.findViewById(R.id.tv_intro);
        site_name = (TextView) rootView.findViewById(R.id.site_name);
        tv_act = (TextView) rootView.findViewById(R.id.tv_act);
        tv_form = (TextView) rootView.findViewById(R.id.tv_form);
        rootView.findViewById(R.id.ll_intro).setOnClickListener(this);
        rootView.findViewById(R.id.report).setOnClickListener(this);

        tv_title.setText(data.getTitle());

        // A news_type of "11" hides the episode row. Otherwise the row gets new text only when
        // both counts are present, and keeps its layout text when either is empty.
        if (TextUtils.equals("11", data.getNews_type())) {
            tv_number.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(data.getTotal_count()) && !TextUtils.isEmpty(data.getUp_count())) {

                // The counts are compared as strings. Total "40" with up "40" gives "剧集: 全40集",
                // while total "40" with up "12" gives "剧集: 更新至 第12集". In that second branch
                // up_count must be an integer string, or parseInt throws NumberFormatException;
                // "012" prints as 12.
                if (data.getTotal_count().equals(data.getUp_count())) {
                    tv_number.setText("剧集: 全" + data.getTotal_count() + "集");
                } else {
                    tv_number.setText("剧集: 更新至 第" + Integer.parseInt(data.getUp_count()) + "集");
                }
            }
        }
        tv_give_mark.setText(" ");
        if (TextUtils.isEmpty(data.getArea())) {
            tv_origin.setVisibility(View.GONE);
        } else {
            tv_origin.setText("地区: " + data.getArea());
        }
        if (TextUtils.isEmpty(data.getPubdate())) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setText("年代: " + data.getPubdate());
        }
        if (TextUtils.isEmpty(data.getCat())) {
            tv_style.setVisibility(View.GONE);
        } else {
            // Comma-separated values are shown with two spaces between them, so "A,B" becomes "A
            // B".
            tv_style.setText("分类: " + data.getCat().replace(",", "  "));
        }
        if (TextUtils.isEmpty(data.getAct())) {
            tv_act.setVisibility(View.GONE);
        } else {
            tv_act.setText("演员: " + data.getAct().replace(",", "  "));
        }
        // getTongJiNews_type must not be null, because a switch on a null String throws
        // NullPointerException. A code outside "11" to "15" leaves the layout's text in place.
        switch (data.getTongJiNews_type()) {
            case "11":
                tv_form.setText("类型: 电影");
                break;
            case "12":
                tv_form.setText("类型: 电视剧");
                break;
            case "13":
                tv_form.setText("类型: 综艺");
                break;
            case "14":
                tv_form.setText("类型: 少儿");
                break;
            case "15":
                tv_form.setText("类型: 动漫");
                break;
        }
        site_name.setVisibility(View.GONE);

        tv_intro.setText(data.getDesc());

        this.setContentView(rootView);

    }


    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(1.0f);
    }

    public void backgroundAlpha(float bgAlpha) {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_intro:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.report:
                if (mTVParticularsBean != null) {
                    ReportActivity.startActivity(mContext, mTVParticularsBean.getNews_id());
                }
                break;
        }
    }

    public void show(View view) {
        setAnimationStyle(R.style.popwin_anim_style);
        // The height is read from the anchor on each call, so the anchor must already be laid out;
        // a view that has not been measured yet reports 0.
        this.setHeight(view.getHeight());
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.5f);
        }
    }

    private PaySwitchPop.IPaySelectListener iPaySelectListener;

    public void setiPaySelectListener(PaySwitchPop.IPaySelectListener iPaySelectListener) {
        this.iPaySelectListener = iPaySelectListener;
    }

    public interface IPaySelectListener {
        void onSelect(int position, Recharge recharge);
    }
}
