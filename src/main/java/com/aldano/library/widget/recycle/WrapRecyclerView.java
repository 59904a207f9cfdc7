package com.aldano.library.widget.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with header views before and footer views after the adapter's items. The
 * adapter given to setAdapter is wrapped; its positions stay its own, and its changes reach the
 * list shifted by the number of headers.
 */
public class WrapRecyclerView extends RecyclerView {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private WrapAdapter wrapAdapter;
    private OnScrollYListener onScrollYListener;
    private int scrollY;

    public interface OnScrollYListener {
        /** The list's total vertical scroll offset in pixels. */
        void onScrollY(int scrollY);
    }

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.unregister();
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (wrapAdapter != null) {
            wrapAdapter.register();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (wrapAdapter != null) {
            wrapAdapter.unregister();
        }
    }

    public void addHeaderView(View view) {
        headers.add(view);
        getRecycledViewPool().setMaxRecycledViews(TYPE_HEADER + headers.size() - 1, 0);
        changed();
    }

    public void addFootView(View view) {
        footers.add(view);
        changed();
    }

    /** Removes every header view. */
    public void removeHeaderView() {
        headers.clear();
        changed();
    }

    /** Removes every footer view. */
    public void removeFootView() {
        footers.clear();
        changed();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void setOnScrollYListener(OnScrollYListener listener) {
        onScrollYListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scrollY += dy;
        if (onScrollYListener != null) {
            onScrollYListener.onScrollY(scrollY);
        }
    }

    private void changed() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> adapter;
        private final AdapterDataObserver observer;
        private boolean registered = true;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            observer = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + headers.size(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, @Nullable Object payload) {
                    notifyItemRangeChanged(start + headers.size(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headers.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headers.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            };
            adapter.registerAdapterDataObserver(observer);
        }

        private void register() {
            if (!registered) {
                adapter.registerAdapterDataObserver(observer);
                registered = true;
                notifyDataSetChanged();
            }
        }

        private void unregister() {
            if (registered) {
                adapter.unregisterAdapterDataObserver(observer);
                registered = false;
            }
        }

        @Override
        public int getItemCount() {
            return headers.size() + adapter.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return TYPE_HEADER + position;
            }
            int inAdapter = position - headers.size();
            if (inAdapter < adapter.getItemCount()) {
                return adapter.getItemViewType(inAdapter);
            }
            return TYPE_FOOTER + inAdapter - adapter.getItemCount();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
                return fixed(headers.get(viewType - TYPE_HEADER));
            }
            if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
                return fixed(footers.get(viewType - TYPE_FOOTER));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        private ViewHolder fixed(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int inAdapter = position - headers.size();
            if (position >= headers.size() && inAdapter < adapter.getItemCount()) {
                adapter.bindViewHolder(holder, inAdapter);
            }
        }

        @Override
        public int findRelativeAdapterPositionIn(@NonNull Adapter<? extends ViewHolder> adapter, @NonNull ViewHolder holder, int localPosition) {
            // The wrapped adapter's rows report their positions in it, without the headers.
            return adapter == this.adapter ? localPosition - headers.size() : super.findRelativeAdapterPositionIn(adapter, holder, localPosition);
        }
    }
}
