/*
 * Builds the filter header: each FilterBean becomes a row holding its own horizontal list of
 * option strings, shown by a fresh AllVideoHeaderItemAdapter. A row's highlighted option is the
 * one the user last picked there, kept in chosenColumns. Failing that, rows named base, type,
 * area, pubdate, cat or course take skipInfo's matching value, and other rows take option 0.
 * Tapping an option records it in selectedRow, selectedColumn and chosenColumns, moves the
 * highlight and passes the row's name and the option text to FilterChangeListener. selectedRow and
 * selectedColumn are shared by all rows and only filter out a repeated tap on the same option.
 */
package com.video.lizhi.future.video.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.FilterBean;
import com.video.lizhi.server.entry.SkipListBean;

import java.util.ArrayList;
import java.util.IdentityHashMap;

public class AllVideoHeaderAdapter extends BaseRecyclerAdapter<AllVideoHeaderAdapter.CategoryViewHolder, FilterBean> {
    private Context context;
    /**
     * Row and column of the last reported tap across all rows; both are -1 before any tap.
     */
    int selectedRow = -1;
    int selectedColumn = -1;
    /**
     * Column last chosen in each row, keyed by the row's option list: a row given a new list (the
     * category row when the type changes) starts again from its start value.
     */
    private final IdentityHashMap<ArrayList<String>, Integer> chosenColumns = new IdentityHashMap<>();
    private final int screenWidth;
    private FilterChangeListener filterListener;

    /**
     * May be null, in which case every row starts at its saved choice or option 0.
     */
    private SkipListBean skipInfo;

    public AllVideoHeaderAdapter(Context context, ArrayList<FilterBean> filterList, SkipListBean skipInfo, FilterChangeListener filterListener) {
        super(filterList);
        this.context = context;
        this.filterListener = filterListener;
        this.skipInfo = skipInfo;
        screenWidth = AppUtils.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, @SuppressLint("RecyclerView") int position, FilterBean filter) {
        if (filter == null) {
            return;
        }

        // A new layout manager and item adapter are built on every bind; a row's last choice is
        // kept in chosenColumns and shown again when the row is rebound.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Horizontal, so each row's options scroll sideways.
        holder.recyclerView.setLayoutManager(manager);

        if (null != skipInfo) {
            if (TextUtils.equals(filter.getName(), "base")) {
                // indexOf gives -1 when skipInfo's value is not among the options; with no saved
                // choice that -1 reaches the item adapter, whose highlight test then never
                // matches, so no option is highlighted.
                int base = chosenColumn(filter, filter.getValues().indexOf(skipInfo.getBase()));
                AllVideoHeaderItemAdapter headerItemAdapter = new AllVideoHeaderItemAdapter(context, filter.getValues(), base);
                holder.recyclerView.setAdapter(headerItemAdapter);
                // Scrolls the row so the starting option comes into view.
                holder.recyclerView.smoothScrollToPosition(base);
                headerItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int posi, long id) {
                        // A tap is ignored only when it repeats the last reported row and column.
                        // For example, tapping option 2 of row 1 twice reports once, but row 1
                        // option 2, then row 0 option 0, then row 1 option 2 again reports three
                        // times.
                        if (selectedRow != position || selectedColumn != posi) {
                            selectedRow = position;
                            selectedColumn = posi;
                            // Saved so that a later rebind of this row shows this choice instead
                            // of the start value.
                            chosenColumns.put(filter.getValues(), posi);
                            headerItemAdapter.setSelectedIndex(posi);
                            // The listener gets the row name, such as "base", and the tapped
                            // option's text.
                            filterListener.onFilterChanged(filter.getName(), (String) filter.getValues().get(posi));
                        }
                    }
                });
            } else if (TextUtils.equals(filter.getName(), "type")) {
                // Same steps as the base row, starting from skipInfo's type value.
                int base = chosenColumn(filter, filter.getValues().indexOf(skipInfo.getType()));
                AllVideoHeaderItemAdapter headerItemAdapter = new AllVideoHeaderItemAdapter(context, filter.getValues(), base);
                holder.recyclerView.setAdapter(headerItemAdapter);
                holder.recyclerView.smoothScrollToPosition(base);
                headerItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int posi, long id) {
                        if (selectedRow != position || selectedColumn != posi) {
                            selectedRow = position;
                            selectedColumn = posi;
                            chosenColumns.put(filter.getValues(), posi);
                            headerItemAdapter.setSelectedIndex(posi);
                            filterListener.onFilterChanged(filter.getName(), (String) filter.getValues().get(posi));
                        }
                    }
                });
            } else if (TextUtils.equals(filter.getName(), "area")) {
                // Same steps, starting from skipInfo's area value.
                int base = chosenColumn(filter, filter.getValues().indexOf(skipInfo.getArea()));
                AllVideoHeaderItemAdapter headerItemAdapter = new AllVideoHeaderItemAdapter(context, filter.getValues(), base);
                holder.recyclerView.setAdapter(headerItemAdapter);
                holder.recyclerView.smoothScrollToPosition(base);
                headerItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int posi, long id) {
                        if (selectedRow != position || selectedColumn != posi) {
                            selectedRow = position;
                            selectedColumn = posi;
                            chosenColumns.put(filter.getValues(), posi);
                            headerItemAdapter.setSelectedIndex(posi);
                            filterListener.onFilterChanged(filter.getName(), (String) filter.getValues().get(posi));
                        }
                    }
                });
            } else if (TextUtils.equals(filter.getName(), "pubdate")) {
                // Same steps, starting from skipInfo's pubdate value.
                int base = chosenColumn(filter, filter.getValues().indexOf(skipInfo.getPubdate()));
                AllVideoHeaderItemAdapter headerItemAdapter = new AllVideoHeaderItemAdapter(context, filter.getValues(), base);
                holder.recyclerView.setAdapter(headerItemAdapter);
                holder.recyclerView.smoothScrollToPosition(base);
                headerItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int posi, long id) {
                        if (selectedRow != position || selectedColumn != posi) {
                            selectedRow = position;
                            selectedColumn = posi;
                            chosenColumns.put(filter.getValues(), posi);
                            headerItemAdapter.setSelectedIndex(posi);
                            filterListener.onFilterChanged(filter.getName(), (String) filter.getValues().get(posi));
                        }
                    }
                });
            } else if (TextUtils.equals(filter.getName(), "cat")) {
                int base = chosenColumn(filter, filter.getValues().indexOf(skipInfo.getCat()));
                // Only the cat row turns a missing value into 0, so a category that is not among
                // the options gives indexOf -1 and the row starts on its first option. A saved
                // choice is never -1, because it comes from a tapped position.
                if (base == -1) {
                    base = 0;
                }
                AllVideoHeaderItemAdapter headerItemAdapter = new AllVideoHeaderItemAdapter(context, filter.getValues(), base);
                holder.recyclerView.setAdapter(headerItemAdapter);
                holder.recyclerView.smoothScrollToPosition(base);
                headerItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int posi, long id) {
                        if (selectedRow != position || selectedColumn != posi) {
                            selectedRow = position;
                            selectedColumn = posi;
                            chosenColumns.put(filter.getValues(), posi);
                            headerItemAdapter.setSelectedIndex(posi);
                            filterListener.onFilterChanged(filter.getName(), (String) filter.getValues().get(posi));
                        }
                    }
                });
            } else if (TextUtils.equals(filter.getName(), "course")) {
                // Same steps, starting from skipInfo's course value.
                int base = chosenColumn(filter, filter.getValues().indexOf(skipInfo.getCourse()));
                AllVideoHeaderItemAdapter headerItemAdapter = new AllVideoHeaderItemAdapter(context, filter.getValues(), base);
                holder.recyclerView.setAdapter(headerItemAdapter);
                holder.recyclerView.smoothScrollToPosition(base);
                headerItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int posi, long id) {
                        if (selectedRow != position || selectedColumn != posi) {
                            selectedRow = position;
                            selectedColumn = posi;
                            chosenColumns.put(filter.getValues(), posi);
                            headerItemAdapter.setSelectedIndex(posi);
                            filterListener.onFilterChanged(filter.getName(), (String) filter.getValues().get(posi));
                        }
                    }
                });
            } else {
                // Rows with any other name start at their saved choice or option 0.
                AllVideoHeaderItemAdapter headerItemAdapter = new AllVideoHeaderItemAdapter(context, filter.getValues(), chosenColumn(filter, 0));
                holder.recyclerView.setAdapter(headerItemAdapter);
                holder.recyclerView.smoothScrollToPosition(chosenColumn(filter, 0));
                headerItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int posi, long id) {
                        if (selectedRow != position || selectedColumn != posi) {
                            selectedRow = position;
                            selectedColumn = posi;
                            chosenColumns.put(filter.getValues(), posi);
                            headerItemAdapter.setSelectedIndex(posi);
                            filterListener.onFilterChanged(filter.getName(), (String) filter.getValues().get(posi));
                        }
                    }
                });
            }
        } else {
            // Without skipInfo every row starts at its saved choice or option 0 and handles taps
            // in the same way.
            AllVideoHeaderItemAdapter headerItemAdapter = new AllVideoHeaderItemAdapter(context, filter.getValues(), chosenColumn(filter, 0));
            holder.recyclerView.setAdapter(headerItemAdapter);
            holder.recyclerView.smoothScrollToPosition(chosenColumn(filter, 0));
            headerItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int posi, long id) {
                    if (selectedRow != position || selectedColumn != posi) {
                        selectedRow = position;
                        selectedColumn = posi;
                        chosenColumns.put(filter.getValues(), posi);
                        headerItemAdapter.setSelectedIndex(posi);
                        filterListener.onFilterChanged(filter.getName(), (String) filter.getValues().get(posi));
                    }
                }
            });
        }

    }

    /**
     * Looks up the row's option list by reference in chosenColumns and returns the saved column,
     * or start when none is saved. For example, after a tap on column 3 this returns 3 whatever
     * start is; once the row gets a new list object it returns start again, and two rows with
     * equal but separate lists keep separate choices.
     */
    private int chosenColumn(FilterBean filter, int start) {
        Integer column = chosenColumns.get(filter.getValues());
        return column == null ? start : column;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout root's layout_ attributes are not applied.
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_header_item, null));
    }

    public static class CategoryViewHolder extends BaseRecyclerViewHolder {
        private final WrapRecyclerView recyclerView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerview);
        }
    }

    /**
     * Called once per accepted tap with the row's name and the option text.
     */
    public interface FilterChangeListener {
        void onFilterChanged(String name, String value);
    }
}
