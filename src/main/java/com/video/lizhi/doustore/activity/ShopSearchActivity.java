/*
 * Shows a two-column grid of shop search results for one query, with three sort/filter tabs and
 * pull-to-refresh and load-more paging. The query term, sort mode, page and price range live in
 * shared fields. The search action, tab taps, the price dialog, refresh and load more all set
 * these fields and then call initData, which builds the request from them. Each page-1 request
 * starts a new search generation in searchSeq, and responses from an older generation are dropped.
 * A page-1 response replaces the list and adapter, while later pages append to the same list.
 */
package com.video.lizhi.doustore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.base.BaseActivity;
import com.aldano.library.log.LogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.video.lizhi.R;
import com.video.lizhi.doustore.adapter.SearchItemAdapter;
import com.video.lizhi.doustore.dialog.MoneySectionDialog;
import com.video.lizhi.server.api.API_ShopInfo;
import com.video.lizhi.server.entry.ShopSearchBean;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.SoftKeyboardUtil;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopSearchActivity extends BaseActivity {

    private ImageView img_back;
    private TextView tv_paixu_one;
    private TextView tv_paixu_two;
    private TextView tv_paixu_three;
    private RecyclerView rv_community;
    /**
     * Set in initView and cleared in onDestroy only while it still points to this instance, so
     * destroying an older screen never clears a newer one.
     */
    public static ShopSearchActivity instance;
    private String title;
    private EditText et_search;
    /**
     * Sent as "search_type"; 1 also adds order_type=1, and 2 adds price_min and price_max, so the
     * price fields matter only in mode 2.
     */
    private int search_type; //0=默认搜索，1=按order_type排序,2=价格区间搜索
    private MoneySectionDialog moneySectionDialog;
    private SearchItemAdapter searchItemAdapter;
    /**
     * The adapter holds this same list object, so appending a later page and calling
     * notifyDataSetChanged is enough to show it; only a page-1 response swaps in a new list.
     */
    private ArrayList<ShopSearchBean> beans = new ArrayList<>();
    private SmartRefreshLayout smart_refresh;
    /**
     * One-based page of the current search: every new-search trigger resets it to 1, load more
     * increments it, and a failed later page rolls it back.
     */
    private int page = 1;
    /**
     * Set only by the price dialog and kept across mode changes, so returning to mode 2 reuses the
     * last confirmed range.
     */
    private int price_min = 0;
    private int price_max = 0;
    /**
     * Search generation counter, bumped once per page-1 request and compared in the response
     * callback.
     */
    private int searchSeq = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.shop_search_layout;
    }

    /**
     * NEW_TASK lets this be started from a non-Activity context; the title becomes the initial
     * hint and query.
     */
    public static void instens(Context context, String title) {
        Intent intent = new Intent(context, ShopSearchActivity.class);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Records an analytics event with the current term; initData calls it for every page,
     * load-more pages included.
     */
    private void umUp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("search_number", "搜索次数");
        map.put("search_title",title);
        UMUpLog.upLog(this, "shop_search", map);
    }
    @Override
    public void initData() {
        // Confirming the price dialog leads here, so an open dialog is closed before the new
        // request is sent.
        if (moneySectionDialog!=null && moneySectionDialog.isShowing()){
            moneySectionDialog.dismiss();
        }
        umUp();
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("page", page);
        map.put("search_type", search_type);
        if (search_type == 1) {
            map.put("order_type", 1);
        }else if (search_type==2){
            map.put("price_min", price_min);
            map.put("price_max", price_max);
        }
        // Example: searchSeq is 3, a new search bumps it to 4, and a late reply from a request
        // that captured 3 is then ignored; a following load more keeps 4, so its reply is
        // accepted.
        if (page == 1) {
            searchSeq++;
        }
        // Captured because the fields may change before the asynchronous reply arrives.
        final int requestSeq = searchSeq;
        final int requestPage = page;
        API_ShopInfo.ins().getSearchList("", map, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int flag, String msg, int requestId, boolean isCache) {
                // A newer search has started since this request, so its result must not touch the
                // list or the page counter.
                if (requestSeq != searchSeq) {
                    return false;
                }
                if (flag == 200) {
                    try {
                        ArrayList<ShopSearchBean> beans1 = GsonUtils.jsonToList(response, ShopSearchBean.class);
                        // A page-1 response builds a new adapter over the returned list. An empty
                        // or null result shows an empty grid and a toast.
                        if (requestPage == 1) {
                            // A null parse result becomes an empty list, so the adapter and the
                            // size check never see null.
                            beans = beans1 != null ? beans1 : new ArrayList<ShopSearchBean>();
                            searchItemAdapter = new SearchItemAdapter(ShopSearchActivity.this, beans);
                            rv_community.setLayoutManager(new GridLayoutManager(ShopSearchActivity.this, 2));
                            rv_community.setAdapter(searchItemAdapter);
                            if (beans.size() == 0) {
                                ToastUtil.showToast("暂无搜索内容");
                            }
                        }else {
                            // Later pages only append; the adapter is null until a page-1 response
                            // has been handled.
                            if (beans1 != null) {
                                beans.addAll(beans1);
                            }
                            if (searchItemAdapter != null) {
                                searchItemAdapter.notifyDataSetChanged();
                            }
                        }
                    }catch (Exception e) {
                        // A parse or binding failure is only logged; the page counter is not
                        // rolled back here.
                        LogUtil.d("search result handling failed: " + e);
                    }
                }else {
                    // Rolls back only when the page was not moved since this request. Example: a
                    // page-3 request fails while page is still 3, so page becomes 2 and the next
                    // load more asks for 3 again; if a new search had reset page to 1, it is left
                    // alone.
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
                    ToastUtil.showToast("暂无搜索内容");
                }
                return false;
            }
        });
    }

    @Override
    public void initView() {
        ShopSearchActivity.instance = this;
        setSwipeBackEnable(false);
        img_back = (ImageView) findViewById(R.id.img_back);
        rv_community = (RecyclerView) findViewById(R.id.rv_community);
        tv_paixu_one = (TextView) findViewById(R.id.tv_paixu_one);
        tv_paixu_two = (TextView) findViewById(R.id.tv_paixu_two);
        tv_paixu_three = (TextView) findViewById(R.id.tv_paixu_three);
        smart_refresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        et_search = (EditText) findViewById(R.id.et_search);
        img_back.setOnClickListener(this);
        tv_paixu_one.setOnClickListener(this);
        tv_paixu_two.setOnClickListener(this);
        tv_paixu_three.setOnClickListener(this);
        // May be null when the extra is absent; the hint is only set for a non-empty term.
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            et_search.setHint(title);
        }
        // One dialog instance is reused; confirming stores the range and restarts at page 1.
        moneySectionDialog = new MoneySectionDialog(this, new MoneySectionDialog.OnPriceConfirmListener() {
            @Override
            public void onPriceRangeConfirmed(int min, int max) {
                price_min = min;
                price_max = max;
                page = 1;
                initData();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty box falls back to the hint, which holds the initial term; with no hint
                // either, a toast is shown and no request is sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//当点击了搜索之后关闭输入法键盘
                    LogUtil.d("打印主动搜索---");
                    String seaechTitle = et_search.getText().toString().trim();
                    if (TextUtils.isEmpty(seaechTitle)) {
                        String hint = et_search.getHint().toString().trim();
                        if (!TextUtils.isEmpty(hint)) {
                            seaechTitle = hint;
                        } else {
                            ToastUtil.showBottomToast("搜索词不能为空");
                            return true;
                        }
                    }
                    // The field is updated before initData because the request reads the term from
                    // it; the box is rewritten with the trimmed term and the cursor moved to its
                    // end.
                    title = seaechTitle;
                    et_search.setText(title);
                    et_search.setSelection(title.length());
                    et_search.clearFocus();
                    SoftKeyboardUtil.hideSoftKeyboard(et_search);
                    page = 1;
                    initData();
                }
                // Every editor action is reported as handled, not only the search action.
                return true;
            }
        });
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData();
                // The spinner is stopped right after the request is sent, not when the reply
                // arrives.
                refreshLayout.finishRefresh();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent and is rolled back if the
                // request fails. An empty page still moves the counter forward.
                page++;
                initData();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tab highlights itself with the selected colour and icon and greys the other two
        // before changing the mode.
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.tv_paixu_one) {
            tv_paixu_one.setTextColor(Color.parseColor("#D707C3"));
            Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.select_paixu_ico);
            tv_paixu_one.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
            tv_paixu_two.setTextColor(Color.parseColor("#666666"));
            Drawable drawable2 = ContextCompat.getDrawable(this, R.drawable.no_select_paixu_ico);
            tv_paixu_two.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
            tv_paixu_three.setTextColor(Color.parseColor("#666666"));
            Drawable drawable3 = ContextCompat.getDrawable(this, R.drawable.no_select_paixu_ico);
            tv_paixu_three.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);
            // Default search, restarted from page 1.
            search_type = 0;
            page = 1;
            initData();
        } else if (id == R.id.tv_paixu_two) {
            tv_paixu_one.setTextColor(Color.parseColor("#666666"));
            Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.no_select_paixu_ico);
            tv_paixu_one.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
            tv_paixu_two.setTextColor(Color.parseColor("#D707C3"));
            Drawable drawable2 = ContextCompat.getDrawable(this, R.drawable.select_paixu_ico);
            tv_paixu_two.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
            tv_paixu_three.setTextColor(Color.parseColor("#666666"));
            Drawable drawable3 = ContextCompat.getDrawable(this, R.drawable.no_select_paixu_ico);
            tv_paixu_three.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);
            search_type = 1;
            page = 1;
            initData();
        } else if (id == R.id.tv_paixu_three) {
            tv_paixu_one.setTextColor(Color.parseColor("#666666"));
            Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.no_select_paixu_ico);
            tv_paixu_one.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
            tv_paixu_two.setTextColor(Color.parseColor("#666666"));
            Drawable drawable2 = ContextCompat.getDrawable(this, R.drawable.no_select_paixu_ico);
            tv_paixu_two.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
            tv_paixu_three.setTextColor(Color.parseColor("#D707C3"));
            Drawable drawable3 = ContextCompat.getDrawable(this, R.drawable.select_paixu_ico);
            tv_paixu_three.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);
            // No request is sent here; mode 2 is stored and the request starts when the dialog is
            // confirmed. Until then, refresh and load more already send the stored price range.
            moneySectionDialog.show();
            search_type = 2;
        }
    }

    @Override
    protected void onDestroy() {
        if (ShopSearchActivity.instance == this) {
            ShopSearchActivity.instance = null;
        }
        super.onDestroy();
    }
}
