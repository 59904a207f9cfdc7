/*
 * Shows a list of string labels as tappable rows with a selected or unselected icon, and lets the
 * user pick up to three of them. The adapter owns the selection in selectedItems. Each tap toggles
 * the row's text in or out of that list, redraws only that row's icon, and reports the whole
 * selection to the SelectListener as one comma-joined string. onBindViewHolder draws the icon from
 * selectedItems, so recycled rows show the right state.
 */
package com.video.lizhi.future.user.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class EarnestlyAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's list reference; getItemCount reads it directly, so it must be non-null
     * before the RecyclerView asks for a count.
     */
    private List<String> itemList = null;
    /**
     * Selected labels in tap order, never more than three because adds stop at size 3. Matching is
     * by string equality, so duplicate labels in itemList share one selection state.
     */
    private ArrayList<String> selectedItems = new ArrayList<>();
    private SelectListener selectListener;

    public EarnestlyAdapter(Context context, ArrayList<String> itemList, SelectListener listener) {
        this.context = context;
        this.itemList = itemList;
        this.selectListener = listener;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EarnestItemHolder itemHolder = (EarnestItemHolder) holder;
        itemHolder.titleView.setText(itemList.get(position));
        // The icon is chosen from selectedItems on every bind, so a recycled holder never keeps
        // the previous row's icon.
        if (selectedItems.contains(itemList.get(position))) {
            itemHolder.selectIcon.setBackgroundResource(R.drawable.select_ico);
        } else {
            itemHolder.selectIcon.setBackgroundResource(R.drawable.not_select_ico);
        }
        // The label is read from titleView when the row is clicked, not from position, so the
        // click acts on whatever text the holder shows at that moment.
        itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedItems.contains(itemHolder.titleView.getText().toString())) {
                    //单独取消
                    selectedItems.remove(itemHolder.titleView.getText().toString());
                    // Builds "a,b," and then trims the trailing comma; e.g. removing "b" from [a,
                    // b, c] reports "a,c", and removing the last item reports "".
                    String selectedList = "";
                    for (int i = 0; i < selectedItems.size(); i++) {
                        selectedList += selectedItems.get(i) + ",";
                    }
                    itemHolder.selectIcon.setBackgroundResource(R.drawable.not_select_ico);
                    if (selectedList.length() > 0) {
                        selectListener.onSelectionChanged(selectedList.substring(0, selectedList.length() - 1));
                    }else{
                        selectListener.onSelectionChanged("");
                    }
                } else {
                    //单独勾选
                    if (selectedItems.size() < 3) {
                        selectedItems.add(itemHolder.titleView.getText().toString());
                        String selectedList = "";
                        for (int i = 0; i < selectedItems.size(); i++) {
                            selectedList += selectedItems.get(i) + ",";
                        }
                        if (selectedList.length() > 0) {
                            selectListener.onSelectionChanged(selectedList.substring(0, selectedList.length() - 1));
                        }else{
                            selectListener.onSelectionChanged("");
                        }
                        itemHolder.selectIcon.setBackgroundResource(R.drawable.select_ico);
                    } else {
                        ToastUtil.showBottomToast("最多只能选择3个类型");
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.earnest_item_layout, parent, false);
        return new EarnestItemHolder(view);
    }

    class EarnestItemHolder extends RecyclerItemBaseHolder {

        private View rootView;
        private TextView titleView;
        private ImageView selectIcon;

        public EarnestItemHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_root);
            titleView = itemView.findViewById(R.id.tv_item);
            selectIcon = itemView.findViewById(R.id.iv_select);
        }
    }
    /**
     * Callback that receives the whole current selection as one comma-separated string, or "" when
     * nothing is selected.
     */
    public static abstract class SelectListener{
        public abstract void onSelectionChanged(String selectedList);
    }

    /**
     * Used by onCreateViewHolder to inflate rows; it is set once in the constructor.
     */
    private Context context;
}
