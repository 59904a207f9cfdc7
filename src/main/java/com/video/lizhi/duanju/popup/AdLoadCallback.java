/*
 * Receives the outcome of the rewarded video started by UnlockClickListener and reacts through
 * that listener's activity and dialog. Every outcome hides the loading dialog; a finished video
 * posts event 6240 with the ad ids, while an unfinished one posts 6256 and tells the user no
 * reward was given.
 */
package com.video.lizhi.duanju.popup;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.server.entry.AdIdBean;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.ToastUtil;

class AdLoadCallback implements ADShowChanger {
    final UnlockClickListener listener;

    AdLoadCallback(UnlockClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void showError(String msg) {
        // On load failure only the loading dialog is hidden; the unlock dialog stays open.
        UnlockClickListener unlockDialogClick = this.listener;
        unlockDialogClick.activity.hideLoadingDialog();
        ToastUtil.showBottomToast("广告加载失败");
        LogUtil.d("观看解锁：失败");
    }

    @Override
    public void timerOut() {
        this.listener.activity.hideLoadingDialog();
    }

    @Override
    public void succeed(String message, String message2, boolean isFinish) {
        this.listener.activity.hideLoadingDialog();
        // The unlock dialog is dismissed on every success callback, finished or not, which also
        // runs JieSuoDialog's own 6242 post.
        this.listener.dialog.dismiss();
        if (isFinish) {
            AdIdBean adIdBean = new AdIdBean();
            adIdBean.setPisitionId(message);
            adIdBean.setCodeId(message2);
            EventBus eventManager = EventBus.getInstance();
            UnlockClickListener unlockDialogClick = this.listener;
            // Arguments are seriesIndex + episodeNumber, episodeNumber and the bean with both ids;
            // e.g. seriesIndex 5 and episodeNumber 3 give 8 and 3.
            eventManager.post(6240, unlockDialogClick.seriesIndex + unlockDialogClick.episodeNumber, unlockDialogClick.episodeNumber, adIdBean);
            LogUtil.d("观看解锁：成功");
            return;
        }
        EventBus.getInstance().post(6256, 0, 0, null);
        ToastUtil.showBottomToast("未观看完广告，奖励未发放");
    }
}
