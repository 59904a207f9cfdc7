/*
 * Feeds a RecyclerView whose rows are first the entries of a section list and then the entries of
 * a style-model list, and either kind of entry can be an ad row. getItemViewType maps each
 * position to a category, section-ad, model-ad or holderType view type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it. Category rows pick a cached nested
 * adapter or a card gallery by the section's style string, ad rows reuse a view from adViews or
 * ask ADlistUtils to load one, and other model rows go to VideoRootHolder or
 * VideoRootTwoItemHolder. Ad views are kept in adViews by adapter position, and each path that
 * removes an ad row renumbers that map, removes the list entry and calls notifyItemRemoved. The
 * more and change-batch clicks go through handleMoreClick and reportSwitchClick, which log UMUpLog
 * events and open other screens.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.rankalbum.activity.AllBumNewActivity;
import com.video.lizhi.future.video.activity.AllVideoActivity;
import com.video.lizhi.future.video.activity.TVHotActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.future.video.holder.VideoRootHolder;
import com.video.lizhi.future.video.holder.VideoRootTwoItemHolder;
import com.video.lizhi.future.video.view.MyVideoThmeRecyclerView;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.ADlistUtils;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.ScaleTransformer;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADHomeRecommendUtils;
import com.video.lizhi.utils.views.HRecyclerView.CardAdapter;
import com.video.lizhi.utils.views.HRecyclerView.GalleryLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Row order is all sections, then all style models. Both lists are the caller's own objects, and
 * closing an ad row removes entries from them in place.
 */
public class VideoRootTVtemAdapter extends VideoRootBaseAdapter {

    private static final String TAG = "VideoThmeStyleAdapter";
    /**
     * View type ids for the three kinds of rows this adapter builds itself. Non-ad model rows use
     * holderType as their view type instead, and onCreateViewHolder treats the value 2 as the
     * two-item layout.
     */
    private final int categoryViewType = 1001;
    private final int adViewType = 1004;
    private final int adModelViewType = 120;
    /**
     * Rows 0 to sections.size()-1. A section's style string decides how its category row is drawn,
     * and an is_ad_item of "1" turns it into an ad row.
     */
    private ArrayList<TVSectionList> sections;
    /**
     * Rows after the sections. A model's index is the adapter position minus sections.size().
     */
    private List<VideoThmeStyleModel> styleModels = null;

    private Context context;
    /**
     * View type of ordinary model rows. The value 2 selects VideoRootTwoItemHolder and any other
     * value selects VideoRootHolder, both when the holder is created and when it is bound.
     */
    private int holderType;

    /**
     * The lists are stored without copying, so getItemCount follows later changes to them. A
     * caller that changes them must notify the adapter itself.
     */
    public VideoRootTVtemAdapter(Context mContext, List<VideoThmeStyleModel> tvList, ArrayList<TVSectionList> sectionList, String columnString, int holdtype) {
        super();
        context = mContext;
        holderType = holdtype;
        this.styleModels = tvList;
        this.sections = sectionList;

        columnName = columnString;
    }

    /**
     * Logs a click_huanyihuan event for the section at pos, so pos must be a section row; the
     * callers pass the category holder's current adapter position. column_name joins the column
     * and section name with an underscore, so column "tv" and section "Hot" give "tv_Hot".
     */
    public void reportSwitchClick(int pos) {
        HashMap maps = new HashMap<>();
        String sections_name = sections.get(pos).getName();

        maps.put("name", sections_name);
        maps.put("column", columnName);
        maps.put("column_name", columnName + "_" + sections_name);
        UMUpLog.upLog(context, "click_huanyihuan", maps);
    }

    @Override
    public int getItemCount() {
        // Example: 4 sections and 10 models give 14 rows. Positions 0-3 are sections and positions
        // 4-13 are models 0-9.
        return styleModels.size() + sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0..sections.size()-1 are sections and the rest index styleModels at position -
        // sections.size(); every style model, the first one included, is checked for an ad here.
        if (position >= sections.size() && TextUtils.equals("1", styleModels.get(position - sections.size()).getIs_ad_item()))
            return adModelViewType;
        // For positions past the sections, sections.get throws and the empty catch falls through
        // to the checks below. Only a section flagged "1" becomes a section ad row.
        try {
            if (TextUtils.equals("1", sections.get(position).getIs_ad_item()))
                return adViewType;
        } catch (Exception ignored) {
        }

        // A position that gets here and lies past the sections is a model row that is not an ad.
        if (position < sections.size())
            return categoryViewType;
        else
            return holderType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both ad row types reuse CategoryViewHolder on the ad_item_tv layout, and their bind code
        // reads only its adContainer.
        if (viewType == categoryViewType) {
            // Inflated with a null parent, so LayoutInflater ignores the layout_ attributes on the
            // root of this layout.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_video_fragment_item, null);
            return new CategoryViewHolder(view);
        } else if (viewType == adViewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.ad_item_tv, parent, false);
            return new CategoryViewHolder(inflate);
        } else if (viewType == adModelViewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.ad_item_tv, parent, false);
            return new CategoryViewHolder(inflate);
        } else if (viewType == 2) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.two_slide_layout, parent, false);
            return new VideoRootTwoItemHolder(inflate, viewType, columnName, "");
        } else {
            View inflate = LayoutInflater.from(context).inflate(R.layout.three_slide_layout, parent, false);
            return new VideoRootHolder(inflate, viewType, columnName, "");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // The type is computed again from the current lists instead of being read from the holder,
        // so the branch always matches the data that getItemViewType sees now.
        if (getItemViewType(position) == categoryViewType) {
            final CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            // Shared views are reset first, because a recycled holder may last have shown another
            // style, such as the gallery of style 12 or the hidden list of style 101.
            viewHolder.recyclerView.setVisibility(View.VISIBLE);
            viewHolder.enterAllView.setVisibility(View.GONE);
            viewHolder.galleryContainer.setVisibility(View.GONE);
            viewHolder.listContainer.setVisibility(View.VISIBLE);
            // Each case builds a child adapter over the section's data and caches it on the
            // holder. The cached adapter is reused only while boundName still equals this
            // section's name; otherwise a new one is built.
            switch (sections.get(position).getStyle()) {
                case "1":
                    // Styles 1, 2/11 and 4/10 all show a horizontal list. They differ in the
                    // holder field that caches the adapter and in the item type given to
                    // VideoThmeStyleAdapter: 101 for styles 1, 2 and 11, and 104 for styles 4 and
                    // 10.
                    viewHolder.recyclerView.initView(context, columnName, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL, sections.get(position), 1, false);
                    // boundName is a single field shared by every cached adapter. Binding a
                    // section under another name rebuilds this style's adapter and also makes the
                    // next bind of any other style rebuild its own.
                    if (viewHolder.styleOneAdapter == null || !TextUtils.equals(viewHolder.boundName, sections.get(position).getName())) {
                        viewHolder.boundName = sections.get(position).getName();
                        viewHolder.styleOneAdapter = new VideoThmeStyleAdapter(context, sections.get(position).getTv_list(), 101, columnName, sections.get(position).getName());
                    }
                    viewHolder.recyclerView.setAdapter(viewHolder.styleOneAdapter);
                    break;
                case "2":
                case "11":
                    viewHolder.recyclerView.initView(context, columnName, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL, sections.get(position), 1, false);
                    if (viewHolder.styleTwoAdapter == null || !TextUtils.equals(viewHolder.boundName, sections.get(position).getName())) {
                        viewHolder.boundName = sections.get(position).getName();
                        viewHolder.styleTwoAdapter = new VideoThmeStyleAdapter(context, sections.get(position).getTv_list(), 101, columnName, sections.get(position).getName());
                    }
                    viewHolder.recyclerView.setAdapter(viewHolder.styleTwoAdapter);
                    break;
                case "4":
                case "10":
                    viewHolder.recyclerView.initView(context, columnName, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL, sections.get(position), 1, false);
                    if (viewHolder.styleFourAdapter == null || !TextUtils.equals(viewHolder.boundName, sections.get(position).getName())) {
                        viewHolder.boundName = sections.get(position).getName();
                        viewHolder.styleFourAdapter = new VideoThmeStyleAdapter(context, sections.get(position).getTv_list(), 104, columnName, sections.get(position).getName());
                    }
                    viewHolder.recyclerView.setAdapter(viewHolder.styleFourAdapter);
                    break;
                case "5":
                    // Style 5 is a vertical list with the last init flag true. Its footer is
                    // hidden, and the header's ll_refresh and ll_back buttons take over the
                    // change-batch and more actions.
                    viewHolder.recyclerView.initView(context, columnName, MyVideoThmeRecyclerView.RecyThem.VERTICAL, sections.get(position), 1, true);
                    if (viewHolder.bothAdapter == null || !TextUtils.equals(viewHolder.boundName, sections.get(position).getName())) {
                        viewHolder.boundName = sections.get(position).getName();
                        viewHolder.bothAdapter = new VideoBothAdapter(context, sections.get(position).getTv_list(), columnName, sections.get(position).getName());
                    }
                    viewHolder.recyclerView.setAdapter(viewHolder.bothAdapter);
                    viewHolder.recyclerView.getFootView().setVisibility(View.GONE);
                    viewHolder.recyclerView.findViewById(R.id.ll_refresh).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click reads the holder's current position, so rows removed
                            // before the click do not make it refer to another section.
                            int pos = viewHolder.getAdapterPosition();
                            if (pos == RecyclerView.NO_POSITION)
                                return;
                            reportSwitchClick(pos);
                            // The page advances on the VideoBothAdapter cached on this holder, so
                            // a rebuilt adapter starts again from its first page.
                            viewHolder.bothAdapter.loadNextPage();
                        }
                    });
                    viewHolder.recyclerView.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = viewHolder.getAdapterPosition();
                            if (pos == RecyclerView.NO_POSITION)
                                return;
                            handleMoreClick(sections.get(pos));
                        }
                    });
                    viewHolder.recyclerView.findViewById(R.id.img_back).setVisibility(View.VISIBLE);
                    break;
                case "3":
                case "6":
                    // Styles 3 and 6 lay the items out in a vertical grid with three columns.
                    viewHolder.recyclerView.initView(context, columnName, MyVideoThmeRecyclerView.RecyThem.VERTICAL, sections.get(position), 3, false);
                    if (viewHolder.threeItemAdapter == null || !TextUtils.equals(viewHolder.boundName, sections.get(position).getName())) {
                        viewHolder.boundName = sections.get(position).getName();
                        viewHolder.threeItemAdapter = new VideoRootThreeItemAdapter(context, sections.get(position).getTv_list(), columnName, sections.get(position).getName());
                    }
                    viewHolder.recyclerView.setAdapter(viewHolder.threeItemAdapter);
                    // 设置footview的 计算
                    applySpanSizes(viewHolder.recyclerView.getLayoutManeger(), 3, viewHolder.threeItemAdapter.getItemCount());
                    // Sections whose name contains "QQ" keep the grid footer and wire its more and
                    // refresh buttons. All other sections hide the footer and use the header
                    // buttons, as style 5 does.
                    if (sections.get(position).getName().contains("QQ"))//特殊处理 QQ频道
                        bindFootClicks(viewHolder.recyclerView, sections.get(position), sections.get(position), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int pos = viewHolder.getAdapterPosition();
                                if (pos == RecyclerView.NO_POSITION)
                                    return;
                                reportSwitchClick(pos);
                                viewHolder.threeItemAdapter.showNextPage();
                            }
                        });
                    else {
                        viewHolder.recyclerView.getFootView().setVisibility(View.GONE);
                        viewHolder.recyclerView.findViewById(R.id.ll_refresh).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int pos = viewHolder.getAdapterPosition();
                                if (pos == RecyclerView.NO_POSITION)
                                    return;
                                reportSwitchClick(pos);
                                viewHolder.threeItemAdapter.showNextPage();
                            }
                        });
                        viewHolder.recyclerView.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int pos = viewHolder.getAdapterPosition();
                                if (pos == RecyclerView.NO_POSITION)
                                    return;
                                handleMoreClick(sections.get(pos));
                            }
                        });
                        viewHolder.recyclerView.findViewById(R.id.img_back).setVisibility(View.VISIBLE);
                    }
                    break;
                case "7":
                    // Style 7 only initializes the list with type 7. No adapter is set in this
                    // case.
                    viewHolder.recyclerView.initView(context, columnName, null, sections.get(position), 7, true);
                    break;
                case "8":
                    // This hides the list and returns from the whole bind, so a holder reused for
                    // this row does not show whatever it showed before.
                    if (sections.get(position) == null || sections.get(position).getZhuifan_list() == null) {
                        viewHolder.recyclerView.setVisibility(View.GONE);
                        return;
                    }

                    // Style 8 treats zhuifan_list as a list of item lists, one for each tab. Its
                    // title items are set to null, and the date selector below chooses which list
                    // is shown.
                    viewHolder.recyclerView.initView(context, columnName, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL, sections.get(position), 1, false);
                    viewHolder.recyclerView.setTitleItem(null);
                    viewHolder.recyclerView.setDatePosition(new MyVideoThmeRecyclerView.VideoDateSelectListener() {
                        @Override
                        public void select(int i) {
                            List datas = new ArrayList();
                            datas.add(new VideoThmeStyleModel());
                            // An index past the end of zhuifan_list shows a single empty
                            // VideoThmeStyleModel instead of throwing, and the list is then
                            // scrolled back to its top.
                            viewHolder.zhuifanAdapter.replaceData(sections.get(position).getZhuifan_list().size() > i ? (List) sections.get(position).getZhuifan_list().get(i) : datas);
                            viewHolder.recyclerView.scrollToTop();
                        }
                    });
                    if (viewHolder.zhuifanAdapter == null || !TextUtils.equals(viewHolder.boundName, sections.get(position).getName())) {
                        viewHolder.boundName = sections.get(position).getName();
                        // The adapter starts on a new ArrayList holding the first tab's items, or
                        // one empty model when zhuifan_list is empty. The item type 1012 is used
                        // only by this style.
                        ArrayList datas = new ArrayList();
                        List datas1 = new ArrayList();
                        datas1.add(new VideoThmeStyleModel());
                        datas.addAll(sections.get(position).getZhuifan_list().size() > 0 ? (Collection) sections.get(position).getZhuifan_list().get(0) : datas1);
                        viewHolder.zhuifanAdapter = new VideoThmeStyleAdapter(context, datas, 1012, columnName, sections.get(position).getName());
                    }
                    viewHolder.recyclerView.setAdapter(viewHolder.zhuifanAdapter);
                    break;
                case "9":
                    if (sections.get(position) == null || sections.get(position).getSection_custom_list() == null) {
                        viewHolder.recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    // Style 9 works like style 8, with section_custom_list as the per-tab lists,
                    // section_custom_tab_list as the tab titles, and 101 as the adapter item type.
                    viewHolder.recyclerView.initView(context, columnName, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL, sections.get(position), 1, false);
                    viewHolder.recyclerView.setTitleItem(sections.get(position).getSection_custom_tab_list());
                    viewHolder.recyclerView.setDatePosition(new MyVideoThmeRecyclerView.VideoDateSelectListener() {
                        @Override
                        public void select(int i) {
                            List datas = new ArrayList();
                            datas.add(new VideoThmeStyleModel());
                            viewHolder.customListAdapter.replaceData(sections.get(position).getSection_custom_list().size() > i ? (List) sections.get(position).getSection_custom_list().get(i) : datas);
                            viewHolder.recyclerView.scrollToTop();
                        }
                    });
                    if (viewHolder.customListAdapter == null || !TextUtils.equals(viewHolder.boundName, sections.get(position).getName())) {
                        viewHolder.boundName = sections.get(position).getName();
                        ArrayList datas = new ArrayList();
                        List datas1 = new ArrayList();
                        datas1.add(new VideoThmeStyleModel());
                        datas.addAll(sections.get(position).getSection_custom_list().size() > 0 ? (Collection) sections.get(position).getSection_custom_list().get(0) : datas1);
                        viewHolder.customListAdapter = new VideoThmeStyleAdapter(context, datas, 101, columnName, sections.get(position).getName());
                    }
                    viewHolder.recyclerView.setAdapter(viewHolder.customListAdapter);
                    break;
                //推荐
                case "101":
                    // Style 101 hides the list and shows only the enterAllView entry, with
                    // tuijian_bg as its background when the layout has rl_bg.
                    viewHolder.enterAllView.setVisibility(View.VISIBLE);
                    if (null!=viewHolder.recommendBackground){
                        viewHolder.recommendBackground.setBackgroundResource(R.drawable.tuijian_bg);
                    }
                    viewHolder.recyclerView.setVisibility(View.GONE);
                    break;
                case "12":
                    // Style 12 swaps the list container for a horizontal card gallery over a
                    // blurred background.
                    viewHolder.galleryContainer.setVisibility(View.VISIBLE);
                    viewHolder.listContainer.setVisibility(View.GONE);

                    //横滑UI
                    TVSectionList tvSectionList = sections.get(position);
                    if (sections != null && sections.size() > 0 && sections.get(position).getTv_list() != null && sections.get(position).getTv_list().size() > 0) {
                        // The first card's har_pic sets the background only when the section has
                        // cards and that picture is not empty.
                        if (!TextUtils.isEmpty(((VideoThmeStyleModel) sections.get(position).getTv_list().get(0)).getHar_pic())) {
                            loadBlurredBackground(viewHolder.backgroundImage,
                                    ((VideoThmeStyleModel) sections.get(position).getTv_list().get(0)).getHar_pic());
                        }
                    }
                    viewHolder.titleView.setText(sections.get(position).getName());
                    viewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Uses tvSectionList, the section captured at bind time, to choose the
                            // screen by its jump_more_type.
                            handleMoreClick(tvSectionList);
                        }
                    });

                    // A new GalleryLayoutManager and CardAdapter are created on every bind, unlike
                    // the cached child adapters of the other styles.
                    GalleryLayoutManager linearLayoutManager = new GalleryLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    // Clears any fling listener left on the reused RecyclerView before the new
                    // manager is attached to it.
                    viewHolder.galleryRecycler.setOnFlingListener(null);
                    linearLayoutManager.attach(viewHolder.galleryRecycler, 1);
                    linearLayoutManager.setItemTransformer(new ScaleTransformer());
                    viewHolder.galleryRecycler.setAdapter(new CardAdapter(sections.get(position),context,columnName));
                    linearLayoutManager.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(RecyclerView recyclerView, View item, int position1) {
                            try {
                                // An empty card list or a selected card with no har_pic leaves the
                                // current background as it is. An out-of-range index throws and is
                                // caught below, which also leaves the background unchanged.
                                if (sections == null || sections.size() <= 0 || sections.get(position).getTv_list()==null || sections.get(position).getTv_list().size() <= 0 || TextUtils.isEmpty(((VideoThmeStyleModel) sections.get(position).getTv_list().get(position1)).getHar_pic())) {
                                    return;
                                }
                                // With 5 cards, selecting index 4 shows the plain gray drawable,
                                // while indexes 0-3 show their own blurred har_pic.
                                if (position1 == (sections.get(position).getTv_list().size() - 1)) {
                                    viewHolder.backgroundImage.setImageResource(R.drawable.btn_gray_shape);
                                } else {
                                    loadBlurredBackground(viewHolder.backgroundImage,
                                            ((VideoThmeStyleModel) sections.get(position).getTv_list().get(position1)).getHar_pic());
                                }
                            } catch (Exception ex) {
                            }
                        }
                    });
                    break;
            }
        } else if (getItemViewType(position) == adViewType) {
            ViewGroup adContainer = ((CategoryViewHolder) holder).adContainer;
            // The ad box is the full screen width and 11/16 of that width tall. For example, 1080
            // px wide gives 11880 / 16 = 742 px with integer division.
            adContainer.getLayoutParams().height = AppUtils.getScreenWidth() * 11 / 16;
            adContainer.getLayoutParams().width = AppUtils.getScreenWidth();
            LogUtil.d("判断position " + position);
            // A view already cached in adViews under this position is attached again instead of
            // starting a new load.
            if (adViews.containsKey(position)) {
                adContainer.removeAllViews();
                try {
                    attachCachedAd(adContainer, adViews.get(position));
                    // The close button is added only when the first code_list entry has
                    // show_close_btn 1. An empty or null code_list throws here, after the cached
                    // ad is already attached, and the catch only logs it.
                    View rl = View.inflate(context, R.layout.x_ad, null);
                    LogUtil.d("打印X按钮" + ((NewAdSubstituteAll) sections.get(position).getCode_list().get(0)).getShow_close_btn());
                    if (((NewAdSubstituteAll) sections.get(position).getCode_list().get(0)).getShow_close_btn() == 1) {
                        adContainer.addView(rl);
                    }
                    adContainer.setVisibility(View.VISIBLE);
                    rl.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = holder.getAdapterPosition();
                            if (pos == RecyclerView.NO_POSITION)
                                return;
                            // Closing the ad drops its cache entry and renumbers the later entries
                            // before the section itself is removed.
                            removeAdRow(pos);
                            // The removed section shifts every later row up by one, and the
                            // adViews keys after it shift with them.
                            sections.remove(sections.get(pos));
                            // The notified position is the removed row's position.
                            notifyItemRemoved(pos);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.d("打印X按钮异常");
                }
            } else {
                // With no cached view, the loader gets this position, the shared adViews map and
                // the section's code_list. The branch above reads views back from adViews under
                // the same position. The remove callback drops the row the same way the close
                // button does.
                ADHomeRecommendUtils.removeCall removecall = new ADHomeRecommendUtils.removeCall() {
                    @Override
                    public void remove() {
                        int pos = holder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION)
                            return;
                        removeAdRow(pos);
                        sections.remove(sections.get(pos));
                        notifyItemRemoved(pos);
                    }
                };
                ADlistUtils.ins().loadAllAdList(context, adContainer, position, adViews, removecall, sections.get(position).getCode_list());

            }
        } else if (getItemViewType(position) == adModelViewType) {
            // Same flow as the section ad branch, but the entry is the style model at position
            // minus sections.size(). For example, with 5 sections, position 7 is model 2.
            ViewGroup adContainer = ((CategoryViewHolder) holder).adContainer;
            adContainer.getLayoutParams().height = AppUtils.getScreenWidth() * 11 / 16;
            adContainer.getLayoutParams().width = AppUtils.getScreenWidth();
            if (adViews.containsKey(position)) {
                adContainer.removeAllViews();
                try {
                    attachCachedAd(adContainer, adViews.get(position));
                    View rl = View.inflate(context, R.layout.x_ad, null);
                    LogUtil.d("打印X按钮" + ((NewAdSubstituteAll) styleModels.get(position-sections.size()).getCode_list().get(0)).getShow_close_btn());
                    if (((NewAdSubstituteAll) styleModels.get(position-sections.size()).getCode_list().get(0)).getShow_close_btn() == 1) {
                        adContainer.addView(rl);
                    }
                    adContainer.setVisibility(View.VISIBLE);
                    rl.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = holder.getAdapterPosition();
                            if (pos == RecyclerView.NO_POSITION)
                                return;
                            removeAdRow(pos);
                            // For model ads the index passed to notifyItemRemoved is the
                            // adapter position.
                            styleModels.remove(pos -sections.size());
                            notifyItemRemoved(pos);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.d("打印X按钮异常");
                }
            } else {
                ADHomeRecommendUtils.removeCall removecall = new ADHomeRecommendUtils.removeCall() {
                    @Override
                    public void remove() {
                        int pos = holder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION)
                            return;
                        // Here the model is removed before the cache is renumbered. The two steps
                        // touch separate collections, so the order does not change the result.
                        styleModels.remove(pos -sections.size());
                        // This removes the cache entry under the adapter position, where the view
                        // was cached.
                        removeAdRow(pos);
                        notifyItemRemoved(pos);
                    }
                };
                ADlistUtils.ins().loadAllAdList(context, adContainer, position, adViews, removecall, styleModels.get(position -sections.size()).getCode_list());

            }
        } else {
            // Ordinary model rows. The cast matches the holder class that onCreateViewHolder made
            // for holderType, and the holder receives the whole styleModels list together with the
            // model index.
            if (holderType == 2)
                ((VideoRootTwoItemHolder) holder).bindItem(context, position - sections.size(), styleModels);
            else
                ((VideoRootHolder) holder).bind(context, position - sections.size(), styleModels);
        }
    }

    /**
     * The first count positions take one span each, and every later position takes the full span.
     * Any manager that is not a GridLayoutManager fails the cast, and its span lookup is left
     * unchanged.
     */
    private void applySpanSizes(LinearLayoutManager manager, final int span, final int count) {
        try {
            GridLayoutManager manager1 = (GridLayoutManager) manager;
            manager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position >= count ? span : 1;
                }
            });
        } catch (Exception ignored) {
        }
    }

    //绑定 底部 更多按钮 换一批 按钮
    private void bindFootClicks(final MyVideoThmeRecyclerView recyclerView, final TVSectionList section, final TVSectionList _section, View.OnClickListener listener) {
        // Does nothing when the list has no footer view. Otherwise the footer's ll_root opens the
        // more screen for section, and rl_fash runs the given listener, which the caller passes as
        // its change-batch action.
        final View footView;
        if ((footView = recyclerView.getFootView()) != null) {
            footView.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleMoreClick(section);
                }
            });

            footView.findViewById(R.id.rl_fash).setOnClickListener(listener);
        }
    }

    public void handleMoreClick(final TVSectionList section) {
        // Routing by jump_more_type: 1 opens AllVideoActivity with skip_list, 2 opens
        // TVHotActivity, 3 opens AllBumNewActivity for the special id, and 4 posts event 6249 on
        // EventBus. Any other value does nothing. Types 1 to 3 first log click_look_more with
        // their type label.
        if (section.getJump_more_type() == 1) {
            //更多影视
            HashMap maps = new HashMap<>();
            String sections_name = section.getName();
            maps.put("name", sections_name);
            maps.put("column", columnName);
            maps.put("column_name", columnName + "_" + sections_name);
            maps.put("type", "更多影视");
            UMUpLog.upLog(context, "click_look_more", maps);
            AllVideoActivity.startActivity(context, section.getSkip_list());

        } else if (section.getJump_more_type() == 2) {
            //更多列表
            HashMap maps = new HashMap<>();
            String sections_name = section.getName();

            maps.put("name", sections_name);
            maps.put("column", columnName);
            maps.put("column_name", columnName + "_" + sections_name);
            maps.put("type", "更多列表");
            UMUpLog.upLog(context, "click_look_more", maps);
            TVHotActivity.startTVHotActivity(context, section, section.getName(), columnName, section.getStyle());
        } else if (section.getJump_more_type() == 3) {
            //更多专题
            HashMap maps = new HashMap<>();
            String sections_name = section.getName();
            maps.put("name", sections_name);
            maps.put("column", columnName);
            maps.put("column_name", columnName + "_" + sections_name);
            maps.put("type", "更多专题");
            UMUpLog.upLog(context, "click_look_more", maps);

            // The album event is logged after the activity is started. column_name_id joins the
            // column and the special id with no separator, so column "tv" and id 12 give "tv12".
            HashMap pointmaps = new HashMap<>();
            pointmaps.put("speccial_id", section.getJump_more_special_id());
            pointmaps.put("column_name", columnName);
            pointmaps.put("column_name_id", columnName + section.getJump_more_special_id());//专辑ID
            pointmaps.put("column_name_title", columnName + section.getName());
            pointmaps.put("column_click_location", columnName + "查看更多");
            pointmaps.put("is_new", "新版");
            AllBumNewActivity.startActivity(context, section.getJump_more_special_id(), "发现");
            UMUpLog.upLog(context, "click_album_list_item", pointmaps);
        } else if (section.getJump_more_type() == 4) {
            EventBus.getInstance().post(6249, 0, 0, null);
        }
    }

    /**
     * Serves category rows and both ad row types. findViewById returns null for any id that is not
     * in the inflated layout, so each bind branch uses only the views its row type needs.
     */
    public static class CategoryViewHolder extends RecyclerItemBaseHolder {
        public ViewGroup adContainer;
        private final MyVideoThmeRecyclerView recyclerView;

        /**
         * Child adapters cached on each holder, one field for each style group, reused across
         * binds while boundName matches the section's name.
         */
        private VideoThmeStyleAdapter styleOneAdapter = null;
        private VideoThmeStyleAdapter styleTwoAdapter = null;
        private VideoThmeStyleAdapter styleFourAdapter = null;
        private VideoThmeStyleAdapter zhuifanAdapter = null;
        private VideoThmeStyleAdapter customListAdapter = null;
        private VideoRootTwoItemAdapter twoItemAdapter = null;
        private VideoBothAdapter bothAdapter = null;
        private VideoRootThreeItemAdapter threeItemAdapter = null;

        /**
         * Name of the section whose adapters were last built on this holder. It is shared by every
         * cached adapter field.
         */
        private String boundName = "0";
        private View enterAllView;
        private WrapRecyclerView galleryRecycler;
        private ImageView backgroundImage;
        private TextView titleView;
        private RelativeLayout moreLayout;
        private RelativeLayout recommendBackground;

        private View galleryContainer;
        private View listContainer;


        public CategoryViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rel);
            enterAllView = itemView.findViewById(R.id.enter_all);
            // adContainer is looked up through the com.zhui.hantv R class, unlike the other views.
            adContainer = itemView.findViewById(com.zhui.hantv.R.id.rl_Ad_video);

            galleryRecycler=itemView.findViewById(R.id.speedRecyclerView);
            backgroundImage = itemView.findViewById(R.id.bg_img);
            titleView = itemView.findViewById(R.id.tv_title);
            moreLayout = itemView.findViewById(R.id.rl_more);

            galleryContainer = itemView.findViewById(R.id.scoll_view);
            listContainer = itemView.findViewById(R.id.pt_view);

            recommendBackground = itemView.findViewById(R.id.rl_bg);
        }
    }


    /**
     * Holds the views of a native ad item, each looked up once in the constructor. adQuery wraps
     * the rl_Ad_video container for AQuery calls.
     */
    public static class ADGdtViewHolder extends RecyclerItemBaseHolder {
        // 广点通广告
        public final AQuery adQuery;
        public final NativeAdContainer nativeAdContainer;
        public final Button adButton;
        public final MediaView mediaView;
        public FrameLayout bannerContainer;
        public final View csjIconView;
        public final View gdtIconView;

        public ADGdtViewHolder(View itemView) {
            super(itemView);

            adQuery = new AQuery(itemView.findViewById(com.zhui.hantv.R.id.rl_Ad_video));
            nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
            adButton = itemView.findViewById(R.id.ad_btn);
            mediaView = itemView.findViewById(R.id.gdt_media_view);
            bannerContainer = itemView.findViewById(R.id.banner_container);
            csjIconView = itemView.findViewById(R.id.ic_ad_csj);
            gdtIconView = itemView.findViewById(R.id.ic_ad_gdt);
        }
    }


    /**
     * Keyed by adapter position; removing an ad row shifts the keys after it down by one.
     */
    private HashMap<Integer, View> adViews = new HashMap<>();


    private HashMap<Integer, View> cachedViewsB = new HashMap<>();
    private HashMap<Integer, View> cachedViewsC = new HashMap<>();
    /**
     * Column label set by the constructor. It is passed to every analytics map and child adapter
     * in this file.
     */
    private String columnName;

    /**
     * After this, each ad row's next bind finds no cached view and asks ADlistUtils to load one
     * again. Views that are still inside a container stay attached.
     */
    public void clearAdViews() {
        if (null != adViews) {
            adViews.clear();
        }
    }

    /**
     * Example: keys 2, 5 and 9 with position 5 become 2 and 8, and keys below the position keep
     * their number. The new map is built first so that a shifted key cannot overwrite an entry
     * that has not moved yet.
     */
    private void removeAdRow(int position) {
        adViews.remove(position);
        HashMap<Integer, View> shifted = new HashMap<>();
        for (Integer key : adViews.keySet())
            shifted.put(key > position ? key - 1 : key, adViews.get(key));
        adViews.clear();
        adViews.putAll(shifted);
    }

    /**
     * An Android view can have only one parent, and addView throws if the child already has one. A
     * cached ad still inside the container of a holder that showed it earlier is therefore
     * detached first.
     */
    private void attachCachedAd(ViewGroup adContainer, View adView) {
        if (adView.getParent() instanceof ViewGroup)
            ((ViewGroup) adView.getParent()).removeView(adView);
        adContainer.addView(adView);
    }

    /**
     * Hands the URL, the target view and the btn_gray_shape drawable to BitmapLoader. The gallery
     * also uses that drawable for its last card.
     */
    private void loadBlurredBackground(ImageView backgroundImage, String blurredImg) {
        BitmapLoader.ins().loadBlurredImage(context, blurredImg, R.drawable.btn_gray_shape,backgroundImage );
    }
}
