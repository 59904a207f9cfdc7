/*
 * Maps names to files in the CacheDirs video directory and prunes that directory. trimVideoCache
 * first deletes files older than an hour, then limits the count of what remains. Because it is
 * synchronized on the class, two trims never run at the same time.
 */
package app.imagecache;

import ad.reward.RewardAdManager;
import app.util.Logger;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class VideoCache {

    public static File getVideoFile(String url) {
        String videoDir = CacheDirs.getVideoDir(RewardAdManager.getInstance().getApplication().getApplicationContext()).getAbsolutePath();
        // The argument is appended unhashed as a path segment, so a value containing slashes
        // resolves into subfolders.
        File file = new File(videoDir + "/" + url);
        return file;
    }

    private static final class VideoFileTimeComparator implements Comparator<File> {
        @Override
        public int compare(File file1, File file2) {
            return compareLong(file1.lastModified(), file2.lastModified());
        }

        private int compareLong(long a, long b) {
            return Long.compare(a, b);
        }
    }

    /**
     * Sorted oldest first, and empty when listFiles() returns null.
     */
    static List<File> sortedFiles(File dir) {
        List<File> files = new LinkedList<>();
        File[] tfiles = dir.listFiles();
        if (tfiles != null) {
            files = Arrays.asList(tfiles);
            Collections.sort(files, new VideoFileTimeComparator());
        }
        return files;
    }

    public synchronized static void trimVideoCache() {
        String videoDir = CacheDirs.getVideoDir(RewardAdManager.getInstance().getApplication().getApplicationContext()).getAbsolutePath();
        File dir = new File(videoDir);
        List<File> files = sortedFiles(dir);
        // Walks from newest to oldest. 3,600,000 ms is one hour, so anything modified earlier than
        // that is deleted.
        for (int i = files.size() - 1; i >= 0; i--) {
            Logger.info("ULink.VideoManager", String.valueOf(files.get(i).lastModified()));
            if (System.currentTimeMillis() > files.get(i).lastModified() + 1 * 60 * 60 * 1000) {
                if (files.get(i).delete()) {
                    Logger.info("ULink.VideoManager", files.get(i).getAbsolutePath() + " deleted");
                }
            }
        }
        // The directory is re-listed after the age pass. If more than 5 files remain, indices
        // below size - 3 are deleted, which keeps the three most recently modified.
        files = sortedFiles(dir);
        if (files.size() > 5) {
            for (int i = 0; i < files.size() - 3; i++) {
                Logger.info("ULink.VideoManager", String.valueOf(files.get(i).lastModified()));
                if (files.get(i).delete()) {
                    Logger.info("ULink.VideoManager", files.get(i).getAbsolutePath() + " deleted");
                }
            }
        }
    }
}
