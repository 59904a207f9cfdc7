package com.video.lizhi.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;

/** The install's channel: the one Walle wrote into the APK's signing block, else the caller's default. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    /** An APK (a zip) with a signing block holding Walle's channel pair, as Walle writes it. */
    private static File apk(String channel) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        ByteBuffer bytes = ByteBuffer.wrap(zip.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        int eocd = bytes.capacity() - 22;
        int centralDirectory = bytes.getInt(eocd + 16);
        byte[] value = ("{\"channel\":\"" + channel + "\"}").getBytes(StandardCharsets.UTF_8);
        long size = 8 + 4 + value.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(size).putLong(4 + value.length).putInt(0x71777777).put(value).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        bytes.putInt(eocd + 16, centralDirectory + block.capacity());
        File file = File.createTempFile("walle", ".apk");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes.array(), 0, centralDirectory);
            out.write(block.array());
            out.write(bytes.array(), centralDirectory, bytes.capacity() - centralDirectory);
        }
        return file;
    }

    @Test
    public void theChannelIsReadFromTheApksSigningBlock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().sourceDir = apk("vivo").getPath();
        assertEquals("vivo", DeviceUtil.getChannelName(app, "100"));

        app.getApplicationInfo().sourceDir = File.createTempFile("plain", ".apk").getPath();
        assertEquals("100", DeviceUtil.getChannelName(app, "100"));
    }
}
