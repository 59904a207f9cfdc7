/*
 * A test screen where tapping a row stores an integer under "test_ad" in PreferenceHelper and
 * marks that row with a check image. setCity is the single place that writes the value and updates
 * the checks. onCreate wires the rows and calls it with the stored value, so the saved choice is
 * shown on entry. Any id that setCity does not map, including the clear button's 0, stores 0 and
 * shows a bottom toast saying the test configuration is cleared.
 */
package com.video.lizhi.rest.Acticity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;

public class LocationSettingActivity extends BaseActivity {


    private RelativeLayout city1;
    private RelativeLayout city2;
    private RelativeLayout city3;
    private RelativeLayout city4;
    private RelativeLayout city5;
    private RelativeLayout city6;
    private RelativeLayout city7;
    private RelativeLayout city8;
    private RelativeLayout city9;
    private RelativeLayout city10;
    private ImageView city_img1;
    private ImageView city_img2;
    private ImageView city_img3;
    private ImageView city_img4;
    private ImageView city_img5;
    private ImageView city_img6;
    private ImageView city_img7;
    private ImageView city_img8;
    private ImageView city_img9;
    private ImageView city_img10;
    private ImageView clear;
    private TextView copy_deviceid;

    /**
     * Preference key shared by every read and write on this screen.
     */
    String test_city_index = "test_ad";
    /**
     * Hides every check image, then shows the one mapped to cityId. The id is stored before the
     * check, and an unmapped id is overwritten with 0.
     */
    private void setCity(int cityId){
        PreferenceHelper.ins().storeIntShareData(test_city_index,cityId);

        city_img1.setVisibility(View.GONE);
        city_img2.setVisibility(View.GONE);
        city_img3.setVisibility(View.GONE);
        city_img4.setVisibility(View.GONE);
        city_img5.setVisibility(View.GONE);
        city_img6.setVisibility(View.GONE);
        city_img7.setVisibility(View.GONE);
        city_img8.setVisibility(View.GONE);
        city_img9.setVisibility(View.GONE);
        city_img10.setVisibility(View.GONE);
        // Ids 2, 1, 15 and 16 are mapped for rows 4–7 but no click sets them; they can only come
        // from the value stored in preferences when onCreate runs.
        if(cityId ==11){
            city_img1.setVisibility(View.VISIBLE);
        }else
        if(cityId ==4){
            city_img2.setVisibility(View.VISIBLE);
        }else
        if(cityId ==5){
            city_img3.setVisibility(View.VISIBLE);
        }else
        if(cityId ==2){
            city_img4.setVisibility(View.VISIBLE);
        }else
        if(cityId ==1){
            city_img5.setVisibility(View.VISIBLE);
        }else
        if(cityId ==15){
            city_img6.setVisibility(View.VISIBLE);
        }else
        if(cityId ==16){
            city_img7.setVisibility(View.VISIBLE);
        }else
        if(cityId ==17){
            city_img8.setVisibility(View.VISIBLE);
        }else
        if(cityId ==18){
            city_img9.setVisibility(View.VISIBLE);
        }else
        if(cityId ==19){
            city_img10.setVisibility(View.VISIBLE);
        }else{
            // Because onCreate calls setCity with a default of 0, opening the screen with nothing
            // stored also shows this toast.
            PreferenceHelper.ins().storeIntShareData(test_city_index,0);
            ToastUtil.showBottomToast("已清空测试配置");
        }
        // Runs once per call, after either store.
        PreferenceHelper.ins().commit();
    }
    /**
     * Static entry point that starts this screen from any Context.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LocationSettingActivity.class));
    }
    @Override
    public void onClick(View v) {
        // The switch has no case for copy_deviceid, so clicks on it reach only super.onClick.
        super.onClick(v);
        switch (v.getId()){
            // Rows 1–3 store 11, 4 and 5, and rows 8–10 store 17, 18 and 19.
            case R.id.city1:
                setCity(11);
                break;
            case R.id.city2:
                setCity(4);
                break;
            case R.id.city3:
                setCity(5);
                break;
            case R.id.city4:
                // Rows 4–7 only show a toast saying those in-app ad sources cannot be tested yet;
                // nothing is stored and the check stays where it was.
                ToastUtil.showBottomToast("内接广告腾讯，穿山甲，快手，暂时无法测试");
                break;
            case R.id.city5:
                ToastUtil.showBottomToast("内接广告腾讯，穿山甲，快手，暂时无法测试");
                break;
            case R.id.city6:
                ToastUtil.showBottomToast("内接广告腾讯，穿山甲，快手，暂时无法测试");
                break;
            case R.id.city7:
                ToastUtil.showBottomToast("内接广告腾讯，穿山甲，快手，暂时无法测试");
                break;
            case R.id.city8:
                setCity(17);
                break;
            case R.id.city9:
                setCity(18);
                break;
            case R.id.city10:
                setCity(19);
                break;
            case R.id.clear://清空
                // Passing 0 falls into setCity's unmapped branch, which stores 0 and hides all
                // checks.
                setCity(0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_loaction);
        city1= findViewById(R.id.city1);
        city2= findViewById(R.id.city2);
        city3= findViewById(R.id.city3);
        city4= findViewById(R.id.city4);
        city5= findViewById(R.id.city5);
        city6= findViewById(R.id.city6);
        city7= findViewById(R.id.city7);
        city8= findViewById(R.id.city8);
        city9= findViewById(R.id.city9);
        city10= findViewById(R.id.city10);
        city_img1= findViewById(R.id.city_img1);
        city_img2= findViewById(R.id.city_img2);
        city_img3= findViewById(R.id.city_img3);
        city_img4= findViewById(R.id.city_img4);
        city_img5= findViewById(R.id.city_img5);
        city_img6= findViewById(R.id.city_img6);
        city_img7= findViewById(R.id.city_img7);
        city_img8= findViewById(R.id.city_img8);
        city_img9= findViewById(R.id.city_img9);
        city_img10= findViewById(R.id.city_img10);
        copy_deviceid= findViewById(R.id.copy_deviceid);
        clear= findViewById(R.id.clear);

        city1.setOnClickListener(this);
        city2.setOnClickListener(this);
        city3.setOnClickListener(this);
        city4.setOnClickListener(this);
        city5.setOnClickListener(this);
        city6.setOnClickListener(this);
        city7.setOnClickListener(this);
        city8.setOnClickListener(this);
        city9.setOnClickListener(this);
        city10.setOnClickListener(this);
        clear.setOnClickListener(this);
        copy_deviceid.setOnClickListener(this);
        // Reads the stored id, defaulting to 0, and restores the matching check so the screen
        // opens showing the saved choice.
        setCity(PreferenceHelper.ins().getIntShareData(test_city_index,0));
    }
}
