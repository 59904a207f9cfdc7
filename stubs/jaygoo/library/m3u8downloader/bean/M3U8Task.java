// Replacement for M3U8Downloader's task record (jaygoo.library.m3u8downloader, not served): the
// playlist address a download is known by, its state and its progress.
package jaygoo.library.m3u8downloader.bean;

public class M3U8Task {
    /** States: 1 starting, 2 downloading, 3 done, 4 failed, 5 paused. */
    public static final int PREPARE = 1, DOWNLOADING = 2, SUCCESS = 3, ERROR = 4, PAUSE = 5;

    private String url;
    private int state;
    private float progress;
    private int videoType;

    public M3U8Task(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** From 0 to 1. */
    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /** 0: an M3U8 download; 1: a download of plain video files. */
    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    @Override
    public String toString() {
        return "M3U8Task{url=" + url + ", state=" + state + ", progress=" + progress + "}";
    }
}
