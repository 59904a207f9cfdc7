/*
 * Shows the user's request history as three pager tabs, each backed by a ForumhistoryListFragment
 * created from its label. initView builds the tabs through initMainTabs and then calls getData
 * once. The tab strip and the pager are both built from the same label list, so tab index i and
 * page i refer to the same label. A button opens ForumEarnestlyActivity to make a new request, and
 * that screen can in turn reopen this one.
 */
package com.video.lizhi.future.user.activity;

import com.aldano.library.widget.magicindicator.titles.ColorTransitionPagerTitleView;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.widget.magicindicator.MagicIndicator;
import com.aldano.library.widget.magicindicator.ViewPagerHelper;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.user.fragment.ForumhistoryListFragment;
import com.video.lizhi.server.api.API_SeekVideo;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.adapter.TabAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumRecordActivity extends BaseActivity implements View.OnClickListener {

    private View rl_go_forum;
    private MagicIndicator magic_indicator;
    private ViewPager pg_pager;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private TabAdapter fragmentPagerAdapter;
    private CommonNavigator commonNavigator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_forum;
    }

    @Override
    public void initView() {
        super.initView();
        // Swipe-back is turned off for this screen; iv_back still closes it.
        setSwipeBackEnable(false);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_go_forum).setOnClickListener(this);
        rl_go_forum = findViewById(R.id.rl_go_forum);
        pg_pager = (ViewPager) findViewById(R.id.pg_pager);
        magic_indicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        fragmentPagerAdapter = new TabAdapter(getSupportFragmentManager());
        ArrayList<String> lables = new ArrayList<>();
        lables.add("全部");
        lables.add("已解决");
        lables.add("求片中");
        initMainTabs(lables);
        getData();
    }

    private void getData() {
        // AppUtils.bufferCount is reset to 0 before the request is sent, whatever the response
        // turns out to be.
        AppUtils.bufferCount = 0;
        // The callback ignores every argument and returns false, so only sending the request
        // matters here. "1" is passed where the request screen passes "0" to the same call.
        API_SeekVideo.ins().newstReplyCount("", "1", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int statusCode, String errMessage, int typeValue, boolean istrue) {
                return false;
            }
        });
    }

    private void initMainTabs(ArrayList<String> lables) {
        commonNavigator = new CommonNavigator(this);
        // All three listener methods are empty; tab highlighting follows the pager through
        // ViewPagerHelper.bind below.
        pg_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                int size = 0;
                // A null or empty label list yields zero tabs instead of an exception.
                if (lables != null && lables.size() > 0) {
                    size = lables.size();
                }
                return size;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                // Each tab title is a ColorTransitionPagerTitleView showing one label, grey when idle and pink when
                // selected. Tapping it moves the pager to that index.
                ColorTransitionPagerTitleView linePagerIndicator = new ColorTransitionPagerTitleView(context);
                // The index comes from the navigator and stays below getCount, so the lookup is
                // within the list.
                linePagerIndicator.setText(lables.get(index));
                linePagerIndicator.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                linePagerIndicator.setNormalColor(Color.parseColor("#666666"));
                linePagerIndicator.setSelectedColor(Color.parseColor("#FD5C94"));
                linePagerIndicator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pg_pager.setCurrentItem(index);
                    }
                });
                return linePagerIndicator;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator object is supplied, so selection shows only as the title colour
                // change from grey to pink.
                return null;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator, pg_pager);
        // One fragment per label, titled by that label, in list order. setAdapter and the page-0
        // selection run on every pass, so with three labels they run three times. The last pass is
        // the one that counts: by then every fragment has been added and page 0 is selected.
        if (lables != null && lables.size() != 0) {
            for (int i = 0; i < lables.size(); i++) {
                ForumhistoryListFragment fragment = ForumhistoryListFragment.newInstance(lables.get(i));
                fragmentPagerAdapter.addFragment(fragment, lables.get(i));
                pg_pager.setAdapter(fragmentPagerAdapter);
                magic_indicator.onPageSelected(0);
                pg_pager.setCurrentItem(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                if (!isFinishing()) {
                    finish();
                }
                break;
            case R.id.tv_go_forum:
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("type", "求片记录");
                UMUpLog.upLog(this, "enter_qiupian", map2);
                // Opens the request screen without a title extra, so its name field is not
                // prefilled.
                ForumEarnestlyActivity.statrt(this);
                break;
        }
    }

    @Override
    protected void onResume() {
        // The activity reloads nothing on return; getData runs only from initView.
        super.onResume();
    }

    /**
     * Starts the screen with no extras; the record link on the request screen reaches it through
     * this method.
     */
    public static void statrt(Context context) {
        Intent intent = new Intent(context, ForumRecordActivity.class);
        context.startActivity(intent);
    }
}
