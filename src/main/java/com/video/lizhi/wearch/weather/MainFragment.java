package com.video.lizhi.wearch.weather;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.base.BaseFragment;
import com.video.lizhi.R;
import com.video.lizhi.region.WeatherFetcher;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.wearch.dynamicweather.BaseDrawer;
import com.video.lizhi.wearch.util.views.WearchView;
import com.video.lizhi.wearch.weather.adapter.CityListAdapter;
import com.video.lizhi.wearch.weather.api.ApiManager;
import com.video.lizhi.wearch.weather.api.entity.HeWeatherDataService30;
import com.video.lizhi.wearch.weather.api.entity.Weather;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 天气页：定位到的城市（没有时北京）的实时天气、空气、今日温度，背景是对应天气的动画。
 */
public class MainFragment extends BaseFragment {
    private View rootView;
    private WearchView wearchView;
    private TextView tv_city, tv_temp, tv_weather, tv_air, tv_range;
    private final ArrayList<ApiManager.Area> areas = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_weather, container, false);
            wearchView = rootView.findViewById(R.id.wearch_view);
            wearchView.setClouView(rootView.findViewById(R.id.cloud_view));
            tv_city = rootView.findViewById(R.id.tv_city);
            tv_temp = rootView.findViewById(R.id.tv_temp);
            tv_weather = rootView.findViewById(R.id.tv_weather);
            tv_air = rootView.findViewById(R.id.tv_air);
            tv_range = rootView.findViewById(R.id.tv_range);
            String city = PreferenceHelper.ins().getStringShareData("cityname", "");
            if (TextUtils.isEmpty(city)) {
                city = "北京";
            }
            tv_city.setText(city);
            ApiManager.Area area = new ApiManager.Area();
            area.id = city;
            area.name_cn = city;
            areas.add(area);
            RecyclerView cityList = rootView.findViewById(R.id.rv_city);
            cityList.setLayoutManager(new LinearLayoutManager(getActivity()));
            cityList.setAdapter(new CityListAdapter(getActivity(), areas));
            new WeatherFetcher().fetchCity(getActivity(), city, new WeatherFetcher.WeatherCallback() {
                @Override
                public void onResult(Weather weather) {
                    if (isAdded()) {
                        show(weather.get());
                    }
                }
            });
        }
        return rootView;
    }

    private void show(HeWeatherDataService30 data) {
        if (data == null || data.now == null) return;
        tv_temp.setText(data.now.tmp + "°");
        tv_weather.setText(data.now.cond.txt);
        if (data.aqi != null && data.aqi.city != null) {
            tv_air.setText("空气 " + data.aqi.city.qlty);
        }
        if (!data.dailyForecast.isEmpty()) {
            tv_range.setText(data.dailyForecast.get(0).tmp.min + "° / " + data.dailyForecast.get(0).tmp.max + "°");
        }
        wearchView.setWeather(typeOf(data.now.icon), getActivity());
    }

    /** The animation for a weather icon code (1xx sky, 2xx wind, 3xx rain, 4xx snow, 5xx fog, haze and sand), by day or by night. */
    static BaseDrawer.Type typeOf(String icon) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        boolean night = hour < 6 || hour >= 18;
        int code;
        try {
            code = Integer.parseInt(icon);
        } catch (Exception e) {
            code = 100;
        }
        String kind;
        if (code == 104 || code == 154) {
            kind = "OVERCAST";
        } else if (code >= 101 && code <= 153 && code != 150) {
            kind = "CLOUDY";
        } else if (code >= 200 && code < 300) {
            kind = "WIND";
        } else if (code >= 302 && code <= 304) {
            kind = "LEIYU";
        } else if (code >= 307 && code <= 318 && code != 309 && code != 313 && code != 314 && code != 315) {
            kind = "DAYU";
        } else if (code >= 300 && code < 400) {
            kind = "RAIN";
        } else if (code >= 404 && code <= 406 || code == 456) {
            kind = "RAIN_SNOW";
        } else if (code >= 400 && code < 500) {
            kind = "SNOW";
        } else if (code == 502 || code >= 511 && code <= 513) {
            kind = "HAZE";
        } else if (code >= 503 && code <= 508) {
            kind = "SAND";
        } else if (code >= 500 && code < 600) {
            kind = "FOG";
        } else {
            kind = "CLEAR";
        }
        return BaseDrawer.Type.valueOf(kind + (night ? "_N" : "_D"));
    }
}
