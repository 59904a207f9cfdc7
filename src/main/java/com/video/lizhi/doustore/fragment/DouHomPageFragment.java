/*
 * Builds a store home page that asks the server for its columns and shows one child page per
 * column, for one or two columns. onCreateView inflates the root once and calls setUp. setUp
 * registers messageHandler with EvtRunManager, wires the error view and starts loadColumns. A 200
 * reply holding one or two columns adds DouStoreHomItemFragment children into rl_root0 and
 * rl_root1; any other reply shows the error view, and tapping it requests again. Message 2353
 * later switches which container is visible, and onDestroy hands the same handler to
 * EvtRunManager.delect.
 */
package com.video.lizhi.doustore.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.c.c.MessageListener;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_DouStore;
import com.video.lizhi.server.entry.ColumnBean;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

public class DouHomPageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated on the first onCreateView call and returned again on later calls, so setUp and the
     * column request run only once per fragment instance.
     */
    private View rootView;
    /**
     * Looked up in setUp. It is shown when the status is not 200 or the column count is not one or
     * two, and a tap on it repeats the request.
     */
    private View errorView;

    /**
     * Sends the column request with an empty string argument and builds the page inside the
     * callback, which returns false in every branch.
     */
    private void loadColumns() {
        API_DouStore.ins().getColumns("", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String s, int i, String s1, int i1, boolean b) {
                // A reply that comes after the fragment has left its activity has no page to build.
                if (!isAdded()) {
                    return false;
                }
                // Only status 200 parses the body as a list of ColumnBean; any other status goes
                // straight to the error view.
                if (i == 200) {
                    ArrayList<ColumnBean> beans = GsonUtils.jsonToList(s, ColumnBean.class);
                    // With two columns, both children get both column names and the count 2, plus
                    // their own column id and activity style. Only rl_root0 is visible at first,
                    // and message 2353 swaps the two containers later.
                    if (beans.size() == 2) {
                        errorView.setVisibility(View.GONE);
                        DouStoreHomItemFragment douStoreHomItemFragment0 = new DouStoreHomItemFragment();
                        douStoreHomItemFragment0.setParams(beans.get(0).getColumn_id(), beans.get(0).getName(), beans.get(1).getName(), 2, beans.get(0).getActivity_style());
                        DouStoreHomItemFragment douStoreHomItemFragment1 = new DouStoreHomItemFragment();
                        douStoreHomItemFragment1.setParams(beans.get(1).getColumn_id(), beans.get(0).getName(), beans.get(1).getName(), 2, beans.get(1).getActivity_style());
                        rootView.findViewById(R.id.rl_root0).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.rl_root1).setVisibility(View.GONE);
                        // The fragments are added to rl_root0 and rl_root1 of rootView, as this
                        // fragment's children, so rootView must already be inflated.
                        getChildFragmentManager().beginTransaction().add(R.id.rl_root0, douStoreHomItemFragment0).add(R.id.rl_root1, douStoreHomItemFragment1).commit();
                        // Logs a shop_click_browse event with the first column's name, since that
                        // column is the one shown first.
                        HashMap<String,String>map=new HashMap<>();
                        map.put("dy_top_tab_click",beans.get(0).getName());
                        UMUpLog.upLog(getActivity(),"shop_click_browse",map);
                    } else if (beans.size() == 1) {
                        errorView.setVisibility(View.GONE);
                        DouStoreHomItemFragment douStoreHomItemFragment0 = new DouStoreHomItemFragment();
                        douStoreHomItemFragment0.setParams(beans.get(0).getColumn_id(), beans.get(0).getName(), null, 1, beans.get(0).getActivity_style());
                        rootView.findViewById(R.id.rl_root0).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.rl_root1).setVisibility(View.GONE);
                        getChildFragmentManager().beginTransaction().add(R.id.rl_root0, douStoreHomItemFragment0).commit();
                        HashMap<String,String>map=new HashMap<>();
                        map.put("dy_top_tab_click",beans.get(0).getName());
                        UMUpLog.upLog(getActivity(),"shop_click_browse",map);
                    } else {
                        errorView.setVisibility(View.VISIBLE);
                    }
                } else {
                    errorView.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    /**
     * Needs rootView already inflated, because the error view is looked up in it before the
     * request starts.
     */
    private void setUp() {
        EvtRunManager.Companion.startEvent(messageHandler);
        AppUtils.orientation = 1;
        errorView = rootView.findViewById(R.id.rl_error_bg);
        errorView.setOnClickListener(this);
        loadColumns();
    }

    @Override
    public void onClick(View v) {
        // Only the error background is handled; a tap on it runs loadColumns again.
        switch (v.getId()) {
            case R.id.rl_error_bg:
                loadColumns();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dou_store_hom_root, null);
            // The dialog from DialogUtils.gotoDouLink is stored in the shared AppUtils.dialog
            // field before setUp runs.
            AppUtils.dialog = DialogUtils.gotoDouLink(getActivity());
            setUp();
        }
        return rootView;
    }

    /**
     * Message 2353 with arg1 equal to 1 shows rl_root0 and hides rl_root1. Any other arg1 does the
     * reverse, e.g. arg1 2 shows the second column's page.
     */
    MessageListener messageHandler = new MessageListener() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            switch (what) {
                case 2353:
                    if (arg1 == 1) {
                        rootView.findViewById(R.id.rl_root0).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.rl_root1).setVisibility(View.GONE);
                    } else {
                        rootView.findViewById(R.id.rl_root0).setVisibility(View.GONE);
                        rootView.findViewById(R.id.rl_root1).setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EvtRunManager.Companion.delect(messageHandler);
    }
}
