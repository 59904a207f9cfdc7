/*
 * Lists price ranges as "min ~ max" rows and reports the tapped range to a
 * MoneySectionDialog.OnPriceConfirmListener. The values sent are the shown bounds times 100, so a
 * row showing 10 ~ 50 reports 1000 and 5000.
 */
package com.video.lizhi.doustore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.doustore.dialog.MoneySectionDialog;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.PriceRangeBean;

import java.util.ArrayList;

public class MoneyItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<PriceRangeBean> priceRanges = new ArrayList<>();
    private MoneySectionDialog.OnPriceConfirmListener listener;

    public MoneyItemAdapter(Context context, MoneySectionDialog.OnPriceConfirmListener listener, ArrayList<PriceRangeBean> list) {
        this.priceRanges = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return priceRanges.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MoneyViewHolder moneyViewHolder = (MoneyViewHolder) holder;
        // Any exception while binding is caught and dropped, so a bad entry leaves that row
        // showing whatever it showed before.
        try {
            moneyViewHolder.priceText.setText(priceRanges.get(position).getPrice_min() + " ~ " + priceRanges.get(position).getPrice_max());
            moneyViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes taps do nothing. The range is read again at click
                    // time, from the position captured when the row was bound.
                    if (listener != null) {
                        listener.onPriceRangeConfirmed(priceRanges.get(position).getPrice_min() * 100,
                                priceRanges.get(position).getPrice_max() * 100);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public MoneyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new MoneyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.money_item_layout, null));
    }


    /**
     * Holds the single text view with id txt_money.
     */
    public static class MoneyViewHolder extends RecyclerItemBaseHolder {
        private TextView priceText;

        public MoneyViewHolder(View cardView) {
            super(cardView);
            priceText = cardView.findViewById(R.id.txt_money);
        }
    }
}
