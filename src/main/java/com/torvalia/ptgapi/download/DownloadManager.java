/*
 * Queues download and pause requests in a process-wide list, then sends them to DownloadService in
 * one Intent when submit is called. Before sending, each request with a callback is tied to a
 * Receiver kept per URL. That Receiver's Messenger travels inside the parcelled RequestInfo, so
 * status messages sent back to it are decoded and passed to every listener. Waiting, start and
 * progress events keep listeners attached, while pause, completion and error detach them all, and
 * hasRunning reads exactly that. Callers add tasks first and then call submit; nothing reaches the
 * service before submit.
 */
package com.torvalia.ptgapi.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torvalia.adsdk.lib.utils.Logger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DownloadManager {

    // 下载中
    public static final int loading = 10;

    // 下载暂停
    public static final int pause = 11;

    /**
     * Created eagerly, so getInstance never returns null; the request list and receiver map it
     * works on are static and shared regardless.
     */
    private final static DownloadManager INSTANCE = new DownloadManager();

    /**
     * Pending requests shared by all callers until submit; addTask, pauseTask and submit all
     * touch it while holding the instance lock.
     */
    private static ArrayList<RequestInfo> requests = new ArrayList<>();

    /**
     * One Receiver per URL: RequestInfo keys compare by url only, so requests for the same URL
     * with different files or dictates share a Receiver; this class never removes entries, so a
     * finished URL's Receiver is reused with no listeners when the URL is added again.
     */
    private final static Map<RequestInfo, Receiver> downloadingMap = new HashMap<>();


    private DownloadManager() {
    }

    /**
     * Title and singleCallback are left unset here and only addTask fills them, so pause requests
     * travel with a null title and singleCallback false.
     */
    private RequestInfo createRequest(String url, File file,  String action, int dictate, DownloadCallback downloadCallback) {
        RequestInfo requestInfo = new RequestInfo(url);
        requestInfo.setDictate(dictate);
        requestInfo.setCallback(downloadCallback);
        requestInfo.setDownloadInfo(new DownloadInfo(url, file, action));
        return requestInfo;
    }

    /**
     * 实例化
     */
    public static DownloadManager getInstance() {
        return INSTANCE;
    }
    /**
     * 为请求注册回调，每个请求对应一个缓存的 Receiver，并把其 messenger 设置到请求上
     *
     * @param requestInfo      下载网络请求
     * @param downloadCallback 请求加载后的状态回调
     * @return 请求对应的 messenger，参数为空时返回 null
     */
    private Messenger registerCallback(RequestInfo requestInfo, DownloadCallback downloadCallback) {
        // Either argument null returns null without touching the map.
        if (downloadCallback == null || requestInfo == null) return null;
        synchronized (downloadingMap) {
            Receiver receiver = downloadingMap.get(requestInfo);
            if (null == receiver) {
                // A new Receiver builds its Handler on the calling thread's Looper, so the thread
                // that calls submit must have one, or the Handler constructor throws.
                receiver = new Receiver(requestInfo.url);
                downloadingMap.put(requestInfo, receiver);
            } else {
                Logger.e("download seed has exist");
            }
            // 只是用来监听当前下载的事件，下载还是放在service里面
            receiver.addCallback(downloadCallback);
            // Every request for this URL gets the same Messenger, so all of them report back to
            // one Receiver.
            Messenger messenger = receiver.getMessenger();
            requestInfo.setMessenger(messenger);
            return messenger;
        }

    }


    /**
     * Not single: if the URL is already running, submit attaches this callback to it instead of
     * sending a second download.
     */
    public DownloadManager addTask(String title, String url, File file,  String action,
                                   DownloadCallback downloadCallback) {
        addTask(title, url, file, action, downloadCallback, false);
        return this;
    }

    /**
     * True only while a Receiver exists for the URL and still holds listeners; after pause,
     * completion or error it returns false even though the Receiver stays in the map.
     */
    public boolean hasRunning(RequestInfo requestInfo) {
        if (null == requestInfo) {
            return false;
        }
        Receiver receiver = null;
        synchronized (downloadingMap) {
            receiver = downloadingMap.get(requestInfo);
        }
        return receiver != null && receiver.isRunning();
    }

    public DownloadManager pauseTask(String url, File file,  String action) {
        // Pause requests carry no callback; submit still sends them to the service.
        RequestInfo requestInfo = createRequest(url, file, action, pause, null);
        synchronized (this) {
            requests.add(requestInfo);
        }
        return this;
    }


    /**
     * The whole pass holds the instance lock that addTask and pauseTask also take, so the list
     * cannot change while it is walked.
     */
    public synchronized void submit(Context context) {
        if (requests.isEmpty()) {
            return;
        }
        ArrayList<RequestInfo> temp = new ArrayList<>();
        Intent intent = new Intent(context, DownloadService.class);
        for (RequestInfo requestInfo : requests) {
            // Read before registerCallback adds this request's listener; read afterwards it would
            // always be true and no new download would ever be sent.
            boolean running = hasRunning(requestInfo);
            // With singleCallback set, a URL that is already running is skipped entirely: its
            // listener is not attached and nothing is sent.
            if (requestInfo.isSingleCallback() && running) {
                Logger.d("skip single download task");
                continue;
            }
            // A request with no callback is not registered; a pause request is still put in temp
            // so it reaches the service.
            if (requestInfo.getCallback() != null
                    // 开启任务的监听
                    && registerCallback(requestInfo, requestInfo.getCallback()) != null
                    && !running) {
                // Only a request whose URL had no listeners yet is sent. Example: two addTask
                // calls for URL A in one batch send the first, while the second only adds its
                // callback because A now has a listener. A loading request with no callback
                // matches neither branch and is not sent.
                temp.add(requestInfo);
            } else if (requestInfo.getDictate() == pause) {
                temp.add(requestInfo);
            }
        }
        if (!temp.isEmpty()) {
            // RequestInfo is Parcelable, so the list goes into the Intent in parcelled form; the
            // callback field is not written, only the Messenger.
            intent.putParcelableArrayListExtra("service_intent_extra", temp);
            try {
                context.startService(intent);
            } catch (Exception e) {
                Logger.e("start download service failed");
                for (RequestInfo info : temp) {
                    // Pause requests are skipped. Each loading request's Receiver reports the
                    // failure, which also detaches all of that Receiver's listeners.
                    if (info.getDictate() != loading) {
                        continue;
                    }
                    Receiver receiver;
                    synchronized (downloadingMap) {
                        receiver = downloadingMap.get(info);
                    }
                    if (receiver != null) {
                        // Total comes from the request's DownloadInfo, which is -1 unless set;
                        // current bytes are 0, and the file name and path are null.
                        receiver.onDownloadError(new DownloadResult(info.getTitle(), null,
                                info.getDownloadInfo().getTotal(), 0, info.getUrl(), null), e);
                    }
                }
            }
        }
        // Runs even when nothing was sent or the service failed to start, so skipped and failed
        // requests must be added again.
        requests.clear();
    }

    /**
     * 添加网络请求
     *
     * @param title            标题
     * @param url              下载地址
     * @param downloadCallback 状态回调
     * @param singleCallback   保持单个请求
     */
    public DownloadManager addTask(String title, String url,
                                   DownloadCallback downloadCallback, boolean singleCallback) {
        // No file and an empty action, so DownloadInfo's unique id reduces to the URL.
        addTask(title, url, null, "", downloadCallback, singleCallback);
        return this;
    }

    public DownloadManager addTask(String title, String url, File file,  String action,
                                   DownloadCallback downloadCallback, boolean singleCallback) {
        RequestInfo requestInfo = createRequest(url, file, action, loading, downloadCallback);
        requestInfo.setSingleCallback(singleCallback);
        requestInfo.setTitle(title);
        synchronized (this) {
            requests.add(requestInfo);
        }
        return this;
    }

    /**
     * Request sent to the service: title, url, dictate, Messenger, DownloadInfo and singleCallback
     * are parcelled, while the callback stays in this process and is reached through the
     * Messenger.
     */
    public static class RequestInfo implements Parcelable {

        public static final Creator<RequestInfo> CREATOR = new Creator<RequestInfo>() {
            @Override
            public RequestInfo createFromParcel(Parcel in) {
                return new RequestInfo(in);
            }

            @Override
            public RequestInfo[] newArray(int size) {
                return new RequestInfo[size];
            }
        };
        private String url;
        /**
         * 数字类型，表达出要干什么
         */
        private int dictate;
        /**
         * 回调函数
         */
        private DownloadCallback callback;
        /**
         * 跨进程回传下载状态
         */
        private Messenger messenger;
        /**
         * 下载信息
         */
        private DownloadInfo downloadInfo;

        /**
         * 支持绑定单个任务
         */
        private boolean singleCallback;

        private String title;

        public RequestInfo(String url) {
            this.url = url;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one side without
         * the other corrupts every later field.
         */
        protected RequestInfo(Parcel in) {
            title = in.readString();
            url = in.readString();
            dictate = in.readInt();
            messenger = in.readParcelable(Messenger.class.getClassLoader());
            downloadInfo = (DownloadInfo) in.readSerializable();
            singleCallback = in.readByte() != 0;
        }

        /**
         * Identity is the URL alone, matching hashCode, which is what keeps one Receiver per URL
         * in downloadingMap; two null URLs count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || RequestInfo.class != o.getClass()) {
                return false;
            }
            RequestInfo requestInfo = (RequestInfo) o;
            return TextUtils.equals(url, requestInfo.url);
        }

        public DownloadCallback getCallback() {
            return callback;
        }

        public int getDictate() {
            return dictate;
        }

        public DownloadInfo getDownloadInfo() {
            return downloadInfo;
        }

        public Messenger getMessenger() {
            return messenger;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public int hashCode() {
            // A null URL hashes to 0, consistent with equals treating two null URLs as equal.
            return (url == null) ? 0 : url.hashCode();
        }

        public boolean isSingleCallback() {
            return singleCallback;
        }

        public void setCallback(DownloadCallback callback) {
            this.callback = callback;
        }

        public void setDictate(int dictate) {
            this.dictate = dictate;
        }

        public void setDownloadInfo(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        public void setMessenger(Messenger messenger) {
            this.messenger = messenger;
        }

        public void setSingleCallback(boolean singleCallback) {
            this.singleCallback = singleCallback;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(url);
            dest.writeInt(dictate);
            // Messenger is itself Parcelable, which lets the receiving side send status messages
            // back to the Receiver's Handler.
            dest.writeParcelable(messenger, flags);
            // DownloadInfo goes by Java serialization, its File included.
            dest.writeSerializable(downloadInfo);
            dest.writeByte((byte) (singleCallback ? 1 : 0));
        }
    }

    /**
     * Serializable download details: source URL, target file, an action string and a byte total
     * that starts at -1 until set.
     */
    public static class DownloadInfo implements Serializable {
        private String url;
        private long total = -1;
        private String fileName;
        private File file;
        private  String action;

        public DownloadInfo(String url, File file, String action) {
            this.url = url;
            this.file = file;
            this.action = action;
        }

        public String getAction() {
            return action;
        }

        public File getFile() {
            return file;
        }

        public String getFileName() {
            return fileName;
        }

        public long getTotal() {
            return total;
        }

        public String getUniqueId() {
            // Joins URL and absolute file path with no separator. Example: URL u with file
            // /d/a.apk gives u/d/a.apk, and no file gives just u.
            return url + (file == null ? "" : file.getAbsolutePath());
        }

        public String getUrl() {
            return url;
        }

        public void setAction( String action) {
            this.action = action;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 观察者模式
     */
    private static class Receiver implements Handler.Callback, DownloadCallback {

        /**
         * Listeners for this URL. As a HashSet, the same callback added twice is notified once;
         * emptiness is the running flag that isRunning reads.
         */
        private final Set<DownloadCallback> callbacks = new HashSet<>();

        /**
         * Handed out with each request; messages sent to it land in handleMessage on the thread
         * that created the Receiver.
         */
        private final Messenger messenger;

        private String url;

        public Receiver(String url) {
            this.url = url;
            messenger = new Messenger(new Handler(this));
        }

        public synchronized void addCallback(DownloadCallback downloadCallback) {

            if (downloadCallback == null) return;

            synchronized (callbacks) {
                callbacks.add(downloadCallback);
            }
        }

        public Messenger getMessenger() {
            return messenger;
        }

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (null == msg.getData()) {
                return false;
            }
            // Missing keys read as 0 or null, so a message without a status matches no case and is
            // ignored; the method always returns false.
            int status = msg.getData().getInt("download_status_extra");
            int progress = msg.getData().getInt("download_progress");
            String path = msg.getData().getString("download_path_extra");
            long currentBytes = msg.getData().getLong("download_current_bytes");
            long totalBytes = msg.getData().getLong("download_total_bytes");

            String appName = msg.getData().getString("download_app_name");
            String fileName = msg.getData().getString("download_file_name");

            // 42~47: 等待、开始、下载中、暂停、完成、出错
            switch (status) {
                case 42:
                    onDownloadWaiting(new DownloadResult(appName, fileName, totalBytes,
                            currentBytes, url, path));
                    break;
                case 43:
                    onDownloadStart(new DownloadResult(appName, fileName, totalBytes,
                            currentBytes, url, path));
                    break;
                case 44:
                    onDownloading(new DownloadResult(appName, fileName, totalBytes,
                            currentBytes, url, path), progress);
                    break;
                case 45:
                    onDownloadPause(new DownloadResult(appName, fileName, totalBytes,
                            currentBytes, url, path), progress);
                    break;
                case 46:
                    onDownloadCompleted(new DownloadResult(appName, fileName, totalBytes,
                            currentBytes, url, path));
                    break;
                case 47:
                    // If the bundle has no error_extra entry, listeners receive a null throwable.
                    Throwable throwable = msg.getData() != null ? (Throwable) msg.getData()
                            .getSerializable("error_extra") : new RuntimeException("未知异常");
                    onDownloadError(new DownloadResult(appName, fileName, totalBytes,
                            currentBytes, url, path), throwable);
                default:
                    break;
            }

            return false;
        }

        public boolean isRunning() {
            return !callbacks.isEmpty();
        }

        /**
         * Copies and clears the listeners under the lock, then calls them outside it, so a
         * listener may register again without deadlock and none hears two completions; afterwards
         * isRunning is false.
         */
        @Override
        public void onDownloadCompleted(DownloadResult downloadResult) {
            final Set<DownloadCallback> temp = new HashSet<>();
            synchronized (callbacks) {
                temp.addAll(callbacks);
                callbacks.clear();
            }
            Iterator<DownloadCallback> iterator = temp.iterator();
            while (iterator.hasNext()) {
                iterator.next().onDownloadCompleted(downloadResult);
            }

        }

        /**
         * Same copy-and-clear as completion: an error detaches every listener.
         */
        @Override
        public void onDownloadError(DownloadResult downloadResult, Throwable throwable) {
            final Set<DownloadCallback> temp = new HashSet<>();
            synchronized (callbacks) {
                temp.addAll(callbacks);
                callbacks.clear();
            }
            Iterator<DownloadCallback> iterator = temp.iterator();
            while (iterator.hasNext()) {
                iterator.next().onDownloadError(downloadResult, throwable);
            }
        }

        /**
         * Pause also detaches every listener, so later events for this URL reach callbacks only
         * after a new addTask with a callback and submit.
         */
        @Override
        public void onDownloadPause(DownloadResult downloadResult, int progress) {
            final Set<DownloadCallback> temp = new HashSet<>();
            synchronized (callbacks) {
                temp.addAll(callbacks);
                callbacks.clear();
            }
            Iterator<DownloadCallback> iterator = temp.iterator();
            while (iterator.hasNext()) {
                iterator.next().onDownloadPause(downloadResult, progress);
            }
        }

        /**
         * Copies without clearing: start, waiting and progress leave listeners attached for later
         * events.
         */
        @Override
        public void onDownloadStart(DownloadResult downloadResult) {
            final Set<DownloadCallback> temp = new HashSet<>();
            synchronized (callbacks) {
                temp.addAll(callbacks);
            }
            Iterator<DownloadCallback> iterator = temp.iterator();
            while (iterator.hasNext()) {
                iterator.next().onDownloadStart(downloadResult);
            }
        }

        @Override
        public void onDownloadWaiting(DownloadResult downloadResult) {
            final Set<DownloadCallback> temp = new HashSet<>();
            synchronized (callbacks) {
                temp.addAll(callbacks);
            }
            Iterator<DownloadCallback> iterator = temp.iterator();
            while (iterator.hasNext()) {
                iterator.next().onDownloadWaiting(downloadResult);
            }
        }

        @Override
        public void onDownloading(DownloadResult downloadResult, int progress) {
            final Set<DownloadCallback> temp = new HashSet<>();
            synchronized (callbacks) {
                temp.addAll(callbacks);
            }
            Iterator<DownloadCallback> iterator = temp.iterator();
            while (iterator.hasNext()) {
                iterator.next().onDownloading(downloadResult, progress);
            }
        }
    }
}
