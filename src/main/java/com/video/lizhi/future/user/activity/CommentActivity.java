/*
 * Shows the user's own comments in a list with pull-to-refresh and automatic load-more, and an
 * edit mode for selecting and deleting them. Every load goes through API_User.getCommentList with
 * the current page: the first load, refresh, load-more, retry and the reload after deletion. Each
 * one lands in the shared callback, which merges results into dataList, decides whether more pages
 * remain and switches the state layout to empty, error or content. Selected comment ids live in
 * the static arrayList. The edit button toggles the mode through setRemoveHis, "all" selects every
 * loaded comment, and "detele" sends the joined ids for deletion and then reloads from page 1.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.log.LogUtil;
import com.aldano.library.callback.JsonArrayCallback;
import com.aldano.library.callback.ResponseCallback;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.widget.StateLayoutHelper;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.user.adpater.MyCommentAdapter;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.CommentInformation;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.GsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class CommentActivity extends BaseActivity implements LoadMoreHandler, PtrHandler {

    /**
     * Backing list handed to MyCommentAdapter. The callback changes it in place and then notifies
     * the adapter, so the reference is never replaced.
     */
    ArrayList<CommentInformation> dataList = new ArrayList<>();
    String TAG = "CommentActivity";
    /**
     * Page number of the last request, starting at 1. Refresh and deletion reset it, load-more
     * raises it, and a failed load-more lowers it again.
     */
    int page = 1;
    private LoadMoreRecycleViewContainer load_more;
    private PtrClassicFrameLayout refresh_layout;
    /**
     * Ids of comments picked for deletion. Because it is static, every instance of this activity
     * shares it, which is why initView clears it.
     */
    public   static ArrayList<String> arrayList = new ArrayList<>();
    private WrapRecyclerView rv_community;
    JsonArrayCallback callback = new JsonArrayCallback() {
        @Override
        public boolean onArrayResponse(JSONArray data, int status, String reasonMsg, int totalCount, boolean curCache) {
            // Success needs both a non-null array and status 200; anything else takes the failure
            // branch.
            if (null != data && status == 200) {
                LogUtil.d(data.toString());
                // Page 1 replaces the list (first load, refresh or the reload after deletion);
                // later pages append.
                if(page==1){
                    dataList.clear();
                }
                dataList.addAll(GsonUtils.jsonToList(data.toString(), CommentInformation.class));
                // An empty reply page ends paging. Otherwise paging continues only once at least 6
                // comments are loaded in total: a first page of 4 turns load-more off, while one
                // of 10 leaves it on.
                if (GsonUtils.jsonToList(data.toString(), VideoModel.class).size() == 0) {
                    load_more.loadMoreFinish(false, false);
                } else {
                    if(dataList.size() < 6){
                        load_more.loadMoreFinish(false, false);
                    }else {
                        load_more.loadMoreFinish(false, true);
                    }
                }
            } else {
                load_more.loadMoreFinish(true, false);
                // A failed load-more steps the page back, so a failure asking for page 3 leaves
                // page at 2; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
            // The state is chosen from the whole list, not just this reply. With nothing loaded, a
            // good reply shows the empty view and a failed one the error view. Any loaded comments
            // show the content and reveal the edit button.
            if(dataList.size()==0){
                if (null != data && status == 200) {
                    emptyLayout.showEmpty();
                } else {
                    emptyLayout.showError();
                }
            }else{
                his_edit.setVisibility(View.VISIBLE);
                emptyLayout.showContent();
            }
            adapter.notifyDataSetChanged();
            // Runs on every reply, failures included, so the pull-to-refresh header is always
            // released.
            refresh_layout.refreshComplete();
            return false;
        }
    };

    private StateLayoutHelper emptyLayout;
    private LinearLayoutManager linearLayoutManager;
    private TextView his_edit;
    private RelativeLayout his_back,line;
    private TextView all, detele;
    private MyCommentAdapter adapter;

    /**
     * Current edit mode. It is also given to the adapter's constructor as its starting mode.
     */
    boolean isRemove = false;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CommentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        if (!AppUtils.isNightMode(this)) {
            StatusBarUtils.setLightMode(this, true);
            AppUtils.setStatusBarWhite(this);
        }
        // Drops any selection left by an earlier instance, since the list is static.
        arrayList.clear();
        his_edit = (TextView) findViewById(R.id.his_edit);
        // The edit button stays hidden until a reply arrives with comments.
        his_edit.setVisibility(View.GONE);
        his_edit.setOnClickListener(this);
        refresh_layout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setBackgroundColor(getResources().getColor(R.color.white));
        refresh_layout.disableWhenHorizontalMove(true);
        refresh_layout.setPtrHandler(this);
        load_more = (LoadMoreRecycleViewContainer) findViewById(R.id.load_more);
        rv_community = (WrapRecyclerView) findViewById(R.id.rv_community);
        rv_community.setHasFixedSize(false);
        rv_community.setOverScrollMode( WrapRecyclerView .OVER_SCROLL_NEVER);
        his_back = (RelativeLayout) findViewById(R.id.his_back);
        line = findViewById(R.id.line);

        all = (TextView) findViewById(R.id.all);
        detele = (TextView) findViewById(R.id.detele);

        his_back.setOnClickListener(this);
        all.setOnClickListener(this);
        detele.setOnClickListener(this);

        load_more.setFooterVisibility(8);
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);
        load_more.setBackgroundColor(getResources().getColor(R.color.f6));
        load_more.loadMoreFinish(true, false);

        emptyLayout = new StateLayoutHelper(this, rv_community);
        emptyLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // The loading view stays up until the callback picks empty, error or content.
        emptyLayout.showLoading();
        emptyLayout.setEmptyImageRes(R.drawable.no_comment);
        emptyLayout.setEmptyText("暂无评论");
        emptyLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyLayout.showLoading();
                // Retry asks for the current page, which the failure branch has already stepped
                // back.
                API_User.ins().getCommentList(TAG, page, callback);
            }
        });
        adapter = new MyCommentAdapter(this, dataList, isRemove);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_community.setLayoutManager(linearLayoutManager);

        rv_community.setAdapter(adapter);
        // First request with page 1, so the callback fills the list from scratch.
        API_User.ins().getCommentList(TAG, page, callback);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.his_edit:
                // The button label doubles as the mode flag. It switches between "编辑" and "取消",
                // and edit mode is on exactly when the label reads "取消".
                if (TextUtils.equals(his_edit.getText().toString(), "编辑")) {
                    his_edit.setText("取消");
                } else {
                    his_edit.setText("编辑");
                }
                setRemoveHis(TextUtils.equals(his_edit.getText().toString(), "取消"));
                break;
            case R.id.all:
                // Adds each loaded comment's id that is not yet selected, so pressing twice leaves
                // no duplicates.
                for (int i = 0; i < dataList.size(); i++) {
                    if(arrayList.contains(dataList.get(i).getComment_id())){

                    }else {
                        arrayList.add(dataList.get(i).getComment_id());
                    }

                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.detele:
                // With nothing selected no request is sent, which also keeps the substring below
                // from getting a negative end index.
                if(arrayList.size()==0){
                    return;
                }else{
                    // Ids are joined with commas and the trailing comma is cut off: ids 7 and 9
                    // become "7,9," and then "7,9".
                    StringBuilder str = new StringBuilder();
                    for(int i=0;i<arrayList.size();i++){
                        str.append(arrayList.get(i)).append(",");
                    }
                    API_User.ins().getDeteleCommentList(TAG,str.toString().substring(0,str.toString().length()-1), new ResponseCallback(){
                        @Override
                        public boolean onResponse(Object data, int status, String rawMessage, int totalCount, boolean isCache) {
                            // Runs whatever status came back: the list is reloaded from page 1 and
                            // the selection is cleared.
                            page =1;
                            API_User.ins().getCommentList(TAG, page, callback);
                            arrayList.clear();
                            return super.onResponse(data, status, rawMessage, totalCount, isCache);
                        }
                    });
                }
                break;
            case R.id.his_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // The page is advanced before the request; a failed load-more steps it back in the
        // callback so a retry asks for the same page.
        page++;
        API_User.ins().getCommentList(TAG, page, callback);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting to page 1 makes the callback replace dataList instead of appending to it.
        page = 1;
        API_User.ins().getCommentList(TAG, page, callback);

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh may start only when the comment list cannot scroll further up, that is,
        // when it sits at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_community, header);
    }

    /**
     * Passes the edit mode to the adapter and shows or hides the line view with it. Leaving edit
     * mode also drops the whole selection.
     */
    public void setRemoveHis(boolean isRemove) {
        this.isRemove = isRemove;
        adapter.setEditMode(isRemove);
        if (isRemove) {
            line.setVisibility(View.VISIBLE);
        } else {
            arrayList.clear();
            line.setVisibility(View.GONE);
        }
    }

}
