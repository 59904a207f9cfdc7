/*
 * Full-screen confirmation dialog for deleting downloads, shown at the bottom of the given view.
 * Cancel closes it. Confirm disables itself and calls DeleteCallBack.query but leaves the dialog
 * open, so the caller either closes it or calls deletIng, which swaps the prompt text for the
 * in-progress view. show re-enables the confirm button on every call.
 */
package com.video.lizhi.utils.views.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.Recharge;

public class TVDowloadDeletePopup extends PopupWindow implements View.OnClickListener {
    String TAG = "TVDowloadDeletePopup";
    private View parent;
    private Context mContext;
    private DeleteCallBack deleteCallBack;

    private final TextView cancel;
    private final TextView query;


    public TVDowloadDeletePopup(Context mContext, DeleteCallBack deleteCallBack) {
        this.mContext = mContext;
        this.deleteCallBack = deleteCallBack;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.select_dowload_delete, null);
        cancel = (TextView) rootView.findViewById(R.id.cancel);
        query = (TextView) rootView.findViewById(R.id.query);
        cancel.setOnClickListener(this);
        query.setOnClickListener(this);
        this.setWidth(AppUtils.getScreenWidth());
        this.setHeight(AppUtils.getScreenHeight());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable());
        this.setContentView(rootView);

    }


    private final View rootView;

    /**
     * Does not close the dialog or re-enable the confirm button; it only switches which part of
     * the layout is visible.
     */
    public void deletIng() {
        rootView.findViewById(R.id.tv_content).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);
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
            case R.id.cancel:
                dismiss();
                break;
            case R.id.query:
                // Disabled before the callback runs so that a second tap cannot call query again
                // while deletion is underway. show is the only place that re-enables it.
                query.setEnabled(false);
                if (deleteCallBack!=null){
                    deleteCallBack.query();
                }
                break;
        }
    }

    public void show(View view) {
        // Stored on every call, even when the dialog is already showing.
        this.parent = view;
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.5f);
        }
        query.setEnabled(true);
    }


    public interface IPaySelectListener {
        void onSelect(int position, Recharge recharge);
    }


    public interface DeleteCallBack {
        void query();
    }

    public enum SelectPattern {
        DEFINITION,
        ORIGIN
    }



}
