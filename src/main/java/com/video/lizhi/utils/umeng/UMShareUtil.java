/*
 * Wraps UMShareAPI share calls for image, link, video and web-page content, each sent to one
 * platform through the listener given at construction. Each method builds a media object, sets
 * title and description when present, wraps it in a ShareAction for the chosen platform and calls
 * doShare. The shareWeb variants send SINA an image share instead of a web page, and fall back to
 * a default image when no thumbnail is given.
 */
package com.video.lizhi.utils.umeng;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StringUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.net.ServerAddressManager;

public class UMShareUtil {

    private Activity mContext;
    private UMShareAPI mShareAPI = null;

    /**
     * Receives every share started here; CustomShareUtils passes its umShareListener.
     */
    private UMShareListener shareListener;

    public UMShareUtil(Activity context, UMShareListener listener) {
        this.mContext = context;
        shareListener = listener;
        mShareAPI = UMShareAPI.get(context);
    }

    //检测是否安装了微信
    public boolean checkWXInstalled() {
        return mShareAPI.isInstall(mContext, SHARE_MEDIA.WEIXIN);
    }

    /**
     * 分享图片
     *
     * @param share_media 分享平台
     * @param title       标题
     * @param desc        可以为空
     * @param imageNet    图片地址
     */
    public void shareImage(SHARE_MEDIA share_media, String title, String desc, String imageNet) {

        UMImage image = new UMImage(mContext, imageNet);//网络图片
        if (!TextUtils.isEmpty(title)) {
            image.setTitle(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            image.setDescription(desc);
        }

        ShareAction shareAction = new ShareAction(mContext);
        shareAction.withMedia(image);
        // Only SINA also gets desc as separate text; other platforms get it only as the image
        // description.
        if (share_media == SHARE_MEDIA.SINA && !TextUtils.isEmpty(desc)) {
            shareAction.withText(desc);
        }

        shareAction.setPlatform(share_media);
        mShareAPI.doShare(mContext, shareAction, shareListener);

    }


    /**
     * 分享链接
     */
    public void shareLink(SHARE_MEDIA share_media, String title, String desc, String url) {

        // No thumbnail is set here, unlike shareWeb.
        UMWeb web = new UMWeb(url);

        if (!StringUtil.isBlank(title)) {
            web.setTitle(title);
        }
        if (!StringUtil.isBlank(desc)) {
            web.setDescription(desc);
        }

        ShareAction shareAction = new ShareAction(mContext);
        shareAction.withMedia(web);

        shareAction.setPlatform(share_media);
        mShareAPI.doShare(mContext, shareAction, shareListener);
    }

    /**
     * 分享视频
     */
    public void shareVideo(SHARE_MEDIA share_media, String title, String desc, String url) {

        UMVideo video = new UMVideo(url);

        if (!StringUtil.isBlank(title)) {
            video.setTitle(title);
        }
        if (!StringUtil.isBlank(desc)) {
            video.setDescription(desc);
        }

        ShareAction shareAction = new ShareAction(mContext);
        shareAction.withMedia(video);

        shareAction.setPlatform(share_media);
        mShareAPI.doShare(mContext, shareAction, shareListener);
    }


    /**
     * 分享Web链接
     *
     * @param title       标题
     * @param desc        可以为空
     * @param shareImage  分享的小图,可缺省
     * @param WebUrl      分享的网页
     */
    public void shareWeb(SHARE_MEDIA share_media, String title, String desc, String shareImage, String WebUrl) {
        String shareImageUrl = shareImage;
        // SINA is sent shareImage with the image URL, so its share carries no WebUrl link.
        if (share_media == SHARE_MEDIA.SINA) {
            shareImage(share_media, title, desc, shareImageUrl);
            return;
        }

        UMWeb web = new UMWeb(WebUrl);
        if (!StringUtil.isBlank(title)) {
            web.setTitle(title);
        }
        if (!StringUtil.isBlank(desc)) {
            web.setDescription(desc);
        }
        UMImage image;
        // With no image URL the thumbnail comes from AppUtils.shareInfo's share image, or from the
        // bundled R.mipmap.logo when that is empty too; shareImageUrl is switched to
        // SHARE_DEFAULT_LOGO_URL only for the log line below.
        if (TextUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = ServerAddressManager.SHARE_DEFAULT_LOGO_URL;
            if (TextUtils.isEmpty(AppUtils.shareInfo.getShare_image())) {
                image = new UMImage(mContext, R.mipmap.logo);
            } else {
                image = new UMImage(mContext, AppUtils.shareInfo.getShare_image());//网络图片
            }
        } else {
            image = new UMImage(mContext, shareImageUrl);//网络图片
        }
        LogUtil.log("share_image_url==" + shareImageUrl);
        web.setThumb(image);
        ShareAction shareAction = new ShareAction(mContext);
        shareAction.withMedia(web);
        shareAction.setPlatform(share_media);
        mShareAPI.doShare(mContext, shareAction, shareListener);
    }


    /**
     * 分享图片,bitmap
     *
     * @param share_media 分享平台
     * @param title       标题
     * @param desc        可以为空
     * @param bitmap      图片,可缺省
     */
    public void shareImage(SHARE_MEDIA share_media, String title, String desc, Bitmap bitmap) {
        // A null bitmap is replaced by the decoded R.mipmap.logo resource, so an image is always
        // attached.
        if (null == bitmap)
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo);
        UMImage image = new UMImage(mContext, bitmap);
        if (!TextUtils.isEmpty(title)) {
            image.setTitle(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            image.setDescription(desc);
        }

        ShareAction shareAction = new ShareAction(mContext);
        shareAction.withMedia(image);
        if (share_media == SHARE_MEDIA.SINA && !TextUtils.isEmpty(desc)) {
            shareAction.withText(desc);
        }

        shareAction.setPlatform(share_media);
        mShareAPI.doShare(mContext, shareAction, shareListener);

    }

    /**
     * 分享Web链接,bitmap
     *
     * @param title       标题
     * @param desc        可以为空
     * @param bitmap      分享的小图,可缺省
     * @param WebUrl      分享的网页
     */
    public void shareWeb(SHARE_MEDIA share_media, String title, String desc, Bitmap bitmap, String WebUrl) {
        // SINA falls back to shareImage with the same bitmap, so it gets no web link; the
        // null-bitmap logo fallback then happens in shareImage.
        if (share_media == SHARE_MEDIA.SINA) {
            shareImage(share_media, title, desc, bitmap);
            return;
        }

        UMWeb web = new UMWeb(WebUrl);
        if (!StringUtil.isBlank(title)) {
            web.setTitle(title);
        }
        if (!StringUtil.isBlank(desc)) {
            web.setDescription(desc);
        }
        Bitmap b = bitmap;
        // Without a bitmap the thumbnail is the decoded R.mipmap.logo resource.
        if (null == b) {
            b = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo);
        }
        web.setThumb(new UMImage(mContext, b));
        ShareAction shareAction = new ShareAction(mContext);
        shareAction.withMedia(web);
        shareAction.setPlatform(share_media);
        mShareAPI.doShare(mContext, shareAction, shareListener);
    }

}
