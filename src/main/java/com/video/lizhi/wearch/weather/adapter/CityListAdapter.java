/*
 * Shows one row per saved area with its Chinese name, a location icon on the first row only, and a
 * delete icon on rows flagged ischeck. Each bind clears the weather text and runs two chained
 * lookups through WeatherApi: getAirQuality on the area id, then, on success, getNow on the title
 * of the first returned item. The holder remembers which Area it is bound to, and the second
 * callback writes temperature and description only while that same Area is still bound. Failures
 * are logged or dropped and leave the row blank.
 */
package com.video.lizhi.wearch.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.video.lizhi.R;
import com.video.lizhi.wearch.weather.api.ApiManager;

import app.config.WeatherApi;
import app.weather.model.forecast.IndexResult;
import app.weather.warning.WarningBundle;

import java.util.ArrayList;

public class CityListAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference, so the adapter reads whatever the caller later puts
     * in it.
     */
    private ArrayList<ApiManager.Area> areas = new ArrayList<>();
    private Context context;
    private View itemView;


    public CityListAdapter(Context context, ArrayList<ApiManager.Area> areas) {
        this.context = context;
        this.areas = areas;
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CityViewHolder cityViewHolder = (CityViewHolder) holder;
        cityViewHolder.cityName.setText(areas.get(position).name_cn);
        // Row 0 is the only row with the location icon. The other rows must set GONE because a
        // holder recycled from row 0 would otherwise keep the icon visible.
        if (position == 0) {
            cityViewHolder.locationIcon.setVisibility(View.VISIBLE);
        } else {
            cityViewHolder.locationIcon.setVisibility(View.GONE);
        }

        // Both branches set the visibility, so a recycled holder never carries the delete icon
        // over from another area.
        if (areas.get(position).ischeck) {
            cityViewHolder.deleteIcon.setVisibility(View.VISIBLE);

        } else {
            cityViewHolder.deleteIcon.setVisibility(View.GONE);


        }
        // A lookup starts on every bind, so scrolling back to a row asks again. A late reply is
        // ignored once the holder has been rebound to another city.
        final ApiManager.Area area = areas.get(position);
        // The reply check compares against this Area object by identity.
        cityViewHolder.boundArea = area;
        // Clearing the text first keeps a recycled row from showing the previous city's weather
        // while the lookup runs.
        cityViewHolder.temperature.setText("");
        cityViewHolder.weatherText.setText("");
        WeatherApi.getAirQuality(context, area.id, new WeatherApi.AirQualityListener() {
            @Override
            public void onResult(WarningBundle lookupResult) {
                // Any code other than Code.OK ends here silently, and no second request is made.
                if (Code.OK == lookupResult.getCode()) {
                    //详细天气数据
                    String local_id = lookupResult.getItems().get(0).getTitle();
                    WeatherApi.getNow(context, local_id, Lang.ZH_HANS, Unit.METRIC, new WeatherApi.IndexListener() {
                        @Override
                        public void onResult(IndexResult weatherNowBeanResult) {
                            LogUtil.d("getWeather onSuccess: " + new Gson().toJson(weatherNowBeanResult));
                            // The comparison is by reference, so a reply is dropped once the
                            // holder has been bound to a different Area object, even one with the
                            // same id.
                            if (cityViewHolder.boundArea != area) {
                                return;
                            }
                            if (Code.OK == weatherNowBeanResult.getCode()) {
                                // The degree sign is appended to the raw value, so a temp of "23"
                                // shows as "23°".
                                cityViewHolder.temperature.setText(weatherNowBeanResult.getNow().getTemp() + "°");
                                cityViewHolder.weatherText.setText(weatherNowBeanResult.getNow().getText());
                            } else {
                                //在此查看返回数据失败的原因
                                LogUtil.d("failed code: " + weatherNowBeanResult.getCode());
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            LogUtil.d("getWeather onError: " + throwable);
                        }
                    });
                }

            }

            // Lookup errors are dropped, so the row keeps the blank text set at bind.
            @Override
            public void onError(Throwable e) {

            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context and without attaching the view to the parent, as
        // RecyclerView expects.
        itemView = LayoutInflater.from(context).inflate(R.layout.city_list_item, parent, false);
        CityViewHolder vh = new CityViewHolder(itemView);
        return vh;
    }


    /**
     * boundArea is the only holder state the weather callbacks use. It is set at bind and read
     * when a reply arrives.
     */
    public static class CityViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        private TextView weatherText, temperature, cityName;
        private ImageView locationIcon, deleteIcon;
        private ApiManager.Area boundArea;


        public CityViewHolder(View view) {
            super(view);
            weatherText = view.findViewById(R.id.text);
            temperature = view.findViewById(R.id.city_air);
            cityName = view.findViewById(R.id.city_name);
            locationIcon = view.findViewById(R.id.img_dingwei);
            deleteIcon = view.findViewById(R.id.img_delete);

        }
    }


}
