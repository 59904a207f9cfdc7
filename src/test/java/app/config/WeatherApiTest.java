package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.qweather.sdk.bean.base.Basin;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.IndicesType;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.bean.base.Type;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import app.weather.WeatherTestBase;
import app.weather.daily.DailyBundle;
import app.weather.daily.IndexBundle;
import app.weather.minutely.HourlyBundle;
import app.weather.minutely.MinutelyBundle;
import app.weather.model.LifeIndexResult;
import app.weather.model.ObservationResult;
import app.weather.model.RangeCityResult;
import app.weather.model.WarningResult;
import app.weather.model.forecast.ForecastResult;
import app.weather.model.forecast.HourlyTempResult;
import app.weather.model.forecast.IndexResult;
import app.weather.model.hourly.HourlyDetail;
import app.weather.model.hourly.HourlyResponse;
import app.weather.model.indices.IndicesDetail;
import app.weather.model.indices.IndicesResponse;
import app.weather.model.indices.IndicesSummary;
import app.weather.model.minutely.MinutelyDetail;
import app.weather.model.minutely.MinutelyResponse;
import app.weather.model.warning.WarningDetail;
import app.weather.model.warning.WarningResponse;
import app.weather.model.warning.WarningSummary;
import app.weather.warning.AlertBundle;
import app.weather.warning.WarningBundle;
import sdk.config.ApiConfig;

/**
 * The weather client's jobs through its facade WeatherApi, against the stand-in weather server.
 */
public class WeatherApiTest extends WeatherTestBase {

    private static final String BEIJING = "101010100";

    @Test
    public void serverSettingsPointTheRequests() throws Exception {
        ServerConfig.useDevelopmentUrl();
        assertEquals("https://devapi.qweather.net/v7/sdk/", ApiConfig.baseUrl);
        ServerConfig.useProductionUrl();
        assertEquals("https://api.qweather.net/v7/sdk/", ApiConfig.baseUrl);
        ServerConfig.setBaseUrl(server.url);
        assertEquals(server.url + "/v7/sdk/", ApiConfig.baseUrl);
        ServerConfig.setServer(USERNAME, KEY);

        Reply<WeatherApi.IndexListener> now = reply(WeatherApi.IndexListener.class);
        WeatherApi.getNow(context, BEIJING, now.listener);
        assertEquals(Code.OK, now.<IndexResult>result().getCode());
        assertTrue(requestTo("/v7/sdk/weather/now").contains("username=" + USERNAME));
    }

    @Test
    public void currentWeather() throws Exception {
        Reply<WeatherApi.IndexListener> now = reply(WeatherApi.IndexListener.class);
        WeatherApi.getNow(context, BEIJING, now.listener);
        IndexResult result = now.result();
        assertEquals("24", result.getNow().getTemp());
        assertEquals("晴", result.getNow().getText());
        assertEquals("6", result.getNow().getDew());
        assertEquals(BEIJING, result.getRefer().getLabel());
        assertEquals(Arrays.asList("QWeather;CMA"), result.getUpdate().getFirst());
        assertTrue(requestTo("/v7/sdk/weather/now").contains("lang=zh&location=101010100"));
    }

    @Test
    public void dailyForecastsOfThreeAndSevenDays() throws Exception {
        Reply<WeatherApi.ForecastListener> three = reply(WeatherApi.ForecastListener.class);
        WeatherApi.getForecast3d(context, BEIJING, three.listener);
        assertEquals(3, three.<ForecastResult>result().getDaily().size());

        Reply<WeatherApi.ForecastListener> seven = reply(WeatherApi.ForecastListener.class);
        WeatherApi.getForecast7d(context, BEIJING, seven.listener);
        ForecastResult.DailyWeatherItem last = seven.<ForecastResult>result().getDaily().get(6);
        assertEquals("2024-05-07", last.getDate());
        assertEquals("28", last.getTempMax());
        assertEquals("30", last.getCloud());
        requestTo("/v7/sdk/weather/7d");
    }

    @Test
    public void hourlyForecast() throws Exception {
        Reply<WeatherApi.HourlyTempListener> hourly = reply(WeatherApi.HourlyTempListener.class);
        WeatherApi.getHourly24h(context, BEIJING, hourly.listener);
        HourlyTempResult result = hourly.result();
        assertEquals(3, result.getHourly().size());
        assertEquals("2024-05-01T15:00+08:00", result.getHourly().get(2).getFxTime());
        assertEquals("5", result.getHourly().get(2).getPop());
        requestTo("/v7/sdk/weather/24h");
    }

    @Test
    public void lifeIndicesOfOneDay() throws Exception {
        Reply<WeatherApi.LifeIndexListener> indices = reply(WeatherApi.LifeIndexListener.class);
        WeatherApi.getIndices1d(context, BEIJING, Lang.ZH_HANS, Collections.singletonList(IndicesType.ALL), indices.listener);
        LifeIndexResult result = indices.result();
        assertEquals(3, result.getDaily().size());
        assertEquals("3", result.getDaily().get(1).getMoonPhase());
        assertEquals("建议着长袖衬衫加薄外套。", result.getDaily().get(1).getSunrise());
        assertTrue(requestTo("/v7/sdk/indices/1d").contains("type=0"));
    }

    @Test
    public void cityAndPoiLookup() throws Exception {
        Reply<WeatherApi.AirQualityListener> city = reply(WeatherApi.AirQualityListener.class);
        WeatherApi.getAirQuality(context, "beijing", city.listener);
        WarningBundle.WarningItem found = city.<WarningBundle>result().getItems().get(0);
        assertEquals("北京", found.getWarningId());
        assertEquals(BEIJING, found.getTitle());
        String lookup = requestTo("/v2/sdk/city/lookup");
        assertTrue(lookup.contains("number=10&range=world"));
        assertFalse(lookup.contains("key=") || lookup.contains("adm="));

        Reply<WeatherApi.AirQualityListener> top = reply(WeatherApi.AirQualityListener.class);
        WeatherApi.getTopCities(context, top.listener);
        assertEquals("101020100", top.<WarningBundle>result().getItems().get(1).getTitle());

        Reply<WeatherApi.AirNowListener> poi = reply(WeatherApi.AirNowListener.class);
        WeatherApi.getAirNow(context, "故宫", Type.SCENIC, poi.listener);
        assertEquals("10101010001A", poi.<AlertBundle>result().getItems().get(0).getHeadline());
        assertTrue(requestTo("/v2/sdk/poi/lookup").contains("type=scenic"));
    }

    @Test
    public void airQualityNowAndDaily() throws Exception {
        Reply<WeatherApi.HourlyListener> now = reply(WeatherApi.HourlyListener.class);
        WeatherApi.getHourlyWeather(context, BEIJING, Lang.ZH_HANS, now.listener);
        IndexBundle air = now.result();
        assertEquals("52", air.getIndexSummary().getDay());
        assertEquals("CNA1001", air.getItems().get(0).getName());
        assertEquals(BEIJING, air.getLocation().getLabel());

        Reply<WeatherApi.DailyListener> daily = reply(WeatherApi.DailyListener.class);
        WeatherApi.getDailyWeather(context, BEIJING, Lang.ZH_HANS, daily.listener);
        DailyBundle days = daily.result();
        assertEquals(5, days.getItems().size());
        assertEquals("轻度污染", days.getItems().get(3).getTextDay());
        requestTo("/v7/sdk/air/5d");
    }

    @Test
    public void warningsAtALocationAndInARange() throws Exception {
        Reply<WeatherApi.ObservationListener> now = reply(WeatherApi.ObservationListener.class);
        WeatherApi.getObservation(context, BEIJING, now.listener);
        assertEquals("大风蓝色预警", now.<ObservationResult>result().getHourly().get(0).getText());

        Reply<WeatherApi.WarningListener> list = reply(WeatherApi.WarningListener.class);
        WeatherApi.getObservation(context, Range.WORLD, list.listener);
        WarningResult result = list.result();
        assertEquals("CN", result.getRefer().getCode());
        assertEquals("101280101", result.getItems().get(2).getValue());
    }

    @Test
    public void minutelyPrecipitation() throws Exception {
        Reply<WeatherApi.RangeCityListener> minutely = reply(WeatherApi.RangeCityListener.class);
        WeatherApi.getStationWeather(context, BEIJING, minutely.listener);
        RangeCityResult result = minutely.result();
        assertEquals("2024-05-01T12:00+08:00", result.getUpdateTime());
        assertEquals(3, result.getNow().size());
        assertEquals("0.25", result.getNow().get(1).getHumidity());
        requestTo("/v7/sdk/minutely/5m");
    }

    @Test
    public void astronomyOfSunMoonAndSolarElevation() throws Exception {
        Reply<WeatherApi.TyphoonListener> sun = reply(WeatherApi.TyphoonListener.class);
        WeatherApi.getTyphoon(context, BEIJING, "20240501", sun.listener);
        assertEquals("2024-05-01T19:20+08:00", sun.<WarningSummary>result().getNote());

        Reply<WeatherApi.TropicalListener> moon = reply(WeatherApi.TropicalListener.class);
        WeatherApi.getTropical(context, BEIJING, "20240501", moon.listener);
        WarningResponse phases = moon.result();
        assertEquals("2024-05-01T01:49+08:00", phases.getMessage());
        assertEquals("残月", phases.getEntries().get(1).getPart4());

        Reply<WeatherApi.StormListener> angle = reply(WeatherApi.StormListener.class);
        WeatherApi.getStorm(context, "116.41,39.92", "20240501", "1230", "0800", "43", angle.listener);
        WarningDetail elevation = angle.result();
        assertEquals("55.21", elevation.getTitle());
        assertEquals("7.50", elevation.getTip());
        assertTrue(requestTo("/v7/sdk/astronomy/solar-elevation-angle").contains("alt=43&date=20240501"));
    }

    @Test
    public void weatherAtAPoi() throws Exception {
        Reply<WeatherApi.MoonListener> now = reply(WeatherApi.MoonListener.class);
        WeatherApi.getGeoLookup(context, "10101010001A", now.listener);
        assertEquals("23", now.<MinutelyDetail>result().getEntry().getPart2());

        Reply<WeatherApi.SunListener> forecast = reply(WeatherApi.SunListener.class);
        WeatherApi.getSunMoon(context, "10101010001A", forecast.listener);
        MinutelyResponse days = forecast.result();
        assertEquals(3, days.getEntries().size());
        assertEquals("小雨", days.getEntries().get(2).getPart5());
        requestTo("/v7/sdk/weather-poi/7d");
    }

    @Test
    public void tropicalStormListTrackAndForecast() throws Exception {
        Reply<WeatherApi.BasinListener> list = reply(WeatherApi.BasinListener.class);
        WeatherApi.getBasinWeather(context, "2024", Basin.NP, list.listener);
        assertEquals("艾云尼", list.<IndicesDetail>result().getEntries().get(0).getPart2());
        assertTrue(requestTo("/v7/sdk/tropical/storm-list").contains("basin=NP"));

        Reply<WeatherApi.ScenicListener> track = reply(WeatherApi.ScenicListener.class);
        WeatherApi.getCityInfo(context, "NP_022024", track.listener);
        IndicesSummary path = track.result();
        assertEquals("1", path.getTitle());
        assertEquals("TS", path.getDetail().getType());
        assertEquals("180", path.getDetail().getPrimarySlot().getPart1());
        assertEquals("55", path.getDetail().getSecondarySlot().getPart4());
        assertNull(path.getItems().get(0).getPrimarySlot());
        assertEquals("160", path.getItems().get(1).getPrimarySlot().getPart4());

        Reply<WeatherApi.CityListener> forecast = reply(WeatherApi.CityListener.class);
        WeatherApi.getCityTop(context, "NP_022024", forecast.listener);
        assertEquals("TY", forecast.<IndicesResponse>result().getEntries().get(1).getType());
    }

    @Test
    public void oceanTideAndCurrents() throws Exception {
        Reply<WeatherApi.PoiDetailListener> tide = reply(WeatherApi.PoiDetailListener.class);
        WeatherApi.getPoiDetail(context, "P2951", "20240501", tide.listener);
        HourlyDetail tides = tide.result();
        assertEquals("大连", tides.getBase().getLabel());
        assertEquals("L", tides.getSlots().get(1).getType());
        assertEquals("3.12", tides.getTags().get(1).getValue());

        Reply<WeatherApi.PoiListener> currents = reply(WeatherApi.PoiListener.class);
        WeatherApi.getPoiSearch(context, "P66981", "20240501", currents.listener);
        HourlyResponse flow = currents.result();
        assertEquals("0.61", flow.getDetails().get(1).getValue());
        assertEquals("m/s", flow.getEntries().get(0).getUnit());
    }

    @Test
    public void historicalWeatherAndAir() throws Exception {
        Reply<WeatherApi.AirDetailListener> weather = reply(WeatherApi.AirDetailListener.class);
        WeatherApi.getAirDetail(context, BEIJING, "20240401", weather.listener);
        MinutelyBundle day = weather.result();
        assertEquals("北京", day.getLocation().getCode());
        assertEquals("05:50", day.getOverview().getDateStart());
        assertEquals("150", day.getItems().get(1).getIcon());

        Reply<WeatherApi.StationAirListener> air = reply(WeatherApi.StationAirListener.class);
        WeatherApi.getStationAir(context, BEIJING, "20240401", air.listener);
        HourlyBundle hours = air.result();
        assertEquals(2, hours.getItems().size());
        assertEquals("55", hours.getItems().get(1).getTemperature());
        assertTrue(requestTo("/v7/sdk/historical/air").contains("date=20240401"));
    }

    @Test
    public void withoutAContextOnlyTheErrorArrives() throws Exception {
        Reply<WeatherApi.IndexListener> now = reply(WeatherApi.IndexListener.class);
        WeatherApi.getNow(null, BEIJING, now.listener);
        assertEquals(" Context can not be null ", now.error().getMessage());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void withoutALocationTheDevicePositionIsUsed() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Reply<WeatherApi.IndexListener> unknown = reply(WeatherApi.IndexListener.class);
        WeatherApi.getNow(context, "", unknown.listener);
        assertEquals("location unavailable", unknown.error().getMessage());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.41);
        here.setLatitude(39.92);
        LocationManager manager = (LocationManager) context.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // weather/now holds nothing for the coordinates: NO_DATA is a result, with empty parts
        Reply<WeatherApi.IndexListener> now = reply(WeatherApi.IndexListener.class);
        WeatherApi.getNow(context, "", now.listener);
        IndexResult nothing = now.result();
        assertEquals(Code.NO_DATA, nothing.getCode());
        assertNull(nothing.getNow().getTemp());
        assertTrue(requestTo("/v7/sdk/weather/now").contains("location=116.41,39.92"));

        // the daily forecast looks the city up first, then asks by its id
        Reply<WeatherApi.ForecastListener> daily = reply(WeatherApi.ForecastListener.class);
        WeatherApi.getForecast3d(context, null, daily.listener);
        assertEquals(3, daily.<ForecastResult>result().getDaily().size());
        assertTrue(requestTo("/v2/sdk/city/lookup").contains("location=116.41,39.92"));
        assertTrue(requestTo("/v7/sdk/weather/3d").contains("location=101010100"));

        // at a position with no city the lookup holds nothing: the forecast gets an error
        here.setLongitude(150.0);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Reply<WeatherApi.ForecastListener> nowhere = reply(WeatherApi.ForecastListener.class);
        WeatherApi.getForecast3d(context, null, nowhere.listener);
        nowhere.error();
    }
}
