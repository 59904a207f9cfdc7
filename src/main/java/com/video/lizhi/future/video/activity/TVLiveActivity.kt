/*
 * Runs a live TV playback screen: a video player on top and, below it, a two-page pager with a
 * home page that drives playback and a channel-switch page. LiveFragmentShowRoot fetches a stream
 * and hands it to dataCall.startPlay, which builds a player model and starts it through
 * goflvcdPlay. Player events come back through playCall, and controller actions come back through
 * vodCall. Pre-roll ads run through loadAD and tpADlistload, with countdowns kept in myHandler as
 * self-re-posting messages. Casting events arrive through eventListener, and isProjetionPlay
 * decides whether a started URL plays locally or goes to the cast target; initView must run before
 * initData because initData uses the views and adapter it sets.
 */
package com.video.lizhi.future.video.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.meituan.android.walle.WalleChannelReader
import com.aldano.library.c.c.MessageListener
import com.aldano.library.log.LogUtil
import com.aldano.library.util.NetworkUtils
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.liteav.demo.play.SuperPlayerView
import com.tencent.liteav.demo.play.view.TCVideoQulity
import com.video.lizhi.AppUtils
import com.video.lizhi.R
import com.video.lizhi.future.video.fragment.LiveFragmentShowRoot
import com.video.lizhi.future.video.fragment.TVLiveFragment
import com.video.lizhi.projection.dlna.ProjectionScreenManager
import com.video.lizhi.server.entry.FlvcdDefInfo
import com.video.lizhi.server.entry.NewAdSubstituteAll
import com.video.lizhi.server.entry.TvLiveBean
import com.video.lizhi.utils.ADQtAndSteamAdutils
import com.video.lizhi.utils.ADRecursionCallHelper
import com.video.lizhi.utils.ADShowVideoChanger
import com.video.lizhi.utils.BaseActivity
import com.video.lizhi.utils.DeviceUtil
import com.video.lizhi.utils.EvtRunManager
import com.video.lizhi.utils.KLOG
import com.video.lizhi.utils.PreferenceHelper
import com.video.lizhi.utils.ToastUtil
import com.video.lizhi.utils.UMUpLog
import com.video.lizhi.utils.Utils
import com.video.lizhi.utils.ad.ADData
import com.video.lizhi.utils.ad.ADUserCenterUtils
import com.video.lizhi.utils.adapter.TabAdapter
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView
import org.json.JSONException
import org.json.JSONObject

/**
 * Also acts as the click listener for the two tab labels, the ad timer and the close-ad button,
 * all routed through onClick.
 */
class TVLiveActivity : BaseActivity(), View.OnClickListener {

    /**
     * Filled lazily from AppUtils.playerHelper on the first startPlay; the start branch of
     * playCall dereferences it with !!, so that branch relies on startPlay having run first.
     */
    var mPartiularsProjectionScreenManeger: ProjectionScreenManager? = null
    private var mQtAndSteamAdutils: ADQtAndSteamAdutils? = null
    private var nativeUnifiedADData: com.qq.e.ads.nativ.NativeUnifiedADData? = null


    /**
     * cpid, vid, Iscollect and myposition start from the intent extras and are replaced whenever
     * the channel page reports a selection through clickCall.
     */
    private var cpid: String = ""
    private var vid: String = ""
    private var myposition = 0
    /**
     * Last URL the player reported on its start event; it is re-cast on event 2402 and used to
     * restart local playback when casting is closed.
     */
    private var play_url = ""
    private var liveFragmentShowRoot: LiveFragmentShowRoot? = null
    private var newInstance: TVLiveFragment? = null
    private var tabAdapter: TabAdapter? = null
    private var fromJson: TvLiveBean? = null
    /**
     * Position to seek to on the next start event; it is applied once and then reset to 0, and it
     * is set on a definition change and when casting ends.
     */
    private var seekTo = 0

    /*View*/
    private var tv_particulars: TextView? = null
    private var rl_video_root: View? = null
    private var tv_exchange: TextView? = null

    /*vodPlayerView*/
    private var superVodPlayerView: MySuperPlayerView? = null
    private var pg_tv_view: ViewPager? = null

    private var native_ad_container_cbx: com.zenretra.api.core.nativead.QaNativeAdBaseView? = null
    private var video_container_cbx: FrameLayout? = null
    private var img_poster: ImageView? = null
    protected var AD_timer: TextView? = null
    /**
     * Seconds left on the current countdown. For image ads it is the whole display time; for video
     * ads it is the time until the close button appears. loadAD sets it to the server value or 5.
     */
    private var adTimer = 5
    private var schedule = 0
    /**
     * Mirrors the controller lock; while it is true, the back key in fullscreen only shows a toast
     * instead of leaving fullscreen.
     */
    private var isLatching: Boolean? = false
    private var defName = "超清"
    private var format = ""
    private var Iscollect: String? = ""
    private var formatList: FlvcdDefInfo? = null
    private var skipAdDuration = 0//跳过时长
    /**
     * Total seconds shown left of the bar in the video-ad timer; showTimer resets it to 15 and
     * each tick lowers it by one.
     */
    private var videoAdDuration = 0//播放总时长
    /**
     * True while casting. A start event then sends the URL to the cast target instead of the local
     * player, and a second cast-start event is ignored.
     */
    internal var isProjetionPlay = false

    companion object {

        /**
         * 启动当前Activity
         *
         * @param context 上下文
         */
        fun startActivity(context: Context?, vid: String?, cpID: String?, is_collect: String?, position: Int?) {
            // All four values go in as extras, and initView reads them back with the same keys; a
            // null context throws here.
            val intent = Intent(context, TVLiveActivity::class.java)
            intent.putExtra("vid", vid)
            intent.putExtra("Iscollect", is_collect)
            intent.putExtra("cpid", cpID)
            intent.putExtra("position", position)
            /*开始跳转*/
            context!!.startActivity(intent)
        }

    }

    /**
     * While this is true, both the start event in playCall and message 2003 pause the player so
     * the stream does not play under an ad.
     */
    private var isAdShowing = false//广告是否显示中

    /**
     * Set false when an ad starts loading in tpADlistload and true when a video ad finishes in
     * videoOver.
     */
    private var isAdDestory = false//广告是否已结束
    /**
     * Set by tpADlistload; the video countdown branches only decrement and update text while it is
     * true, and otherwise just keep re-posting.
     */
    private var isAdTimer = false//广告倒计时生效中
    /**
     * Message codes handled by myHandler; 2003 is also handled there as a plain number and matches
     * the player start code used in playCall.
     */
    private val VIEW_PLAY_HIDE_BAR: Int = 18003
    private val VIEW_PLAY_ISACROSS_HIDE_BAR: Int = 18004
    private val VIEW_PLAY_GO_NEWXT: Int = 18005
    private val VIEW_PLAY_SHOW_CONSOLE: Int = 18006
    private val SELECT_VIDEO_POSITION: Int = 18007

    private val AD_DISSMISS = 1887
    private val LODING_END = 1701
    private val SHOW_HIT = 1702
    private val AD_TIMER = 1101
    private val AD_ERROR = 1102
    private val AD_TIMER_VIDEO = 1103
    private val AD_TIMER_VIDEO_DURATION = 1104
    private val SKIP_TIMER_VIDEO_DURATION = 1105
    private val LOAD_AD = 1180
    /**
     * Created with the no-argument constructor during construction, so it posts to the main
     * thread. Each countdown branch removes its own pending message before re-posting, so only one
     * tick chain per code is alive.
     */
    internal var myHandler: Handler = object : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val what = msg.what

            if (what == VIEW_PLAY_HIDE_BAR) {
                hideNavigationBar()
            } else if (what == VIEW_PLAY_GO_NEWXT) {
                theNextSetOf()
            } else if (what == VIEW_PLAY_ISACROSS_HIDE_BAR) {
                if (superVodPlayerView!!.playMode == SuperPlayerView.PLAYMODE_WINDOW) {
                    superVodPlayerView!!.hideControl()
                }
            } else if (what == VIEW_PLAY_SHOW_CONSOLE) {
                if (superVodPlayerView!!.playMode != SuperPlayerView.PLAYMODE_WINDOW) {
                    LogUtil.d("横屏显示")
                    superVodPlayerView!!.mMyControllerlarge.show()
                } else {
                    LogUtil.d("竖屏显示")
                    superVodPlayerView!!.mMyTCVodControllerSmall.show()
                }

            } else if (what == AD_TIMER) {
                // Stops the tick chain once the activity is finishing, so no views are touched
                // after finish.
                if (isFinishing) {
                    return
                }
                AD_timer!!.visibility = View.VISIBLE
                AD_timer!!.text = "" + adTimer + " 秒"
                // Image-ad countdown. Starting at adTimer 5, the label shows 5, 4, 3, 2, 1, 0 one
                // second apart, and on the 0 tick the ad views are cleared and the player resumes.
                if (adTimer == 0) {
                    sendEmptyMessage(AD_DISSMISS)
                    removeMessages(AD_TIMER)
                    isAdShowing = false
                    LogUtil.d("ADTIME---1132")
                    AD_timer!!.visibility = View.GONE
                    findViewById<FrameLayout>(R.id.rl_Ad_video).removeAllViews()
                    superVodPlayerView!!.onResume()
                    return
                }
                adTimer--
                removeMessages(AD_TIMER)
                sendEmptyMessageDelayed(AD_TIMER, 1000)
            } else if (what == AD_TIMER_VIDEO) {
                if (isFinishing) {
                    return
                }
                AD_timer!!.visibility = View.VISIBLE
                LogUtil.b("测试remove", "isAdTimer==$isAdTimer")
                // Video-ad countdown until the ad may be closed. With adTimer 5 and
                // videoAdDuration 15, the ticks show 15|5 down to 11|1; the sixth tick shows 10
                // with the close label, reveals the close button and hands over to
                // AD_TIMER_VIDEO_DURATION with 9 left.
                if (isAdTimer) {
                    if (adTimer <= 0) {
                        // A negative total hides the label instead of showing a negative number.
                        if (videoAdDuration >= 0) {
                            AD_timer!!.text = "" + videoAdDuration + " | 关闭"
                        } else {
                            AD_timer!!.visibility = View.GONE
                        }
                        videoAdDuration--
                        LogUtil.d("测试remove", "remove1")
                        removeMessages(AD_TIMER_VIDEO)
                        removeMessages(AD_TIMER_VIDEO_DURATION)
                        sendEmptyMessageDelayed(AD_TIMER_VIDEO_DURATION, 1000)
                        findViewById<TextView>(R.id.close_ad).visibility = View.VISIBLE
                        return
                    }
                    AD_timer!!.text = "$videoAdDuration | " + adTimer + "秒可关闭"
                    adTimer--
                    videoAdDuration--
                }
                LogUtil.d("测试remove", "remove2")
                removeMessages(AD_TIMER_VIDEO)
                LogUtil.d("测试remove", "send1")
                sendEmptyMessageDelayed(AD_TIMER_VIDEO, 1000)
            } else if (what == AD_TIMER_VIDEO_DURATION) {
                if (isFinishing) {
                    return
                }

                // Counts down the rest of the video ad after it becomes closable; when the total
                // reaches 0 it clicks the close button itself, so the teardown in onClick runs
                // exactly as for a user tap.
                if (isAdTimer) {
                    if (videoAdDuration >= 0) {
                        AD_timer!!.text = "$videoAdDuration | 关闭"
                    } else {
                        AD_timer!!.visibility = View.GONE
                    }
                    if (videoAdDuration <= 0) {
                        AD_timer!!.text = "0 | 关闭"
                        removeMessages(AD_TIMER_VIDEO_DURATION)
                        findViewById<TextView>(R.id.close_ad).performClick()
                        return
                    }
                    videoAdDuration--
                }
                removeMessages(AD_TIMER_VIDEO_DURATION)
                sendEmptyMessageDelayed(AD_TIMER_VIDEO_DURATION, 1000)
            } else if (what == SKIP_TIMER_VIDEO_DURATION) {
                // Only reveals the close button; it does not end the ad.
                removeMessages(SKIP_TIMER_VIDEO_DURATION)
                findViewById<TextView>(R.id.close_ad).visibility = View.VISIBLE
            } else if (what == AD_ERROR) {
                // Shared failure teardown: it hides the timer, clears the ad container and resumes
                // the player that loadAD paused.
                sendEmptyMessage(AD_DISSMISS)
                AD_timer!!.visibility = View.GONE
                isAdShowing = false
                LogUtil.d("ADTIME---1133")
                findViewById<FrameLayout>(R.id.rl_Ad_video).removeAllViews()
                superVodPlayerView!!.onResume()
            } else if (what == LOAD_AD) {
                loadAD()
            } else if (what == 2003) {
                if (isAdShowing) {
                    superVodPlayerView?.onPause()
                }
            }
        }
    }

    /**
     * Drops every pending countdown message before posting the error, so a late tick cannot make
     * the timer visible again after teardown.
     */
    fun adError() {
        isAdShowing = false
        myHandler.removeMessages(AD_ERROR)
        myHandler.removeMessages(AD_TIMER)
        myHandler.removeMessages(AD_TIMER_VIDEO)
        myHandler.removeMessages(AD_TIMER_VIDEO_DURATION)
        myHandler.removeMessages(SKIP_TIMER_VIDEO_DURATION)
        myHandler.sendEmptyMessage(AD_ERROR)
    }

    /**
     * Marks the ad as showing before anything else, so a player start event that arrives during
     * loading pauses playback. The container is hidden with INVISIBLE rather than GONE, so it
     * keeps its layout space until an ad is drawn.
     */
    private fun loadAD() {
        isAdShowing = true
        myHandler.removeMessages(AD_TIMER)
        LogUtil.d("测试remove", "remove4")
        myHandler.removeMessages(AD_TIMER_VIDEO)
        myHandler.removeMessages(AD_TIMER_VIDEO_DURATION)
        myHandler.removeMessages(SKIP_TIMER_VIDEO_DURATION)
        AD_timer!!.visibility = View.GONE
        findViewById<FrameLayout>(R.id.rl_Ad_video).visibility = View.INVISIBLE
        superVodPlayerView!!.onPause()
        ADUserCenterUtils.ins().loadAllAdList(this, liveFragmentShowRoot!!.adContainer)

        // Without an ad config or code list, it goes straight to the error teardown and playback
        // resumes.
        val b = liveFragmentShowRoot!!.adData
        if (b != null && b.code_list != null) {
            // Server timings apply only when show_time is positive; otherwise a 5-second display
            // with no skip time is used. For example, show_time 0 gives a 5-second countdown.
            if (b.show_time > 0) {
                adTimer = b.show_time
                skipAdDuration = b.skip_time
            } else {
                adTimer = 5
                skipAdDuration = 0
            }
            findViewById<TextView>(R.id.close_ad).visibility = View.INVISIBLE
            findViewById<FrameLayout>(R.id.rl_Ad_video).removeAllViews()
            findViewById<FrameLayout>(R.id.rl_Ad_video).removeAllViewsInLayout()
            // Both names refer to the same list object, and tpADlistload removes its first entry
            // from that list before loading it.
            val code_list1 = b.code_list
            val code_list = b.code_list
            tpADlistload(b, code_list1, object : ADRecursionCallHelper(null, code_list) {
                // On a failed ad, it tries the next candidate with the list the helper passes
                // back; once that list is empty, tpADlistload reports the error and the ad phase
                // ends.
                override fun showError(error: String, errorMsg: String, errorAD: NewAdSubstituteAll, adlists: ArrayList<NewAdSubstituteAll>) {
                    super.showError(error, errorMsg, errorAD, adlists)
                    tpADlistload(b, adlists, this, true)
                }

                override fun showErrorEnd() {
                    super.showErrorEnd()
                    adShowVideoChanger.showError("广告结束")
                }

                override fun showTimer(type: Int, timer: Int) {
                    super.showTimer(type, timer)
                    adShowVideoChanger.showTimer(type, timer)
                }

                override fun videoOver() {
                    super.videoOver()
                    adShowVideoChanger.videoOver()
                }
            }, true)
        } else {
            adError()
        }


    }

    /**
     * Receives ad-stage results: an error ends the ad phase, showTimer starts the right countdown,
     * and videoOver ends a finished video ad.
     */
    internal var adShowVideoChanger: ADShowVideoChanger = object : ADShowVideoChanger {
        override fun showError(str: String) {
            myHandler.sendEmptyMessage(AD_DISSMISS)
            adError()
        }

        // Restarts timing from scratch by removing every countdown message first. Type 1 uses the
        // image countdown, and any other type uses the two-stage video countdown.
        override fun showTimer(type: Int, timer: Int) {
            KLOG.e("广告展示")
            videoAdDuration = 15
            isAdShowing = true
            myHandler.removeMessages(SKIP_TIMER_VIDEO_DURATION)
            myHandler.removeMessages(AD_TIMER_VIDEO_DURATION)
            myHandler.removeMessages(AD_TIMER_VIDEO)
            myHandler.removeMessages(AD_ERROR)
            myHandler.removeMessages(AD_TIMER)
            if (type == 1) {
                myHandler.sendEmptyMessage(AD_TIMER)
            } else {
                myHandler.sendEmptyMessage(AD_TIMER_VIDEO)
            }

            findViewById<TextView>(R.id.close_ad).visibility = View.INVISIBLE
        }

        override fun videoOver() {
            myHandler.removeMessages(SKIP_TIMER_VIDEO_DURATION)
            myHandler.sendEmptyMessage(AD_DISSMISS)
            isAdShowing = false
            isAdDestory = true
            AD_timer!!.visibility = View.GONE
            findViewById<FrameLayout>(R.id.rl_Ad_video).removeAllViews()
            superVodPlayerView!!.onResume()
            findViewById<TextView>(R.id.close_ad).visibility = View.INVISIBLE
        }
    }

    /**
     * Loads the head of the candidate list and passes on the rest. With a list of A and B, A loads
     * with B left; if A fails, B is tried next, and when nothing is left the error path runs.
     */
    fun tpADlistload(playerBean: ADData, tpAdList: ArrayList<NewAdSubstituteAll>?, mADRecursionCallHelper: ADRecursionCallHelper, isLoadFront: Boolean) {
        if (tpAdList == null || tpAdList.size == 0) {
            adShowVideoChanger.showError("")
            return
        }
        val adb = tpAdList[0]
        val ad_company_id = tpAdList[0].ad_company_id
        tpAdList.remove(adb)
        LogUtil.d("打印前贴广告" + ad_company_id)
        if (mQtAndSteamAdutils == null) {
            mQtAndSteamAdutils = ADQtAndSteamAdutils()
        }
        isAdTimer = true
        isAdDestory = false
        mQtAndSteamAdutils?.loadQtAds(this, ad_company_id, adb, tpAdList, playerBean, mADRecursionCallHelper, findViewById<FrameLayout>(R.id.rl_Ad_video), false, isLoadFront)
    }

    /*播放事件*/
    val playCall = object : SuperPlayerView.SuperPlayEvt {
        // Event codes from the player. -2305 and -2301 show the error cover, and -2305 also forces
        // window mode; 2003 is playback start; 2103 is checked against the network state; 2006
        // moves to the next channel.
        override fun playChangger(eventCode: Int) {
            if (eventCode == -2305) {
                superVodPlayerView?.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR)
                if (superVodPlayerView == null || superVodPlayerView!!.playMode != SuperPlayerView.PLAYMODE_WINDOW) {
                    LogUtil.d("先强行转换为竖屏显示")
                    superVodPlayerView?.settingSmallVideo()
                }

            } else if (eventCode == 2003) {
                // Playback start is reported as success even when an ad then pauses it.
                liveFragmentShowRoot?.reportPlay(true)

                if (isAdShowing) {
                    superVodPlayerView?.onPause()
                    return
                } else {
                    play_url = superVodPlayerView?.videoURL.toString()
                    // While casting, the URL goes to the cast target and the pending seek is
                    // skipped; otherwise the manager is given the URL through playUrl and the seek
                    // is applied once.
                    if (isProjetionPlay) {
                        mPartiularsProjectionScreenManeger!!.castUrl(superVodPlayerView?.videoURL, null)
                        return
                    } else {
                        mPartiularsProjectionScreenManeger!!.playUrl(superVodPlayerView?.videoURL, null)
                    }

                    if (seekTo > 0) {
                        liveFragmentShowRoot?.seekPlayer(seekTo)
                        seekTo = 0
                    }
                }

            } else if (eventCode == -2301) {
                superVodPlayerView?.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR)
            } else if (eventCode == 2103) {
                // Shows the failure cover only when the network type string is not_net or normal;
                // other types leave the player as it is.
                if (NetworkUtils.getNetworkType(this@TVLiveActivity) == "not_net" || NetworkUtils.getNetworkType(this@TVLiveActivity) == "normal") {
                    ToastUtil.showCenterToast("视频加载失败，请检查网络后重试")
                    superVodPlayerView?.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR)
                    superVodPlayerView?.onPause()
                }
            } else if (eventCode == 2006) {
                theNextSetOf()
            } else if (eventCode == SuperPlayerView.EVT_FULLSCREEN) {
                // 切换为横屏
                var vodParam: ViewGroup.LayoutParams = rl_video_root!!.getLayoutParams()
                // Landscape: the video area takes the screen width as its height, casting stops
                // and the system bars are hidden; leftover ad views are removed in both
                // orientations.
                vodParam.height = AppUtils.getScreenWidth()
                myHandler.sendEmptyMessageAtTime(VIEW_PLAY_SHOW_CONSOLE, 1000)
                mPartiularsProjectionScreenManeger?.stopCast()
                hideNavigationBar()
                UMUpLog.upLog(this@TVLiveActivity, "play_sertting_landscape")
                findViewById<FrameLayout>(R.id.rl_Ad_video).removeAllViews()
                findViewById<FrameLayout>(R.id.rl_Ad_video).removeAllViewsInLayout()
            } else if (eventCode == SuperPlayerView.EVT_WINDOW) {
                // 切换为竖屏窗口
                var vodParam: ViewGroup.LayoutParams = rl_video_root!!.getLayoutParams()
                // Window mode height is screen height times 9/16; for example, a value of 1920
                // gives 1080.
                vodParam.height = AppUtils.getScreenHeight() * 9 / 16
                myHandler.sendEmptyMessageAtTime(VIEW_PLAY_SHOW_CONSOLE, 1000)
                superVodPlayerView?.hideControl()
                mPartiularsProjectionScreenManeger?.stopCast()
                UMUpLog.upLog(this@TVLiveActivity, "play_sertting_window")
                findViewById<FrameLayout>(R.id.rl_Ad_video).removeAllViews()
                findViewById<FrameLayout>(R.id.rl_Ad_video).removeAllViewsInLayout()
            }
        }
    }

    /**
     * Between API 12 and 18, a basic visibility flag is set. From KitKat on, immersive sticky mode
     * lets the bars reappear on a swipe and hide again. Any exception is swallowed, so a failure
     * leaves the bars shown.
     */
    fun hideNavigationBar() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
                val v = this.window.decorView
                v.systemUiVisibility = View.GONE
                this.window.decorView.setBackgroundColor(Color.parseColor("#000000"))
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //for new api versions.
                val decorView = window.decorView
                val uiOptions =
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                decorView.systemUiVisibility = uiOptions
                this.window.decorView.setBackgroundColor(Color.parseColor("#000000"))
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Controller callbacks; those with empty bodies are ignored by this screen.
     */
    val vodCall = object : MySuperPlayerView.MyTCVodControllerLargeCallback {

        override fun clickErrorPlay(play: Boolean) {
            // Retrying after an error asks the home page to load again, and playback restarts
            // through dataCall.startPlay.
            liveFragmentShowRoot?.reload()
        }

        override fun share() {

        }

        override fun setCalculateSeek(calculateSeekIndex: Int) {

        }

        override fun setUpSchedule(x: Long, y: Long) {
        }

        override fun clickGoPlay() {
        }

        override fun dowload() {
        }

        // The chosen position is ignored; every selection advances through theNextSetOf.
        override fun selectVideo(position: Int, isPortrait: Boolean) {
            theNextSetOf()
        }

        // Saves the seek target, pauses and shows the background image, then asks the home page
        // for the stream in the new definition; the new stream arrives through dataCall.startPlay
        // and the seek is applied on its start event.
        override fun selectDefinition(definition: String) {
            defName = definition
            seekTo = schedule
            superVodPlayerView!!.onPause()
            superVodPlayerView!!.is2003 = true
            superVodPlayerView!!.setBgImagView()
            liveFragmentShowRoot!!.setDefinition(definition)
        }

        override fun onPause() {
        }

        override fun setIsSlewing(isSlewingLatching: Boolean) {
            isLatching = isSlewingLatching
        }

        override fun NextPlAY() {//播放完成
            theNextSetOf()
        }

        override fun fullScreen(mode: Boolean) {

        }

        override fun upError() {

            liveFragmentShowRoot!!.reportPlay(false)
        }

        // Drops to window mode first, then opens the device picker one second later, anchored on
        // the root layout.
        override fun projectionScreen() {
            superVodPlayerView!!.settingSmallVideo()
            superVodPlayerView!!.postDelayed({
                if (mPartiularsProjectionScreenManeger != null) {
                    mPartiularsProjectionScreenManeger!!.showScreen(this@TVLiveActivity, findViewById(R.id.rl_live_root));
                }
            }, 1000)

        }

        // Feedback extras are set before the feedback screen opens, so they go with the report.
        override fun feedback() {
            setFeedBackInfo()
            FeedBackActivity.startActivity(this@TVLiveActivity)
        }

        override fun collect() {
            liveFragmentShowRoot!!.onCollectClick()
        }

        override fun clickShare(type: MySuperPlayerView.shareType?) {

        }

        override fun hide() {

        }
    }
    /**
     * Uses the packaged channel if present, otherwise DeviceUtil's name with "4"; city defaults to
     * -1. A JSON error is printed, and feedback still opens without these extras.
     */
    private fun setFeedBackInfo() {
        try {
            val newJson = JSONObject()
            if (TextUtils.isEmpty(WalleChannelReader.getChannel(AppUtils.getApplication()))) {
                newJson.put("channel", DeviceUtil.getChannelName(AppUtils.getApplication(), "4"))
            } else {
                newJson.put("channel", WalleChannelReader.getChannel(AppUtils.getApplication()))
            }
            newJson.put("Vid", vid)
            newJson.put("os", 1)
            newJson.put("city", PreferenceHelper.ins().getStringShareData("city_sort", "-1"))
            FeedbackAPI.setAppExtInfo(newJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }


    /**
     * Shared by completion event 2006, the VIEW_PLAY_GO_NEWXT message, and the controller's
     * selectVideo and NextPlAY, so every next-channel path goes through one call.
     */
    fun theNextSetOf() {
        liveFragmentShowRoot!!.switchTo(-2)
    }


    /**
     * Receives choices from the channel page. A collect click stores the new channel, returns to
     * the home page and loads it there.
     */
    val clickCall = object : TVLiveFragment.CollectListener {
        override fun onChannelSelected(vid: String?) {
            liveFragmentShowRoot!!.updateCollectIcon(vid)

        }

        override fun onCollectClick(id: String?, vid: String?, is_collect: String, position: Int) {

            this@TVLiveActivity.Iscollect = is_collect
            // Kotlin's toString on a null value gives the text null, so a null id is stored as
            // that string, not as empty.
            this@TVLiveActivity.vid = vid.toString() + ""
            this@TVLiveActivity.cpid = id.toString() + ""
            this@TVLiveActivity.myposition = position

            pg_tv_view!!.currentItem = 0
            setTileColor(0)
            liveFragmentShowRoot!!.load(vid, this@TVLiveActivity.Iscollect)

        }
    }
    val dataCall = object : LiveFragmentShowRoot.PlayerCallback {

        // An empty source is reported as a failed play and nothing starts. is_use_sever "1" turns
        // on server play; any other non-empty value turns it off; empty keeps the model default.
        override fun startPlay(
                src: String,
                mHeader: HashMap<String, String>?,
                mTs: HashMap<String, String>?,
                defList: FlvcdDefInfo,
                is_use_sever: String
        ) {
            if (TextUtils.isEmpty(src)) {
                liveFragmentShowRoot!!.reportPlay(false)
                return
            }
            KLOG.e("获取当前url和清晰度" + src + "-----" + defList.def)
            format = defList.def
            formatList = defList

            if (mPartiularsProjectionScreenManeger == null) {
                mPartiularsProjectionScreenManeger = AppUtils.playerHelper
            }

            val model = SuperPlayerModel()
            model.videoURL = src
            model.title = defList.title
            model.mHeader = mHeader
            model.mTSHeader = mTs
            if (!TextUtils.isEmpty(is_use_sever)) {
                model.isSerVerPlay = TextUtils.equals(is_use_sever, "1")
            }
            goflvcdPlay(model, defList)
        }

        override fun onPlayError(errorCode: Int) {
            KLOG.e("打印直播流获取失败" + errorCode)
            superVodPlayerView!!.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR)
        }
    }

    /**
     * Builds the quality menu from each def through Utils.selectDef, with no URLs attached, then
     * starts the model and marks the current quality with the selected position.
     */
    fun goflvcdPlay(superPlayerModelV3: SuperPlayerModel, defList: FlvcdDefInfo) {
        defList.def
        val selectPosition = defList.getSelectPosition()
        val mQulities = ArrayList<TCVideoQulity>()
        for (s in defList.defs) {
            val item = Utils.selectDef(s)
            val mTCVideoQulity = TCVideoQulity()
            mTCVideoQulity.name = item.def_rate
            mTCVideoQulity.title = item.def_name
            mTCVideoQulity.url = ""
            mQulities.add(mTCVideoQulity)
        }
        superVodPlayerView!!.playWithMode(superPlayerModelV3, 0, 0, 0, 0,false)
        superVodPlayerView!!.setVideoQualityList(
                mQulities,
                selectPosition, false
        )
    }

    /**
     * Every event is first forwarded to the home page, then handled here when it is a cast code:
     * 67585 starts casting, 67586 ends it, and 2402 re-casts the last URL.
     */
    internal var eventListener: MessageListener = MessageListener { event, win, lose, msg ->
        liveFragmentShowRoot!!.onEvent(event, win, lose, msg)
        if (67585 == event) {
            // 开始投屏

            if (null == mPartiularsProjectionScreenManeger || superVodPlayerView == null) {
                return@MessageListener;
            }

            if (isProjetionPlay) {
                return@MessageListener;
            }
            isProjetionPlay = true

            // Stops any earlier cast and resets the local player before switching the view to cast
            // controls.
            mPartiularsProjectionScreenManeger!!.stopCast();
            superVodPlayerView!!.resetPlayer();
            superVodPlayerView!!.setProjection(
                msg as String,
                object : MySuperPlayerView.projetionCallBack {
                    override fun schedule(calculateSeekIndex: Int) {
                        //投屏拖动进度条
                        if (isProjetionPlay) {
                            mPartiularsProjectionScreenManeger!!.seekTo(calculateSeekIndex);
                        }

                    }

                    // While casting, volume is clamped to 0 to 100 and rounded down to a multiple
                    // of 5: 73 becomes 70, 120 becomes 100 and -4 becomes 0. When not casting, the
                    // raw value is passed.
                    override fun volume(yValue: Int) {
                        var yValue = yValue
                        if (isProjetionPlay) {
                            if (yValue > 100) {
                                yValue = 100;
                            } else if (yValue < 0) {
                                yValue = 0;
                            } else {
                                yValue = 5 * (yValue / 5);
                            }
                        }
                        //投屏滑动调节
                        mPartiularsProjectionScreenManeger!!.setVolume(yValue);
                    }

                    override fun selectDeiv() {
                        //重新选择设备
                        mPartiularsProjectionScreenManeger!!.showScreen(this@TVLiveActivity, findViewById(R.id.rl_live_root));
                        isProjetionPlay = true
                    }

                    override fun selectMalv(qulity: TCVideoQulity) {
                        //切换清晰度
                        ToastUtil.showToast("正在为您切换清晰度...")
                        isProjetionPlay = true
                        liveFragmentShowRoot!!.setDefinition(qulity.name)
                    }

                    // Takes the cast position as the seek target, leaves cast mode and restarts
                    // local playback from play_url with server play on, so the next start event
                    // seeks to where casting stopped. Without a URL, it only resumes.
                    override fun delect() {
                        //投射关闭
                        isProjetionPlay = false
                        val calculateSeekIndex = mPartiularsProjectionScreenManeger!!.position.toLong()
                        superVodPlayerView!!.delectProjection();
                        seekTo = calculateSeekIndex.toInt()

                        if (!TextUtils.isEmpty(play_url)) {
                            // formatList is set by startPlay; it is dereferenced here with !!.
                            dataCall.startPlay(play_url, null, null, formatList!!, "1")
                        } else {
                            superVodPlayerView!!.onResume()
                        }
                        mPartiularsProjectionScreenManeger!!.stopCast();
                        mPartiularsProjectionScreenManeger!!.stopCast()
                        ToastUtil.showBottomToast("投射关闭")

                    }

                    override fun backDeiv(value: TCVideoQulity) {
                        isProjetionPlay = true
                    }
                })

        } else if (67586 == event) {
            // 投屏结束
            objectionPlayStop();
            mPartiularsProjectionScreenManeger?.stopCast()
            isProjetionPlay = false
        } else if (2402 == event) {
            mPartiularsProjectionScreenManeger!!.castUrl(
                play_url,
                null
            )
        }
    }
    /**
     * Clears the cast flag before resuming, so the next start event plays locally.
     */
    fun objectionPlayStop() {
        isProjetionPlay = false
        superVodPlayerView!!.onResume()
        superVodPlayerView!!.delectProjection();
    }

    /**
     * Needs initView to have run, since it uses tabAdapter, pg_tv_view and superVodPlayerView. The
     * home page gets myHandler so it can post to this handler.
     */
    override fun initData() {
        super.initData()
        liveFragmentShowRoot = LiveFragmentShowRoot(dataCall, superVodPlayerView, Iscollect,myHandler)
        newInstance = TVLiveFragment.newInstance(vid, cpid)
        newInstance!!.setCollectListener(clickCall)
        // Page order matters: index 0 is the home page and index 1 is channel switching, which is
        // how setTileColor and clickCall use it.
        tabAdapter!!.addFragment(liveFragmentShowRoot!!, "主页")
        tabAdapter!!.addFragment(newInstance, "换台")
        pg_tv_view!!.adapter = tabAdapter
        tabAdapter!!.notifyDataSetChanged()
        // asked once the pager has made its pages, whose timeline the reply fills
        pg_tv_view!!.post { liveFragmentShowRoot!!.loadTvList(vid) }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tv_live
    }

    /**
     * Registers the cast listener here and removes it in onDestroy. The extras are read with !!,
     * so starting without extras throws.
     */
    override fun initView() {
        super.initView()
        setSwipeBackEnable(false)
        EvtRunManager.startEvent(eventListener)
        myposition = intent.extras!!.getInt("position")
        vid = intent.extras!!.getString("vid", "")
        cpid = intent.extras!!.getString("cpid", "")
        Iscollect = intent.extras!!.getString("Iscollect")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        rl_video_root = findViewById(R.id.rl_video_root)
        var vodParam: ViewGroup.LayoutParams = rl_video_root!!.getLayoutParams()
        // Starts at a 16:9 box from the screen width: 1080 gives 607, because 9720/16 is
        // truncated.
        vodParam.height = AppUtils.getScreenWidth() * 9 / 16

        tv_particulars = this.findViewById(R.id.tv_particulars)
        tv_exchange = this.findViewById(R.id.tv_exchange)


        native_ad_container_cbx = findViewById(R.id.native_ad_container_cbx)
        video_container_cbx = findViewById(R.id.video_container_cbx)
        img_poster = findViewById(R.id.img_poster)
        AD_timer = findViewById<TextView>(R.id.timer)
        AD_timer!!.setOnClickListener(this)
        findViewById<TextView>(R.id.close_ad).setOnClickListener(this)
        superVodPlayerView = this.findViewById(R.id.superVodPlayerView)
        superVodPlayerView!!.setMyTCVodControllerLargeCallback(vodCall)
        superVodPlayerView!!.setSuperPlayEvt(playCall)
        pg_tv_view = this.findViewById(R.id.pg_tv_view)
        tabAdapter = TabAdapter(supportFragmentManager)
        tv_particulars!!.setOnClickListener(this)
        tv_exchange!!.setOnClickListener(this)
    }

    /**
     * The close-ad case is also reached through performClick when the video countdown ends. It
     * clears the remaining ad timers, resumes the player and destroys any native ad.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.tv_particulars -> {
                setTileColor(0)
            }
            R.id.tv_exchange -> {
                setTileColor(1)
            }
            com.zhui.hantv.R.id.close_ad -> {
                myHandler.sendEmptyMessage(AD_DISSMISS)
                findViewById<TextView>(R.id.close_ad).visibility = View.INVISIBLE
                isAdShowing = false
                LogUtil.d("ADTIME---1177")
                myHandler.removeMessages(AD_TIMER_VIDEO_DURATION)
                myHandler.removeMessages(SKIP_TIMER_VIDEO_DURATION)
                AD_timer!!.visibility = View.GONE
                findViewById<FrameLayout>(R.id.rl_Ad_video).removeAllViews()
                superVodPlayerView!!.onResume()
                if (nativeUnifiedADData != null) {
                    nativeUnifiedADData?.destroy()
                }
            }
        }
    }

    /**
     * Removing the listener stops cast events from reaching this activity after it is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        EvtRunManager.delect(eventListener)
        superVodPlayerView!!.resetPlayer()
        superVodPlayerView!!.release()
        superVodPlayerView!!.resetPlayer()
    }

    /**
     * In fullscreen, back either shows the lock toast or returns to window mode, and the key is
     * consumed. Otherwise an open popup on the home page is dismissed first; only then is the
     * player paused and the activity finished.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (superVodPlayerView!!.playMode == SuperPlayerView.PLAYMODE_FULLSCREEN) {
                if (isLatching!!)
                    ToastUtil.showToast("请先解除控制台锁")
                else
                    superVodPlayerView!!.mMyControllerlarge.backWindow()
                return true
            } else {
                //弹窗显示中则先关闭
                if (liveFragmentShowRoot != null && liveFragmentShowRoot!!.popup != null && liveFragmentShowRoot!!.popup!!.isShowing) {
                    liveFragmentShowRoot!!.popup!!.dismiss()
                    return true
                }
            }
            superVodPlayerView!!.onPause()
            if (!this@TVLiveActivity.isFinishing) {
                finish()

            }
        }
        return super.onKeyDown(keyCode, event)
    }
    override fun onResume() {
        super.onResume()
        superVodPlayerView!!.onResume()
    }

    /**
     * The system can show the bars again when the screen comes back, so fullscreen hides them
     * again here and on regaining focus.
     */
    override fun onRestart() {
        super.onRestart()
        if (superVodPlayerView!!.playMode == SuperPlayerView.PLAYMODE_FULLSCREEN) {
            hideNavigationBar()
        }
    }

    override fun onPause() {
        super.onPause()
        superVodPlayerView!!.onPause()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (superVodPlayerView != null && superVodPlayerView!!.playMode == SuperPlayerView.PLAYMODE_FULLSCREEN) {
            hideNavigationBar()

        }
    }

    /**
     * Index 0 highlights the home tab, and any other value highlights the channel tab and tells
     * the channel page to select the current channel and position.
     */
    fun setTileColor(type: Int) {
        if (type == 0) {
            pg_tv_view!!.currentItem = 0;
            tv_particulars!!.setTextColor(Color.parseColor("#557BE6"))
            tv_exchange!!.setTextColor(Color.parseColor("#666666"))
        } else {
            pg_tv_view!!.currentItem = 1;
            tv_particulars!!.setTextColor(Color.parseColor("#666666"))
            tv_exchange!!.setTextColor(Color.parseColor("#557BE6"))
            newInstance!!.selectChannel(cpid, vid, myposition)
        }
    }

}
