/*
 * Turns a Context, a location string and optional language, unit, count and filter settings into
 * calls on nine request client objects, each built lazily on first use and shared by all later
 * calls. Before any client is touched, a null Context is reported through the callback's onError
 * and the call returns. A null Lang becomes Lang.ZH_HANS and a null Unit becomes Unit.METRIC
 * wherever the method defaults them. Many groups send an empty or null location to a sibling
 * overload that asks the client for data without a location. Results come back through the nested
 * listener interfaces, each pairing onResult with onError.
 */
package app.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.qweather.sdk.bean.base.Basin;
import com.qweather.sdk.bean.base.IndicesType;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.bean.base.Type;
import com.qweather.sdk.bean.base.Unit;

import java.util.List;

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
import app.weather.request.AirWeatherApi;
import app.weather.request.AstroClient;
import app.weather.request.GeoClient;
import app.weather.request.GridClient;
import app.weather.request.HistoricalWeatherRequest;
import app.weather.request.OceanRequest;
import app.weather.request.PoiClient;
import app.weather.request.RangeClient;
import app.weather.request.StationClient;
import app.weather.request.WeatherClient;
import app.weather.warning.AlertBundle;
import app.weather.warning.WarningBundle;

/**
 * 天气对外接口类
 */
public class WeatherApi {


    /**
     * Holds the one WeatherClient shared by the now, daily-forecast, hourly-forecast and indices
     * methods; volatile so a thread that sees it non-null also sees the finished object. The lint
     * suppression covers a static field holding an object built from a Context.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile WeatherClient weatherClient;

    /**
     * The first call creates the client from the Context passed at that moment; later calls return
     * that same instance and ignore whatever Context they are given.
     */
    private static synchronized WeatherClient getWeatherClient(Context context) {
        // The check is repeated inside the class lock, so two callers racing through the outer
        // test still create only one instance.
        if (weatherClient == null) {
            synchronized (WeatherApi.class) {
                if (weatherClient == null) {
                    weatherClient = new WeatherClient(context);
                }
            }
        }
        return weatherClient;
    }

    /**
     * Shared client for the station-weather methods, created on first use in the same way as
     * weatherClient.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile GridClient gridClient;

    /**
     * Returns the existing GridClient when there is one; otherwise builds it from this call's
     * Context.
     */
    private static synchronized GridClient getGridClient(Context context) {
        if (gridClient == null) {
            synchronized (WeatherApi.class) {
                if (gridClient == null) {
                    gridClient = new GridClient(context);
                }
            }
        }
        return gridClient;
    }

    /**
     * Shared HistoricalWeatherRequest used by getAirDetail and getStationAir, both of which pass
     * location and date straight through.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile HistoricalWeatherRequest airClient;

    /**
     * Lazy creation under the class lock; the Context from the first caller is the one the
     * instance keeps.
     */
    private static synchronized HistoricalWeatherRequest getAirClient(Context context) {
        if (airClient == null) {
            synchronized (WeatherApi.class) {
                if (airClient == null) {
                    airClient = new HistoricalWeatherRequest(context);
                }
            }
        }
        return airClient;
    }

    /**
     * Shared StationClient that serves getTyphoon, getTropical and getStorm.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile StationClient stationClient;

    /**
     * Builds the StationClient once and then hands back the same object to every caller.
     */
    private static synchronized StationClient getStationClient(Context context) {
        if (stationClient == null) {
            synchronized (WeatherApi.class) {
                if (stationClient == null) {
                    stationClient = new StationClient(context);
                }
            }
        }
        return stationClient;
    }

    /**
     * Shared AstroClient behind all getAirQuality and getAirNow overloads.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AstroClient astroClient;

    /**
     * The first caller's Context is the one the AstroClient is built with.
     */
    private static synchronized AstroClient getAstroClient(Context context) {
        if (astroClient == null) {
            synchronized (WeatherApi.class) {
                if (astroClient == null) {
                    astroClient = new AstroClient(context);
                }
            }
        }
        return astroClient;
    }

    /**
     * Shared RangeClient used by getGeoLookup (requestMoon) and getSunMoon (requestSun).
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile RangeClient rangeClient;

    /**
     * Creates the RangeClient on the first call only; later calls return it unchanged.
     */
    private static synchronized RangeClient getRangeClient(Context context) {
        if (rangeClient == null) {
            synchronized (WeatherApi.class) {
                if (rangeClient == null) {
                    rangeClient = new RangeClient(context);
                }
            }
        }
        return rangeClient;
    }

    /**
     * 获取实时天气
     */
    public static void getNow(Context context, String location,
                              final IndexListener callback) {
        // Fills in Lang.ZH_HANS and Unit.METRIC and delegates, so the context and location checks
        // all happen in the five-argument overload.
        getNow(context, location, Lang.ZH_HANS,
                Unit.METRIC, callback);
    }

    public static void getNow(Context context, String location, Lang lang, Unit unit,
                                       final IndexListener callback) {
        // A null Context is reported through onError and the method stops before any client is
        // created; if the callback is also null, the call does nothing at all.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Callers may pass null for lang or unit; the defaults are applied here so the client
        // never receives null for them.
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        if (unit == null) {
            unit = Unit.METRIC;
        }
        // TextUtils.isEmpty is true for both null and "", so either one routes to the overload
        // that requests data without a location.
        if (TextUtils.isEmpty(location)) {
            getNow(context,lang,unit,callback);
        } else {
            // A non-empty location goes to requestNow with the now-defaulted lang and unit.
            getWeatherClient(context).requestNow(location, lang, unit,callback);
        }
    }

    /**
     * 不指定位置的实时天气
     */
    public static void getNow(Context context, Lang lang, Unit unit,
                              final IndexListener callback) {

        // Re-checks the Context because this overload is also public and can be called directly,
        // not only through the location branch.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        if (unit == null) {
            unit = Unit.METRIC;
        }
        // requestNowWithoutLocation receives only language and unit; how the position is chosen
        // lies inside WeatherClient.
        getWeatherClient(context).requestNowWithoutLocation(lang, unit,
                callback);
    }

    /**
     * 获取15天天气预报
     */
    public static void getForecast15d(Context context, String location,
                                              final ForecastListener callback) {
        // Short form: Chinese (Simplified) and metric units, then the same checks as the full
        // overload.
        getForecast15d(context, location, Lang.ZH_HANS,
                Unit.METRIC, callback);
    }

    public static void getForecast15d(Context context, String location,
          Lang lang,Unit unit,
          final ForecastListener callback) {

        // Rejects a null Context through onError before the shared WeatherClient is ever created.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        if (unit == null) {
            unit = Unit.METRIC;
        }
        // An empty or null location falls back to the location-less overload, which runs the same
        // checks again before it calls the client.
        if (TextUtils.isEmpty(location)) {
            getForecast15d(context,lang,unit,callback);
        } else {

            // The literal 15 is the day count; the 3, 7 and 10 day methods make this same call and
            // differ only in this number.
            getWeatherClient(context).requestDailyForecast(location, lang, unit, 15,
                    callback);
        }
    }

    public static void getForecast15d(Context context,

                                      Lang lang, Unit unit, final ForecastListener callback) {

        // Repeats the Context check because callers can reach this overload directly.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        if (unit == null) {
            unit = Unit.METRIC;
        }
        // Day count 15 again, this time through requestDailyForecastWithoutLocation.
        getWeatherClient(context).requestDailyForecastWithoutLocation(lang, unit, 15, callback);
    }


    /**
     * 获取3天天气预报
     */
    public static void getForecast3d(Context context, String location,
                                             final ForecastListener callback) {
        // Defaults language and unit, then relies on the next overload for all validation.
        getForecast3d(context, location, Lang.ZH_HANS,
                Unit.METRIC, callback);
    }

    public static void getForecast3d(Context context, String location,
                                             Lang lang, Unit unit,
                                             final ForecastListener callback) {

        // A null Context ends the call after onError; nothing is sent.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        if (unit == null) {
            unit = Unit.METRIC;
        }
        // Null or "" for location switches to the location-less three-day request.
        if (TextUtils.isEmpty(location)) {
            getForecast3d(context,lang,unit,callback);
        } else {
            // Day count 3 is passed as the fourth argument of requestDailyForecast.
            getWeatherClient(context).requestDailyForecast(location, lang, unit, 3, callback);
        }
    }

    public static void getForecast3d(Context context,

                                     Lang lang, Unit unit, final ForecastListener callback) {

        // Direct callers of the location-less form get the same null-Context handling.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        if (unit == null) {
            unit = Unit.METRIC;
        }
        // Same request as the fifteen-day form with the count set to 3.
        getWeatherClient(context).requestDailyForecastWithoutLocation( lang, unit, 3, callback);
    }

    /**
     * 获取7天天气预报
     */
    public static void getForecast7d(Context context, String location,
                                             final ForecastListener callback) {
        // Short form with Lang.ZH_HANS and Unit.METRIC filled in.
        getForecast7d(context, location, Lang.ZH_HANS,
                Unit.METRIC, callback);
    }

    public static void getForecast7d(Context context, String location,
                                             Lang lang, Unit unit,
                                             final ForecastListener callback) {

        // Null Context is reported and the method returns before lang and unit are touched.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        if (unit == null) {
            unit = Unit.METRIC;
        }
        // For example, location "" leads to getForecast7d(context, lang, unit, callback) with the
        // defaults already applied.
        if (TextUtils.isEmpty(location)) {
            getForecast7d(context,lang,unit,callback);
        } else {
            // Day count 7 goes to the shared WeatherClient.
            getWeatherClient(context).requestDailyForecast(location, lang, unit, 7,
                    callback);
        }
    }

    public static void getForecast7d(Context context,
                                     Lang lang, Unit unit, final ForecastListener callback) {

        // Checked here too, since this overload is public on its own.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        if (unit == null) {
            unit = Unit.METRIC;
        }
        // Requests seven days with no location given.
        getWeatherClient(context).requestDailyForecastWithoutLocation(lang, unit, 7, callback);

    }

    /**
     * 获取10天天气预报
     */
    public static void getForecast10d(Context context, String location,
                              final ForecastListener callback) {
        // Delegates with default language and unit.
        getForecast10d(context, location, Lang.ZH_HANS,
                Unit.METRIC, callback);
    }

    public static void getForecast10d(Context context, String location,
                              Lang lang, Unit unit,
                              final ForecastListener callback) {

        // The error path builds a new Throwable with a fixed message and hands it to onError.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        if (unit == null) {
            unit = Unit.METRIC;
        }
        // An empty location uses the location-less ten-day overload.
        if (TextUtils.isEmpty(location)) {
            getForecast10d(context,lang,unit,callback);
        } else {
            // Day count 10 selects the ten-day request.
            getWeatherClient(context).requestDailyForecast(location, lang, unit, 10,
                    callback);
        }
    }



    public static void getForecast10d(Context context,

                                      Lang lang, Unit unit, final ForecastListener callback) {

        // Same Context guard as the other location-less overloads.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        if (unit == null) {
            unit = Unit.METRIC;
        }
        // Ten-day request without a location.
        getWeatherClient(context).requestDailyForecastWithoutLocation(lang, unit, 10, callback);
    }

    /**
     * 获取24小时天气预报
     */
    public static void getHourly24h(Context context, String location,
                                            final HourlyTempListener callback) {
        // Defaults to Chinese (Simplified) and metric and delegates.
        getHourly24h(context, location, Lang.ZH_HANS,
                Unit.METRIC, callback);

    }

    public static void getHourly24h(Context context, String location,
    Lang lang, Unit unit,
                                            final HourlyTempListener callback) {
        // A null Context is reported through onError and the hour count below is never used.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        if (unit == null) {
            unit = Unit.METRIC;
        }
        // Null or empty location uses requestHourlyForecastWithoutLocation through the next
        // overload.
        if (TextUtils.isEmpty(location)) {
            getHourly24h(context,lang,unit,callback);
        } else {
            // The hour count 24 is the only difference from the 72 and 168 hour methods.
            getWeatherClient(context).requestHourlyForecast(location, lang, unit, 24,
                    callback);
        }
    }



    public static void getHourly24h(Context context,

                                        Lang lang, Unit unit, final HourlyTempListener callback) {
        // The Context check is repeated for direct callers.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        if (unit == null) {
            unit = Unit.METRIC;
        }
        // 24 hours, no location.
        getWeatherClient(context).requestHourlyForecastWithoutLocation(lang, unit, 24, callback);
    }


    /**
     * 获取168小时天气预报
     */
    public static void getHourly168h(Context context, String location,
final HourlyTempListener callback) {
        // Short form; validation happens in the overload it calls.
        getHourly168h(context, location, Lang.ZH_HANS,
                Unit.METRIC, callback);
    }

    public static void getHourly168h(Context context, String location,
                                     Lang lang, Unit unit,
                                     final HourlyTempListener callback) {
        // Rejects a null Context before the WeatherClient getter can create an instance from it.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        if (unit == null) {
            unit = Unit.METRIC;
        }
        // Null or "" for location switches to the location-less 168-hour request.
        if (TextUtils.isEmpty(location)) {
            getHourly168h(context,lang,unit,callback);
        } else {
            // 168 hours are requested for the given location.
            getWeatherClient(context).requestHourlyForecast(location, lang, unit, 168,
                    callback);
        }
    }

    public static void getHourly168h(Context context,

                                      Lang lang, Unit unit, final HourlyTempListener callback) {
        // Guard for callers who use this overload directly.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        if (unit == null) {
            unit = Unit.METRIC;
        }
        // 168 hours without a location.
        getWeatherClient(context).requestHourlyForecastWithoutLocation(lang, unit, 168, callback);
    }

    /**
     * 获取72小时天气预报
     */
    public static void getHourly72h(Context context, String location,
final HourlyTempListener callback) {
        // Delegates with Lang.ZH_HANS and Unit.METRIC.
        getHourly72h(context, location, Lang.ZH_HANS,
                Unit.METRIC, callback);
    }

    public static void getHourly72h(Context context, String location,
                                    Lang lang, Unit unit,
                                    final HourlyTempListener callback) {
        // Null Context is reported and nothing further runs.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        if (unit == null) {
            unit = Unit.METRIC;
        }
        // An empty location falls back to the location-less 72-hour form.
        if (TextUtils.isEmpty(location)) {
            getHourly72h(context,lang,unit,callback);
        } else {
            // 72 hours for the named location.
            getWeatherClient(context).requestHourlyForecast(location, lang, unit, 72,
                    callback);
        }
    }

    public static void getHourly72h(Context context,
                                    Lang lang, Unit unit,
                                    final HourlyTempListener callback) {
        // Same Context guard as the other hourly overloads.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        if (unit == null) {
            unit = Unit.METRIC;
        }
        // 72 hours with no location.
        getWeatherClient(context).requestHourlyForecastWithoutLocation(lang, unit, 72, callback);
    }

    /**
     * 获取3天生活指数
     * @param types 各类型的代码以英文逗号拼接后传入
     */
    public static void getIndices3d(Context context, String location,
                                            Lang lang, List<IndicesType> types,
                                            final LifeIndexListener callback) {
        // The Context is checked before the type list is read.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Builds the comma-joined code string; for a list whose codes are a, b and c the result is
        // "a,b,c", and a null or empty list gives "".
        StringBuilder s = new StringBuilder();
        if (types !=null && types.size()>0){
            for (int i=0;i<types.size();i++){
                s.append(types.get(i).getCode());
                // The comma is added only after elements before the last, so the string never ends
                // with a separator.
                if (i< types.size()-1){
                    s.append(",");
                }
            }
        }
        // The location-less overload receives the original list, not the joined string, and
        // rebuilds the string itself; note its parameter order is types before lang.
        if (TextUtils.isEmpty(location)) {
            getIndices3d(context,types, lang, callback);
        }else {
            // The fourth argument, 3, sets the number of days of indices.
            getWeatherClient(context).requestIndices(location, lang, s.toString(),3,callback);
        }


    }

    public static void getIndices3d(Context context,
List<IndicesType> types,
                                            Lang lang,final LifeIndexListener callback) {
        // Guarding here as well keeps the location-less path safe when called directly.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Joins the type codes with commas in the same way as the location overload.
        StringBuilder s = new StringBuilder();
        if (types !=null && types.size()>0){
            for (int i=0;i<types.size();i++){
                s.append(types.get(i).getCode());
                if (i< types.size()-1){
                    s.append(",");
                }
            }
        }

        // Only this overload defaults a null lang, after the join and just before the request.
        if (lang ==null){
            lang = Lang.ZH_HANS;
        }
        // The joined codes come first in requestIndicesWithoutLocation, then language and the day
        // count 3.
        getWeatherClient(context).requestIndicesWithoutLocation( s.toString(),lang,3,callback);
    }

    public static void getIndices3d(Context context,
                                    List<IndicesType> types,
                                    final LifeIndexListener callback) {
        // Null Context is reported through onError before the types are read.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Same comma join; an empty or null list yields an empty string.
        StringBuilder s = new StringBuilder();
        if (types !=null && types.size()>0){
            for (int i=0;i<types.size();i++){
                s.append(types.get(i).getCode());
                if (i< types.size()-1){
                    s.append(",");
                }
            }
        }
        // Language is fixed to Lang.ZH_HANS because this overload takes no lang.
        getWeatherClient(context).requestIndicesWithoutLocation( s.toString(),Lang.ZH_HANS,3,callback);
    }

    /**
     * 获取1天生活指数
     * @param types 各类型的代码以英文逗号拼接后传入
     */
    public static void getIndices1d(Context context, String location,
                                            Lang lang, List<IndicesType> types,
                                            final LifeIndexListener callback) {
        // Same checks as getIndices3d; this group differs only in the day count 1.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Builds a string such as "a,b" from a list whose codes are a and b.
        StringBuilder s = new StringBuilder();
        if (types !=null && types.size()>0){
            for (int i=0;i<types.size();i++){
                s.append(types.get(i).getCode());
                if (i< types.size()-1){
                    s.append(",");
                }
            }
        }
        // Empty or null location hands the raw list and lang to the location-less one-day
        // overload.
        if (TextUtils.isEmpty(location)) {
            getIndices1d(context,types, lang, callback);
        }else {
            // Day count 1 goes to requestIndices with the joined code string.
            getWeatherClient(context).requestIndices(location, lang, s.toString(),1,callback);
        }


    }

    public static void getIndices1d(Context context,
                                    List<IndicesType> types,
                                    Lang lang,final LifeIndexListener callback) {
        // Context guard for direct callers of the location-less form.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Rebuilds the code string from the list it was given.
        StringBuilder s = new StringBuilder();
        if (types !=null && types.size()>0){
            for (int i=0;i<types.size();i++){
                s.append(types.get(i).getCode());
                if (i< types.size()-1){
                    s.append(",");
                }
            }
        }

        // A null lang is replaced only at this point in the one-day path.
        if (lang ==null){
            lang = Lang.ZH_HANS;
        }
        // One day of indices without a location.
        getWeatherClient(context).requestIndicesWithoutLocation( s.toString(),lang,1,callback);
    }

    public static void getIndices1d(Context context,
                                    List<IndicesType> types,
                                    final LifeIndexListener callback) {
        // Rejects a null Context before anything else.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Same comma join as the sibling overloads.
        StringBuilder s = new StringBuilder();
        if (types !=null && types.size()>0){
            for (int i=0;i<types.size();i++){
                s.append(types.get(i).getCode());
                if (i< types.size()-1){
                    s.append(",");
                }
            }
        }
        // Uses Lang.ZH_HANS because no language is taken.
        getWeatherClient(context).requestIndicesWithoutLocation( s.toString(),Lang.ZH_HANS,1,callback);
    }

    public static void getTopCities(Context context,
                                            final AirQualityListener callback) {

        // The literal 10 matches the getAirQuality overload whose second parameter is an int
        // location, so it is sent as the key string "10" together with Range.WORLD and
        // Lang.ZH_HANS.
        getAirQuality(context, 10, Range.WORLD, Lang.ZH_HANS, callback);

    }

    public static void getStationWeather(Context context, String location,
                                                 final RangeCityListener callback) {


        // Fills in Lang.ZH_HANS and delegates; the checks happen in the next overload.
        getStationWeather(context, location, Lang.ZH_HANS,
                callback);


    }

    public static void getStationWeather(Context context, String location,
                                                 Lang lang,
                                                 final RangeCityListener callback) {
        // A null Context is reported through onError and no GridClient is created.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        // Null or empty location switches to requestStationWeatherWithoutLocation through the next
        // overload.
        if (TextUtils.isEmpty(location)) {
            getStationWeather(context,lang,callback);
        }else {
            // Station weather for a named location goes through the shared GridClient.
            getGridClient(context).requestStationWeather(location,
                    lang, callback);
        }


    }

    public static void getStationWeather(Context context,
Lang lang,
                                                 final RangeCityListener callback) {
        // Repeats the Context check for direct callers.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        // Only the language is passed when no location is given.
        getGridClient(context).requestStationWeatherWithoutLocation(lang,
                callback);
    }

    public static void getStationWeather(Context context,
                                                 final RangeCityListener callback) {
        // Shortest form: default language, no location.
        getStationWeather(context,Lang.ZH_HANS,callback);
    }

    public static void getAirDetail(Context context, String location, String date,
                                            Lang lang, Unit unit,
                                            final AirDetailListener callback) {
        // Unlike most groups, lang and unit are passed through as given, without defaults.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Location and date go unchanged to getHistoricalWeather on the shared
        // HistoricalWeatherRequest, whose result reaches AirDetailListener.
        getAirClient(context).getHistoricalWeather(location, date,
                lang, unit, callback);
    }

    public static void getAirDetail(Context context, String location, String date,
                                            final AirDetailListener callback) {
        // Null Context is reported before the client getter runs.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Supplies Lang.ZH_HANS and Unit.METRIC directly instead of delegating to the
        // five-argument form.
        getAirClient( context).getHistoricalWeather(location, date, Lang.ZH_HANS,
                Unit.METRIC, callback);
    }

    public static void getStationAir(Context context, String location, String date,
                                             Lang lang, Unit unit,
                                             final StationAirListener callback) {
        // lang and unit are not defaulted here; null values reach the client as given.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Sends location and date to getHistoricalAir; the result type matches StationAirListener.
        getAirClient(context).getHistoricalAir(location, date,
                lang, unit, callback);
    }

    public static void getStationAir(Context context, String location, String date,
                                             final StationAirListener callback) {
        // Same null-Context guard as the other request methods.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Default language and unit are filled in here rather than by delegation.
        getAirClient(context).getHistoricalAir(location, date, Lang.ZH_HANS,
                Unit.METRIC, callback);
    }

    /**
     * 获取台风详情
     */
    public static void getTyphoon(Context context, String location, String year
            , final TyphoonListener callback) {
        // Checks the Context even though the overload it calls checks again, so a null Context
        // reaches onError without any further work.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Note the argument order in the delegate: language comes before year.
        getTyphoon(context,location,Lang.ZH_HANS,year,callback);
    }

    /**
     * 获取台风详情
     */
    public static void getTyphoon(Context context, String location, Lang lang,
                                          String year,
                                          final TyphoonListener callback) {
        // A null Context is reported and the method returns.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // A null lang becomes Lang.ZH_HANS before the StationClient is called.
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        // The year is passed as a string and forwarded unchanged.
        getStationClient(context).requestTyphoon(location, lang,year, callback);
    }

    /**
     * 获取热带气旋详情
     */
    public static void getTropical(Context context, String location,
                                           String year,final TropicalListener callback) {
        // Rejects a null Context before delegating.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Delegates with Lang.ZH_HANS; the year moves after the language.
        getTropical(context,location,Lang.ZH_HANS,year,callback);
    }

    /**
     * 获取热带气旋详情
     */
    public static void getTropical(Context context, String location, Lang lang,
                                           String year,
                                           final TropicalListener callback) {
        // Same guard for direct callers of the full overload.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Defaults a null lang before the request.
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        // requestTropical has the same argument order as requestTyphoon, and its result goes to
        // TropicalListener.
        getStationClient(context).requestTropical(location, lang,year, callback);
    }

    /**
     * 获取风暴详情
     */
    public static void getStorm(Context context, String year,String stormId,
  String stormName,String region,String alias,
                                        final StormListener callback) {
        // Only the Context is checked; year, id, name, region and alias are forwarded unchanged.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // All five string arguments pass to requestStorm in the order received.
        getStationClient(context)
                .requestStorm(year,stormId,stormName,region,alias,callback);
    }

    /**
     * @param range 查询地区范围
     * @param nums 返回的地点数量
     * @param lang 语言
     */
    public static void getAirQuality(Context context, String location, Range range,
                                             int nums, Lang lang,
                                             final AirQualityListener callback) {
        // A null Context is reported through onError before the range and count are used.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Only lang is defaulted; range is passed as given.
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        // The parameter argument is always null in this overload; use the next one to send a
        // value.
        getAstroClient(context).requestAirQuality(location,
                null,
                range, nums, lang, callback);
    }

    /**
     * @param range 查询地区范围
     * @param nums 返回的地点数量
     * @param lang 语言
     */
    public static void getAirQuality(Context context, String location, String parameter, Range range,
                                             int nums, Lang lang,final AirQualityListener callback) {
        // Same Context guard as the overload above.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // A null lang becomes Lang.ZH_HANS; parameter, range and nums are not checked.
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        // Passes parameter through, so a null here behaves like the overload above.
        getAstroClient(context).requestAirQuality(location, parameter,
                range, nums, lang, callback);
    }


    public static void getAirQuality(Context context,
                                             final AirQualityListener callback) {
        // Delegates to the range-only overload with Range.WORLD; the Context check happens there.
        getAirQuality(context, Range.WORLD,callback);
    }

    public static void getAirQuality(Context context, String location,
                                             final AirQualityListener callback) {
        // Uses Range.WORLD, a count of 10 and Chinese (Simplified), and sends a null parameter
        // through the overload above.
        getAirQuality(context,location,Range.WORLD,10,Lang.ZH_HANS,
                callback);
    }

    /**
     * @param range 查询地区范围
     */
    public static void getAirQuality(Context context,  Range range,
                                             final AirQualityListener callback) {
        // Null Context is reported before the AstroClient is created.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }

        // Language is fixed to Lang.ZH_HANS; this path sends no location or count.
        getAstroClient(context).requestAirQualityByRange(Lang.ZH_HANS, range,  callback);
    }

    public static void getAirQuality(Context context,
int location,Range range, Lang lang,
                                     final AirQualityListener callback) {
        // Reports a null Context and returns before converting the key.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // A null lang is replaced with the default before the request.
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        // The int is sent as its decimal text; for example 101 becomes "101".
        String key=String.valueOf(location);
        getAstroClient(context).requestAirQualityByKey(key, range, lang,  callback);
    }

    public static void getAirNow(Context context, String location,
                             String parameter,
int nums,Type range, Lang lang,
           final AirNowListener callback) {
        // Null Context is reported through onError and the request is skipped.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Only lang is defaulted; parameter, nums and the Type value pass through as given.
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        // The call hands over the location, parameter, Type, count and language in that order.
        getAstroClient(context).requestAirNow(location,parameter,range,nums,lang,
                callback);
    }

    public static void getAirNow(Context context, String location,
Type range,
           final AirNowListener callback) {

        // Sends an empty parameter string, a count of 10 and Chinese (Simplified) through the full
        // overload.
        getAirNow(context,location,"",
                10,
                range,Lang.ZH_HANS,
                callback);
    }

    public static void getAirNow(Context context, String location,
                                 String parameter,
                                 Type range,
                                 final AirNowListener callback) {

        // Keeps the caller's parameter and fills in a count of 10 and the default language.
        getAirNow(context,location,parameter,
                10,
                range,Lang.ZH_HANS,
                callback);
    }

    public static void getAirNow(Context context, String location,
                                 int option, int nums,
                                 Type range, Lang lang,
                                 final AirNowListener callback) {
        // A null Context ends the call after onError.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Defaults a null lang; option and nums are forwarded as given.
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        // This overload uses requestAirNowWithOption, which takes an int option in place of the
        // parameter string.
        getAstroClient(context).requestAirNowWithOption(location, option, nums, range, lang,
                callback);
    }

    /**
     * 第一个数值参数固定为5
     */
    public static void getAirNow(Context context, String location,
                                 int nums,
                                 Type range,
                                 Lang lang,
                             final AirNowListener callback) {

        // Because the third argument here is an int, this resolves to the option overload rather
        // than the String-parameter one.
        getAirNow(context,location,5,
                nums,
                range,lang,
                callback);
    }

    public static void getGeoLookup(Context context,
                                 String location,MoonListener callback) {
        // Fills in Lang.ZH_HANS and Unit.METRIC and delegates.
        getGeoLookup(context, location, Lang.ZH_HANS,
                Unit.METRIC, callback);
    }

    public static void getGeoLookup(Context context, String location, Lang lang,
                                         Unit unit,MoonListener callback) {
        // Rejects a null Context before the RangeClient is created.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Null lang and unit are replaced with the defaults.
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        if (unit == null) {
            unit = Unit.METRIC;
        }
        // Forwards to requestMoon; the result type matches MoonListener.
        getRangeClient(context).requestMoon(location, lang, unit, callback);
    }

    public static void getSunMoon(Context context,
String location, SunListener callback) {
        // Default language and unit, then delegation to the checking overload.
        getSunMoon(context, location, Lang.ZH_HANS,
                Unit.METRIC, callback);
    }


    public static void getSunMoon(Context context, String location, Lang lang,
                                    Unit unit, SunListener callback) {
        // Null Context is reported through onError.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Defaults are applied so requestSun never receives a null lang or unit.
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        if (unit == null) {
            unit = Unit.METRIC;
        }
        // The result comes back through SunListener.
        getRangeClient(context).requestSun(location, lang, unit, callback);
    }

    /**
     * Shared GeoClient for the observation and warnings methods, declared next to the methods that
     * use it.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile GeoClient geoClient;
    /**
     * Lazy creation; the first caller's Context is the one kept.
     */
    private static synchronized GeoClient getGeoClient(Context context) {
        if (geoClient == null) {
            synchronized (WeatherApi.class) {
                if (geoClient == null) {
                    geoClient = new GeoClient(context);
                }
            }
        }
        return geoClient;
    }

    public static void getObservation(Context context, String location,
                                      ObservationListener callback) {
        // No Context check here; both branches call overloads that check it before any client is
        // created.
        if (TextUtils.isEmpty(location)) {
            // Empty or null location goes straight to the location-less overload with
            // Lang.ZH_HANS.
            getObservation(context,Lang.ZH_HANS,callback);
        }else {
            getObservation(context,location,Lang.ZH_HANS,callback);
        }

    }

    public static void getObservation(Context context, String location,
Lang lang, ObservationListener callback) {
        // A null Context is reported and nothing is sent.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        // This check repeats the one in the short form, so direct callers with an empty location
        // are routed the same way.
        if (TextUtils.isEmpty(location)) {
            getObservation(context,lang,callback);
        }else {
            // Observation for a named location through the shared GeoClient.
            getGeoClient(context).requestObservation(location, lang,
                    callback);
        }

    }

    public static void getObservation(Context context,
Lang lang, final ObservationListener callback) {
        // Guard for direct callers.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        // Only the language is sent when no location is given.
        getGeoClient(context).requestObservationWithoutLocation(lang,
                callback);
    }

    /**
     * Shares the name with the observation overloads but takes a WarningListener and a Range, and
     * calls requestWarnings instead.
     */
    public static void getObservation(Context context, Range range,
                                      final WarningListener callback) {
        // Null Context is reported through onError.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }

        // The range is forwarded unchanged; no language is sent.
        getGeoClient(context).requestWarnings(range,
                callback);
    }

    /**
     * Shared AirWeatherApi used by getHourlyWeather and getDailyWeather.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AirWeatherApi indexClient;
    /**
     * Creates the AirWeatherApi on first use and returns the same one afterwards.
     */
    private static synchronized AirWeatherApi getIndexClient(Context context) {
        if (indexClient == null) {
            synchronized (WeatherApi.class) {
                if (indexClient == null) {
                    indexClient = new AirWeatherApi(context);
                }
            }
        }
        return indexClient;
    }

    public static void getHourlyWeather(Context context, String location,
Lang lang, HourlyListener callback) {
        // A null Context is reported and the method returns.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        // Null or empty location uses fetchAirNowByCoordinates through the next overload.
        if (TextUtils.isEmpty(location)) {
            getHourlyWeather(context,lang,callback);
        }else {
            // A named location goes to fetchAirNow; the result is delivered to HourlyListener.
            getIndexClient(context).fetchAirNow(location, lang, callback);
        }

    }

    public static void getHourlyWeather(Context context,
Lang lang, final HourlyListener callback) {
        // Same guard for direct callers.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        // Language is the only input when no location is given.
        getIndexClient(context).fetchAirNowByCoordinates(lang, callback);
    }

    public static void getHourlyWeather(Context context,
                                        final HourlyListener callback) {
        // Default language, no location.
        getHourlyWeather(context,Lang.ZH_HANS,callback);
    }

    public static void getDailyWeather(Context context, String location,
Lang lang, DailyListener callback) {
        // Rejects a null Context first.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // A null lang becomes Lang.ZH_HANS.
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        // Empty or null location falls back to the coordinate-based daily request.
        if (TextUtils.isEmpty(location)) {
            getDailyWeather(context,lang,callback);
        }else {
            // The literal 5 is passed as the count to fetchAirDaily.
            getIndexClient(context).fetchAirDaily(location, lang, 5, callback);
        }

    }

    public static void getDailyWeather(Context context,
Lang lang, final DailyListener callback) {
        // Guard repeated for direct callers.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        if (lang == null) {
            lang = Lang.ZH_HANS;
        }
        // Same count of 5 on the coordinate-based path.
        getIndexClient(context).fetchAirDailyByCoordinates(lang, 5, callback);
    }

    public static void getDailyWeather(Context context,
                                        final DailyListener callback) {
        // Default language, no location.
        getDailyWeather(context,Lang.ZH_HANS,callback);
    }

    /**
     * Shared OceanRequest behind getPoiDetail and getPoiSearch.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile OceanRequest lifeIndexClient;

    /**
     * Built on the first call from that call's Context and reused afterwards.
     */
    private static synchronized OceanRequest getLifeIndexClient(Context context) {
        if (lifeIndexClient == null) {
            synchronized (WeatherApi.class) {
                if (lifeIndexClient == null) {
                    lifeIndexClient = new OceanRequest(context);
                }
            }
        }
        return lifeIndexClient;
    }

    public static void getPoiDetail(Context context,
                                    String location, String stationId,
                                    final PoiDetailListener callback) {
        // Null Context is reported through onError; location and stationId are not checked.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }

        // Forwards location and stationId to getTide; the result arrives as HourlyDetail through
        // PoiDetailListener.
        getLifeIndexClient(context).getTide(location, stationId,
                callback);
    }

    public static void getPoiSearch(Context context,
                                    String location, String stationId,
                                    final PoiListener callback) {
        // Same null-Context handling as getPoiDetail.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Uses getCurrents on the same OceanRequest; the result arrives as HourlyResponse.
        getLifeIndexClient(context).getCurrents(location, stationId,
                callback);
    }

    /**
     * Shared PoiClient used by getBasinWeather, getCityInfo and getCityTop.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile PoiClient poiClient;
    /**
     * Lazy, once-only creation like the other client getters.
     */
    private static synchronized PoiClient getPoiClient(Context context) {
        if (poiClient == null) {
            synchronized (WeatherApi.class) {
                if (poiClient == null) {
                    poiClient = new PoiClient(context);
                }
            }
        }
        return poiClient;
    }

    public static void getBasinWeather(Context context, String location,
                                       Basin basin,
                                       final BasinListener callback) {
        // Reports a null Context; location and basin pass through unchecked.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }

        // requestBasin gets the location and the Basin value as given.
        getPoiClient(context).requestBasin(location, basin,
                callback);
    }

    public static void getCityInfo(Context context,
                                   String location,
                                   final ScenicListener callback) {
        // Null Context is reported and no request is made.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }

        // Only the location is forwarded to requestScenic.
        getPoiClient(context).requestScenic(location,
                callback);
    }

    public static void getCityTop(Context context,
                                   String location,
                                   final CityListener callback) {
        // Same guard as the other PoiClient methods.
        if (context == null) {
            if (callback != null) {
                callback.onError(new Throwable(" Context can not be null "));
            }
            return;
        }

        // Only the location is forwarded to requestCity, whose result reaches CityListener.
        getPoiClient(context).requestCity(location,
                callback);
    }

    /**
     * Receives getNow results; onError also gets the null-Context error raised directly by
     * WeatherApi.
     */
    public interface IndexListener {
        void onResult(IndexResult result);
        void onError(Throwable throwable);
    }

    /**
     * Receives every getIndices1d and getIndices3d result.
     */
    public interface LifeIndexListener {
        void onResult(LifeIndexResult result);
        void onError(Throwable throwable);

    }

    /**
     * Shared by the 24, 72 and 168 hour forecasts; the hour count is not part of the callback.
     */
    public interface HourlyTempListener {
        void onResult(HourlyTempResult result);

        void onError(Throwable throwable);
    }

    /**
     * Shared by the 3, 7, 10 and 15 day forecasts.
     */
    public interface ForecastListener {
        void onResult(ForecastResult result);

        void onError(Throwable throwable);
    }

    /**
     * Receives station weather from the GridClient.
     */
    public interface RangeCityListener {
        void onResult(RangeCityResult result);

        void onError(Throwable throwable);
    }


    /**
     * Receives the getAirDetail result as a MinutelyBundle.
     */
    public interface AirDetailListener {
        void onResult(MinutelyBundle airDetail);

        void onError(Throwable throwable);
    }

    /**
     * Receives the getStationAir result as an HourlyBundle.
     */
    public interface StationAirListener {
        void onResult(HourlyBundle airDetail);

        void onError(Throwable throwable);
    }

    /**
     * Result type for getTyphoon.
     */
    public interface TyphoonListener {
        void onResult(WarningSummary result);

        void onError(Throwable throwable);
    }

    /**
     * Result type for getTropical.
     */
    public interface TropicalListener {
        void onResult(WarningResponse result);

        void onError(Throwable throwable);
    }

    /**
     * Result type for getStorm.
     */
    public interface StormListener {
        void onResult(WarningDetail result);
        void onError(Throwable throwable);
    }



    /**
     * Shared by all getAirQuality overloads and getTopCities.
     */
    public interface AirQualityListener {
        void onResult(WarningBundle result);
        void onError(Throwable throwable);
    }

    /**
     * Shared by all getAirNow overloads, whether they use a parameter string or an int option.
     */
    public interface AirNowListener {
        void onResult(AlertBundle result);

        void onError(Throwable throwable);
    }

    /**
     * Result type for getGeoLookup, which calls requestMoon.
     */
    public interface MoonListener {
        void onResult(MinutelyDetail result);

        void onError(Throwable throwable);
    }
    /**
     * Result type for getSunMoon.
     */
    public interface SunListener {
        void onResult(MinutelyResponse result);

        void onError(Throwable throwable);
    }

    /**
     * Used only by the getObservation overload that takes a Range.
     */
    public interface WarningListener {
        void onResult(WarningResult result);
        void onError(Throwable throwable);
    }

    /**
     * Used by the location-based and location-less getObservation overloads.
     */
    public interface ObservationListener {
        void onResult(ObservationResult result);
        void onError(Throwable throwable);
    }

    /**
     * Result type for getHourlyWeather.
     */
    public interface HourlyListener {
        void onResult(IndexBundle result);
        void onError(Throwable throwable);
    }

    /**
     * Result type for getDailyWeather.
     */
    public interface DailyListener {
        void onResult(DailyBundle result);
        void onError(Throwable throwable);
    }

    /**
     * Result type for getPoiDetail, filled by getTide.
     */
    public interface PoiDetailListener {
        void onResult(HourlyDetail result);
        void onError(Throwable throwable);
    }

    /**
     * Result type for getPoiSearch, filled by getCurrents.
     */
    public interface PoiListener {
        void onResult(HourlyResponse result);
        void onError(Throwable throwable);
    }

    /**
     * Result type for getBasinWeather.
     */
    public interface BasinListener {
        void onResult(IndicesDetail result);
        void onError(Throwable throwable);
    }
    /**
     * Result type for getCityInfo.
     */
    public interface ScenicListener {
        void onResult(IndicesSummary result);
        void onError(Throwable throwable);
    }
    /**
     * Result type for getCityTop.
     */
    public interface CityListener {
        void onResult(IndicesResponse result);
        void onError(Throwable throwable);

    }
}
