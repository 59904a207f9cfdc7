/*
 * Lists the devices a video can be cast to, one row per b_2 item, and starts playback on the row
 * the user taps. A tap posts an event, records the tapped position, rewrites a loopback address in
 * url, hands url and the item to the DemoActivity controller, and draws the row as connecting.
 * Whether a bind draws a row as the current device depends on selectedPosition together with the
 * static connectState, which every instance of the adapter shares.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.utils.UMUpLog;
import com.calralio.clingdemo.DemoActivity;

import java.util.List;

import org.fourthline.cling.model.meta.b_2;

public class ScreemnItemAdapter extends BaseRecyclerAdapter<ScreemnItemAdapter.CategoryViewHolder, b_2> {
    private Context context;
    public String url;
    private Boolean selectable = false;
    /**
     * Static, so all instances share one value; onBindViewHolder treats only 1 and 2 as connected,
     * and any other value draws every row as unselected.
     */
    public static int connectState;
    public static String selectedName;
    private final int screenType;
    /**
     * -1 means no row has been picked yet; each tap sets it to the tapped adapter position.
     */
    public int selectedPosition = -1;
    /**
     * Holds the position picked before the latest tap and is used only to redraw that row; -1
     * skips the redraw.
     */
    private int lastPosition = -1;

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public ScreemnItemAdapter(Context context, List<b_2> items, String url, DemoActivity controller) {
        super(items);
        this.context = context;
        screenType = AppUtils.getScreenWidth();
        this.url = url;
        projectionController = controller;
    }

    private DemoActivity projectionController;

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position, final b_2 item) {
        // Returns before any reset, so a holder bound to a null item keeps whatever it showed
        // last.
        if (item == null) return;
        holder.loadingView.setVisibility(View.GONE);
        holder.equipmentName.setText("(在线) " + item.f().e());
        // A row is drawn as the current device only when it is the picked position and
        // connectState is 1 or 2; e.g. with selectedPosition 3 and connectState 0, row 3 still
        // gets black text and an empty status.
        if (position == selectedPosition && (connectState == 1 || connectState == 2)) {
            holder.leftIcon.setImageResource(R.drawable.projection_state_select);
            holder.loadingView.setVisibility(View.GONE);
            holder.connectText.setText("当前设备");
            holder.connectText.setTextColor(Color.parseColor("#DA3232"));
            holder.equipmentName.setTextColor(Color.parseColor("#DA3232"));
        } else {
            // Holders are reused between positions, so every other row is reset to black text and
            // an empty status.
            holder.leftIcon.setImageResource(R.drawable.projection_state_no_select);
            holder.connectText.setText("");
            holder.equipmentName.setTextColor(Color.parseColor("#000000"));
            holder.connectText.setTextColor(Color.parseColor("#000000"));
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event 67585 is posted before the selection fields change.
                EventBus.getInstance().post(67585, 0, 0, item.f().e());

                // The old pick is saved before selectedPosition moves to this row, so it can be
                // redrawn further down.
                lastPosition = selectedPosition;
                selectedPosition = position;
                // a local address is not reachable from the target device, use the LAN address instead
                if (!TextUtils.isEmpty(url) && url.contains("127.0.0.1")) {
                    url = url.replace("127.0.0.1", AppUtils.getLocalIpAddress());
                }
                // The controller passed to the constructor receives the possibly rewritten url
                // together with this row's item.
                projectionController.playOnDevice(url,item);
                holder.leftIcon.setImageResource(R.drawable.projection_state_select);
                // The loading view is shown only here; any later bind hides it again, so it stays
                // visible until this row is rebound.
                holder.loadingView.setVisibility(View.VISIBLE);
                holder.connectText.setText("正在连接");
                holder.connectText.setTextColor(Color.parseColor("#DA3232"));
                holder.equipmentName.setTextColor(Color.parseColor("#DA3232"));
                // The tapped row is now the device cast to, so a later rebind shows it as the
                // current device.
                connectState = 1;
                // Only the previously picked row is redrawn, so the connecting look just set on
                // this holder stays visible.
                if (lastPosition != -1 && lastPosition != position) {
                    ScreemnItemAdapter.this.notifyItemChanged(lastPosition);
                }

                UMUpLog.upLog(context,"click_project_screen_select");

            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params on the item layout's root are not
        // resolved against the RecyclerView.
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_screemn_item,null));
    }


    public static class CategoryViewHolder extends BaseRecyclerViewHolder {
        private View container,loadingView;
        private ImageView leftIcon;
        private TextView connectText,equipmentName;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.container = itemView;
            equipmentName = itemView.findViewById(R.id.tv_equipment);
            leftIcon = itemView.findViewById(R.id.left_ico);
            connectText = itemView.findViewById(R.id.tv_connect);
            loadingView = itemView.findViewById(R.id.pro_loding);
        }

    }

}
