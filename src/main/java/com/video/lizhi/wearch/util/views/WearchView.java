/*
 * Hosts one weather scene at a time and swaps it when the weather type changes. setWeather
 * releases the current scene and resets the shared overlay to hidden. It then picks a scene class
 * and night flag for the type, with several types sharing one class, and shows and recolors the
 * overlay for the cloudy, overcast, fog, haze and sand types. Finally it replaces its children
 * with the new scene and starts that scene's effects. The overlay comes from outside through
 * setClouView and must be set before setWeather runs.
 */
package com.video.lizhi.wearch.util.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.video.lizhi.wearch.dynamicweather.BaseDrawer;

public class WearchView extends RelativeLayout {

    /**
     * Current scene; null before the first setWeather and after any type that matches no case.
     */
    BaseWearchView weatherView;


    public WearchView(Context context) {
        super(context);
    }

    /**
     * Last requested type; it starts null, so the first call with any non-null type goes through.
     */
    BaseDrawer.Type weatherType;

    public void setWeather(BaseDrawer.Type _weather_type, Activity activity) {
        // A repeated type keeps the running scene untouched. A null type on the first call also
        // returns here, since both values are null; a later null passes this check, and switching
        // on a null enum throws NullPointerException.
        if (_weather_type == weatherType)
            return;

        if (null != weatherView) {
            // Stops the old scene's effects before it is dropped; the view itself leaves the
            // hierarchy at removeAllViews below.
            weatherView.release();
        }
        weatherView = null;

        // Recorded before the new scene is built, so a repeated call with this type returns early
        // even if no scene was created.
        weatherType = _weather_type;
        // Sets the overlay's default state, hidden with the day color. Only cases that set VISIBLE
        // show it: CLEAR_D leaves it hidden, while CLOUDY_N shows it in its own color.
        cloudView.setVisibility(GONE);
        cloudView.setBackgroundColor(Color.parseColor("#16004361"));

        // Paired cases share a scene class and differ only by the night argument; for example,
        // RAIN_D and DAYU_D both build WearchXiaoYuView with false.
        switch (_weather_type) {
            case CLEAR_D:
                weatherView = new WearchQingTianView(getContext(), false);
                break;
            case CLEAR_N:
                weatherView = new WearchQingTianView(getContext(), true);
                break;
            case RAIN_D:
            case DAYU_D:
                weatherView = new WearchXiaoYuView(getContext(), false);
                break;
            case RAIN_N:
            case DAYU_N:
                weatherView = new WearchXiaoYuView(getContext(), true);
                break;
            case SNOW_D:
            case RAIN_SNOW_D:
                weatherView = new WearchXiaoXueView(getContext(), false);
                break;
            case SNOW_N:
            case RAIN_SNOW_N:
                weatherView = new WearchXiaoXueView(getContext(), true);
                break;
            case CLOUDY_D:
                cloudView.setBackgroundColor(Color.parseColor("#16004361"));
                weatherView = new WearchDuoyunView(getContext(), false);
                cloudView.setVisibility(VISIBLE);
                break;
            case CLOUDY_N:
                cloudView.setBackgroundColor(Color.parseColor("#66666666"));
                weatherView = new WearchDuoyunView(getContext(), true);
                cloudView.setVisibility(VISIBLE);
                break;
            case OVERCAST_D:
                cloudView.setBackgroundColor(Color.parseColor("#16004361"));
                weatherView = new WearchYinTianView(getContext(), false);
                cloudView.setVisibility(VISIBLE);
                break;

            case OVERCAST_N:
                cloudView.setBackgroundColor(Color.parseColor("#66666666"));
                weatherView = new WearchYinTianView(getContext(), true);
                cloudView.setVisibility(VISIBLE);
                break;
            // The fog, haze and sand types all build WearchShaChenView; they differ only in the
            // overlay color and the night flag.
            case FOG_D:
                cloudView.setVisibility(VISIBLE);
                cloudView.setBackgroundColor(Color.parseColor("#66ffffff"));
                weatherView = new WearchShaChenView(getContext(), false);
                break;
            case FOG_N:
                cloudView.setVisibility(VISIBLE);
                cloudView.setBackgroundColor(Color.parseColor("#66959494"));
                weatherView = new WearchShaChenView(getContext(), true);
                break;
            case HAZE_D:
            case SAND_D:
                cloudView.setVisibility(VISIBLE);
                cloudView.setBackgroundColor(Color.parseColor("#66604318"));
                weatherView = new WearchShaChenView(getContext(), false);
                break;
            case HAZE_N:
            case SAND_N:
                cloudView.setVisibility(VISIBLE);
                cloudView.setBackgroundColor(Color.parseColor("#993C2D16"));
                weatherView = new WearchShaChenView(getContext(), true);
                break;


            case WIND_D:
                weatherView = new WearchDaFengView(getContext(), false);
                break;
            case WIND_N:
                weatherView = new WearchDaFengView(getContext(), true);
                break;
            case LEIYU_D:
                weatherView = new WearchLeiYuView(getContext(), false);
                break;
            case LEIYU_N:
                weatherView = new WearchLeiYuView(getContext(), true);
                break;
        }
        // Clears every child before adding the new scene, so only one scene is attached at a time.
        removeAllViews();
        if (null != weatherView)
            addView(weatherView);

        // Starts the new scene only after it has been added; when there is no scene, start does
        // nothing.
        start(activity);
    }

    /**
     * Supplies the overlay that setWeather hides, shows and recolors; setWeather reads it without
     * a null check, so call this first.
     */
    public void setClouView(View _cloudView) {
        cloudView = _cloudView;
    }

    private View cloudView;

    public WearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Each call runs startEffects on the current scene, and the scenes in this document build new
     * emitters on every call.
     */
    public void start(Activity activity) {
        if (null != weatherView)
            weatherView.startEffects(activity);
    }
}
