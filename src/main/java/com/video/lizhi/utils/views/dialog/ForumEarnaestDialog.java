/*
 * Full-screen dialog that lists the given PichVariethBean items in a vertical WrapRecyclerView
 * through SearchDateAdapter and closes from its iv_x button. When AppUtils.dispatchInfo reports an
 * ask-relation status of 1, the list and its header are hidden and a download panel is shown
 * instead; tapping its image opens DialogUtils.FLowDialog with 8. Any exception from that
 * configuration check is swallowed, leaving the list layout as inflated.
 */
package com.video.lizhi.utils.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.search.adapter.SearchDateAdapter;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.utils.DialogUtils;

import java.util.ArrayList;

public class ForumEarnaestDialog extends Dialog {

    private Context context;
    private WrapRecyclerView rv_community;
    private SearchDateAdapter searchDateAdapter;
    private RelativeLayout rl_hot_bg;
    private ImageView img_download;
    private TextView txt_hot_video;

    public ForumEarnaestDialog(final Activity context, final ArrayList<PichVariethBean> list) {
        super(context, R.style.NormalDialog);
        setCanceledOnTouchOutside(true);
        getWindow().setAttributes(getWindow().getAttributes());
        // Showing and hiding use the popwin_anim_style window animation.
        getWindow().setWindowAnimations(R.style.popwin_anim_style);

        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_forumearnest, null);
        View iv_x = view.findViewById(R.id.iv_x);
        // The content view is sized to the full screen in pixels, not to its layout's own size.
        setContentView(view, new ViewGroup.LayoutParams(AppUtils.getScreenWidth(), AppUtils.getScreenHeight()));
        iv_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    cancel();
                }
            }
        });
        rv_community = view.findViewById(R.id.rv_community);
        rl_hot_bg = view.findViewById(R.id.rl_hot_bg);
        img_download = view.findViewById(R.id.img_download);
        txt_hot_video = view.findViewById(R.id.txt_hot_video);

        rv_community.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the caller's list as passed, so the caller's list supplies the rows.
        searchDateAdapter = new SearchDateAdapter(context, list, "0");
        rv_community.setAdapter(searchDateAdapter);



        try {
            // The null checks stop at getGuide_show_conf(); a null getAsk_relation() throws here
            // and falls to the catch below, so the list stays visible.
            if (AppUtils.dispatchInfo != null && AppUtils.dispatchInfo.getGuide_show_conf() != null && AppUtils.dispatchInfo.getGuide_show_conf().getAsk_relation().getStatus() == 1) {
                rl_hot_bg.setVisibility(View.VISIBLE);
                rv_community.setVisibility(View.GONE);
                txt_hot_video.setVisibility(View.GONE);
                img_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap handler keeps the Activity from the constructor and passes it
                        // with 8 and a null third argument.
                        DialogUtils.FLowDialog(context,8,null);
                    }
                });
            }
        }catch (Exception e){

        }
    }
}
