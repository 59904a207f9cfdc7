/*
 * Opens byte streams that may be gzip- or deflate-compressed: openDecodingStream picks the decoder
 * from the encoding name, and readText drains the result as UTF-8 text and closes it. The same
 * file also formats the current time. Errors while reading are printed and reported as a null
 * result rather than thrown.
 */
package com.ralvedor.core.support;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public final class StreamUtil {

    static {
        try {
            MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {

            System.out.println("Ex");
        }
    }

    public static BufferedInputStream openDecodingStream(InputStream stream, String encoding) throws IOException {

        // A null or empty encoding means no decoding. The name match is case-insensitive, and
        // unknown names also fall back to a plain buffered stream.
        if (TextUtils.isEmpty(encoding)) {
            return new BufferedInputStream(stream);
        }

        // GZIPInputStream reads the gzip header in its constructor, so a stream that is not gzip
        // can throw IOException here, before any text is read.
        if (encoding.toLowerCase().equals("gzip"))
            return new BufferedInputStream(new GZIPInputStream(stream));

        else if (encoding.toLowerCase().equals("deflate"))
            return new BufferedInputStream(new InflaterInputStream(stream));

        else
            return new BufferedInputStream(stream);
    }


    /**
     * Returns null for a null stream or when reading fails.
     */
    public static String readText(BufferedInputStream stream) {
        String string = null;
        BufferedReader reader = null;
        if (stream != null) {

            try {


                StringBuilder stringBuilder = new StringBuilder();
                String line = null;
                reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                // readLine strips line terminators and nothing is added back, so "a\nb" comes out
                // as "ab"; each line is also passed to LogUtil.info.
                while ((line = reader.readLine()) != null) {
                    LogUtil.info(line);
                    stringBuilder.append(line);
                }

                string = new String(stringBuilder);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both the stream and the reader wrapping it are closed; an error while closing is
                // only printed.
                closeQuietly(stream);
                closeQuietly(reader);
            }

        }
        return string;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public static String getCurrentTime() {
        // Formats as "yyyy-MM-dd HH:mm:ss" in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long l = System.currentTimeMillis();
        Date date = new Date(l);
        return dateFormat.format(date);
    }


}
