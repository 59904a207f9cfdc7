/*
 * Pages a ViewPager through hot search categories, with one page per SearchHotItem. Each page
 * inflates its own layout holding a three-column grid. That grid gets a SearchTabItemAdapter built
 * from the category's word list and the shared keyword listener. destroyItem takes the page view
 * out of the container again.
 */
package com.video.lizhi.future.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.SearchHotItem;

import java.util.ArrayList;

public class SearchTabPagerAdapter extends PagerAdapter{

    private ArrayList<SearchHotItem> hotItems;
    private Context context;
    private SearchTabItemAdapter.KeywordClickListener listener;
    public SearchTabPagerAdapter(Context context, ArrayList<SearchHotItem> hotItems, SearchTabItemAdapter.KeywordClickListener listener){
        this.hotItems = hotItems;
        this.context = context;
        this.listener = listener;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);//移除页卡
    }

    @Override
    public int getCount() {
        return hotItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view and adapter are built each time the pager instantiates this position;
        // nothing is reused between calls.
        View view = View.inflate(context,R.layout.srach_tab_pager_item,null);

        WrapRecyclerView wewGoodSelect = view.findViewById(R.id.wl_item);
        wewGoodSelect.setLayoutManager(new GridLayoutManager(context,3));
        wewGoodSelect.setAdapter(new SearchTabItemAdapter(context,hotItems.get(position).getWord_list(),listener));
        //把view对象添加到container中
        container.addView(view);
        //把view对象返回给框架, 适配器
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as its key
        // object.
        return view == object;
    }
}
