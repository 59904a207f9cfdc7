/*
 * Loads the province and city table from the server and shows it in an expandable list. initView
 * configures the list and calls getCitys, which sends the request and shows the loading dialog.
 * cityCallBack parses the JSON with Gson into CitysInfo, fills two parallel lists and sets a new
 * CityAdapter on the list. On a failed load it only shows a toast. Taps on items are left to
 * CityAdapter, because onClick here does nothing.
 */
package com.video.lizhi.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.StatusBarUtils;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.picker.adapter.CityAdapter;
import com.video.lizhi.server.api.API_Common;
import com.video.lizhi.server.entry.CityBean;
import com.video.lizhi.server.entry.CitysInfo;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 城市表
 */
public class UserModifyAddressActivity extends BaseActivity {

    private String TAG = "UserModifyAddressActivity";

    private ExpandableListView rv_community;

    private String myAddress = "";
    /**
     * Parallel to childString: groupString[i] is the province name and childString[i] holds that
     * province's cities.
     */
    public ArrayList<String> groupString = new ArrayList<String>();
    public ArrayList<ArrayList<CityBean>> childString = new ArrayList<ArrayList<CityBean>>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_address;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        rv_community = (ExpandableListView) findViewById(R.id.rv_community);
        rv_community.setDivider(null);//去掉默认的那条线条
        rv_community.setCacheColorHint(0);//设置拖动列表的时候防止出现黑色背景
        // A null indicator removes the default expand arrow from the group rows.
        rv_community.setGroupIndicator(null);


        // The request starts at view setup; initData is empty, so nothing else loads data.
        getCitys();

        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if(!AppUtils.isNightMode(this)) {
            StatusBarUtils.setStatusBarLight(this,true);
            AppUtils.setStatusBarWhite(this);
        }

    }

    @Override
    public void onClick(View v) {

    }

    StringResponseCallback cityCallBack=new StringResponseCallback() {

        @Override
        public boolean onStringResponse(String string, int statusCode, String error_msg, int flag, boolean historyCache) {
            // Hides the loading dialog on every status, success or failure.
            hideLoadingDialog();
            if (statusCode == 200) {
                // Both lists are cleared, so a second successful load keeps the index alignment.
                groupString.clear();
                childString.clear();
                final CitysInfo cityInfo= new Gson().fromJson(string, CitysInfo.class);
                final ArrayList<CitysInfo> citysInfos=cityInfo.getProvList();
                // Each province adds one entry to both lists at the same index, keeping them
                // aligned for the adapter.
                for(int i=0;i<citysInfos.size();i++){
                    groupString.add(citysInfos.get(i).getProvName());
                    childString.add(citysInfos.get(i).getCitys());
                }

                // A fresh adapter is set on each successful load, not an update of the old one.
                rv_community.setAdapter(new CityAdapter(groupString,childString,UserModifyAddressActivity.this));
            } else {
                // On failure the lists and the adapter are left as they were.
                ToastUtil.showCenterToast("城市加载失败，请检查您的网络！");
            }
            return false;
        }
    };



    /**
     * 获取城市
     */
    private void getCitys(){
        API_Common.ins().payAliOrder(TAG, cityCallBack);
        // The dialog is shown after the request is sent; cityCallBack hides it.
        showLoadingDialog();
    }

    /**
     * Opens the screen with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserModifyAddressActivity.class);
        context.startActivity(intent);
    }

}
