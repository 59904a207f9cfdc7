package com.baidu.mobads.tools.debugui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mobads.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DebugUiTest {

    @Test
    public void showsTheDeviceThePermissionsAndTheLogsInThreeTabs() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        File logDir = new File(LogFragment.getLogDir(activity), "bddownload/bd_tools_log");
        assertTrue(logDir.mkdirs());
        assertTrue(new File(logDir, "sdk_0101.log").createNewFile());

        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        TabPagerAdapter adapter = new TabPagerAdapter(activity, activity.getSupportFragmentManager());
        pager.setAdapter(adapter);
        ShadowLooper.idleMainLooper();
        assertEquals("基础信息", adapter.getPageTitle(0));
        assertEquals("日志", adapter.getPageTitle(2));

        // basic info: the app and the device
        assertEquals("com.video.lizhi", ((TextView) activity.findViewById(R.id.info_package_name)).getText().toString());
        assertEquals(Build.VERSION.RELEASE, ((TextView) activity.findViewById(R.id.info_sysid)).getText().toString());

        // status check: what the app holds, what the SDK may use, whether it is set up
        ExpandableListView permissions = activity.findViewById(R.id.listView);
        PermissionListAdapter groups = (PermissionListAdapter) permissions.getExpandableListAdapter();
        assertEquals(3, groups.getGroupCount());
        assertEquals("APP权限", groups.getGroup(0));
        PermissionGroup.PermissionItem location = (PermissionGroup.PermissionItem) groups.getChild(0, 0);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, location.name);
        assertTrue(location.granted);
        assertFalse(((PermissionGroup.PermissionItem) groups.getChild(0, 5)).granted);  // READ_PHONE_STATE

        // logs: the files kept, the collect switch, delete all
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        ListView logs = activity.findViewById(R.id.log_listview);
        assertEquals(1, logs.getAdapter().getCount());
        assertEquals("sdk_0101.log", logs.getAdapter().getItem(0));
        Button collect = activity.findViewById(R.id.collect_log_btn);
        assertEquals("开始采集", collect.getText().toString());
        collect.performClick();
        assertEquals("结束采集", collect.getText().toString());

        activity.findViewById(R.id.log_delete_all_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, logs.getAdapter().getCount());
        assertEquals(0, logDir.list().length);
    }

    @Test
    public void deletesOneFileByItsPlaceAndRefusesAPlaceOutOfRange() throws Exception {
        File dir = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "logs");
        assertTrue(dir.mkdirs());
        assertTrue(new File(dir, "a.log").createNewFile());
        assertFalse(LogFragment.deleteFileAt(dir.getPath(), 1));
        assertFalse(LogFragment.deleteFileAt(dir.getPath(), -1));
        assertTrue(LogFragment.deleteFileAt(dir.getPath(), 0));
        assertTrue(LogFragment.listFileNames(dir.getPath()).isEmpty());
        assertFalse(LogFragment.deleteAllFiles(new File(dir, "missing").getPath()));
    }
}
