package com.video.lizhi.utils.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.umeng.CustomShareUtils;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

/**
 * The share the episode asks for before it plays on (its share picture above WeChat, Moments, QQ
 * and Qzone), or an ad to watch instead. A share that goes through is told as shareSucceed and
 * closes the dialog; a failed one as defeated; closing it in any way as dissMiss.
 */
public class PlayShareDialog extends Dialog implements View.OnClickListener {

    public interface ShareCallBack {
        void clickAd();

        void defeated();

        void dissMiss();

        void shareSucceed();
    }

    private final Activity activity;
    private final ShareCallBack callBack;
    private final VideoModel.ShareInfo shareInfo;

    public PlayShareDialog(Activity activity, TVParticularsBean bean, TVPlayLinkItemBean linkItem, final ShareCallBack callBack) {
        super(activity, R.style.NormalDialog);
        this.activity = activity;
        this.callBack = callBack;
        this.shareInfo = bean == null ? null : bean.getShare_info();
        setContentView(R.layout.dialog_play_share);
        ImageView picture = (ImageView) findViewById(R.id.iv_share_img);
        if (linkItem != null && !TextUtils.isEmpty(linkItem.getShare_img())) {
            BitmapLoader.ins().loadImage(activity, linkItem.getShare_img(), picture);
        }
        findViewById(R.id.wx_root_share).setOnClickListener(this);
        findViewById(R.id.wx_pyq_share).setOnClickListener(this);
        findViewById(R.id.qq_root_share).setOnClickListener(this);
        findViewById(R.id.qq_kj_share).setOnClickListener(this);
        findViewById(R.id.tv_look_ad).setOnClickListener(this);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callBack.dissMiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_look_ad) {
            callBack.clickAd();
            return;
        }
        MySuperPlayerView.shareType type = id == R.id.wx_root_share ? MySuperPlayerView.shareType.WX
                : id == R.id.wx_pyq_share ? MySuperPlayerView.shareType.PYQ
                : id == R.id.qq_root_share ? MySuperPlayerView.shareType.QQ : MySuperPlayerView.shareType.QQZM;
        CustomShareUtils shareUtils = shareInfo == null ? new CustomShareUtils(activity, null, null, null, null)
                : new CustomShareUtils(activity, shareInfo.getShare_title(), shareInfo.getShare_desc(), shareInfo.getShare_image(), shareInfo.getShare_url());
        shareUtils.setShareListener(new CustomShareUtils.ShareListener() {
            @Override
            public void onResult(SHARE_MEDIA shareMedia, boolean isSuc, String err) {
                if (!isSuc) {
                    callBack.defeated();
                } else if (!"onCancel".equals(err)) {
                    callBack.shareSucceed();
                    dismiss();
                }
            }
        });
        shareUtils.shares(type);
    }
}
