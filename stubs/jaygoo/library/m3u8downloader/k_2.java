// Replacement for M3U8Downloader's download listener (jaygoo.library.m3u8downloader, not served;
// the obfuscated names are the ones the app overrides). Called on the main thread.
package jaygoo.library.m3u8downloader;

import jaygoo.library.m3u8downloader.bean.M3U8Task;

public abstract class k_2 {
    /** The download is starting: its playlist is read. */
    public void c(M3U8Task task) {
    }

    /** The playlist is read: the segments are about to be fetched. */
    public void b(M3U8Task task) {
    }

    /** A segment more is saved: the task's progress (0 to 1) and state 2. */
    public void d(M3U8Task task) {
    }

    /** The speed, in bytes a second, with the segments saved and their count. */
    public void a(M3U8Task task, long speed, int done, int count) {
    }

    /** The download was paused. */
    public void a(M3U8Task task) {
    }

    public void a(M3U8Task task, Throwable e) {
    }

    /** Every segment is saved, and the local playlist written. */
    public void e(M3U8Task task) {
    }
}
