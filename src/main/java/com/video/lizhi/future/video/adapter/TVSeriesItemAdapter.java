/*
 * Builds the rows of a series detail list, where the style of each SeriesInfo picks both the row
 * layout and how the row is filled. Rows of style 1, 2 and 4 show the series in a horizontal
 * MyTVThmeRecyclerView backed by a SeriesListAdapter. Style 3 uses an AceListAdapter whose item
 * clicks are forwarded to the OnActorSelectListener, and style 100 hosts the shared adView. Each
 * bound holder is recorded in holders so that clearImageCache can reach its nested adapters.
 * selectedVid is shared by all rows and pushed to them again when setSelectedVid triggers a
 * rebind.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.log.LogUtil;
import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.future.video.view.MyTVThmeRecyclerView;
import com.video.lizhi.server.entry.SeriesInfo;

import java.util.ArrayList;

public class TVSeriesItemAdapter extends RecyclerView.Adapter {
    /**
     * Row data. Its size is the item count, and each element's style is that row's view type.
     */
    private ArrayList<SeriesInfo> seriesList;
    private Context context;
    /**
     * Passed to each nested series adapter when it is created and, for styles 1, 2 and 4, again on
     * every bind.
     */
    private String selectedVid;
    /**
     * Receives actor clicks from style-3 rows. It is read when the click happens, so it must be
     * set before such a row can be clicked.
     */
    private OnActorSelectListener actorSelectListener;
    /**
     * Holders bound since the last clearImageCache, without duplicates.
     */
    private ArrayList<CategoryViewHolder> holders;
    /**
     * Views that showHiddenViews makes visible.
     */
    private ArrayList<View> hiddenViews;
    private int defaultViewType = 1001;
    /**
     * One ad view for all style-100 rows. A view can sit in only one container at a time.
     */
    private View adView;
    private View mHeaderView;
    private String adTitle;

    /**
     * The list is kept as given, so later changes to it show after a notify call. Both holder
     * lists start empty.
     */
    public TVSeriesItemAdapter(Context context, ArrayList<SeriesInfo> list, String selectedVid, View adView, String adTitle, View headerView) {
        this.holders = new ArrayList<>();
        this.hiddenViews = new ArrayList<>();
        this.context = context;
        this.seriesList = list;
        this.selectedVid = selectedVid;
        this.adView = adView;
        this.adTitle = adTitle;
        this.mHeaderView = headerView;
    }

    /**
     * Clears images in every nested adapter of every holder bound so far, then forgets those
     * holders. A holder bound twice is listed once.
     */
    public void clearImageCache() {
        for (int i = 0; i < holders.size(); i++) {
            CategoryViewHolder viewHolder = holders.get(i);
            if (viewHolder != null) {
                if (viewHolder.seriesAdapterOne != null) {
                    viewHolder.seriesAdapterOne.clearImageCache();
                }
                if (viewHolder.seriesAdapterFour != null) {
                    viewHolder.seriesAdapterFour.clearImageCache();
                }
                if (viewHolder.aceAdapter != null) {
                    viewHolder.aceAdapter.clearImageCache();
                }
                if (viewHolder.seriesAdapterFive != null) {
                    viewHolder.seriesAdapterFive.clearImageCache();
                }
                LogUtil.d("TVSeriesItemAdapter清除图片缓存" + i);
            }
        }
        // Emptying the list lets the holders be recorded again on their next bind.
        holders.clear();
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    @Override
    public int getItemViewType(int pos) {
        // The value returned here arrives as viewType in onCreateViewHolder, where 100 selects the
        // ad layout and any other value selects the list layout.
        return seriesList.get(pos).getStyle();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts use the same holder class. A holder field whose id is absent from the
        // inflated layout is null.
        if (viewType == 100) {
            View adView = LayoutInflater.from(context).inflate(R.layout.adapter_tv_ad, null);
            return new CategoryViewHolder(adView);
        } else {
            View listView = LayoutInflater.from(context).inflate(R.layout.adapter_tv_xq_item, null);
            return new CategoryViewHolder(listView);
        }
    }

    /**
     * Makes every non-null view in hiddenViews visible and then rebinds all rows. It returns at
     * once when the list is empty, without a rebind.
     */
    public void showHiddenViews() {
        if (hiddenViews.size() <= 0) {
            return;
        }
        for (View view :
                hiddenViews) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder returns a CategoryViewHolder for every view
        // type.
        final CategoryViewHolder holder1 = (CategoryViewHolder) holder;
        // A holder is recorded once, however often it is rebound, until clearImageCache empties
        // the list.
        if (!holders.contains(holder1)) {
            holders.add(holder1);
        }
        // An unknown style falls to the default branch, binds nothing and leaves the holder as it
        // was last bound.
        switch (seriesList.get(position).getStyle()) {
            case 1:
                holder1.seriesView.setVisibility(View.VISIBLE);
                // initView runs on every bind with the current series name, even when the nested
                // adapter is kept.
                holder1.seriesView.initView(context, MyTVThmeRecyclerView.RecyThem.HORIZONTAL, seriesList.get(position).getSeries_name(), 1, false);
                // A holder is reused across rows, so its nested adapter is rebuilt only when the
                // series name or the episode list differs.
                if (holder1.seriesAdapterOne == null || !TextUtils.equals(holder1.lastSeriesName, seriesList.get(position).getSeries_name())
                        || holder1.lastSeriesList != seriesList.get(position).getSeries_list()) {
                    holder1.lastSeriesName = seriesList.get(position).getSeries_name();
                    holder1.lastSeriesList = seriesList.get(position).getSeries_list();
                    holder1.seriesAdapterOne = new SeriesListAdapter(context, seriesList.get(position).getSeries_list(), selectedVid, seriesList.get(position).getSeries_name(), true);
                }
                // The constructor saw only the vid from creation time, so a reused adapter needs
                // the current selection set here.
                holder1.seriesAdapterOne.setSelectedId(selectedVid);
                holder1.seriesView.setAdapter(holder1.seriesAdapterOne);
                break;
            case 2:
                holder1.seriesView.setVisibility(View.VISIBLE);
                holder1.seriesView.initView(context, MyTVThmeRecyclerView.RecyThem.HORIZONTAL, seriesList.get(position).getSeries_name(), 1, false);
                // Each style keeps its own adapter field, but lastSeriesName and lastSeriesList
                // are shared by all of them. For example, a holder bound to style 1 "A", then to
                // style 2 "A" with the same list builds seriesAdapterFour. Rebound to style 1 "A"
                // again, it finds adapterOne non-null with an equal name and list, and reuses the
                // old adapterOne.
                if (holder1.seriesAdapterFour == null || !TextUtils.equals(holder1.lastSeriesName, seriesList.get(position).getSeries_name())
                        || holder1.lastSeriesList != seriesList.get(position).getSeries_list()) {
                    holder1.lastSeriesName = seriesList.get(position).getSeries_name();
                    holder1.lastSeriesList = seriesList.get(position).getSeries_list();
                    holder1.seriesAdapterFour = new SeriesListAdapter(context, seriesList.get(position).getSeries_list(), selectedVid, seriesList.get(position).getSeries_name(), false);
                }
                holder1.seriesAdapterFour.setSelectedId(selectedVid);
                holder1.seriesView.setAdapter(holder1.seriesAdapterFour);
                break;

            case 3: {
                holder1.seriesView.setVisibility(View.VISIBLE);
                holder1.seriesView.initView(context, MyTVThmeRecyclerView.RecyThem.HORIZONTAL, seriesList.get(position).getSeries_name(), 1, false);
                // Only the name is compared here, and lastSeriesList is left untouched. The list
                // is therefore pushed through setSeriesList and notifyDataSetChanged on every bind
                // instead.
                if (holder1.aceAdapter == null || !TextUtils.equals(holder1.lastSeriesName, seriesList.get(position).getSeries_name())) {
                    holder1.lastSeriesName = seriesList.get(position).getSeries_name();
                    // When the item's video name is empty, a fixed placeholder title is passed in
                    // its place.
                    holder1.aceAdapter = new AceListAdapter(context
                            , seriesList.get(position).getSeries_list(), selectedVid, seriesList.get(position).getSeries_name(), TextUtils.isEmpty(seriesList.get(position).getVideoname()) ? "无剧名" : seriesList.get(position).getVideoname(),
                            new AceListAdapter.SeriesClickListener() {
                                @Override
                                public void onActorClick(int pos, SeriesInfo.SeriesListBean element) {
                                    // The field is read at click time, so a listener set after the
                                    // bind still receives the click.
                                    actorSelectListener.onActorSelect(pos, element);
                                }
                            });
                }
                holder1.aceAdapter.setSeriesList(seriesList.get(position).getSeries_list());
                holder1.aceAdapter.notifyDataSetChanged();
                holder1.seriesView.setAdapter(holder1.aceAdapter);
                break;
            }
            case 4: {
                holder1.seriesView.setVisibility(View.VISIBLE);
                holder1.seriesView.initView(context, MyTVThmeRecyclerView.RecyThem.HORIZONTAL, seriesList.get(position).getSeries_name(), 1, false);
                if (holder1.seriesAdapterFive == null || !TextUtils.equals(holder1.lastSeriesName, seriesList.get(position).getSeries_name())
                        || holder1.lastSeriesList != seriesList.get(position).getSeries_list()) {
                    holder1.lastSeriesName = seriesList.get(position).getSeries_name();
                    holder1.lastSeriesList = seriesList.get(position).getSeries_list();
                    holder1.seriesAdapterFive = new SeriesListAdapter(context, seriesList.get(position).getSeries_list(), selectedVid, seriesList.get(position).getSeries_name(), true);
                }
                // As in styles 1 and 2, the reused adapter gets the current selectedVid.
                holder1.seriesAdapterFive.setSelectedId(selectedVid);
                holder1.seriesView.setAdapter(holder1.seriesAdapterFive);
                break;
            }
            case 100://广告
                try {
                    // The ad is added only when the container is empty, so rebinding the same
                    // holder does not add it twice.
                    if (holder1.adContainer.getChildAt(0) == null) {
                        // A view can have only one parent, so adView is detached from any other
                        // container before it is added here.
                        if (adView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                        holder1.adContainer.addView(adView);
                    }
                } catch (Exception e) {
                }
                break;
            default:
        }
    }

    /**
     * Needed before any style-3 row can be clicked.
     */
    public void setActorSelectListener(OnActorSelectListener actorSelectListener) {
        this.actorSelectListener = actorSelectListener;
    }

    /**
     * Rebinding lets the style 1, 2 and 4 adapters pick up the new vid.
     */
    public void setSelectedVid(String vid) {
        this.selectedVid = vid;
        notifyDataSetChanged();
    }

    /**
     * Receives the index and element that AceListAdapter reports for a click in a style-3 row.
     */
    public interface OnActorSelectListener {
        void onActorSelect(int pos, SeriesInfo.SeriesListBean element);
    }

    /**
     * Holds one nested adapter per row style, so a holder reused across styles keeps each adapter
     * it built earlier. The last* fields describe the data of whichever adapter was rebuilt most
     * recently.
     */
    public static class CategoryViewHolder extends RecyclerItemBaseHolder {
        private final MyTVThmeRecyclerView seriesView;
        private SeriesListAdapter seriesAdapterOne = null;
        private SeriesListAdapter seriesAdapterTwo = null;
        private SeriesListAdapter seriesAdapterThree = null;
        private SeriesListAdapter seriesAdapterFour = null;
        private SeriesListAdapter seriesAdapterFive = null;
        private AceListAdapter aceAdapter = null;
        private VideoBothAdapter videoBothAdapter = null;
        private VideoRootThreeItemAdapter videoRootThreeItemAdapter = null;
        private View closeView;
        private FrameLayout adContainer;
        /**
         * The adapter fields start null, so the first bind of any style rebuilds no matter what
         * this value is.
         */
        private String lastSeriesName = "0";
        /**
         * Compared by identity, so a new list object with equal content still triggers a rebuild.
         */
        private Object lastSeriesList;

        public CategoryViewHolder(View adView) {
            super(adView);
            seriesView = adView.findViewById(R.id.rel);
            adContainer = adView.findViewById(R.id.ad_select_videobom);
            closeView = adView.findViewById(R.id.iv_x);
        }
    }
}
