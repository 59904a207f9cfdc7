/*
 * Turns a compliance line (app name, version, developer, then the words for permission, privacy
 * and introduction, split by "|") into a SpannableString with clickable parts. It also builds the
 * TextView that shows the line. Each clickable part is a ClickSpan that passes its click to a
 * ClickForwarder. The forwarder then calls either an AdCallback or a ConfirmDialog listener,
 * whichever it was built with. The TextView uses LinkMovementMethod so these spans receive taps.
 */
package com.evvolin.ssp.ad.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evvolin.ssp.ad.codec.DisplayUtil;
import com.evvolin.ssp.ad.base.callback.AdCallback;
import com.evvolin.ssp.ad.dialog.ConfirmDialog;

public class ComplianceText {

    /**
     * Format with four %s values: name, version, developer, and a fourth value that is joined
     * straight onto the developer with no separator. After that come the three fixed clickable
     * words.
     */
    public final static String template = "应用名称:%s|应用版本:%s|开发者:%s%s|权限|隐私|功能介绍";
    private String text;
    public ComplianceText(String text){
        this.text = text;
    }

    /**
     * Expects text to contain "|权限|", "|隐私|" and "|功能介绍", because every span offset is taken from
     * them. The +1 skips the leading pipe. +3 then covers the two characters of 权限 or 隐私, and +5
     * covers the four characters of 功能介绍. The NORMAL span runs from index 0 up to the pipe before
     * 权限, so it covers the name, version and developer part.
     */
    private SpannableString buildSpan(ClickForwarder forwarder){
        SpannableString span = new SpannableString(text);

        int indexPermission = text.indexOf("|权限|");
        int indexPrivacy = text.indexOf("|隐私|");
        int indexIntroduce = text.indexOf("|功能介绍");

        span.setSpan(new ClickSpan(ClickSpan.TYPE_PERMISSION, forwarder), indexPermission + 1, indexPermission + 3, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ClickSpan(ClickSpan.TYPE_PRIVACY, forwarder), indexPrivacy + 1, indexPrivacy + 3, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ClickSpan(ClickSpan.TYPE_INTRODUCE, forwarder), indexIntroduce + 1, indexIntroduce + 5, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ClickSpan(ClickSpan.TYPE_NORMAL, forwarder), 0, indexPermission, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The search starts at end+1, which is 1, so a pipe at index 0 would not be bolded. For
        // "A|B", index 1 is bolded, and the next search from 2 returns -1 and ends the loop.
        int end = 0;
        // 将每个分隔符加粗
        while (end != -1){
            end = text.indexOf("|",end + 1);
            if(end != -1){
                span.setSpan(new StyleSpan(Typeface.BOLD),end, end + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return span;
    }

    public SpannableString generalDefaultSpan(AdCallback adCallback){
        return buildSpan(new ClickForwarder(adCallback));
    }
    public SpannableString generalDefaultSpan(ConfirmDialog.ConfirmListener adCallback){
        return buildSpan(new ClickForwarder(adCallback));
    }

    /**
     * Only one of the two targets is set, depending on the constructor, and the other stays null.
     * Every handler checks both for null. A normal click reaches only the AdCallback; the
     * ConfirmListener has no normal-click method.
     */
    class ClickForwarder implements ComplianceListener {
        private AdCallback adCallback;
        private ConfirmDialog.ConfirmListener privacyListener;

        public ClickForwarder(AdCallback adCallback){
            this.adCallback = adCallback;
        }
        public ClickForwarder(ConfirmDialog.ConfirmListener privacyListener){
            this.privacyListener = privacyListener;
        }

        @Override
        public void onIntroduceClicked() {
            if(adCallback !=null){
                adCallback.onIntroduceClick(0);
            }
            if(privacyListener != null){
                privacyListener.onIntroduceClicked();
            }
        }

        @Override
        public void onNormalClicked() {
            if(adCallback != null){
                adCallback.onAdClicked(0,null,null);
            }
        }

        @Override
        public void onPermissionClicked() {
            if(adCallback != null){
                adCallback.onPermissionClick(0);
            }
            if(privacyListener != null){
                privacyListener.onPermissionClicked();
            }
        }

        @Override
        public void onPrivacyClicked() {
            if(adCallback !=null){
                adCallback.onPrivacyClick(0);
            }
            if(privacyListener != null){
                privacyListener.onPrivacyClicked();
            }

        }
    }

    public static class ClickSpan extends ClickableSpan {
        private int type;
        private AdCallback adCallback;
        private ConfirmDialog.ConfirmListener privacyListener;
        private ComplianceListener listener;
        public final static int TYPE_NORMAL = 0;
        public final static int TYPE_PERMISSION = 1;
        public final static int TYPE_PRIVACY = 2;
        public final static int TYPE_INTRODUCE = 3;



        public ClickSpan(int type){
            this.type = type;
        }

        public ClickSpan(int type,ComplianceListener listener){
            this.type = type;
            this.listener = listener;
        }

        public ClickSpan(int type,AdCallback adCallback){
            this.type = type;
            this.adCallback = adCallback;
        }
        public ClickSpan(int type,ConfirmDialog.ConfirmListener privacyListener){
            this.type = type;
            this.privacyListener = privacyListener;
        }
        /**
         * Sends the click to listener according to type, and does nothing when listener is null.
         * That is the case for spans built with the one-argument constructor or the AdCallback or
         * ConfirmListener constructors.
         */
        @Override
        public void onClick(View widget) {
            if(type == TYPE_PERMISSION){
                if(listener != null){
                    listener.onPermissionClicked();
                }


            }
            if(type == TYPE_PRIVACY){
                if(listener != null){
                    listener.onPrivacyClicked();
                }
            }
            if(type == TYPE_INTRODUCE){
                if(listener != null){
                    listener.onIntroduceClicked();
                }
            }
            if(type == TYPE_NORMAL){
                if(listener != null){
                    listener.onNormalClicked();
                }
            }
        }

        /**
         * Does not call super, so the text gets neither an underline nor the link colour and keeps
         * the TextView's white.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    public static TextView getComplianceLayout(Context context){

        //文字大小适配算法
        int screenWidth = DisplayUtil.getInstance().getScreenRealWidth(context);
        double density = DisplayUtil.getInstance().getDensity(context);
        float floatFontScale = context.getApplicationContext().getResources().getConfiguration().fontScale;
        // A font scale below 1 is treated as 1, so shrinking the system font never enlarges the
        // computed size.
        if(floatFontScale< 1){
            floatFontScale = 1.0f;
        }
        // Example: width 1080, density 3 and font scale 1 give 1080 / sqrt(e^3), about 4.48, then
        // / 28, about 8.6, so 8. With font scale 1.3 the result is 6 against a cap of 12 / 1.3,
        // about 9.2, so 9; the minimum stays 6. Dividing by the font scale offsets the sp scaling
        // that setTextSize applies.
        int textSize =(int) (screenWidth / Math.sqrt(Math.exp(density)) /floatFontScale /28);
        int maxTextSize = (int)(12/floatFontScale);
        textSize = Math.min(textSize,maxTextSize);

        TextView tvCompliance = new TextView(context);
        tvCompliance.setId(920101);
        tvCompliance.setGravity(Gravity.BOTTOM);
        tvCompliance.setTextSize(textSize);
        tvCompliance.setTextColor(Color.WHITE);
        tvCompliance.setMaxLines(5);
        tvCompliance.setShadowLayer(4.0f, 0, 1.0f, 0x66000000);
        // Without LinkMovementMethod the ClickSpans would not receive taps. The transparent
        // highlight hides the press colour.
        tvCompliance.setMovementMethod(LinkMovementMethod.getInstance());
        tvCompliance.setHighlightColor(Color.TRANSPARENT);
        return tvCompliance;
    }

    public interface ComplianceListener{
        void onPermissionClicked();

        void onPrivacyClicked();

        void onIntroduceClicked();

        void onNormalClicked();
    }
}
