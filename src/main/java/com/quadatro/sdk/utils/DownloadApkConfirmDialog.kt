/*
 * Shows a confirmation dialog before an app download or install, listing app details in a
 * scrollable text area and reporting the user's choice to InternalConfirmDialogClickListener. The
 * constructor inflates the layout and wires the close, reload and confirm views. show() then calls
 * loadAppInfo, which picks a source from adapterClassName: a network request to appInfoUrl when
 * the name contains "GDT", otherwise DownloadConfirmHelper reading the config directly. A
 * successful lookup goes through showAppInfo and showContent, and a failed one through
 * showReloadState. onStart places the window as a bottom sheet in portrait and as a right-side
 * panel in landscape.
 */
package com.quadatro.sdk.utils

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.text.util.Linkify
import android.util.Log
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import com.quadatro.ads.R
import com.quadatro.common.core.crash.CrashManager
import com.poly.base.ScreenMetrics
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject

/**
 * callBack may be null. The dialog still opens and closes, but then nothing is told about the
 * choice.
 */
class DownloadApkConfirmDialog(
        c: Context,
        private val callBack: InternalConfirmDialogClickListener?,
        private val appDownloadConfig: AppDownloadConfig
) : Dialog(c, R.style.inme_confirmdialogfullscreen), View.OnClickListener {

    /**
     * initViews fills each of these once. Later methods dereference several of them with !!, so
     * the layout must contain every one of these ids.
     */
    private var contentView: ViewGroup? = null
    private var progressBar: ProgressBar? = null
    private var reloadButton: Button? = null
    private var confirmButton: Button? = null
    private var closeView: ImageView? = null
    private var infoView: TextView? = null

    /**
     * Read fresh on each access. Orientations other than portrait or landscape leave the
     * background and the window attributes at their defaults.
     */
    private val orientation: Int
        get() {
            return context.resources.configuration.orientation
        }

    init {
        // The title feature is requested before setContentView runs in initViews, because Android
        // rejects feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A touch outside the dialog goes through cancel(), so the listener hears onCancel.
        setCanceledOnTouchOutside(true)
        initViews()
    }

    private fun initViews() {
        setContentView(R.layout.inme_download_confirm_dialog)
        val root = findViewById<View>(R.id.download_confirm_root)

        when {
            orientation == Configuration.ORIENTATION_PORTRAIT ->
                root.setBackgroundResource(R.drawable.inme_download_confirm_bg_portrait)
            orientation == Configuration.ORIENTATION_LANDSCAPE ->
                root.setBackgroundResource(R.drawable.inme_download_confirm_bg_landscape)
        }

        closeView = findViewById(R.id.download_confirm_close)
        closeView?.setOnClickListener(this)

        reloadButton = findViewById(R.id.download_confirm_reload_button)
        reloadButton?.setOnClickListener(this)
        confirmButton = findViewById(R.id.download_confirm_confirm)
        confirmButton?.setOnClickListener(this)

        progressBar = findViewById(R.id.download_confirm_progress_bar)
        contentView = findViewById(R.id.download_confirm_content)

        initInfoView()
    }

    /**
     * The info view is built in code rather than from the layout, and wrapped in a ScrollView so
     * that long permission lists can scroll inside the holder frame.
     */
    private fun initInfoView() {
        val holder = findViewById<FrameLayout>(R.id.download_confirm_holder)
        infoView = TextView(context)
        val scrollView = ScrollView(context)
        scrollView.addView(infoView)
        holder.addView(scrollView)
    }

    private fun showContent() {
        progressBar!!.visibility = View.GONE
        reloadButton!!.visibility = View.GONE
        contentView!!.visibility = View.VISIBLE

    }

    /**
     * Back presses and outside touches arrive here. The close button calls dismiss instead, which
     * does not pass through cancel, so it reports onCancel itself.
     */
    override fun cancel() {
        super.cancel()
        callBack?.onCancel()
    }

    /**
     * Views are matched by identity against the stored references. Reload repeats the same lookup
     * that show() starts.
     */
    override fun onClick(v: View) {
        when {
            v === closeView -> {
                callBack?.onCancel()
                dismiss()
            }
            v === confirmButton -> {
                callBack?.onConfirm(appDownloadConfig)
                dismiss()
            }
            v === reloadButton -> {
                loadAppInfo(appDownloadConfig.appInfoUrl, appDownloadConfig.adapterClassName)
            }
        }
    }

    /**
     * Sizes come from the screen size converted with ScreenMetrics.dpToPx. For example, a
     * converted height of 2000 gives a 1200-high portrait sheet, and in landscape the panel takes
     * half the width and the full height. Any exception is reported to CrashManager and leaves the
     * window at its default attributes.
     */
    public override fun onStart() {
        try {
            val screen = ScreenMetrics.getScreenSize()
            val height = ScreenMetrics.dpToPx(screen.height)
            val width = ScreenMetrics.dpToPx(screen.width)
            val window = window!!
            window.decorView.setPadding(0, 0, 0, 0)
            val windowParams = window.attributes

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
                windowParams.height = (height * 0.6).toInt()
                windowParams.gravity = Gravity.BOTTOM
                windowParams.windowAnimations = R.style.inme_confirmdialoganimationup
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                windowParams.width = (width * 0.5).toInt()
                windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
                windowParams.gravity = Gravity.RIGHT
                windowParams.windowAnimations = R.style.inme_confirmdialoganimationright
            }
            // Dims the activity behind the dialog to half strength.
            windowParams.dimAmount = 0.5f
            window.attributes = windowParams

            // Once shown, drop the enter animation so later re-layouts don't replay it
            setOnShowListener {
                try {
                    val dialogWindow = this.window!!
                    dialogWindow.setWindowAnimations(0)
                } catch (ex: Throwable) {
                    CrashManager.fireCatchEvent(TAG, "onStart", ex, JSONObject().put("msg", "setWindowAnimations error").toString())
                }
            }
        } catch (ex: Exception) {
            CrashManager.fireCatchEvent(TAG, "onStart", ex)
        }

    }

    /**
     * Changes the confirm label to an install prompt. It needs confirmButton, which the
     * constructor has already set.
     */
    fun setInstallTip() {
        confirmButton!!.text = "立即安装"
    }

    override fun show() {
        // Content loads after super.show(), so the views are already on screen. Exceptions thrown
        // synchronously by the lookup are only logged.
        super.show()
        try {
            loadAppInfo(appDownloadConfig.appInfoUrl, appDownloadConfig.adapterClassName)
        } catch (e: Exception) {
            Log.e(TAG, "load error url:" + appDownloadConfig.appInfoUrl, e)
        }

    }

    private fun loadAppInfo(url: String?, adapterClassName: String?) {
        // A missing adapter name returns without touching visibility, leaving the layout's initial
        // state on screen.
        if (adapterClassName == null || TextUtils.isEmpty(adapterClassName)) {
            return
        }
        // This is a substring match, so any adapter name containing "GDT" takes the URL path.
        if (adapterClassName.contains("GDT")) {
            loadAppInfoFromUrl(url)
        } else {
            // Other adapters resolve their details synchronously from the config object.
            val appInfo = DownloadConfirmHelper.getAppInfoFromAdapter(appDownloadConfig)
            if (appInfo != null) {
                showAppInfo(appInfo)
                showContent()
            } else {
                showReloadState()
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private fun loadAppInfoFromUrl(url: String?) {
        // With no URL, the reload state is shown, but its button is relabelled with loadErrorText
        // and disabled, because retrying with the same empty URL cannot succeed.
        if (TextUtils.isEmpty(url)) {
            showReloadState()
            reloadButton!!.text = loadErrorText
            reloadButton!!.isEnabled = false
            return
        }
        object : NetworkRequestTask() {
            /**
             * The request result arrives here and is parsed by DownloadConfirmHelper. A null parse
             * switches the dialog to the reload state.
             */
            override fun onPostExecute(result: String?) {
                showContent()
                val appInfo = DownloadConfirmHelper.getAppInfoFromJson(result)
                if (appInfo == null) {
                    showReloadState()
                } else {
                    showAppInfo(appInfo)
                    showContent()
                }
            }
        }.execute(url)
    }

    /**
     * Text is appended, not replaced, so each successful load adds to what is already shown.
     * Optional null fields are skipped together with their headings, while size, update time and
     * the permissions heading are written every time.
     */
    private fun showAppInfo(info: DownloadConfirmHelper.AppInfo) {
        if (info.iconUrl != null) {
            infoView!!.append("icon链接:\n")
            infoView!!.append(info.iconUrl)
        }
        if (info.appName != null) {
            infoView!!.append("\n应用名:\n")
            infoView!!.append("\t" + info.appName)
        }
        if (info.version != null) {
            infoView!!.append("\n应用版本:\n")
            infoView!!.append("\t" + info.version)
        }
        if (info.developer != null) {
            infoView!!.append("\n开发者:\n")
            infoView!!.append("\t" + info.developer)
        }
        infoView!!.append("\n应用大小:\n")
        infoView!!.append("\t" + formatSize(info.appSize))
        infoView!!.append("\n更新时间:\n")
        // updateTime is treated as epoch milliseconds and formatted with the device's default
        // locale and time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        infoView!!.append("\t" + sdf.format(Date(info.updateTime)))
        if (info.privacyUrl != null) {
            infoView!!.append("\n隐私条款链接:\n")
            infoView!!.append(info.privacyUrl)
        }
        infoView!!.append("\n权限信息:\n")
        val permissions = info.permissions
        if (permissions != null) {
            for (permission in permissions) {
                infoView!!.append("\t$permission ")
            }
        }

        // Only web URLs become clickable. The transform filter returns the matched text unchanged
        // as the link target.
        Linkify.addLinks(infoView!!, Patterns.WEB_URL, null, null, Linkify.TransformFilter { match, url -> match.group() })
    }

    /**
     * Hides both the spinner and the content, leaving only the reload button visible.
     */
    private fun showReloadState() {
        progressBar!!.visibility = View.GONE
        contentView!!.visibility = View.GONE
        reloadButton!!.visibility = View.VISIBLE
    }

    companion object {

        const val TAG = "ConfirmDialog"
        const val reloadText = "重新加载"
        const val loadErrorText = "抱歉，应用信息获取失败"

        /**
         * Non-positive sizes return "0" with no unit.
         */
        fun formatSize(size: Long): String {
            val units = arrayOf("B", "kB", "MB", "GB", "TB")
            var mSize = size.toDouble()
            if (mSize <= 0) {
                return "0"
            }
            // digitGroups is the base-1024 exponent. For 1536, log10(1536)/log10(1024) is about
            // 1.06, which truncates to 1, giving 1536/1024 formatted as "1.5 kB". For 1023 the
            // exponent is 0, giving "1,023 B".
            val digitGroups = (Math.log10(mSize) / Math.log10(1024.0)).toInt()
            return DecimalFormat("#,##0.##").format(mSize / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
        }
    }

}
