package com.aldano.library.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldano.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmptyLayoutTest {

    @Test
    public void pagesCoverTheHostUntilContentIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View host = new View(activity);
        parent.addView(host);
        activity.setContentView(parent);

        StatusView state = new StatusView(activity, host);
        state.setEmptyText("暂无浏览历史");
        state.showLoading();
        assertEquals(View.GONE, host.getVisibility());
        assertEquals(View.VISIBLE, parent.findViewById(R.id.iv_loading).getVisibility());

        state.showEmpty();
        TextView desc = parent.findViewById(R.id.tv_null_desc);
        assertEquals("暂无浏览历史", desc.getText().toString());
        assertEquals(View.GONE, ((View) parent.findViewById(R.id.iv_loading).getParent()).getVisibility());

        state.hide();
        assertEquals(View.VISIBLE, host.getVisibility());
        assertEquals(View.GONE, parent.getChildAt(1).getVisibility());
    }
}
