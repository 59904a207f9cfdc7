/*
 * Wraps an optional ADShowVideoChanger and forwards showTimer and videoOver to it only when it is
 * non-null; showError does nothing.
 */
package com.video.lizhi.utils;

public class ADCallHelper implements ADShowVideoChanger {
    /**
     * May be null; both forwarding methods check it first.
     */
    ADShowVideoChanger mADShowVideoChanger;
    public ADCallHelper(ADShowVideoChanger adShow){
        this.mADShowVideoChanger=adShow;
    }
    @Override
    public void showError(String msg) {

    }
    @Override
    public void showTimer(int time, int gone) {
        if(mADShowVideoChanger!=null){
            mADShowVideoChanger.showTimer(time,gone);
        }
    }

    @Override
    public void videoOver() {
        if(mADShowVideoChanger!=null){
            mADShowVideoChanger.videoOver();
        }
    }
}
