/*
 * Keeps one of several splash ad sources for a shared container. loadAll sorts the items, builds
 * one SplashAdSource per item keyed by iconUrl and passes this controller to each, then posts
 * message 70 to fire after delayMillis on a main-looper handler. A type-70 event from a source
 * whose weight equals the last sorted item's weight is taken at once and cancels that message. If
 * the message fires first, the state-9 source nearest the end of the list is taken; if there is
 * none, an error event of type 71 goes to the outer listener. The chosen source becomes
 * currentItemView, other sources in state 8 or 9 are destroyed, and start, load, isValid and
 * similar calls go to it, while types 74, 75, 76, 78 and 80 are relayed outward.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

// 实现广告分页控制器接口和广告监听器接口
public class AdPagerController implements SplashController, AdListener2 {
    // 容器布局
    ViewGroup container;
    // 列表项
    List<AdItem> items = new ArrayList<>();
    // 定时器处理器
    TimerHandler timerHandler;
    // 延迟时间
    static int delayMillis = 3000;
    // 项视图
    SplashAdSource currentItemView;
    // 是否首次展示
    boolean firstShown = false;
    // 活动窗口
    Activity activity;
    // 是否为自动模式
    boolean autoMode;
    // 监听器
    AdListener2 listener;
    // 项视图映射表
    ConcurrentMap<String, SplashAdSource> itemViews = new ConcurrentHashMap<>();

    // 构造方法
    public AdPagerController(Activity activity, List<AdItem> itemsList, ViewGroup containerLayout, View view, boolean autoMode, AdListener2 lis) {
        // items is kept by reference and loadAll sorts it in place, so the caller's list is
        // reordered too.
        this.items = itemsList;
        this.activity = activity;
        this.listener = lis;
        this.container = containerLayout;
        this.autoMode = autoMode;
        Logger2.debug("pa constructor load data===> " + itemsList.size());
        itemViews.clear();
        firstShown = false;
        // The handler must exist before loadAll runs, because loadAll posts the delayed message 70
        // on it.
        timerHandler = new TimerHandler(this);
        loadAll();
    }

    // 定时器处理器
    private static class TimerHandler extends Handler {
        /**
         * Held weakly so a queued delayed message does not keep the controller, and through it the
         * activity, reachable.
         */
        WeakReference<AdPagerController> owner;

        public TimerHandler(AdPagerController pa) {
            // Bound to the main looper, so the delayed selection and any start() it triggers run
            // on the UI thread.
            super(Looper.getMainLooper());
            owner = new WeakReference<>(pa);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (owner == null) {
                return;
            }
            AdPagerController pa = owner.get();
            if (pa == null) {
                return;
            }
            switch (msg.what) {
                // Runs when no top-weight source took over within delayMillis (3000 ms). Scanning
                // from the end picks the state-9 source latest in the sorted list; e.g. with
                // weights [2, 5, 8] where only 2 and 5 are in state 9, the weight-5 source is
                // chosen.
                case 70:
                    if (pa.autoMode) {
                        for (int i = pa.items.size() - 1; i >= 0; i--) {
                            AdItem item = pa.items.get(i);
                            SplashAdSource view = pa.itemViews.get(item.iconUrl);
                            if (view != null && view.state == 9) {
                                pa.currentItemView = view;
                                pa.destroyOthers(item);
                                if (pa.currentItemView != null) {
                                    pa.currentItemView.start();
                                }
                                if (pa.timerHandler != null) {
                                    pa.timerHandler.removeMessages(70);
                                }
                                // This break leaves only the for loop; the case still goes on to
                                // the null check below.
                                break;
                            }
                        }
                    } else {
                        for (int i = pa.items.size() - 1; i >= 0; i--) {
                            AdItem item = pa.items.get(i);
                            SplashAdSource view = pa.itemViews.get(item.iconUrl);
                            if (view != null && view.state == 9) {
                                pa.currentItemView = view;
                                pa.destroyOthers(item);
                                if (pa.timerHandler != null) {
                                    pa.timerHandler.removeMessages(70);
                                }
                                // In non-auto mode the chosen view is not started here; the outer
                                // listener is told with type 70 and start() is left to the caller.
                                if (pa.listener != null) {
                                    pa.listener.setCallback(new AdEvent()
                                            .setType(70));
                                }
                                break;
                            }
                        }
                    }

                    // currentItemView is still null only when no source was in state 9, so error
                    // message 71 is queued instead.
                    if (pa.currentItemView == null) {
                        if (pa.timerHandler != null) {
                            pa.timerHandler.removeMessages(70);
                            pa.timerHandler.sendEmptyMessage(71);
                        }
                    }
                    break;
                case 71:
                    if (pa.timerHandler != null) {
                        pa.timerHandler.removeMessages(71);
                    }
                    // The outer listener gets type 71 with a new SdkError carrying no details.
                    if (pa.listener != null) {
                        pa.listener.setCallback(new AdEvent()
                                .setType(71)
                                .setError(new SdkError()));
                    }
                    break;
            }
        }
    }

    // 销毁其他项视图
    private void destroyOthers(AdItem avoid) {
        // Sources are matched by iconUrl, so any item sharing the kept iconUrl survives; sources
        // in states other than 8 or 9 are left alone and stay in itemViews.
        for (AdItem it : items) {
            SplashAdSource theView = itemViews.get(it.iconUrl);
            if (theView == null) {
                continue;
            }
            if (!avoid.iconUrl.equals(it.iconUrl)) {
                if (theView.state == 9 || theView.state == 8) {
                    theView.container.removeAllViews();
                    theView.destroy();
                    itemViews.remove(it.iconUrl);
                }
            }
        }
    }

    // 判断是否为当前项
    private boolean isCurrent(int priorityLevel) {
        // Only weights are compared, so any item whose weight ties the top weight also counts as
        // current.
        return getTopPriority() == priorityLevel;
    }

    // 获取最高优先级
    private int getTopPriority() {
        int max = 0;
        if (hasItems()) {
            // Takes the last item's weight after the sort in loadAll as the top value; with no
            // items the result is 0.
            max = items.get(items.size() - 1).weight;
        }
        return max;
    }

    // 加载所有项
    private void loadAll() {
        if (!hasItems()) {
            return;
        }
        // Sorting first fixes the order that getTopPriority and the delayed scan depend on.
        Collections.sort(items, new PriorityComparator(this));
        for (AdItem item : items) {
            Logger2.debug("pa o==>" + item.weight + " s==>" + item.dataFlag + " pt==>" + item.splashFlag + " a==>" + item.imageUrl + " p==>" + item.iconUrl);
            SplashAdSource view = new SplashAdSource(activity, item, container, null, autoMode, this);
            // Keyed by iconUrl; when two items share one, the later source replaces the earlier
            // one in the map.
            itemViews.put(item.iconUrl, view);
        }
        if (timerHandler != null) {
            // Queued only when there is at least one item; with none, no delayed selection and no
            // type-71 error is ever posted.
            timerHandler.sendEmptyMessageDelayed(70, delayMillis);
        }
    }

    // 判断是否有项
    private boolean hasItems() {
        return items != null && !items.isEmpty();
    }

    // 判断是否有项视图
    private boolean hasItemViews() {
        return itemViews != null && !itemViews.isEmpty();
    }

    // 开始展示
    @Override
    public void start() {
        // Delegates to the chosen source; before one is chosen, this and load, isValid and
        // setDownloadConfirmListener have no effect or return false.
        if (currentItemView != null) {
            currentItemView.start();
        }
    }

    @Override
    public void addSubListener(AdListener2 expression) {
    }

    // 加载广告
    @Override
    public void load(AdCallback loadCallback) {
        if (currentItemView != null) {
            currentItemView.load(loadCallback);
        }
    }

    // 设置事件回调
    @Override
    public void setCallback(AdEvent event) {
        if (event == null) {
            return;
        }
        switch (event.type) {
            case 70:
                if (autoMode) {
                    // In auto mode the outer listener hears type 70 once, on the first such event
                    // from any source, even a lower-weight one that is then ignored below.
                    if (listener != null && !firstShown) {
                        listener.setCallback(new AdEvent()
                                .setType(70));
                    }
                    firstShown = true;
                    // A lower-weight source is not taken here; it stays loaded and can still be
                    // picked when message 70 fires.
                    if (!isCurrent(event.item.weight)) {
                        return;
                    }
                    currentItemView = itemViews.get(event.item.iconUrl);
                    destroyOthers(event.item);
                    if (timerHandler != null) {
                        // Removing message 70 keeps the handler from choosing a second source
                        // after this one.
                        timerHandler.removeMessages(70);
                    }
                    currentItemView.start();
                } else {
                    if (!isCurrent(event.item.weight)) {
                        return;
                    }
                    currentItemView = itemViews.get(event.item.iconUrl);
                    destroyOthers(event.item);
                    if (timerHandler != null) {
                        timerHandler.removeMessages(70);
                    }
                    // Non-auto mode reports type 70 outward each time a top-weight source sends
                    // it, without starting the view.
                    if (listener != null) {
                        listener.setCallback(new AdEvent()
                                .setType(70));
                    }
                }
                break;
            case 74:
                // Types 74, 75, 76 and 80 are passed on as new events of the same type; any other
                // type is dropped.
                if (listener != null) {
                    listener.setCallback(new AdEvent()
                            .setType(74));
                }
                break;
            case 75:
                if (listener != null) {
                    listener.setCallback(new AdEvent()
                            .setType(75));
                }
                break;
            case 76:
                if (listener != null) {
                    listener.setCallback(new AdEvent()
                            .setType(76));
                }
                break;
            case 78:
                if (listener == null) {
                    return;
                }
                // Type 78 is the only relayed event that carries data, the tick copied from the
                // incoming event.
                listener.setCallback(new AdEvent()
                        .setType(78)
                        .setTick(event.tick));
                break;
            case 80:
                if (listener == null) {
                    return;
                }
                listener.setCallback(new AdEvent()
                        .setType(80));
                break;
        }
    }

    @Override
    public void clearViews() {

    }

    // 销毁对象
    @Override
    public void destroy() {
        // Pending messages 70 and 71 are removed first so neither fires against destroyed sources.
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        if ((!hasItemViews() && !hasItems())) {
            return;
        }
        // Only sources still in itemViews are destroyed here; the map itself keeps its entries.
        for (AdItem item : items) {
            SplashAdSource view = itemViews.get(item.iconUrl);
            if (view != null) {
                view.destroy();
            }
        }
    }

    // 暂停展示
    @Override
    public void pause() {
        // Pause and resume reach every source still mapped, not only the current one.
        if ((!hasItemViews() && !hasItems())) {
            return;
        }
        for (AdItem item : items) {
            SplashAdSource view = itemViews.get(item.iconUrl);
            if (view != null) {
                view.pause();
            }
        }
    }

    @Override
    public void resume() {
        if ((!hasItemViews() && !hasItems())) {
            return;
        }
        for (AdItem item : items) {
            SplashAdSource view = itemViews.get(item.iconUrl);
            if (view != null) {
                view.resume();
            }
        }
    }

    /**
     * The eCPM of the ad that will show; 0 before one is ready.
     */
    public int getEcpm() {
        return currentItemView != null ? currentItemView.getEcpm() : 0;
    }

    // 判断是否有效
    @Override
    public boolean isValid() {
        if (currentItemView != null) {
            return currentItemView.isValid();
        } else {
            return false;
        }
    }

    // 设置下载确认监听器
    @Override
    public void setDownloadConfirmListener(AdListener2 expression) {
        if (currentItemView != null) {
            currentItemView.setDownloadConfirmListener(expression);
        }
    }

}
