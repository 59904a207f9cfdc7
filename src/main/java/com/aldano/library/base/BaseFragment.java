/*
 * Base fragment that reports page start and end to the analytics agent, named by the simple class
 * name. Resume and pause report only while the user-visible hint is set, and hint changes report
 * only while resumed. It keeps its instance across configuration changes and hands each destroyed
 * fragment to a LeakCanary watcher once installLeakCanary has run. It owns a lazily created
 * loading dialog that is dismissed and dropped on detach.
 */
package com.aldano.library.base;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.aldano.library.dialog.LoadingDialog;
import com.aldano.library.log.LogUtil;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {
    private LoadingDialog loadingDialog;

    /**
     * Stays null until installLeakCanary is called, and no fragment is watched before then.
     */
    public static RefWatcher leakWatcher;

    public static void installLeakCanary(Application application) {
        leakWatcher = LeakCanary.install(application);
    }

    /**
     * Report page start or end to analytics
     *
     * @param start
     * @param fromUserVisiable
     */
    public void trackPage(boolean start, boolean fromUserVisiable) {
        // Only start picks which call is made; page names come from the runtime subclass.
        if (start) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
        } else {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
    }

    // Check if the view content is visible
    public boolean isContentVisible(Context context) {
        // Returns false when the fragment is not added, is hidden, has no view, or its view is not
        // VISIBLE.
        if (!isAdded() || isHidden() || getView() == null
                || getView().getVisibility() != View.VISIBLE) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, which is why onDetach must drop the dialog
        // tied to the old activity.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (leakWatcher != null) {
            leakWatcher.watch(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulling the field after dismissing makes the next show build a dialog on the newly
        // attached activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.print((Object) ("onPause__" + getClass().getName()));
        // Example: a resumed fragment swiped away gets its end from setUserVisibleHint(false);
        // onPause then sees the hint false and does not report a second end.
        if (getUserVisibleHint()) {
            trackPage(false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("onResume__" + getClass().getName());
        if (getUserVisibleHint()) {
            trackPage(true, false);
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (outState != null) {
            super.onSaveInstanceState(outState);
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Save create time and check if start from not currently view
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.print((Object) ("setUserVisibleHint__" + getClass().getName()));
        // A hint change before resume is not reported here; onResume reports it instead.
        if (isResumed()) {
            trackPage(isVisibleToUser, true);
        }
    }


    /**
     * 显示提示语
     */
    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    /**
     * 隐藏提示语.
     */
    protected void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 显示提示语
     *
     * @param resId
     */
    protected void showLoadingDialog(final int resId) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        // Unlike the string overload in BaseActivity, this one calls show without checking whether
        // the dialog is already showing.
        loadingDialog.setContent(getResources().getString(resId));
        loadingDialog.show();
    }

}
