/*
 * Builds the address bar for an in-app WebView from a layout and tracks its state: the current
 * url, a pending text for the input, load progress and an editing flag. Page callbacks feed
 * setProgress, setFavicon, setUrl and setInputText. setProgress sets the action label whose
 * thresholds WebBackClickListener repeats to choose reload or back. focusInput and restoreInput
 * switch the input between editing url and showing pendingUrl, and normalizeUrl turns typed text
 * into an http address.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lenovo.sdk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebTitleBar {
    Context context;
    ImageView clearButton;
    ImageView faviconView;
    EditText inputField;
    ProgressBar progressBar;
    TextView actionText;
    View titleView;
    WebView webView;
    String url = "";
    String pendingUrl = "";
    int progress = 0;
    boolean editing = false;

    public WebTitleBar(Context context) {
        this.context = context;
        initViews();
    }

    /**
     * Puts the whole current url into the field, selected so that typing replaces it, and opens
     * the keyboard.
     */
    final void focusInput() {
        this.inputField.setFocusableInTouchMode(true);
        this.inputField.requestFocus();
        this.inputField.setText(this.url);
        this.inputField.selectAll();
        AppInstallChecker.showSoftInput(this.context, this.inputField);
    }

    /**
     * Removes every character in the range U+4E00 to U+9FA5; the result is used only for the
     * prefix and suffix tests in normalizeUrl.
     */
    private String stripChinese(String text) {
        Matcher m = Pattern.compile("[一-龥]").matcher(text);
        return m.replaceAll("");
    }

    /**
     * Shows pendingUrl rather than url, and keeps the field unfocusable by touch until focusInput
     * runs again.
     */
    final void restoreInput() {
        this.inputField.setText(this.pendingUrl);
        this.inputField.clearFocus();
        this.inputField.setFocusableInTouchMode(false);
        AppInstallChecker.hideSoftInput(this.context);
    }

    final String normalizeUrl(String input) {
        String url = input;
        String check = stripChinese(input);
        if (check.startsWith("www") && !input.startsWith("wwwcom") && !input.startsWith("wwwcn") && !input.startsWith("wwwnet") && !input.startsWith("wwworg") && !check.startsWith("www.")) {
            if (check.endsWith("com")) {
                StringBuilder newUrl = new StringBuilder(input);
                newUrl.replace(0, "www".length(), "www.");
                StringBuilder newUrl2 = new StringBuilder(newUrl.toString().replaceFirst("(.*)com", "$1.com"));
                url = newUrl2.toString();
            } else if (check.endsWith("cn")) {
                StringBuilder newUrl3 = new StringBuilder(input);
                newUrl3.replace(0, "www".length(), "www.");
                StringBuilder newUrl4 = new StringBuilder(newUrl3.toString().replaceFirst("(.*)cn", "$1.cn"));
                url = newUrl4.toString();
            } else if (check.endsWith("net")) {
                StringBuilder newUrl5 = new StringBuilder(input);
                newUrl5.replace(0, "www".length(), "www.");
                StringBuilder newUrl6 = new StringBuilder(newUrl5.toString().replaceFirst("(.*)net", "$1.net"));
                url = newUrl6.toString();
            } else if (check.endsWith("org")) {
                StringBuilder newUrl7 = new StringBuilder(input);
                newUrl7.replace(0, "www".length(), "www.");
                StringBuilder newUrl8 = new StringBuilder(newUrl7.toString().replaceFirst("(.*)org", "$1.org"));
                url = newUrl8.toString();
            }
        }
        // Any text starting with "http", including https addresses, is returned as is.
        if (url.startsWith("http")) {
            return url;
        }
        String url2 = "http://" + url;
        return url2;
    }

    /**
     * Inflates with the application context and no parent, then wires the touch, key, clear and
     * action listeners.
     */
    private void initViews() {
        this.titleView = LayoutInflater.from(this.context.getApplicationContext()).inflate(R.layout.lx_web_title, null);
        this.inputField = (EditText) this.titleView.findViewById(R.id.web_inputer);
        this.inputField.setOnTouchListener(new ClickTouchListener(this));
        this.inputField.setOnKeyListener(new UrlKeyListener(this));
        this.clearButton = (ImageView) this.titleView.findViewById(R.id.h5_address_clr);
        this.clearButton.setOnClickListener(new ClearClickListener(this));
        this.faviconView = (ImageView) this.titleView.findViewById(R.id.web_title_favicon);
        this.actionText = (TextView) this.titleView.findViewById(R.id.h5_title_action);
        this.actionText.setOnClickListener(new WebBackClickListener(this));
        this.progressBar = (ProgressBar) this.titleView.findViewById(R.id.progress);
    }

    /**
     * Example: 99 shows the refresh label, 50 shows the cancel label, and 3 keeps whatever label
     * was last set.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (this.progressBar != null) {
            this.progressBar.setProgress(this.progress);
        }
        if (this.progress > 98) {
            this.actionText.setText("刷新");
        } else if (this.progress > 5) {
            this.actionText.setText("取消");
        }
    }

    public void setFavicon(Bitmap icon) {
        if (this.faviconView != null && icon != null) {
            this.faviconView.setImageBitmap(icon);
            // A null icon hides the favicon.
            this.faviconView.setVisibility(View.VISIBLE);
        } else if (this.faviconView != null) {
            this.faviconView.setVisibility(View.GONE);
        }
    }

    /**
     * goBack dereferences webView, so it needs this call first.
     */
    public void bindWebView(WebView webView) {
        this.webView = webView;
        this.webView.setOnTouchListener(new FocusTouchListener(this));
    }

    /**
     * A null url is ignored, which keeps the address used by reload and focusInput.
     */
    public void setUrl(String url) {
        if (url != null) {
            this.url = url;
        }
    }

    /**
     * Returns false when there is no history, so the caller can handle back itself.
     */
    public boolean goBack() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Text is always saved as pendingUrl but shown now only when not editing; otherwise
     * restoreInput shows it later.
     */
    public void setInputText(String text) {
        if (this.inputField != null && text != null) {
            this.pendingUrl = text;
            if (!this.editing) {
                restoreInput();
            }
        }
    }
}
