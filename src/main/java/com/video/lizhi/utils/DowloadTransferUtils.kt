/*
 * Routes a DownBean into one of two download paths and starts waiting downloads one at a time as
 * each finishes. DowloadTruns stops running work, then sends dloadType 0 beans to f_2.f() either
 * directly or after a DowloadJudgeUtils check, and sends dloadType 1 beans to DowloadVideo.
 * DowloadVideo either reuses the bean's own path or asks TVFenduanDowloadUtils to resolve
 * addresses, and its callbacks either turn the bean into type 0 or pass a URL list to
 * dowLoadVideo. dowLoadVideo runs the check, then hands the list to the shared
 * DowloadSectionUtils, whose finish callback marks entries done and starts the next waiting one.
 * Errors go to mMyErrorChangger, which must be set (for example through setError) before a failure
 * arrives.
 */
package com.video.lizhi.utils

import android.app.Activity
import android.text.TextUtils

import com.aldano.library.core.event.EventManager
import com.aldano.library.log.LogUtil
import com.video.lizhi.future.main.acitivity.MainActivity
import com.video.lizhi.utils.crack.crackUtils.DLCallback
import com.video.lizhi.utils.dowload.DowloadJudgeUtils

import jaygoo.library.m3u8downloader.d_2
import jaygoo.library.m3u8downloader.f_2
import jaygoo.library.m3u8downloader.g_2
import jaygoo.library.m3u8downloader.bean.DownBean
import jaygoo.library.m3u8downloader.bean.M3U8Task

class DowloadTransferUtils private constructor() {

    companion object {

        /**
         * Created lazily on first read: the getter builds an instance when the field is null and
         * returns that same one afterwards, so get() never sees null.
         */
        private var instance: DowloadTransferUtils? = null
            get() {
                field = if (field == null) {
                    DowloadTransferUtils()
                } else {
                    field
                }
                return field
            }

        fun get(): DowloadTransferUtils {
            return instance!!
        }
    }

    /**
     * Set to 1 on each progress report and back to 0 on finish.
     */
    private var dowloadType: Int = 0;
    private var number = 0
    private var error = ""
    var mMyErrorChangger: d_2? = null
    /**
     * Taken from MainActivity.dowloadSectionUtils on first use, so it stays null until
     * DowloadTruns or dowLoadVideo runs, and until then dStop, dRemove and dRemove(bean) do
     * nothing.
     */
    private var dowloadUtils: DowloadSectionUtils? = null
    private var instance: DowloadTransferUtils? = null

    private object SingletonHolder {
        internal var instance = DowloadTransferUtils()
    }

    private var isLoade = true
    fun DowloadTruns(mDownBean: DownBean, mContext: Activity) {
        // Stops current f_2 and section work before the new bean is started.
        dStop()
        if (dowloadUtils == null) {
            dowloadUtils = MainActivity.dowloadSectionUtils
        }
        if (mDownBean.dloadType == 0) {
            KLOG.e("走M3U8下载")
            // Beans already marked safe skip the check, and the bean is handed to
            // f_2.f().b(mDownBean) only when f_2.f().b() returns false.
            if (mDownBean.isSafety) {
                if (!f_2.f().b()) {
                    f_2.f().b(mDownBean)
                }
            } else {
                // The shared retry counter is raised before every check and its new value is
                // passed along, so each check sees a higher count than the last.
                DowloadJudgeUtils.nextOrretry++
                DowloadJudgeUtils.DowloadJudgeUtilsDL(mDownBean.path, DowloadJudgeUtils.nextOrretry , mDownBean,  mMyErrorChangger, object : DowloadJudgeUtils.IsSafety {
                    override fun safety() {
                        if (!f_2.f().b()) {
                            f_2.f().b(mDownBean)
                        }
                    }
                }, mContext)
            }
        } else if (mDownBean.dloadType == 1) {
            KLOG.e("走M3U8下载判断-")
            // Type 1 always starts from 0 here, and DowloadVideo only logs that start value.
            DowloadVideo(mDownBean, 0, mContext)
        }
    }

    fun DowloadVideo(mDownBean: DownBean, mDnumber_start: Int, mContext: Activity) {
        // Retry beans reuse their stored path as a one-item list, and an empty path reports error
        // 2001 instead of resolving again.
        if (mDownBean.isRetryType) {
            if (!TextUtils.isEmpty(mDownBean.path)) {
                var mDurlList = mutableListOf<String>()
                mDurlList.add(mDownBean.path)
                dowLoadVideo(mDownBean, mDurlList, mContext)
            } else {
                mMyErrorChangger?.error("2001")
            }
        } else {
            val dlcall = object : DLCallback {
                override fun flvcdrest(request_url: String?) {
                    if (TextUtils.isEmpty(request_url)) {
                        flvcdError(100088, "地址异常")
                        return
                    }
                    // A request URL containing this host substring is ignored, which leaves the
                    // bean and the saved list untouched.
                    if (request_url!!.contains("test.com")) {
                        // 测试地址不处理
                    } else {
                        // With type 0 and the resolved URL as both path and surl, a later
                        // DowloadTruns sends this bean down the direct branch.
                        mDownBean.dloadType = 0
                        KLOG.e("AAstart downloading 获取path地址" + mDownBean.path)
                        mDownBean.path = request_url
                        KLOG.e("222AAstart downloading 获取path地址" + request_url)
                        mDownBean.surl = request_url
                                        //重新赋值
                        val mlist = DLUtils.ins().downLoadInfo
                        var number = 0;
                        // Every saved entry whose wurl plus vmname equals this bean's is replaced,
                        // and the list is then written back; number counts the index because the
                        // loop uses an iterator. For example, a match at the third item sets index
                        // 2.
                        val iterator = mlist!!.iterator()
                        while (iterator.hasNext()) {
                            val bean = iterator.next()
                            if (bean!!.wurl + bean!!.vmname ==
                                mDownBean.wurl + mDownBean.vmname) {
                                mlist.set(number, mDownBean)
                            }
                                number++
                        }
                        DLUtils.ins().downLoadInfo = mlist
                        if (mDownBean.isSafety) {
                            if (!f_2.f().b()) {
                                f_2.f().b(mDownBean)
                            }
                        } else {
                            DowloadJudgeUtils.nextOrretry++
                            DowloadJudgeUtils.DowloadJudgeUtilsDL(mDownBean.path,
                                DowloadJudgeUtils.nextOrretry,
                                mDownBean,
                                mMyErrorChangger,
                                object : DowloadJudgeUtils.IsSafety {
                                    override fun safety() {
                                        if (!f_2.f().b()) {
                                            f_2.f().b(mDownBean)
                                        }
                                    }
                                },
                                mContext)
                        }
                    }
                }
                /**
                 * 解析成功
                 * @param durl
                 */
                override fun flvcdPlay(durl: MutableList<String>) {
                    dowLoadVideo(mDownBean, durl, mContext)
                }

                // A resolve failure also raises the retry counter and passes the decision to
                // DowloadJudgeUtils.notSafety.
                override fun flvcdError(errorCode: Int, errMsg: String?) {
                    KLOG.e("下载破解失败${errorCode}")
                    DowloadJudgeUtils.nextOrretry++
                    DowloadJudgeUtils.notSafety( mDownBean,DowloadJudgeUtils.nextOrretry ,mMyErrorChangger,mContext)
                }
            }
            KLOG.e("导入下载" + mDownBean.wurl + "----" + mDownBean.vquatly + "---" + mDnumber_start + "---" + mDownBean.site)
            // Results come back through the three dlcall callbacks, not as a return value.
            TVFenduanDowloadUtils(mContext).initForMatList(mDownBean.vquatly, dlcall, mDownBean, mDownBean.site)
        }
    }
    /**
     * 下载
     */
    fun dowLoadVideo( mDownBean: DownBean, durl: MutableList<String>, mContext: Activity) {
        // Exceptions thrown by the check, such as durl[0] on an empty list, are only logged, and
        // the download then goes ahead below.
        try {
            // Unsafe beans are checked first, and on success the callback marks the bean safe and
            // calls this method again, which then skips the check; the return keeps the first pass
            // from downloading before the check answers.
            if (!mDownBean.isSafety) {
                DowloadJudgeUtils.nextOrretry++
                DowloadJudgeUtils.DowloadJudgeUtilsDL(durl[0], DowloadJudgeUtils.nextOrretry,mDownBean , mMyErrorChangger, object : DowloadJudgeUtils.IsSafety {
                    override fun safety() {
                            mDownBean.setSafety(true)
                            dowLoadVideo(mDownBean, durl,mContext)
                    }
                },mContext)
                return
            }
        } catch (e: Exception) {
            KLOG.e("打印异常--" + e.message)
        }
        val callBacks = object : DowloadSectionUtils.DCallBack {
            override fun onFinish() {
                dowloadType = 0;
                KLOG.e("下载成功" + this)
                EventManager.getInstance().post(20488, 0, 0,mDownBean.wurl)
                val sAll = DLUtils.ins().downLoadInfo
                val callback = sAll
                var pos = 0
                for (next in callback) {
                    // Each unfinished type 1 entry with the same wurl is set to status 3 and given
                    // the size of its folder under g_2.c().
                    if (next.status != 3 && next.dloadType == 1 && next.wurl == mDownBean.wurl) {
                        LogUtil.d("下载完成")
                        sAll!![pos].status = 3
                        //获取大小
                        var size =
                            FileUtils.getDirSize1(g_2.c() + "/" + sAll!![pos].vname)
                        LogUtil.d("获取文件大小--" + size)
                        sAll!![pos].dowloadSizi = size
                    }
                    pos++
                }
                DLUtils.ins().downLoadInfo = sAll

              val size1 = sAll.size
              var pos1 = 0
              while (pos1 < size1) {
                  // Starts the first entry that f_2.f().a rejects and whose status is 0, then
                  // marks it 1, and break limits this to one new download per finish. For example,
                  // statuses [3,0,0] with a() false start only index 1.
                  if (!f_2.f().a(sAll[pos1])) {
                      if (sAll[pos1].status == 0) {
                          DowloadTruns(sAll[pos1], mContext)
                          sAll[pos1].status = 1
                          break
                      }
                  }
                  pos1++
              }
            }
            override fun onError() {
                // The !! means mMyErrorChangger must be set before any download fails.
                mMyErrorChangger!!.error("下载播放文件失败", mDownBean.vmname)
            }
            override fun onProgress(progress: Float) {
                dowloadType = 1;
                KLOG.e("start downloading 11111111111111set dow 1"+"url"+mDownBean.wurl)
                // Progress is wrapped in an M3U8Task keyed by wurl with videoType 1 and posted as
                // event 20487.
                var mM3U8Taskes = M3U8Task(mDownBean.wurl)
                mM3U8Taskes.videoType=1
                mM3U8Taskes.progress = progress
                mM3U8Taskes.url=mDownBean.wurl
                EventManager.getInstance().post(20487,0,0,mM3U8Taskes )
            }
        }
        // Fetched again here because dowLoadVideo can be reached without DowloadTruns.
        if(dowloadUtils==null){
            dowloadUtils = MainActivity.dowloadSectionUtils
        }
        dowloadUtils!!.Dowload(durl, mDownBean, callBacks)
    }
    fun setError(error: d_2) {
        mMyErrorChangger = error;
    }
    fun dStop() {
        f_2.f().c()
        dowloadUtils?.DStop()
    }
    fun dRemove() {
        dowloadUtils?.Dremove()
    }
    fun dRemove(mDownBean: DownBean) {
        dowloadUtils?.Dremove(mDownBean)
    }
}
