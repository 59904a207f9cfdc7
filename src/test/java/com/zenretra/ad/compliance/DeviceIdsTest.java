package com.zenretra.ad.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;

import com.zenretra.ZenretraTests;
import com.zenretra.api.comm.KsConfigHolder;
import com.zenretra.data.model.DeviceInfo;
import com.zenretra.ui.util.ExceptionReporter;
import com.zenretra.ui.util.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {

    /** The id provider a Meizu phone has: one row, the OAID in its "value" column. */
    public static class MeizuIds extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value"});
            cursor.addRow(new Object[]{args[0], "4f2c0a1b-oaid"});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void oaidIsReadFromTheVendorsServiceAndKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "meizu");
        Robolectric.setupContentProvider(MeizuIds.class, "com.meizu.flyme.openidsdk");
        ViewUtils.requestOaid(app);
        ZenretraTests.await(() -> !"".equals(ExceptionReporter.getValue(app, "self_oaid", "")));
        assertEquals("4f2c0a1b-oaid", ExceptionReporter.getValue(app, "self_oaid", ""));
    }

    @Test
    public void hostProviderDecidesWhichIdsTheSdksMayRead() {
        Application app = RuntimeEnvironment.getApplication();
        KsConfigHolder.getInstance().initWithCallback(app, 1, new StoragePermissionProvider() {
            @Override
            public boolean canReadLocation() {
                return true;
            }

            @Override
            public String getAndroidId() {
                return "host-android-id";
            }
        });
        ComplianceController compliance = new ComplianceController();
        assertFalse(compliance.canUsePhoneState());
        assertTrue(compliance.canUseLocation());
        assertEquals("host-android-id", compliance.getAndroidId());
        assertEquals("host-android-id", DeviceInfo.getInstance(app).getAndroidId());
    }
}
