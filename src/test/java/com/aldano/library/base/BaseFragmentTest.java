package com.aldano.library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.aldano.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class Page extends BaseFragment {
    }

    private static List<String> pages() {
        List<String> pages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) pages.add(item.msg);
        return pages;
    }

    @Test
    public void pageIsTrackedWhileResumedAndVisibleAndShowsTheLoadingDialog() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Page page = new Page();
        controller.get().getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        controller.pause();
        page.setUserVisibleHint(false);
        controller.resume();
        assertEquals(List.of("page start Page", "page end Page", "page start Page", "page end Page"), pages());

        page.showLoadingDialog(R.string.def_data_loading);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("正在加载…", ((TextView) layout.getChildAt(1)).getText().toString());
        page.hideLoadingDialog();
        assertFalse(dialog.isShowing());
    }
}
