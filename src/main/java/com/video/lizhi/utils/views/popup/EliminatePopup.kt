/*
 * A confirmation dialog built from eliminate_dialog. Cancel only dismisses it. Confirm hides the
 * text, shows a progress view and runs DataCleanManager.clearAllCache off the main thread. Its
 * boolean result is posted to the main looper, which shows a toast, notifies the callback only on
 * success, and closes the dialog.
 */
package com.video.lizhi.utils.views.popup

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.video.lizhi.R
import com.video.lizhi.utils.DataCleanManager
import com.video.lizhi.utils.ToastUtil
import com.video.lizhi.utils.views.dialog.SettingDialog

/**
 * Nothing here shows the dialog, so the caller must call show().
 */
class EliminatePopup(context: Activity, cacelCallBack: CacelCallBack) : AlertDialog(context), View.OnClickListener {
    private var mContext: Context?=context

    private var mCacelCallBack:CacelCallBack?=cacelCallBack

    private val inflate:View

    private val tv_content:TextView?

    private val pb_schedule:View?

    init {
        inflate = LayoutInflater.from(context).inflate(R.layout.eliminate_dialog, null)
        inflate.findViewById<View>(R.id.bt_cancel)!!.setOnClickListener(this)
        inflate.findViewById<View>(R.id.bt_confirm)!!.setOnClickListener(this)
        tv_content = inflate.findViewById(R.id.tv_content)
        pb_schedule = inflate.findViewById(R.id.pb_schedule)
        inflate.findViewById<View>(R.id.tv_hit)!!.setOnClickListener { view -> SettingDialog(context) }
        setView(inflate)
    }

    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.bt_cancel ->{
                dismiss()
            }
            R.id.bt_confirm ->{
                // INVISIBLE keeps the text's space, so the layout does not shift when the progress
                // view appears.
                tv_content!!.visibility=View.INVISIBLE
                pb_schedule!!.visibility=View.VISIBLE
                // The clear runs on a background thread, and the result is handled on the main thread.
                val ctx = mContext!!
                Thread {
                    val cleared = DataCleanManager.clearAllCache(ctx)
                    Handler(Looper.getMainLooper()).post {
                        if (cleared){
                            ToastUtil.showBottomToast("清除成功")
                            mCacelCallBack!!.cacelSucceed()
                            // Cancel stays clickable during the clear, so the dialog may already
                            // be closed when the result arrives.
                            if (isShowing){
                                dismiss()
                            }
                        }else{
                            ToastUtil.showBottomToast("清除失败")
                            if (isShowing){
                                dismiss()
                            }
                        }
                    }
                }.start()
            }
        }
    }
    /**
     * cacelSucceed runs on the main thread, only after clearAllCache returns true, and before the
     * dialog is dismissed.
     */
    interface CacelCallBack{
        fun cacelSucceed()
    }
}
