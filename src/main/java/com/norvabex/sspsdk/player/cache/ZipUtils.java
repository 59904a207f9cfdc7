/*
 * Extracts a zip archive on the io pool into a folder named after the archive, then deletes the
 * archive and registers the folder with CacheManager under "html". If the folder already exists
 * and holds an index.html anywhere, extraction counts as done. Otherwise the folder is wiped and
 * unregistered first. Any failure during extraction removes the partly written folder.
 */
package com.norvabex.sspsdk.player.cache;

import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.executor.TaskExecutor;
import com.norvabex.sspsdk.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ZipUtils {

    private static final String CONST_HTML_INDEX = "index.html";

    static void unzipInBackground(final String zipPath) {
        TaskExecutor.io().execute(new Runnable() {
            @Override
            public void run() {
                // The folder path is the text before the last ".zip", so "/cache/ad.zip" gives
                // "/cache/ad", and a path without ".zip" is ignored.
                int index = zipPath.lastIndexOf(".zip");
                if (index < 0) {
                    return;
                }
                String path = zipPath.substring(0, index);
                File folder = new File(path);

                // 如果解压文件已经存在，先删除
                if (folder.exists()) {
                    // Only the archive is deleted here, and the existing folder is kept without
                    // being registered again.
                    if (findHtmlFile(folder) != null) {
                        deleteRecursively(new File(zipPath));
                        return;
                    }
                    deleteRecursively(folder);
                    CacheManager.getInstance().removeFile(folder, "html");
                }
                folder.mkdirs();

                ZipInputStream zin = null;
                FileOutputStream fout = null;
                try {
                    zin = new ZipInputStream(new FileInputStream(zipPath));
                    for (ZipEntry entry; (entry = zin.getNextEntry()) != null; ) {
                        String zipEntryName = entry.getName();
                        // 跳过会写到目标文件夹之外的条目
                        if (!new File(path + File.separator + zipEntryName).getCanonicalPath()
                                .startsWith(folder.getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        if (entry.isDirectory()) {
                            // 对应zip文件内有空文件夹的情况
                            zipEntryName = zipEntryName.substring(0, zipEntryName.length() - 1);
                            new File(path + File.separator + zipEntryName).mkdirs();
                            continue;
                        }

                        int zipEntryNameLionIndex = zipEntryName.lastIndexOf('/');
                        // The parent of the last '/' is created with mkdirs, so its ancestors come
                        // too: "a/b/c.png" creates "a/b".
                        if (zipEntryNameLionIndex > 0) {
                            //对应zip文件内有二级文件夹的情况
                            String subFolderPath = zipEntryName.substring(0, zipEntryNameLionIndex);
                            new File(path + File.separator + subFolderPath).mkdirs();
                        }
                        // 写出文件
                        File file = new File(path + File.separator + zipEntryName);
                        file.createNewFile();
                        // The stream is reassigned for each entry and closed at the end of it, and
                        // the finally block closes the last one again.
                        fout = new FileOutputStream(file);

                        int byteCount;
                        byte[] buffer = new byte[1024];
                        // read() returns -1 at the end of the current entry rather than the whole
                        // archive, so each loop copies exactly one file.
                        for (; (byteCount = zin.read(buffer)) != -1; ) {
                            fout.write(buffer, 0, byteCount);
                            fout.flush();
                        }
                        try {
                            fout.close();
                        } catch (IOException e) {
                        }
                    }

                    // 删除 zip 包
                    deleteRecursively(new File(zipPath));
                    CacheManager.getInstance().addFile(folder, "html");
                } catch (Exception e) {
                    // 解压的时候出问题，需要把文件夹删除，防止产生残余文件夹
                    deleteRecursively(folder);
                    Logger.error("iad_splash_manager", "unzip file failed: ", e);
                } finally {
                    if (fout != null) {
                        try {
                            fout.close();
                        } catch (IOException e) {
                        }
                    }

                    if (zin != null) {
                        try {
                            zin.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }


    /**
     * Depth-first search that returns the first file or folder named index.html, starting with the
     * given file itself, or null when none is found.
     */
    private static File findHtmlFile(File file) {
        String logMessage = "findHtmlFile:file=" + file;
        if (file == null) {
            return null;
        }
        if (file.getName().equals(CONST_HTML_INDEX)) {
            return file;
        }

        if (file.isDirectory()) {
            if (file.listFiles() != null) {
                for (File file2 : file.listFiles()) {
                    File file1 = findHtmlFile(file2);
                    if (file1 != null) {
                        return file1;
                    }
                }
            }
        }
        return null;
    }

    public static boolean deleteRecursively(final File file) {
        if (null == file) {
            return true;
        }
        // Children go first because File.delete() fails on a non-empty directory. The first
        // failure stops the walk and returns false, leaving the rest in place.
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                boolean rs = deleteRecursively(child);
                if (!rs) {
                    return false;
                }
            }
        }
        String fileName = file.getName() ;
        String logMessage = "delete file = " + fileName;
        // Returns false if the file does not exist.
        return file.delete();
    }
}
