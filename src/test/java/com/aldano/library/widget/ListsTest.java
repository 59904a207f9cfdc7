package com.aldano.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreListener;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    static class TextAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, String> {
        TextAdapter(List<String> items) {
            super(items);
        }

        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, String item) {
            ((TextView) holder.itemView).setText(item);
        }
    }

    private static List<String> items(int n) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            items.add("item " + i);
        }
        return items;
    }

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void headerAndFooterWrapTheItemsAndClicksGiveItemPositions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WrapRecyclerView list = new WrapRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TextAdapter adapter = new TextAdapter(items(3));
        final List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((view, position, id) -> clicked.add(position));
        list.setAdapter(adapter);
        TextView header = new TextView(activity);
        header.setText("header");
        list.addHeaderView(header);
        list.addFootView(new TextView(activity));
        activity.setContentView(list);
        layout(list, 480, 2000);

        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("header", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("item 0", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(2).performClick();
        assertEquals(List.of(1), clicked);

        adapter.getDataList().add("item 3");
        adapter.notifyItemInserted(3);
        assertEquals(6, list.getAdapter().getItemCount());
        list.removeHeaderView();
        list.removeFootView();
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndLoadsMoreOnceUntilFinished() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadMoreRecycleViewContainer container = new LoadMoreRecycleViewContainer(activity);
        WrapRecyclerView list = new WrapRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new TextAdapter(items(30)));
        container.setRecyclerView(list);
        final List<LoadMoreContainer> loads = new ArrayList<>();
        LoadMoreListener listener = loads::add;
        container.setLoadMoreHandler(listener);
        activity.setContentView(container);
        layout(container, 480, 800);

        list.scrollBy(0, 100);
        assertTrue(loads.isEmpty());
        list.scrollBy(0, 100000);
        list.scrollBy(0, 100);
        assertEquals(List.of(container), loads);

        container.loadMoreFinish(false, false);
        list.scrollBy(0, 100);
        assertEquals("no more pages", 1, loads.size());
        container.resetLoadMore();
        list.scrollBy(0, -300);
        list.scrollBy(0, 100000);
        assertEquals(2, loads.size());
    }

    @Test
    public void pullingPastTheHeaderRefreshesUntilComplete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PtrClassicFrameLayout frame = new PtrClassicFrameLayout(activity);
        final WrapRecyclerView list = new WrapRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new TextAdapter(items(30)));
        frame.addView(list);
        final List<String> refreshed = new ArrayList<>();
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout f, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(f, list, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                refreshed.add("refresh");
            }
        });
        frame.disableWhenHorizontalMove(true);
        activity.setContentView(frame);
        layout(frame, 480, 800);

        drag(frame, 100, 100, 100, 700);
        assertEquals(List.of("refresh"), refreshed);
        assertTrue(frame.isRefreshing());
        assertEquals("正在刷新…", ((TextView) frame.getHeaderView()).getText().toString());
        frame.refreshComplete();
        assertFalse(frame.isRefreshing());

        drag(frame, 100, 100, 400, 120);
        list.scrollBy(0, 500);
        drag(frame, 100, 100, 100, 700);
        assertEquals("a sideways move and a scrolled list do not refresh", 1, refreshed.size());
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x1, y1, 0));
        ShadowLooper.idleMainLooper();
    }
}
