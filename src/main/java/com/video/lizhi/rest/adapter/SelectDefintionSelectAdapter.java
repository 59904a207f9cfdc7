/*
 * Shows a list of strings as tappable rows and reports the tapped row's position through the
 * popup's SelectCallBack. Each row's text is the string at that position, whichever pattern is
 * set. The callback receives the adapter position, so the caller maps it back to its own list.
 */
package com.video.lizhi.rest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.utils.views.popup.TVSelectVideoDowloadPopup;

import java.util.List;

/**
 * 清晰度选择列表适配器
 */
public class SelectDefintionSelectAdapter extends RecyclerView.Adapter {
    private final static String TAG = "PichAdapter";
    private List<String> items;
    private Context context;
    private TVSelectVideoDowloadPopup.SelectCallBack callBack;
    private TVSelectVideoDowloadPopup.SelectPattern pattern;

    /**
     * items is kept by reference, and the row count follows its size each time getItemCount runs,
     * so it must not be null.
     */
    public SelectDefintionSelectAdapter(Context context,List<String> items,TVSelectVideoDowloadPopup.SelectPattern pattern, TVSelectVideoDowloadPopup.SelectCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        this.pattern = pattern;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final DefinitionHolder definitionHolder = (DefinitionHolder) holder;
        definitionHolder.numberView.setText((position + 1) + "");
        // Both branches show the same string from items, so the pattern does not change the text
        // here.
        if(pattern== TVSelectVideoDowloadPopup.SelectPattern.DEFINITION){
            definitionHolder.numberView.setText(items.get(position));
        }else{
            String tv = items.get(position);
            definitionHolder.numberView.setText(tv);
        }
        // 设置item 点击事件
        definitionHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // callBack is called without a null check, so it must be supplied to the
                // constructor; it receives the position captured when the row was bound.
                callBack.selectPosition(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_defintion_select_item, parent, false);
        DefinitionHolder holder = new DefinitionHolder(view);
        return holder;
    }

    class DefinitionHolder extends RecyclerItemBaseHolder {
        private View rootView;
        private TextView numberView;

        /**
         * The inflated row layout must contain a TextView with id tv_number; the whole row is the
         * click target.
         */
        public DefinitionHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            numberView = itemView.findViewById(R.id.tv_number);
        }
    }

    public interface SelectListener {
        void select(int position);
    }

    public interface PositionCallback {
        void onPosition(int position);
    }

}
