/*
 * Runs a segmented download through the Aria library. Each call to Dowload turns a list of segment
 * URLs into one download group, stores the group id on the DownBean, and resumes that group. Aria
 * then reports failure, progress and completion to the annotated methods of this object, which
 * pass them to the DCallBack from the latest Dowload call. The constructor must register with Aria
 * first, because every other method returns at once unless it stored an Activity that is not
 * finishing. Dowload stops all running groups before it starts.
 */
package com.video.lizhi.utils;

import android.app.Activity;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.HttpOption;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.task.DownloadGroupTask;
import com.aldano.library.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.g_2;

public class DowloadSectionUtils {
    /**
     * Set on each Dowload call and replaced by the next one. The Aria event handlers report
     * through it.
     */
    private DCallBack mDCallBack;
    private Activity mActivity;
    /**
     * Registers this object for Aria download events only when the Activity is present and not
     * finishing. Otherwise mActivity stays null and every public method does nothing. Any
     * exception from registration is swallowed.
     */
    public DowloadSectionUtils(Activity mActivity) {
        try {
            if (mActivity!=null && !mActivity.isFinishing()){
                this.mActivity=mActivity;
                Aria.download(mActivity).register();
            }
        }catch (Exception e){}

    }
    /**
     * Stops every Aria task, then stops each group that is still listed as running, one at a time.
     */
    public void DStop(){
        if (mActivity==null || mActivity.isFinishing())return;
        try {
            Aria.download(this).stopAllTask();
            List<DownloadGroupEntity> taskList = Aria.download(this).getDGRunningTask();
            if (taskList != null && taskList.size() > 0) {
                for (DownloadGroupEntity downloadEntity : taskList) {
                    Aria.download(this).loadGroup(downloadEntity.getId()).stop();
                }

            }
        }catch (Exception e){}

    }
    /**
     * An id of zero or below on mDownBean builds a new group, and a positive id looks up an
     * existing group to resume. Any exception reports onError to the callback passed in.
     */
    public void Dowload(List<String> urls, DownBean mDownBean, DCallBack dCallBack){
        if (mActivity==null || mActivity.isFinishing())return;
        try {
            DStop();
            long taskid;
            mDCallBack=dCallBack;
            LogUtil.d("打印下载task"+ mDownBean.getTaskId());
            if (mDownBean.getTaskId() <= 0) {
                HttpOption option = new HttpOption();
                Map headers=mDownBean.getHeader();

                option.addHeaders(headers);
                // Segments go in a folder named by getVname, then a subfolder named by getVmname,
                // under the directory returned by g_2.c().
                String path=g_2.c()+"/"+ mDownBean.getVname()+"/"+ mDownBean.getVmname();
                List<String> groupName=new ArrayList<>();
                for (int i = 0; i < urls.size(); i++) {
                    LogUtil.d("打印下载"+urls.get(i));
                    // Each segment file is named after getVmname with a one-based index, so three
                    // URLs give names ending _1, _2 and _3.
                    groupName.add( mDownBean.getVmname() + "_" + (i + 1));
                }
                taskid= Aria.download(mActivity)
                        .loadGroup(urls)
                        .setDirPath(path)
                        .setSubFileName(groupName)
                        .option(option)
                        .unknownSize()
                        .create();
                // A positive id is kept on the bean, and the bean is handed to DLUtils before the
                // group is resumed.
                if (taskid>0){
                    mDownBean.setTaskId(taskid);
                    DLUtils.ins().addDownLoad(mDownBean);
                }else {
                    // A failed create cancels all group tasks. The value -2 on the bean marks that
                    // one retry was already made: the first failure sets -2 and calls again, and a
                    // second failure reports onError.
                    Dremove();

                    if ( mDownBean.getTaskId()==-2){
                        LogUtil.d("A打印taskId"+taskid);
                        mDCallBack.onError();
                        return;
                    }
                    mDownBean.setTaskId(-2);
                    // The recursive call handles the retry, so this call returns once it is done.
                    Dowload(urls, mDownBean, dCallBack);
                    return;

                }
            }else {
                taskid = mDownBean.getTaskId();
            }
            LogUtil.d("打印taskId"+taskid);
            // Looks the id up among Aria's group tasks. A match is resumed with resume(), and the
            // method ends there.
            List<DownloadGroupEntity> taskList = Aria.download(this).getGroupTaskList();

            if (taskList!=null && taskList.size()>0){
                for (DownloadGroupEntity downloadEntity:taskList){
                    if (downloadEntity.getId()==taskid){

                        Aria.download(this).loadGroup(taskid).resume();
                        return;
                    }
                }
            }else if (mDownBean.getTaskId()>0){
                // If the group list is empty while the bean holds a positive id, the id is cleared
                // to 0 and the method runs again, so a new group is created from the URLs.
                mDownBean.setTaskId(0);
                Dowload(urls, mDownBean, dCallBack);
                return;

            }
            // Reached only when the group list has entries but none of them has this id.
            Aria.download(this).loadGroup(taskid).resume(true);
        }catch (Exception e){
            dCallBack.onError();
        }
    }
    /**
     * Stops and cancels every group task Aria lists, not only the one this instance started.
     */
    public void Dremove(){
        if (mActivity==null || mActivity.isFinishing())return;
        try {
            List<DownloadGroupEntity> taskList = Aria.download(this).getGroupTaskList();
            if (taskList!=null && taskList.size()>0){
                for (DownloadGroupEntity downloadEntity:taskList){
                    Aria.download(this).loadGroup(downloadEntity.getId()).stop();
                    Aria.download(this).loadGroup(downloadEntity.getId()).cancel();
                    LogUtil.d("打印taskId"+downloadEntity.getId());
                }
            }

        }catch (Exception e){
        }

    }
    /**
     * Aria calls this for a failed group after the constructor's register(). It cancels that group
     * by its entity id, then reports onError.
     */
    @Download.onTaskFail

    public void onError(DownloadGroupTask task, DownloadEntity e) {
        try {
            if (mActivity==null || mActivity.isFinishing())return;
            Aria.download(this).loadGroup(task.getEntity().getId()).cancel(true);
                mDCallBack.onError();

        }catch (Exception e1){

        }
    }
    @Download.onTaskRunning
    public void running(DownloadGroupTask task) {
        try {
            if (mActivity==null || mActivity.isFinishing())return;
            LogUtil.d("分段任务文件执行--"+task.getPercent()+"--"+task.getEntity().getId());
            float per=task.getPercent();
            // Aria's percent runs from 0 to 100, and the callback gets a fraction, so 45 becomes
            // 0.45.
            mDCallBack.onProgress(per / 100f);

        }catch (Exception e){
        }

    }

    @Download.onTaskComplete
    public void taskComplete(DownloadGroupTask groupTask) {
        try {
            if (mActivity==null || mActivity.isFinishing())return;
            LogUtil.d("分段任务完成--"+groupTask.getPercent());
            mDCallBack.onFinish();
            // The group is cancelled only after onFinish has been delivered.
            Aria.download(this).loadGroup(groupTask.getEntity().getId()).cancel();
        }catch (Exception e){
        }
    }


    /**
     * Receives results for the download started by Dowload. onProgress gets a value from 0 to 1.
     */
    public interface DCallBack{
        void onFinish();
        void onProgress(float num);
        void onError();
    }
    /**
     * Stops and cancels only the group whose id the bean holds. A bean with an id of 0 or below,
     * such as -2 after a failed create, is left alone.
     */
    public void Dremove(DownBean mDownBean){
        if (mActivity==null || mActivity.isFinishing() || mDownBean==null)return;
        try {
            if (mDownBean.getTaskId()>0) {
                Aria.download(this).loadGroup(mDownBean.getTaskId()).stop();
                Aria.download(this).loadGroup(mDownBean.getTaskId()).cancel();
            }
        }catch (Exception e){};


    }

}
