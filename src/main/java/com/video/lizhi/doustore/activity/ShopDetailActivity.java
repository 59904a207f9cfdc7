/*
 * Shows one product's details. initView binds the views and reads the product id and source flags
 * from the launching intent. initData then fetches the detail and fills the banner, image list,
 * prices, shop scores and collect state, and chains a category-based recommendation request into a
 * three-column grid while also recording a browse entry. Clicks drive the collect toggle,
 * navigation home and createLink, whose reply CreateLinkCallback handles using this activity's
 * alertDialog. Analytics events go through UMUpLog on load and on purchase clicks.
 */
package com.video.lizhi.doustore.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mobads.sdk.api.AppActivity;
import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.base.BaseActivity;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.R;
import com.video.lizhi.doustore.adapter.ImagePagerAdapter;
import com.video.lizhi.doustore.adapter.MorePagerAdapter;
import com.video.lizhi.doustore.adapter.ShopPagerAdapter;
import com.video.lizhi.helper.ActivityHelper;
import com.video.lizhi.server.api.API_ShopInfo;
import com.video.lizhi.server.entry.ShopDetailBean;
import com.video.lizhi.server.entry.ShopSearchBean;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.NumberFormatUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品详情页
 */
public class ShopDetailActivity extends BaseActivity {
    /**
     * Banner pager; its selected page drives the "n/total" counter in tv_title.
     */
    private ViewPager vp_title;
    private TextView tv_title;
    private ImageView img_back;
    private RecyclerView ry_more;
    private ImageView img_go_home;
    private ImageView img_collect;
    private RecyclerView ry_image;
    private ShopPagerAdapter shopPagerAdapter;
    /**
     * Last parsed detail response; null until the detail request succeeds.
     */
    private ShopDetailBean shopDetailBean;
    private MorePagerAdapter morePagerAdapter;
    private ImagePagerAdapter imagePagerAdapter;
    private TextView now_price, old_price, tv_sales, shop_title, tv_shopname, tv_shop1, tv_shop2, tv_shop3, tv_shop4,
            tv_number1, tv_number2, tv_number3, tv_number4;
    /**
     * Recommendation items; the recommend response replaces the whole list, which is then handed
     * to the grid adapter.
     */
    private ArrayList<ShopSearchBean> shopSearchBeans = new ArrayList<>();

    /**
     * Read from the intent in initView; it is 0 when the extra is absent and is sent as-is in
     * every request.
     */
    private long product_id;

    private ImageView img_password, img_zlink;
    private int iscollect = 0;//0 未收藏 1收藏
    /**
     * Product title used in analytics payloads; it stays empty until the detail loads, so clicks
     * before then log an empty title.
     */
    private String uptitle = "";
    /**
     * Source flags from the intent, defaulting to false; umup sends one extra event for each flag
     * that is true.
     */
    private boolean isRecommend = false;
    private boolean isDetail = false;
    /**
     * Given the click listener so taps on it are consumed; onClick's default branch ignores them.
     */
    private LinearLayout ll_no_click;

    @Override
    public void initData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("product_id", product_id);
        String url = "";
        API_ShopInfo.ins().getShopDetail(url, hashMap, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String data, int StatusCode, String Message, int Errno, boolean success) {
                if (StatusCode == 200) {
                    try {
                        // Any exception from parsing or binding below, including the list casts,
                        // lands in the catch and shows the failure toast; views already set keep
                        // their values.
                        shopDetailBean = new Gson().fromJson(data, ShopDetailBean.class);
                        if (null != shopDetailBean) {
                            if (null != shopDetailBean.getImgs() && shopDetailBean.getImgs().size() > 0) {
                                loadBanner((ArrayList<String>) shopDetailBean.getImgs());
                                loadImage((ArrayList<String>) shopDetailBean.getImgs());
                            }
                            // Prices arrive scaled by 100 and are shown divided by 100, so 2990
                            // shows as 29.9. A coupon price of 0 means no discount: the original
                            // price is shown as the current price and the struck-through old price
                            // is hidden.
                            float startprice = shopDetailBean.getPrice();
                            float nowprice = shopDetailBean.getCoupon_price();
                            if (nowprice == 0) {
                                old_price.setVisibility(View.GONE);
                                old_price.setText("原价¥" + startprice / 100);
                                now_price.setText(startprice / 100 + "");
                            } else {
                                old_price.setVisibility(View.VISIBLE);
                                old_price.setText("原价¥" + startprice / 100);
                                now_price.setText(nowprice / 100 + "");
                            }
                            tv_sales.setText("已售" + NumberFormatUtils.formatNum(shopDetailBean.getSales(), false));
                            shop_title.setText("     " + shopDetailBean.getTitle());
                            uptitle = shopDetailBean.getTitle();
                            tv_shopname.setText(shopDetailBean.getShop_name());
                            // Each score block is optional; a missing one leaves its two TextViews
                            // at their layout defaults.
                            if (shopDetailBean.getShop_total_score() != null) {
                                if (shopDetailBean.getShop_total_score().getProduct_score() != null) {
                                    tv_shop1.setText(shopDetailBean.getShop_total_score().getProduct_score().getText());
                                    tv_number1.setText(shopDetailBean.getShop_total_score().getProduct_score().getScore());
                                }
                                if (shopDetailBean.getShop_total_score().getShop_score() != null) {
                                    tv_shop2.setText(shopDetailBean.getShop_total_score().getShop_score().getText());
                                    tv_number2.setText(shopDetailBean.getShop_total_score().getShop_score().getScore());
                                }
                                if (shopDetailBean.getShop_total_score().getLogistics_score() != null) {
                                    tv_shop3.setText(shopDetailBean.getShop_total_score().getLogistics_score().getText());
                                    tv_number3.setText(shopDetailBean.getShop_total_score().getLogistics_score().getScore());
                                }
                                if (shopDetailBean.getShop_total_score().getService_score() != null) {
                                    tv_shop4.setText(shopDetailBean.getShop_total_score().getService_score().getText());
                                    tv_number4.setText(shopDetailBean.getShop_total_score().getService_score().getScore());
                                }
                            }
                            // The server's collect state seeds iscollect, which ShopCollect later
                            // flips locally.
                            iscollect = shopDetailBean.getIs_collect();
                            if (iscollect == 1) {
                                img_collect.setBackgroundResource(R.drawable.icon_collect_sel);
                            } else {
                                img_collect.setBackgroundResource(R.drawable.icon_collect_nor);
                            }
                            // Recommendations are requested only after a successful detail parse,
                            // because the request uses the detail's category ids.
                            initMoreView(shopDetailBean);
                            // Logs the product-view event as umup type 1.
                            umup(1, shopDetailBean.getTitle());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast("获取商品详情失败");
                    }
                } else {
                    ToastUtil.showToast("获取商品详情失败");
                }

                return false;
            }
        });
        shopRead();
    }

    /**
     * Records the product in browse history; the result is only logged on 200, and failures are
     * ignored.
     */
    private void shopRead() {
        String url = "";
        API_ShopInfo.ins().shopRead(url, 1, product_id, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String data, int StatusCode, String Message, int Errno, boolean success) {
                if (StatusCode == 200) {
                    LogUtil.d("添加历史记录");
                }
                return false;
            }
        });
    }

    /**
     * Sends the detail's three category ids and fills the grid only when the reply list is
     * non-null and non-empty. A non-200 or empty reply leaves the grid without an adapter.
     */
    private void initMoreView(ShopDetailBean shopDetailBean) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("first_cid", shopDetailBean.getFirst_cid());
        hashMap.put("second_cid", shopDetailBean.getSecond_cid());
        hashMap.put("third_cid", shopDetailBean.getThird_cid());
        String url = "";
        API_ShopInfo.ins().detail_Recommed(url, hashMap, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String data, int StatusCode, String Message, int Errno, boolean success) {
                if (StatusCode == 200) {
                    shopSearchBeans = GsonUtils.jsonToList(data, ShopSearchBean.class);
                    if (null != shopSearchBeans && shopSearchBeans.size() > 0) {
                        loadMoreView();
                    }
                }
                return false;
            }
        });
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void initView() {
        // Registers this activity so that ActivityHelper.finishAll in the go-home branch closes it
        // along with the others.
        ActivityHelper.addActivity(this);
        // The dialog built here is shown by CreateLinkCallback before an immediate jump and
        // cancelled in onPause.
        alertDialog = DialogUtils.gotoDouLink(this);
        setSwipeBackEnable(false);
        vp_title = findViewById(R.id.vp_title);
        tv_title = findViewById(R.id.tv_title);
        img_back = findViewById(R.id.img_back);
        ry_more = findViewById(R.id.ry_more);
        img_go_home = findViewById(R.id.img_go_home);
        ry_image = findViewById(R.id.ry_image);
        now_price = findViewById(R.id.now_price);
        old_price = findViewById(R.id.old_price);
        tv_sales = findViewById(R.id.tv_sales);
        shop_title = findViewById(R.id.shop_title);
        tv_shopname = findViewById(R.id.tv_shopname);
        tv_shop1 = findViewById(R.id.tv_shop1);
        tv_shop2 = findViewById(R.id.tv_shop2);
        tv_shop3 = findViewById(R.id.tv_shop3);
        tv_shop4 = findViewById(R.id.tv_shop4);
        tv_number1 = findViewById(R.id.tv_number1);
        tv_number2 = findViewById(R.id.tv_number2);
        tv_number3 = findViewById(R.id.tv_number3);
        tv_number4 = findViewById(R.id.tv_number4);
        img_password = findViewById(R.id.img_password);
        img_zlink = findViewById(R.id.img_zlink);
        img_collect = findViewById(R.id.img_collect);
        ll_no_click = findViewById(R.id.ll_no_click);
        // Every clickable view routes to this activity's onClick.
        img_go_home.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_password.setOnClickListener(this);
        img_zlink.setOnClickListener(this);
        img_collect.setOnClickListener(this);
        ll_no_click.setOnClickListener(this);

        // Missing extras fall back to 0 and false, which is how the two-argument instens launch
        // leaves both flags off.
        product_id = getIntent().getLongExtra("product_id", 0);
        isRecommend = getIntent().getBooleanExtra("isRecommend", false);
        isDetail = getIntent().getBooleanExtra("isDetail", false);
        // setFlags replaces all paint flags with strike-through alone, so anti-aliasing has to be
        // switched on again right after.
        old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        old_price.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_detail_layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Going home closes this screen, then each shop-flow activity that still holds a
            // static instance, and then everything registered in ActivityHelper.
            case R.id.img_go_home:
                finish();
                if (null != ShopSearchActivity.instance) {
                    ShopSearchActivity.instance.finish();
                }
                if (null != CollectAndHistoryActivity.instance) {
                    CollectAndHistoryActivity.instance.finish();
                }
                if (null != DouActivityPageOne.instance) {
                    DouActivityPageOne.instance.finish();
                }
                if (null != DouActivityPageTwo.instance) {
                    DouActivityPageTwo.instance.finish();
                }
                ActivityHelper.finishAll();
                break;
            // Logs the copy event, then requests a link with share type 3, which
            // CreateLinkCallback treats as the copy-password path with a delayed jump.
            case R.id.img_password://复制
                HashMap<String, String> maps = new HashMap<>();
                maps.put("copy_password_click", "复制抖口令总量");
                maps.put("copy_password_detail", "详情页复制抖口令");
                maps.put("copy_password_detail_title", uptitle);
                UMUpLog.upLog(ShopDetailActivity.this, "copy_password", maps);

                createLink(3);
                break;
            // Share type 4 takes CreateLinkCallback's immediate-jump path, and umup type 2 logs
            // the buy click.
            case R.id.img_zlink://跳转抖Z
                createLink(4);
                umup(2, uptitle);
                break;
            case R.id.img_collect:
                ShopCollect();
                break;
            default:
                break;
        }
    }

    /**
     * Package-private so CreateLinkCallback can show it; both this class and the callback check it
     * for null before use.
     */
    AlertDialog alertDialog;

    @Override
    protected void onPause() {
        super.onPause();
        if (null != alertDialog) {
            alertDialog.cancel();
        }
    }

    /**
     * 生成连接
     */
    private void createLink(int share_type) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("jump_to_tiktok", "通过商品跳转抖音");
        UMUpLog.upLog(this, "shop_click_browse", maps);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("product_id", product_id);
        hashMap.put("share_type", share_type);
        String url = "";
        API_ShopInfo.ins().createLink(url, hashMap, new CreateLinkCallback(ShopDetailActivity.this, share_type));
    }

    /**
     * Sends the same request for both collect and uncollect. On 200 the local iscollect flips
     * between 0 and 1, and the icon and analytics follow the new state. On failure the state is
     * kept, and the toast names the action that was attempted, chosen from iscollect.
     */
    private void ShopCollect() {
        String url = "";
        API_ShopInfo.ins().shopCollect(url, 1, product_id, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String data, int StatusCode, String Message, int Errno, boolean success) {
                if (StatusCode == 200) {
                    if (iscollect == 0) {
                        ToastUtil.showToast("收藏成功");
                        iscollect = 1;
                        img_collect.setBackgroundResource(R.drawable.icon_collect_sel);
                        HashMap<String, String> maps = new HashMap<>();
                        maps.put("all_shop_collect", "商品收藏总量");
                        maps.put("all_shop_collect_title", uptitle);
                        UMUpLog.upLog(AppActivity.getActivity(), "shop_collect", maps);
                    } else {
                        ToastUtil.showToast("已取消收藏");
                        iscollect = 0;
                        img_collect.setBackgroundResource(R.drawable.icon_collect_nor);
                        HashMap<String, String> maps = new HashMap<>();
                        maps.put("all_shop_cancel_collect", "商品取消收藏总量");
                        maps.put("all_shop_cancel_collect_title", uptitle);
                        UMUpLog.upLog(AppActivity.getActivity(), "shop_collect", maps);
                    }
                } else {
                    if (iscollect == 0) {
                        ToastUtil.showToast("收藏失败");
                    } else {
                        ToastUtil.showToast("取消收藏失败");
                    }
                }
                return false;
            }
        });
    }

    /**
     * The counter starts at "1/N", and onPageSelected shows the zero-based position plus one, so
     * position 2 of 5 shows "3/5". Each call adds another listener; it runs once per successful
     * detail parse that has images.
     */
    private void loadBanner(ArrayList<String> imageUrls) {
        shopPagerAdapter = new ShopPagerAdapter(this, imageUrls);
        vp_title.setAdapter(shopPagerAdapter);
        tv_title.setText("1/" + imageUrls.size());
        vp_title.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tv_title.setText((position + 1) + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadImage(ArrayList<String> arrayList) {
        // Vertical scrolling is turned off, so this list does not consume vertical scroll gestures
        // itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        ry_image.setLayoutManager(linearLayoutManager);
        imagePagerAdapter = new ImagePagerAdapter(this, arrayList);
        ry_image.setAdapter(imagePagerAdapter);
    }

    private void loadMoreView() {
        // Three columns with vertical scrolling disabled, filled from the shopSearchBeans field
        // set by initMoreView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        ry_more.setLayoutManager(gridLayoutManager);
        morePagerAdapter = new MorePagerAdapter(this, shopSearchBeans);
        ry_more.setAdapter(morePagerAdapter);
    }

    /**
     * Type 1 logs a product view and any other type logs a buy click, both under
     * shop_click_browse. Each true source flag adds a shop_haowu_column event, so one call sends
     * one to three events.
     */
    private void umup(int type, String title) {
        HashMap<String, String> maps = new HashMap<>();
        if (type == 1) {
            maps.put("shop_click", "所有商品点击量");
            maps.put("shop_title", title);
        } else {
            maps.put("buy_click", "立即购买点击量");
            maps.put("detail_buy_click", "商品详情立即购买点击");
            maps.put("detail_buy_click_title", title);
        }
        UMUpLog.upLog(ShopDetailActivity.this, "shop_click_browse", maps);

        if (isRecommend) {
            HashMap<String, String> maps1 = new HashMap<>();
            maps1.put("recommend_buy_click", "每日推荐点击购买");
            UMUpLog.upLog(ShopDetailActivity.this, "shop_haowu_column", maps1);
        }

        if (isDetail) {
            HashMap<String, String> maps2 = new HashMap<>();
            maps2.put("detail_recommend_buy_click", "详情相关推荐点击购买");
            UMUpLog.upLog(ShopDetailActivity.this, "shop_haowu_column", maps2);
        }
    }

    /**
     * Opens the detail for a product with both source flags left off.
     */
    public static void instens(Context context, long product_id) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("product_id", product_id);
        context.startActivity(intent);
    }

    /**
     * Variant that passes isRecommend, which makes umup add the daily-recommendation event.
     */
    public static void instens(Context context, long product_id, boolean isRecommend) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("product_id", product_id);
        intent.putExtra("isRecommend", isRecommend);
        context.startActivity(intent);
    }

    /**
     * Variant that passes isDetail, which makes umup add the detail-recommendation event.
     */
    public static void instens2(Context context, long product_id, boolean isDetail) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("product_id", product_id);
        intent.putExtra("isDetail", isDetail);
        context.startActivity(intent);
    }

}
