package com.video.lizhi.wearch.weather;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.video.lizhi.LizhiStart;
import com.video.lizhi.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import app.config.ServerConfig;
import weatherserver.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The weather tab of the basic ("majia") home: the city's weather now, from the weather server. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Test
    public void showsTheCitysWeatherNow() throws Exception {
        WeatherServer weather = WeatherServer.start("YOUR_HEFENG_PUBLIC_ID", "YOUR_HEFENG_KEY");
        try {
            ServerConfig.setServer("YOUR_HEFENG_PUBLIC_ID", "YOUR_HEFENG_KEY");
            LizhiStart.useWeather(weather);
            // the weather animation asks for every next frame: frames wait for the clock, as on a device
            ShadowChoreographer.setPaused(true);
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            MainFragment fragment = new MainFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            TextView temp = fragment.getView().findViewById(R.id.tv_temp);
            for (int i = 0; i < 100 && temp.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("北京", ((TextView) fragment.getView().findViewById(R.id.tv_city)).getText().toString());
            assertEquals("24°", temp.getText().toString());
            assertEquals("晴", ((TextView) fragment.getView().findViewById(R.id.tv_weather)).getText().toString());
        } finally {
            weather.stop();
        }
    }

    @Test
    public void weatherCodesPickTheirAnimation() {
        assertEquals("LEIYU", MainFragment.typeOf("302").name().replaceAll("_[DN]$", ""));
        assertEquals("RAIN_SNOW", MainFragment.typeOf("404").name().replaceAll("_[DN]$", ""));
        assertEquals("OVERCAST", MainFragment.typeOf("104").name().replaceAll("_[DN]$", ""));
        assertEquals("CLEAR", MainFragment.typeOf("no code").name().replaceAll("_[DN]$", ""));
    }
}
