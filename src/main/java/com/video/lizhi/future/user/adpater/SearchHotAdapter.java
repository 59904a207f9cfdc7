/*
 * Lists search suggestion strings. When a keyword is set, it highlights the keyword's first
 * occurrence in each matching item by building an HTML string and rendering it with Html.fromHtml.
 * Taps go to the ItemClickListener with the item's position, and the adapter keeps no selection
 * state.
 */
package com.video.lizhi.future.user.adpater;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;

import java.util.ArrayList;

/**
 * 搜索推荐
 */
public class SearchHotAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is kept by reference, not copied; getItemCount reads its size on every
     * call.
     */
    private ArrayList<String> dataList = null;
    private Context context;
    private ItemClickListener listener;
    /**
     * Set through setKeyword; a null or empty keyword turns highlighting off.
     */
    private String keyword;

    public SearchHotAdapter(Context context, ArrayList<String> dataList, ItemClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class SearchHolder extends RecyclerItemBaseHolder {
        private View rootView;
        private TextView searchText;

        public SearchHolder(View view) {
            super(view);
            rootView=view;
            searchText = (TextView)view.findViewById(R.id.tv_search);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchHolder dh = (SearchHolder) holder;

        //高亮搜索关键词
        if (!TextUtils.isEmpty(keyword) && dataList.get(position).contains(keyword)) {
            // Only the first match is wrapped. For "abcabc" with keyword "bc", indexOf gives 1 and
            // searchEnd 3, so the head is "a" and the tail is "abc". Each piece is HTML-encoded so
            // that characters such as < in the text are not read as markup.
            String str = dataList.get(position);
            int searchStart = dataList.get(position).indexOf(keyword);
            int searchEnd = searchStart+keyword.length();
            String headStr ="";
                    headStr+= str.substring(0,searchStart);

            String tailStr = str.substring(searchEnd,str.length());
            String finalStr = TextUtils.htmlEncode(headStr)+ "<font color='#F61962'>" + TextUtils.htmlEncode(keyword) + "</font>" +TextUtils.htmlEncode(tailStr);
            dh.searchText.setText(Html.fromHtml(finalStr));
        } else {
            dh.searchText.setText(dataList.get(position));
        }

        dh.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound.
                listener.clickItem(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_hot_item, parent, false);
        return new SearchHolder(view);
    }

    /**
     * Does not notify the adapter, so the new keyword shows only on rows bound afterwards and the
     * caller must trigger a refresh.
     */
    public void setKeyword(String keyword){
        this.keyword=keyword;
    }

    public interface ItemClickListener {
        void clickItem(int position);
    }
}
