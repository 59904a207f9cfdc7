/*
 * Builds the app's pop-up dialogs as static factory methods, each of which creates a dialog,
 * inflates a layout, wires its buttons and returns the dialog so the caller can keep or dismiss
 * it. Most factories follow one order: create an AlertDialog with a transparent style, show it,
 * put the inflated view into its window, then show again. The privacy and download dialogs report
 * button presses through the PrivacyBtCallBack, ClickConfirm or SelectADDialog interfaces.
 * FLowDialog reads the shared AppUtils.dispatchInfo configuration and logs events through UMUpLog.
 * The network dialogs write boolean flags through PreferenceHelper.
 */
package com.video.lizhi.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.res.adapter.StringSelectAdapter;
import com.video.lizhi.future.video.activity.MyVideoPlayActivity;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.SelectADInfo;
import com.video.lizhi.utils.adapter.SelectADAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Has no instance state. Each dialog lives only in its factory call and reaches the caller as the
 * returned object, so closing or re-showing it falls to the caller unless a button inside the
 * dialog does it.
 */
public class DialogUtils {

    /**
     * HTML form of the agreement notice. Font tags colour the two document titles and br tags mark
     * line breaks, so this text only renders properly when it goes through an HTML parser such as
     * Html.fromHtml rather than plain setText.
     */
    private static final String USER_PRIVACY = "感谢您选择花儿影视App！我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读" +
            "<font color= '#DA0F38'>《花儿影视用户协议》</font>和<font color= '#DA0F38'>《花儿影视隐私政策》</font>内的所有条款，尤其是：<br>" +
            "1、我们对您的个人信息的收集/保存/使用/保护等规则条款；<br>" +
            "2、约定我们的限制责任，免责条款；<br>" +
            "3、其他以颜色加粗进行标识的重要条款。<br><br>" +
            "如您点击“同意”的行为即表示您已阅读完毕并同意以上协议的全部内容。<br>" +
            "如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务！";

    /**
     * The same notice split into plain-text pieces with \n breaks. The two document titles stand
     * alone in USER_PRIVACY2 and USER_PRIVACY3, so a span can be attached to each one when the
     * pieces are joined in order.
     */
    private static final String USER_PRIVACY1 = "感谢您选择花儿影视App！我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读";
    private static final String USER_PRIVACY2 = "《花儿影视用户协议》";
    private static final String USER_PRIVACY3 = "《花儿影视隐私政策》";
    private static final String USER_PRIVACY4 = "内的所有条款，尤其是：\n" +
            "1、我们对您的个人信息的收集/保存/使用/保护等规则条款；\n" +
            "2、约定我们的限制责任，免责条款；\n" +
            "3、其他以颜色加粗进行标识的重要条款。\n" +
            "\n" +
            "如您点击“同意”的行为即表示您已阅读完毕并同意以上协议的全部内容。\n" +
            "如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务！";

    /**
     * Shows the download-guide dialog. The from code picks the analytics source label, and the
     * optional title is logged when the user confirms. Its text, logo and links all come from
     * AppUtils.dispatchInfo's guide config, which is read again inside every click handler rather
     * than captured here.
     */
    public static AlertDialog FLowDialog(Activity activity, int from, String title) {
        // The dialog is shown before the window is touched. The alert's own setup runs on the
        // first show and installs its default layout, so a setContentView made earlier would be
        // overwritten.
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.show();
        // The open is logged once here, before any content is checked, so the event is sent even
        // when the config below is missing.
        upumeng(activity, from);
        //  设置window 的布局，不设置的话，默认显示的  alertDialog  只占  AlertDialog   内容的大小。
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = alertDialog.getWindow()
                .getAttributes();
        // Takes the full display width. For example, on a 1080-pixel-wide screen lp.width becomes
        // 1080, overriding the style's default narrower width.
        lp.width = display.getWidth();
        alertDialog.getWindow().setAttributes(lp);
        View view = View.inflate(activity, R.layout.view_flow_dialog, null);
        alertDialog.getWindow().setContentView(view);
        // Without a dispatch config or guide config, the dialog stays up with the bare layout: no
        // fields are filled and none of the click handlers below are attached.
        if (AppUtils.dispatchInfo != null && AppUtils.dispatchInfo.getGuide_down_conf() != null) {
            alertDialog.show();
            // Each config field is optional. A null field leaves whatever the layout already shows
            // in that view.
            if (AppUtils.dispatchInfo.getGuide_down_conf().getApp_name() != null) {
                TextView name = view.findViewById(R.id.title);
                name.setText(AppUtils.dispatchInfo.getGuide_down_conf().getApp_name() + "");
            }
            if (AppUtils.dispatchInfo.getGuide_down_conf().getApp_img() != null) {
                ImageView img = view.findViewById(R.id.img_logo);
                BitmapLoader.ins().loadImage(activity, AppUtils.dispatchInfo.getGuide_down_conf().getApp_img(), img);
            }
            if (AppUtils.dispatchInfo.getGuide_down_conf().getDesc() != null) {
                TextView desc = view.findViewById(R.id.tv_desc);
                desc.setText(AppUtils.dispatchInfo.getGuide_down_conf().getDesc());
            }
            if (AppUtils.dispatchInfo.getGuide_down_conf().getDeveloper() != null) {
                TextView dev = view.findViewById(R.id.tv_developer);
                dev.setText("开发者：" + AppUtils.dispatchInfo.getGuide_down_conf().getDeveloper());
            }
            if (AppUtils.dispatchInfo.getGuide_down_conf().getScore() != null) {
                TextView score = view.findViewById(R.id.tv_score);
                score.setText(AppUtils.dispatchInfo.getGuide_down_conf().getScore());
            }
            if (AppUtils.dispatchInfo.getGuide_down_conf().getVersion() != null) {
                TextView version = view.findViewById(R.id.tv_version);
                version.setText("版本号：" + AppUtils.dispatchInfo.getGuide_down_conf().getVersion());
            }
            view.findViewById(R.id.tv_permisson).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null permission URL turns this link into a no-op instead of opening an
                    // empty page.
                    if (AppUtils.dispatchInfo.getGuide_down_conf().getPermission_url() != null) {
                        MyVideoPlayActivity.startVideoWebView(activity, "应用权限", AppUtils.dispatchInfo.getGuide_down_conf().getPermission_url());
                    }
                }
            });
            view.findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.dispatchInfo.getGuide_down_conf().getPrivacy_url() != null) {
                        MyVideoPlayActivity.startVideoWebView(activity, "隐私协议", AppUtils.dispatchInfo.getGuide_down_conf().getPrivacy_url());
                    }
                }
            });

            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alertDialog.isShowing()) {
                        alertDialog.cancel();
                    }
                }
            });
            View viewById = view.findViewById(R.id.tv_queding);
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The showing check makes a second rapid tap do nothing, so the download is
                    // launched and logged at most once per dialog.
                    if (alertDialog.isShowing()) {
                        alertDialog.cancel();
                        // With no download URL the dialog still closes, but nothing is logged and
                        // nothing is opened.
                        if (AppUtils.dispatchInfo.getGuide_down_conf().getDownload_url() != null) {
                            // Code 6 is the one source that upumeng skips on open. It is logged
                            // here on download instead, so an open from code 6 leaves no event
                            // unless the user confirms.
                            if (from == 6) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("source", "download");
                                UMUpLog.upLog(activity, "search_flow_state", map);
                            }
                            // This event is separate from the one above, so a confirm from code 6
                            // with a non-empty title sends two search_flow_state events.
                            if (!TextUtils.isEmpty(title)) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("title", title);
                                UMUpLog.upLog(activity, "search_flow_state", map);
                            }
                            // The download URL is handed to the system as a view intent, which
                            // picks the app that handles it (usually a browser). If no activity
                            // can handle the URI, startActivity throws ActivityNotFoundException,
                            // and this handler does not catch it.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(AppUtils.dispatchInfo.getGuide_down_conf().getDownload_url()));
                            activity.startActivity(intent);
                        }
                    }
                }
            });
            view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alertDialog.isShowing()) {
                        alertDialog.cancel();
                    }
                }
            });
        }
        return alertDialog;
    }

    /**
     * Maps the numeric entry point to an analytics label and logs it. For example, from 3 sends
     * from=mine, and from 7 sends from=search_three_item. Code 6 returns early and is logged from
     * the download button instead.
     */
    private static void upumeng(Activity activity, int from) {
        if (from == 6) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        String source = "";
        switch (from) {
            case 1:
                source = "play_error";
                break;
            case 2:
                source = "play_web";
                break;
            case 3:
                source = "mine";
                break;
            case 4:
                source = "ask_top";
                break;
            case 5:
                source = "ask_bottom";
                break;
            case 7:
                source = "search_three_item";
                break;
            case 8:
                source = "ask_relation";
                break;
        }
        // Codes not listed in the switch (0 or 9, for example) still log an event, but with source
        // left at its initial value.
        map.put("from", source);
        UMUpLog.upLog(activity, "search_flow_state", map);
    }

    /**
     * Looks up the app label through the label resource id in the package's ApplicationInfo. If
     * the label was declared as a literal string rather than a resource, labelRes is 0 and
     * getString throws, so the method returns null. Callers must handle that null.
     */
    public static String getAppName(Context context) {
        try {
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows a single-message dialog whose only button closes it. outSelect is unboxed when passed
     * to setCanceledOnTouchOutside, so a null Boolean throws a NullPointerException there.
     */
    public static AlertDialog toastDialog(Context activity, Boolean outSelect, String content) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.setCanceledOnTouchOutside(outSelect);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View view = View.inflate(activity, R.layout.view_toast_str_dialog, null);
        TextView tvmage2 = view.findViewById(R.id.title2);
        tvmage2.setText(content);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
            }
        });
        // Replacing the window content after the first show keeps the inflated view in place of
        // the default alert layout. The second show just brings the already-visible dialog up to
        // date.
        window.setContentView(view);
        alertDialog.show();
        return alertDialog;

    }

    /**
     * Shows the statistics-collection notice. The content argument is not shown; the text is built
     * here from two styled pieces.
     */
    public static AlertDialog toastDialog(Context activity, Boolean outSelect, PrivacyBtCallBack mPrivacyBtCallBack, String content) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.setCanceledOnTouchOutside(outSelect);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View view = View.inflate(activity, R.layout.view_toast_str_dialog, null);
        TextView tvmage2 = view.findViewById(R.id.title2);

        // The literal is colour-spanned from index 18, the opening full-width parenthesis, to
        // length minus 10. The last ten characters are the closing clause, so the red covers only
        // the parenthesised list of identifiers. Editing the sentence shifts both ends.
        SpannableString spannableString = new SpannableString("我们使用【友盟+】收集唯一设备识别码（IMEI/Mac/android ID/OPENUDID/GUID、SIM 卡 IMSI 信息）以提供统计分析服务，");
        ForegroundColorSpan stringSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        spannableString.setSpan(stringSpan, 18, spannableString.length() - 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvmage2.setText(spannableString);
        // The first 12 characters are the label and colon, so both the clickable span and the pink
        // colour start at index 12 and cover only the appended link text.
        SpannableString firstSpan = new SpannableString("【友盟+】隐私政策链接：" + "https://developer.umeng.com/docs/147377/detail/209997");
        firstSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                MyVideoPlayActivity.startVideoWebView(activity, "隐私政策", "https://developer.umeng.com/docs/147377/detail/209997");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // ClickableSpan underlines by default. Clearing the flag leaves only the colour
                // span as the visual cue.
                ds.setUnderlineText(false);    //去除下划线
            }
        }, 12, firstSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan stringSpan1 = new ForegroundColorSpan(Color.parseColor("#FD5C94"));
        firstSpan.setSpan(stringSpan1, 12, firstSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // append keeps the spans of the SpannableString, so the link stays clickable after the
        // earlier setText.
        tvmage2.append(firstSpan);
        // Without LinkMovementMethod, a TextView ignores taps on ClickableSpan, and the link would
        // show but never open.
        tvmage2.setMovementMethod(LinkMovementMethod.getInstance());  //开始响应点击事件

        // tv_cancel reports confirm() and tv_cancel1 reports cancel(). Both close the dialog if it
        // is visible, then fire their callback whether or not it was showing, so the callback must
        // not be null.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
                mPrivacyBtCallBack.confirm();
            }
        });
        view.findViewById(R.id.tv_cancel1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
                mPrivacyBtCallBack.cancel();
            }
        });
        window.setContentView(view);
        alertDialog.show();
        return alertDialog;

    }

    /**
     * Privacy prompt with a caller-supplied message. Cancel fires only if the dialog was still
     * visible, while confirm always fires. Closing by back press or, when outSelect is true, by an
     * outside touch calls neither callback.
     */
    public static AlertDialog privacyLeftDialog(Context activity, Boolean outSelect, PrivacyBtCallBack mPrivacyBtCallBack, String content) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.setCanceledOnTouchOutside(outSelect);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View view = View.inflate(activity, R.layout.view_privacy_str_dialog, null);
        TextView tvmage2 = view.findViewById(R.id.title2);
        tvmage2.setText(content);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                    mPrivacyBtCallBack.cancel();
                }
            }
        });
        view.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
                mPrivacyBtCallBack.confirm();
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        window.setContentView(view);
        alertDialog.show();
        return alertDialog;

    }

    /**
     * Full-screen guide made of four images. One shared listener hides whichever image is tapped.
     * Only a tap on iv_4 closes the dialog, so the first three can be hidden in any order and iv_4
     * must be tapped last to leave, unless the user taps outside.
     */
    public static AlertDialog appDouStoreYinDao(Context activity) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.full_screen).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();

        View view = View.inflate(activity, R.layout.goto_dou_yindao, null);
        View img1 = view.findViewById(R.id.iv_1);
        View img2 = view.findViewById(R.id.iv_2);
        View img3 = view.findViewById(R.id.iv_3);
        View img4 = view.findViewById(R.id.iv_4);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                if (v.getId() == R.id.iv_4) {
                    alertDialog.cancel();
                }
            }
        };
        img1.setOnClickListener(onClickListener);
        img2.setOnClickListener(onClickListener);
        img3.setOnClickListener(onClickListener);
        img4.setOnClickListener(onClickListener);
        window.setContentView(view);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Same button contract as privacyLeftDialog (cancel only while showing, confirm always,
     * neither on outside dismissal), but the view comes from the dialog_prvite_hide layout.
     */
    public static AlertDialog privacySelectDialog(Context activity, Boolean outSelect, PrivacyBtCallBack mPrivacyBtCallBack, String content) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.setCanceledOnTouchOutside(outSelect);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View view = View.inflate(activity, R.layout.dialog_prvite_hide, null);
        TextView tvmage2 = view.findViewById(R.id.title2);
        tvmage2.setText(content);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                    mPrivacyBtCallBack.cancel();
                }
            }
        });
        view.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
                mPrivacyBtCallBack.confirm();
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        window.setContentView(view);
        alertDialog.show();
        return alertDialog;

    }

    /**
     * Builds the same dialog as privacyLeftDialog from the same layout and with the same callback
     * rules. It differs only in name.
     */
    public static AlertDialog privacyDialog(Context activity, Boolean outSelect, PrivacyBtCallBack mPrivacyBtCallBack, String content) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.setCanceledOnTouchOutside(outSelect);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View view = View.inflate(activity, R.layout.view_privacy_str_dialog, null);
        TextView tvmage2 = view.findViewById(R.id.title2);
        tvmage2.setText(content);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                    mPrivacyBtCallBack.cancel();
                }
            }
        });
        view.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
                mPrivacyBtCallBack.confirm();
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        window.setContentView(view);
        alertDialog.show();
        return alertDialog;

    }

    /**
     * Variant of the privacy prompt that uses the larger view_privacy_str_max_dialog layout and
     * needs an Activity rather than any Context. The callbacks behave as in privacyLeftDialog.
     */
    public static AlertDialog privacyDialogMax(Activity activity, Boolean outSelect, PrivacyBtCallBack mPrivacyBtCallBack, String content) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.setCanceledOnTouchOutside(outSelect);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View view = View.inflate(activity, R.layout.view_privacy_str_max_dialog, null);
        TextView tvmage2 = view.findViewById(R.id.title2);
        tvmage2.setText(content);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                    mPrivacyBtCallBack.cancel();
                }
            }
        });
        view.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
                mPrivacyBtCallBack.confirm();
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        window.setContentView(view);
        alertDialog.show();
        return alertDialog;

    }

    /**
     * Shows rules text parsed as HTML, so tags in content become styling and line breaks. Plain
     * text with a literal < may not render as typed.
     */
    public static AlertDialog showRegulation(Activity activity, String content) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();

        View view = View.inflate(activity, R.layout.dialog_huodong_guize, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        View tv_dissmiss = view.findViewById(R.id.tv_dissmiss);

        tv_content.setText(Html.fromHtml(content));

        window.setContentView(view);
        alertDialog.show();
        // The close listener is attached after the view is shown. That is still before any user
        // tap can reach it, because both run on the UI thread.
        tv_dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
            }
        });
        return alertDialog;
    }

    /**
     * Plain-text notice with a single close button. The content is set with setText, so any markup
     * shows literally, unlike showRegulation.
     */
    public static AlertDialog contentShowDialog(Activity activity, String content) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View view = View.inflate(activity, R.layout.welfare_center_hint, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        View tv_dissmiss = view.findViewById(R.id.tv_btn);
        tv_content.setText(content);
        window.setContentView(view);
        alertDialog.show();
        tv_dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
            }
        });
        return alertDialog;
    }

    /**
     * Same flow as contentShowDialog, but the view comes from the welfare_dingyue_dialog layout.
     */
    public static AlertDialog contentDingYueDialog(Activity activity, String content) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View view = View.inflate(activity, R.layout.welfare_dingyue_dialog, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        View tv_dissmiss = view.findViewById(R.id.tv_btn);
        tv_content.setText(content);
        window.setContentView(view);
        alertDialog.show();
        tv_dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
            }
        });
        return alertDialog;
    }

    /**
     * Two-button card with an optional image. tv_b1 fires confirm() and then dismisses, while
     * tv_b2 only dismisses, so cancel() on the callback is never called from here.
     */
    public static AlertDialog showHomCenterDialog(Activity activity, String url, String msg, String content, PrivacyBtCallBack mPrivacyBtCallBack) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View view = View.inflate(activity, R.layout.coment_dialog_next_play, null);
        view.findViewById(R.id.cv_root);
        TextView tv_c1 = view.findViewById(R.id.tv_c1);
        TextView tv_c2 = view.findViewById(R.id.tv_c2);
        ImageView iv_har = view.findViewById(R.id.iv_har);

        tv_c1.setText(msg);

        tv_c2.setText(content);


        TextView tv_b1 = view.findViewById(R.id.tv_b1);
        TextView tv_b2 = view.findViewById(R.id.tv_b2);
        tv_b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // confirm() runs before dismiss, so a callback that opens another screen starts
                // while this dialog is still on screen.
                mPrivacyBtCallBack.confirm();
                alertDialog.dismiss();
            }
        });

        // An empty or null url skips loading, and iv_har keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(url)) {
            BitmapLoader.ins().loadImage(activity, url, iv_har);
        }
        tv_b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        window.setContentView(view);
        window.setWindowAnimations(R.style.mydialog_top_bom);
        alertDialog.show();
        return alertDialog;
    }


    /**
     * Asks before downloading over a mobile network. The callback may be null here; each call is
     * guarded.
     */
    public static AlertDialog networkDowloadDialog(Activity activity, Boolean isCancele, PrivacyBtCallBack mPrivacyBtCallBack) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.setCanceledOnTouchOutside(isCancele);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View view = View.inflate(activity, R.layout.view_net_dowload_dialog, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
                if (mPrivacyBtCallBack != null) {
                    mPrivacyBtCallBack.cancel();
                }
            }
        });
        view.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
                // The OPERATOR_DOWLOAD flag is stored and committed before confirm() runs, so the
                // callback already sees the saved choice. Cancelling writes nothing, so the
                // prompt's caller can ask again.
                PreferenceHelper.ins().storeBooleanShareData("OPERATOR_DOWLOAD", true);
                PreferenceHelper.ins().commit();
                if (mPrivacyBtCallBack != null) {
                    mPrivacyBtCallBack.confirm();
                }
            }
        });
        window.setContentView(view);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Same prompt with no callback. Only the stored OPERATOR_DOWLOAD flag records that the user
     * agreed.
     */
    public static AlertDialog networkDowloadDialog(Activity activity, Boolean isCancele) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.setCanceledOnTouchOutside(isCancele);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View view = View.inflate(activity, R.layout.view_net_dowload_dialog, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
            }
        });
        view.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
                PreferenceHelper.ins().storeBooleanShareData("OPERATOR_DOWLOAD", true);
                PreferenceHelper.ins().commit();

            }
        });
        window.setContentView(view);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Mobile-network playback prompt. Agreeing stores OPERATOR_RAMIND as true, separately from the
     * download flag, so the two choices are remembered independently.
     */
    public static AlertDialog networkPlayDialog(Activity activity, Boolean isCancele) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.setCanceledOnTouchOutside(isCancele);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View view = View.inflate(activity, R.layout.view_net_play_dialog, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
            }
        });
        view.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
                PreferenceHelper.ins().storeBooleanShareData("OPERATOR_RAMIND", true);
                PreferenceHelper.ins().commit();

            }
        });
        window.setContentView(view);
        alertDialog.show();
        return alertDialog;
    }


    /**
     * Shows a brief confirmation that closes itself after about one second. Touching outside is
     * not disabled here.
     */
    public static AlertDialog zhuigengDialog(Activity activity) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.show();
        View view1 = View.inflate(activity, R.layout.view_zhuigeng_dialog, null);
        alertDialog.getWindow().setContentView(view1);
        alertDialog.show();
        // 一秒后自动关闭
        CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                // Dismissing the dialog after its activity has finished or been destroyed can
                // throw because the window is no longer attached. The timer is not cancelled, so
                // this check is what guards that case.
                if (!activity.isFinishing() && !activity.isDestroyed() && alertDialog.isShowing()) {
                    alertDialog.dismiss();

                }
            }
        };
        countDownTimer.start();

        return alertDialog;
    }

    /**
     * Loads url in a WebView inside a dialog and runs the js string in the page two seconds after
     * each page load. Scripts in the page can call back through the jsandroid bridge. Dismissing
     * the dialog destroys the WebView.
     */
    public static AlertDialog wannengCreak(Context activity, String url, String js) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View view = View.inflate(activity, R.layout.wanneng_web_view, null);
        // The WebView is destroyed when the dialog goes away, whether by an outside touch or a
        // cancel, which stops any page scripts still running.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((WebView) view.findViewById(R.id.web_view)).destroy();
            }
        });
        WebView mWebView = view.findViewById(R.id.web_view);
        mWebView.clearView();
        WebSettings webSetting = mWebView.getSettings();
        // 设置支持JavaScript
        webSetting.setJavaScriptEnabled(true);
        //支持缩放
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        // This is a static switch. It turns on remote debugging of web contents for every WebView
        // in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(AppUtils.debugEnabled);
        //加载方式
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);
        //设置自适应
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLoadWithOverviewMode(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String message, String js, JsResult result) {
                return super.onJsAlert(view, message, js, result);
            }
        });
        // onPageFinished can fire once per navigation, including redirects, and each call
        // schedules its own injection. A page that redirects twice gets the script more than once.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url2) {
                super.onPageFinished(view, url2);
                if (mWebView == null) {
                    return;
                }

                // 页面加载完成两秒后注入脚本
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("打印页面注入：javascript:" + js);
                        // The script is run by loading a javascript: URL, so js must be a bare
                        // script body, without the scheme prefix.
                        mWebView.loadUrl("javascript:" + js);
                    }
                }, 2000);
            }
        });
        // Exposes MyJava to page scripts as window.jsandroid. Only its @JavascriptInterface
        // methods can be called from the page.
        mWebView.addJavascriptInterface(new MyJava(), "jsandroid");
        mWebView.loadUrl(url);
        window.setContentView(view);
        alertDialog.show();
        return alertDialog;
    }


    /**
     * Top-anchored banner built on a plain Dialog. Because a plain Dialog has no alert layout, the
     * content and window attributes can be set directly. Both strings are parsed as HTML, and
     * links in content2 can be tapped.
     */
    public static Dialog toastDialogMain(Context activity, Boolean outSelect, String content, String content2) {
        Dialog alertDialog = new Dialog(activity);
        alertDialog.setCanceledOnTouchOutside(outSelect);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The transparent background and zero decor padding let the layout's own edges reach the
        // window edges.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.TOP);
        window.getDecorView().setPadding(0, 0, 0, 0);
        View view = View.inflate(activity, R.layout.wearch_test, null);
        TextView tvmage2 = view.findViewById(R.id.title2);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(Html.fromHtml(content));
        tvmage2.setText(Html.fromHtml(content2));
        tvmage2.setMovementMethod(LinkMovementMethod.getInstance());  //开始响应点击事件

        window.setContentView(view);
        alertDialog.show();

        //获得窗体的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗体宽度为屏幕宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        return alertDialog;


    }

    /**
     * Prepares a three-image dialog: the app logo on the left, an animated GIF in the middle
     * loaded through Glide, and another logo on the right. It is cancelled right after its content
     * is set, so it is returned hidden with the view already in its window.
     */
    public static AlertDialog gotoDouLink(Context activity) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.setCanceledOnTouchOutside(true);
        Window windowTest2 = alertDialog.getWindow();
        alertDialog.show();

        View view = View.inflate(activity, R.layout.dialog_to_doulink, null);

        ImageView iv_left = view.findViewById(R.id.iv_left);
        ImageView iv_venter = view.findViewById(R.id.iv_venter);
        ImageView iv_right = view.findViewById(R.id.iv_right);

        iv_left.setBackgroundResource(R.mipmap.logo);

        // asGif makes Glide decode the resource as an animated GIF, so it plays instead of showing
        // only the first frame.
        Glide.with(activity).asGif(

        ).load(R.drawable.loding).into(iv_venter);

        iv_right.setBackgroundResource(R.drawable.dou_logo);
        windowTest2.setContentView(view);
        alertDialog.cancel();
        return alertDialog;
    }

    /**
     * 邀请码输入框
     */
    public static AlertDialog invitationCode(Context activity, ClickConfirm mClickConfirm) {
        // Prompts for an invitation code. Confirm hands the non-empty text to ClickConfirm but
        // does not close the dialog, so the caller decides when to dismiss, for example after the
        // code is checked. The close button cancels without calling back.
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View view = View.inflate(activity, R.layout.dialog_invitation_center, null);

        EditText tv_content = view.findViewById(R.id.tv_content);
        TextView tv_dissmiss = view.findViewById(R.id.tv_dismiss);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);

        tv_dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a toast and returns, so confirm(s) is only ever called with
                // at least one character.
                if (TextUtils.isEmpty(tv_content.getText().toString())) {
                    ToastUtil.showBottomToast("请填写邀请码");
                    return;
                }
                mClickConfirm.confirm(tv_content.getText().toString());
            }
        });
        window.setContentView(view);
        alertDialog.show();
        // The flags are cleared only after show(). On the first show, the alert's setup sets
        // FLAG_ALT_FOCUSABLE_IM when its builder holds no text-entry view, which would keep the
        // keyboard from opening for the EditText.
        Window dialogWindow = alertDialog.getWindow();
        // 允许输入框获取焦点并弹出输入法
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return alertDialog;
    }

    /**
     * Receives the entered invitation code. invitationCode only calls it with non-empty text.
     */
    public interface ClickConfirm {
        void confirm(String s);
    }

    /**
     * Two-button message dialog. Both buttons only dismiss, and no result is reported back, so it
     * serves as an acknowledgement.
     */
    public static AlertDialog selectBothDialog(Activity activity, Boolean outSelect, String content) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.setCanceledOnTouchOutside(outSelect);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View view = View.inflate(activity, R.layout.coment_dialog_both_button, null);
        TextView tvC = view.findViewById(R.id.tv_content);
        tvC.setText(content);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();

                }
            }
        });
        window.setContentView(view);
        alertDialog.show();
        return alertDialog;

    }

    /**
     * 协议同意列表确定框
     */
    public static AlertDialog privacylistDialog(Context activity, Boolean outSelect, StringSelectAdapter.OnSelectListener mSelectListener, ArrayList<String> select, String title) {
        // Shows a title above a list of strings. Taps are handled by StringSelectAdapter through
        // the given listener, and nothing here closes the dialog on a pick. The "" + title
        // concatenation turns a null title into the text null.
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.setCanceledOnTouchOutside(outSelect);
        alertDialog.show();
        Window window = alertDialog.getWindow();

        View view = View.inflate(activity, R.layout.view_privacy_strs_dialog, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("" + title);
        WrapRecyclerView select_rv = view.findViewById(R.id.select_wrl);
        select_rv.setLayoutManager(new LinearLayoutManager(activity));
        StringSelectAdapter selectAdapter = new StringSelectAdapter(activity, select, mSelectListener);
        select_rv.setAdapter(selectAdapter);
        window.setContentView(view);
        alertDialog.show();
        return alertDialog;

    }


    /**
     * 协议同意框
     */
    public static AlertDialog privacyDialog(Context activity, Boolean outSelect, PrivacyBtCallBack mPrivacyBtCallBack) {
        // Builds the full agreement prompt from fixed text with clickable document titles. Both
        // buttons dismiss first and then call back unconditionally, so mPrivacyBtCallBack must not
        // be null. An outside dismissal, when outSelect is true, calls neither.
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.setCanceledOnTouchOutside(outSelect);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View view = View.inflate(activity, R.layout.view_privacy_dialog, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                mPrivacyBtCallBack.cancel();
            }
        });
        view.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                mPrivacyBtCallBack.confirm();
            }
        });
        window.setContentView(view);

        // The app name comes from the string resource, so the heading matches the installed label.
        String str = "欢迎使用" + activity.getString(R.string.app_name) + "";
        tv_content.setText(str);
        SpannableString spannableString = new SpannableString("\n为了更好保障您的权益，在您使用我们的产品及服务前，请务必审慎阅读《用户协议》和《隐私政策》，尤其是：");
        // Index of the first title mark. Counting the leading \n as index 0, the sentence up to
        // its last character before the title fills indexes 0 through 32. So start to start+6 (33
        // to 39) covers the six-character user-agreement title, and start+7 to start+13 skips the
        // joining character and covers the privacy title.
        int start = 33;
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                MyVideoPlayActivity.startVideoWebView(activity, "用户协议", API_User.ins().getUserUprot());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);    //去除下划线
            }
        };
        // Span offsets are fixed character positions in the literal. Changing any earlier
        // character in the sentence moves the title off its span.
        spannableString.setSpan(clickableSpan, start, start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan stringSpan = new ForegroundColorSpan(Color.parseColor("#FD5C94"));
        spannableString.setSpan(stringSpan, start, start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                MyVideoPlayActivity.startVideoWebView(activity, "隐私政策", API_User.ins().getUserPrivacy());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);    //去除下划线
            }
        };
        spannableString.setSpan(clickableSpan2, start + 7, start + 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan stringSpan2 = new ForegroundColorSpan(Color.parseColor("#FD5C94"));
        spannableString.setSpan(stringSpan2, start + 7, start + 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_content.append(spannableString);


        String str1 = "\n1，当您使用搜索、浏览、播放等基本 功能时，我们将收集您的设备信息、日志信息等。我们仅根据您使用我们产品服务的具体功能要求，根据最小必要原则收集您的信息。您可查阅《用户协议》第一条第（一）节快速了解我们收集和使用您个人信息的情况。";
        SpannableString spannableString1 = new SpannableString(str1);

        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                MyVideoPlayActivity.startVideoWebView(activity, "用户协议", API_User.ins().getUserUprot());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);    //去除下划线
            }
        };
        // In str1, the user-agreement title starts at index 82 (the leading \n is 0), so 82 to 88
        // covers its six characters.
        spannableString1.setSpan(clickableSpan3, 82, 88, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan stringSpan3 = new ForegroundColorSpan(Color.parseColor("#FD5C94"));
        spannableString1.setSpan(stringSpan3, 82, 88, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.append(spannableString1);

        String str14 = "\n2，我们的部分服务可能需要第三方来提供，例如投屏、展示和推送个性化信息，您可查阅《第三方SDK服务信息清单》快速了解第三方SDK新情况。";
        SpannableString spannableString14 = new SpannableString(str14);

        ClickableSpan clickableSpan14 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                MyVideoPlayActivity.startVideoWebView(activity, "第三方SDK服务信息清单", API_User.ins().getUserCommonTable());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);    //去除下划线
            }
        };
        // In str14, the title starts at index 41 and runs 14 characters, counting the three Latin
        // letters, so the span ends at 55.
        spannableString14.setSpan(clickableSpan14, 41, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan stringSpan14 = new ForegroundColorSpan(Color.parseColor("#FD5C94"));
        spannableString14.setSpan(stringSpan14, 41, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.append(spannableString14);

        String str2 = "\n3，您可以查询、复制、更正、补充、删除或撤回我们已收集的个人信息或您已授权的权限，我们也为您提供注销账号的渠道。您可以通过《隐私政策》第五条所列方式途径快速了解您的个人信息权利。";
        SpannableString spannableString2 = new SpannableString(str2);

        ClickableSpan clickableSpan4 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                MyVideoPlayActivity.startVideoWebView(activity, "隐私政策", API_User.ins().getUserPrivacy());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);    //去除下划线
            }
        };
        // In str2, the privacy title starts at index 62, so 62 to 68 covers its six characters.
        spannableString2.setSpan(clickableSpan4, 62, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan stringSpan4 = new ForegroundColorSpan(Color.parseColor("#FD5C94"));
        spannableString2.setSpan(stringSpan4, 62, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.append(spannableString2);

        String str5 = "\n4，您可以通过《隐私政策》了解本产品的个性化推荐情况，并通过“我的-系统设置-开启个性化服务”管理个性化推送、个性化广告功能。";

        SpannableString spannableString5 = new SpannableString(str5);
        ClickableSpan clickableSpan5 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                MyVideoPlayActivity.startVideoWebView(activity, "隐私政策", API_User.ins().getUserPrivacy());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);    //去除下划线
            }
        };
        // In str5, the privacy title starts right after the leading \n, the item number and the
        // short phrase, at index 8.
        spannableString5.setSpan(clickableSpan5, 8, 8 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan stringSpan5 = new ForegroundColorSpan(Color.parseColor("#FD5C94"));
        spannableString5.setSpan(stringSpan5, 8, 8 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.append(spannableString5);

        String str6 = "\n5，如您对以上内容有任何疑问，欢迎您通过《隐私政策》中列出的其他方式与我们联系。";
        SpannableString spannableString6 = new SpannableString(str6);
        ClickableSpan clickableSpan6 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                MyVideoPlayActivity.startVideoWebView(activity, "隐私政策", API_User.ins().getUserPrivacy());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);    //去除下划线
            }
        };
        // In str6, the privacy title starts at index 21, after the question clause.
        spannableString6.setSpan(clickableSpan6, 21, 21 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan stringSpan6 = new ForegroundColorSpan(Color.parseColor("#FD5C94"));
        spannableString6.setSpan(stringSpan6, 21, 21 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.append(spannableString6);

        // Set once, after all appends, so every ClickableSpan in tv_content responds to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        alertDialog.show();
        return alertDialog;
    }

    /**
     * 选择广告
     */
    public static AlertDialog selectADDialog(Context activity, SelectADDialog selectADDialog) {
        // Lists ad sources as display-name and id pairs in a fixed order, and that order is the
        // display order. The dialog cannot be closed by an outside touch, so it stays until the
        // adapter or the caller closes it. The ids are not sequential; each pair is passed to
        // SelectADAdapter as written.
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window windowTest3 = alertDialog.getWindow();
        View inflate3 = View.inflate(activity, R.layout.select_ad_dialog, null);
        WrapRecyclerView select_rv3 = inflate3.findViewById(R.id.wl_lsst);

        ArrayList<SelectADInfo> selecListTest = new ArrayList<>();
        SelectADInfo test1 = new SelectADInfo("优量汇", "1");
        selecListTest.add(test1);
        SelectADInfo test4 = new SelectADInfo("穿山甲", "2");
        selecListTest.add(test4);
        SelectADInfo test5 = new SelectADInfo("穿山甲高价-固价", "16");
        selecListTest.add(test5);
        SelectADInfo test6 = new SelectADInfo("鸿路", "5");
        selecListTest.add(test6);
        SelectADInfo test99 = new SelectADInfo("快手", "15");
        selecListTest.add(test99);
        SelectADInfo tes7 = new SelectADInfo("嗨量", "18");
        selecListTest.add(tes7);
        SelectADInfo test10 = new SelectADInfo("友盟", "19");
        selecListTest.add(test10);
        SelectADInfo test122 = new SelectADInfo("趣头条", "21");
        selecListTest.add(test122);
        SelectADInfo test2 = new SelectADInfo("美数", "25");
        selecListTest.add(test2);
        SelectADInfo test8 = new SelectADInfo("华为", "22");
        selecListTest.add(test8);
        SelectADInfo test33 = new SelectADInfo("百度", "26");
        selecListTest.add(test33);
        SelectADInfo test01 = new SelectADInfo("Ubix", "28");
        selecListTest.add(test01);

        SelectADInfo test02 = new SelectADInfo("inmobi", "29");
        selecListTest.add(test02);

        SelectADInfo test03 = new SelectADInfo("sigmob", "30");
        selecListTest.add(test03);

        SelectADInfo t = new SelectADInfo("讯飞", "31");
        selecListTest.add(t);

        SelectADAdapter selectADAdapter = new SelectADAdapter(activity, selecListTest, selectADDialog);

        select_rv3.setLayoutManager(new LinearLayoutManager(activity));
        select_rv3.setAdapter(selectADAdapter);
        windowTest3.setContentView(inflate3);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Callback given to SelectADAdapter. It receives a name and an id string of the kind built in
     * selectADDialog.
     */
    public interface SelectADDialog {
        void select(String str, String cpID);
    }

    /**
     * Two-outcome result for the confirmation dialogs. Which presses reach cancel() differs by
     * factory; in some of them it fires only while the dialog is still showing.
     */
    public interface PrivacyBtCallBack {
        void confirm();

        void cancel();
    }

    /**
     * JavaScript bridge for wannengCreak. Both methods only write what the page sends to the debug
     * log, and they run on a WebView background thread rather than the UI thread.
     */
    static class MyJava {
        @JavascriptInterface
        public void backData(String data) {
            LogUtil.d("收到了JS回调" + data);
        }

        @JavascriptInterface
        public void log(String data) {
            LogUtil.d("收到了JS回调--log:" + data);
        }
    }
}
