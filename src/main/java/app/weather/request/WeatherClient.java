/*
 * Fetches current conditions, daily and hourly forecasts and life indices over HTTP, and turns
 * each text reply into a typed result for a listener. Each request runs inside an ensureAuthorized
 * task, which fills and signs a parameter map, picks an endpoint under ApiConfig.baseUrl and
 * parses the first string of the reply line by line. Line one is a status code, and lines tagged
 * B, N, F, H, RS or RL carry data, mostly as fields that begin with three hex digits giving their
 * length. The WithoutLocation variants first ask LocationResolver for the device position. A
 * status of OK or NO_DATA goes to onResult, and any other status goes to onError.
 */
package app.weather.request;

import android.content.Context;
import android.text.TextUtils;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.config.WeatherApi;
import sdk.config.ApiConfig;
import app.weather.data.HttpClient;
import app.weather.data.LocationResolver;
import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;
import app.weather.model.LifeIndexResult;
import app.weather.model.forecast.ForecastResult;
import app.weather.model.forecast.HourlyTempResult;
import app.weather.model.forecast.IndexResult;

/**
 * Description 这个类主要展示一些支持的天气接口
 */
public class WeatherClient extends BaseAirApi {
    
    /**
     * The context is handed to the superclass and read back as the context field, which the
     * WithoutLocation methods pass to LocationResolver and which GeoLookupListener reaches as
     * client.context for its second lookup.
     */
    public WeatherClient(Context context) {
        super(context);
    }

    /**
     * 根据目的地经纬度或者ID获取当前天气信息
     * @param location   目的地经纬度或者ID
     * @param lang       返回的语言类型
     * @param unit       返回单位类型
     * @param listener   请求结果回调
     */
    public void requestNow(final String location, final Lang lang, final Unit unit, final WeatherApi.IndexListener listener) {
        // Everything up to and including the HTTP call sits inside onAuthorized, so no parameters
        // are built and nothing is sent until ensureAuthorized invokes the task. location, lang,
        // unit and listener are final because the anonymous classes capture them.
        ensureAuthorized(new AirRequestTask() {
            @Override
            public void onAuthorized() {
                // A fresh map is made for each call, so separate requests never share or overwrite
                // each other's parameters. lang and unit are sent as their getCode() strings, so
                // neither may be null here.
                HashMap<String, String> params = new HashMap<>();
                //请求地址(经纬度或者ID)
                params.put("location", location);
                //请求语言
                params.put("lang", lang.getCode());
                //公制英制单位的选择
                params.put("unit", unit.getCode());

                //是否使用gzip压缩, y为启用
                params.put("gzip", "y");

                //签名鉴权参数
                addSignature(params);
                // The current-conditions endpoint has one fixed path, and unlike the forecast
                // methods no count argument changes it.
                String url = ApiConfig.baseUrl + "weather/now";
                // The reply comes as a list of strings through StringListCallback. onError
                // forwards the throwable unchanged, and onSuccess parses only the first string.
                HttpClient.getInstance().getWeather(url, params, new StringListCallback<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // With no listener, transport errors are dropped without a trace. The same
                        // null check guards every listener call in this class.
                        if (listener != null) {
                            listener.onError(throwable);
                        }

                    }

                    @Override
                    public void onSuccess(List<String> datas) {
                        // A null or empty list ends the callback quietly: neither onResult nor
                        // onError is called, so the caller gets no answer for that request.
                        if (datas != null && datas.size() > 0) {
                            // Only datas.get(0) is read, and any further strings in the list are
                            // ignored. Splitting on the newline character gives one array element
                            // per tagged line.
                            String[] strDatas = datas.get(0).split("\n");
                            // There is one result per reply. refer collects the B line's two
                            // fields, now collects the N line's fifteen, and resultL1 and resultL2
                            // collect the RS and RL entries, and all of them are put into result
                            // after the loop.
                            IndexResult result = new IndexResult();
                            IndexResult.NowWeatherDetail now = new IndexResult.NowWeatherDetail();
                            AirSummary refer = new AirSummary();
                            List<String> resultL1 = new ArrayList<>();
                            List<String> resultL2 = new ArrayList<>();
                            // Each line goes through every tag test in turn, and item is
                            // reassigned inside the B and N blocks. A later test therefore sees
                            // only what is left after the earlier block took its fields, which is
                            // usually an empty string.
                            for (int i = 0; i < strDatas.length; i++) {
                                String item = strDatas[i];
                                //首行为状态码
                                if (i == 0) {
                                    // Only line zero sets the status, so a later line can never
                                    // overwrite it. The status line still falls through the tag
                                    // tests below.
                                    result.setCode(Code.toEnum(item));
                                }
                                //基础字段集合
                                if (item.startsWith("B")) {
                                    // Drops the one-character B tag, so the string starts at the
                                    // first length prefix.
                                    item = item.substring(1);
                                    //每个字段以3位十六进制长度开头，后接字段内容
                                    for (int k = 0; k < 2; k++) {
                                        // When the fields run out early, "000" is put in their
                                        // place. A length of zero gives an empty value that
                                        // becomes null, so a short line leaves its remaining
                                        // fields null instead of failing in substring.
                                        if (TextUtils.isEmpty(item)) {
                                            item = "000";
                                        }
                                        // Reads the three leading hex digits as the field length,
                                        // so one field can hold at most 0xFFF, which is 4095
                                        // characters. Example: after the tag, "00512345004abcd"
                                        // gives length 5 and value "12345" and leaves "004abcd",
                                        // whose length 4 gives "abcd" and an empty remainder.
                                        // Digits that are not hex make Integer.valueOf throw
                                        // NumberFormatException.
                                        int len = Integer.valueOf(item.substring(0, 3), 16);
                                        String valStr = "";
                                        if (len > 0) {
                                            // The value is the len characters after the prefix. A
                                            // length larger than what is left makes substring
                                            // throw StringIndexOutOfBoundsException.
                                            valStr = item.substring(3, 3 + len);
                                        }
                                        // An empty value is stored as null, so a field that is
                                        // absent and a field encoded as "000" look the same to
                                        // callers.
                                        if (TextUtils.isEmpty(valStr)) valStr = null;
                                        // Skipping past the prefix and the value places the next
                                        // iteration on the next field's prefix. Without this step
                                        // every k would read the first field again.
                                        item = item.substring(3 + len);
                                        // The loop index k alone decides which setter gets the
                                        // value. The order of the fields in the reply therefore
                                        // fixes the mapping, and a field that is reordered or
                                        // inserted shifts every later one.
                                        switch (k) {
                                            case 0:
                                                // Field 0 of the B line goes to code, and field 1
                                                // goes to label.
                                                refer.setCode(valStr);
                                                break;
                                            case 1:
                                                refer.setLabel(valStr);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                //当前天气详细字段
                                if (item.startsWith("N")) {
                                    // Drops the N tag. The remainder is fifteen length-prefixed
                                    // fields for the current observation.
                                    item = item.substring(1);
                                    // Positions 0 through 14 map in order from obsTime to dew.
                                    // Example: "000" followed by "00212" gives obsTime null and
                                    // temp "12" from the second field.
                                    for (int k = 0; k < 15; k++) {
                                        if (TextUtils.isEmpty(item)) item = "000";
                                        // The prefix is read as hex, so "00a" means ten
                                        // characters, not zero followed by the letter a.
                                        int len = Integer.valueOf(item.substring(0, 3), 16);
                                        String valStr = "";
                                        if (len > 0) {
                                            valStr = item.substring(3, 3 + len);
                                        }
                                        if (TextUtils.isEmpty(valStr)) valStr = null;
                                        // Moves on to the next field. Fields past the end of the
                                        // string are decoded from the substituted "000" and stay
                                        // null.
                                        item = item.substring(3 + len);
                                        switch (k) {
                                            case 0:
                                                now.setObsTime(valStr);
                                                break;
                                            case 1:
                                                now.setTemp(valStr);
                                                break;
                                            case 2:
                                                now.setFeelsLike(valStr);
                                                break;
                                            case 3:
                                                now.setIcon(valStr);
                                                break;
                                            case 4:
                                                now.setText(valStr);
                                                break;
                                            case 5:
                                                // Position 5. A reply that skips wind direction by
                                                // sending "000" still keeps windDir, windScale and
                                                // the later fields in their places.
                                                now.setWind360(valStr);
                                                break;
                                            case 6:
                                                now.setWindDir(valStr);
                                                break;
                                            case 7:
                                                now.setWindScale(valStr);
                                                break;
                                            case 8:
                                                now.setWindSpeed(valStr);
                                                break;
                                            case 9:
                                                now.setHumidity(valStr);
                                                break;
                                            case 10:
                                                now.setPrecip(valStr);
                                                break;
                                            case 11:
                                                now.setPressure(valStr);
                                                break;
                                            case 12:
                                                now.setVisibility(valStr);
                                                break;
                                            case 13:
                                                now.setCloud(valStr);
                                                break;
                                            case 14:
                                                // Position 14 is the last field read, and any
                                                // characters left after it on the N line are
                                                // ignored.
                                                now.setDew(valStr);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                // (参考引用项 一级）
                                if (item.startsWith("RS")) {
                                    // Drops the two-letter RS tag. The rest is a pipe-separated
                                    // list of reference entries.
                                    item = item.substring(2);
                                    // The pipe is escaped because split takes a regular
                                    // expression, and an unescaped pipe would split between every
                                    // character. split also drops trailing empty strings, so
                                    // "a|b||" adds two entries, while an empty remainder adds one
                                    // empty string. Entries from several RS lines all collect in
                                    // resultL1.
                                    resultL1.addAll(Arrays.asList(item.split("\\|")));
                                }
                                // (参考引用项 二级）
                                if (item.startsWith("RL")) {
                                    // RL lines get the same treatment, and their entries go into
                                    // resultL2.
                                    item = item.substring(2);
                                    resultL2.addAll(Arrays.asList(item.split("\\|")));
                                }
                            }
                            // Built after the loop so that both lists are complete. first receives
                            // the RS entries and second receives the RL entries.
                            AirReferenceLists update = new AirReferenceLists();
                            update.setFirst(resultL1);
                            update.setSecond(resultL2);
                            result.setRefer(refer);
                            // now is attached even if no N line arrived, in which case every field
                            // on it is still unset.
                            result.setNow(now);
                            result.setUpdate(update);
                            // Without a listener the parsed result is thrown away.
                            if (listener != null) {
                                // NO_DATA also counts as success, so a result can reach onResult
                                // with null fields and empty lists.
                                if (result.getCode() == Code.OK || result.getCode() == Code.NO_DATA) {
                                    listener.onResult(result);
                                } else {
                                    // Any other status becomes a RuntimeException whose message
                                    // includes that status.
                                    listener.onError(new RuntimeException(" Weather data is empty, " + result.getCode()));
                                }
                            }

                        }
                    }
                });
            }
        });
    }


    /**
     * Makes no request itself. LocationResolver gets a CoordLookup that carries this client, the
     * listener, lang and unit, and any request follows from that callback once the position is
     * known.
     */
    public void requestNowWithoutLocation(final Lang lang, final Unit unit, final WeatherApi.IndexListener listener) {
        LocationResolver.requestLocation(context, new CoordLookup(this, listener, lang, unit));
    }


    /**
     * 逐日预报 可选预测天数为3/7/10/15天
     *
     * @param location 目的地经纬度或者ID
     * @param lang     返回的语言类型
     * @param unit     返回单位类型
     * @param days     请求的天数
     * @param listener 请求结果回调
     */
    public void requestDailyForecast(String location, Lang lang, Unit unit, int days, WeatherApi.ForecastListener listener) {
        // A plain pass-through, so requestDailyForecast and getDailyWeather behave the same.
        // getDailyWeather is also the method GeoResultHandler calls once a location has been
        // resolved.
        getDailyWeather(location, lang, unit, days, listener);
    }

    public void requestDailyForecastWithoutLocation(final Lang lang, final Unit unit, final int days, final WeatherApi.ForecastListener listener) {
        // Starts a three-step chain. GeoLookupListener receives the position and sends it as
        // "latitude,longitude" (for example "31.2,121.5") to WeatherApi.getAirQuality.
        // GeoResultHandler then takes the first returned item's title as the location and calls
        // getDailyWeather with the stored lang, unit, days and listener. A failed step, or an
        // empty item list, ends at the listener's onError.
        LocationResolver.requestLocation(context, new GeoLookupListener(this, listener, lang, unit, days));
    }


    /**
     * Both requestDailyForecast and GeoResultHandler end up here to build and send the daily
     * forecast request.
     */
    public void getDailyWeather(final String location, final Lang lang, final Unit unit, final int days, final WeatherApi.ForecastListener listener) {

        // As in requestNow, nothing is built before ensureAuthorized runs the task.
        ensureAuthorized(new AirRequestTask() {
            @Override
            public void onAuthorized() {
                // Uses the same four parameters as requestNow. The day count is not sent as a
                // parameter; it only selects the URL path below.
                HashMap<String, String> params = new HashMap<>();
                //请求地址(经纬度或者ID)
                params.put("location", location);
                //请求语言
                params.put("lang", lang.getCode());
                //公制英制单位的选择
                params.put("unit", unit.getCode());

                //是否使用gzip压缩, y为启用
                params.put("gzip", "y");

                //签名鉴权参数
                addSignature(params);
                //可选不同天数的天气预报 3(三天预报)/7(七天预报)/10(十天预报)/15(十五天预报)
                String url = ApiConfig.baseUrl + "weather/3d";
                // Only 3, 7, 10 and 15 change the path. Any other value, such as 5 or 0, keeps the
                // weather/3d path set above, so a request for five days asks for the three-day
                // forecast.
                switch (days) {
                    case 3:
                        url = ApiConfig.baseUrl + "weather/3d";
                        break;
                    case 7:
                        url = ApiConfig.baseUrl + "weather/7d";
                        break;
                    case 10:
                        url = ApiConfig.baseUrl + "weather/10d";
                        break;
                    case 15:
                        url = ApiConfig.baseUrl + "weather/15d";
                        break;
                    default:
                        break;
                }
                // The callback has the same shape as in requestNow: errors pass through unchanged,
                // and only the first string of a non-empty list is parsed.
                HttpClient.getInstance().getWeather(url, params, new StringListCallback<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onError(throwable);
                        }

                    }

                    @Override
                    public void onSuccess(List<String> datas) {
                        // A null or empty list again produces no callback at all.
                        if (datas != null && datas.size() > 0) {
                            // Status line first, then the B summary, F daily entries, and the RS
                            // and RL lists. The B line uses the same field layout as in
                            // requestNow.
                            String[] strDatas = datas.get(0).split("\n");
                            // daily collects one item per F entry, in the order of the reply.
                            ForecastResult result = new ForecastResult();
                            AirSummary refer = new AirSummary();
                            List<ForecastResult.DailyWeatherItem> daily = new ArrayList<>();
                            List<String> resultL1 = new ArrayList<>();
                            List<String> resultL2 = new ArrayList<>();
                            for (int i = 0; i < strDatas.length; i++) {
                                String item = strDatas[i];
                                //首行为状态码
                                if (i == 0) {
                                    // The status comes from line zero only, as before.
                                    result.setCode(Code.toEnum(item));
                                }
                                //基础字段集合
                                if (item.startsWith("B")) {
                                    // Decoding of the B line is the same as in requestNow's worked
                                    // example.
                                    item = item.substring(1);
                                    //每个字段以3位十六进制长度开头，后接字段内容
                                    for (int k = 0; k < 2; k++) {
                                        if (TextUtils.isEmpty(item)) {
                                            item = "000";
                                        }
                                        // For example, "002xy" gives a length of 2 and the value
                                        // "xy".
                                        int len = Integer.valueOf(item.substring(0, 3), 16);
                                        String valStr = "";
                                        if (len > 0) {
                                            valStr = item.substring(3, 3 + len);
                                        }
                                        if (TextUtils.isEmpty(valStr)) valStr = null;
                                        item = item.substring(3 + len);
                                        switch (k) {
                                            case 0:
                                                refer.setCode(valStr);
                                                break;
                                            case 1:
                                                refer.setLabel(valStr);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                //（逐日预报字段集）
                                if (item.startsWith("F")) {
                                    // Drops the F tag. The rest holds one entry per forecast day,
                                    // with entries separated by pipes.
                                    item = item.substring(1);
                                    // Entries are split on an escaped pipe, so field values cannot
                                    // contain a pipe. "a||b" gives an empty middle entry, which is
                                    // decoded below into an item whose fields are all null.
                                    String[] strInfos = item.split("\\|");//竖排
                                    for (int j = 0; j < strInfos.length; j++) {
                                        // A new item is made for each entry, so no field carries
                                        // over from one day to the next.
                                        ForecastResult.DailyWeatherItem daily4 = new ForecastResult.DailyWeatherItem();
                                        String itemInfo = strInfos[j];
                                        // Twenty-seven positions, 0 to 26. An entry with fewer
                                        // fields leaves the rest null through the "000"
                                        // substitution, and characters after field 26 are ignored.
                                        for (int k = 0; k < 27; k++) {
                                            if (TextUtils.isEmpty(itemInfo)) itemInfo = "000";
                                            // Each entry has its own chain of prefixes starting at
                                            // its first character. Length, value and advance work
                                            // as on the B line.
                                            int len = Integer.valueOf(itemInfo.substring(0, 3), 16);
                                            String valStr = "";
                                            if (len > 0) {
                                                valStr = itemInfo.substring(3, 3 + len);
                                            }
                                            if (TextUtils.isEmpty(valStr)) valStr = null;
                                            // Advances within this entry only. The next entry
                                            // starts again from its own element of strInfos.
                                            itemInfo = itemInfo.substring(3 + len);
                                            // Positions 0 to 6 cover the date, sun and moon times
                                            // and the moon phase, 7 and 8 the maximum and minimum
                                            // temperature, 9 to 12 the day and night icon and
                                            // text, 13 to 20 the day and night wind, and 21 to 26
                                            // humidity through cloud. This order must match the
                                            // reply exactly.
                                            switch (k) {
                                                case 0:
                                                    daily4.setDate(valStr);
                                                    break;
                                                case 1:
                                                    daily4.setSunrise(valStr);
                                                    break;
                                                case 2:
                                                    daily4.setSunset(valStr);
                                                    break;
                                                case 3:
                                                    daily4.setMoonrise(valStr);
                                                    break;
                                                case 4:
                                                    daily4.setMoonset(valStr);
                                                    break;
                                                case 5:
                                                    daily4.setMoonPhase(valStr);
                                                    break;
                                                case 6:
                                                    daily4.setMoonPhaseIcon(valStr);
                                                    break;
                                                case 7:
                                                    daily4.setTempMax(valStr);
                                                    break;
                                                case 8:
                                                    daily4.setTempMin(valStr);
                                                    break;
                                                case 9:
                                                    daily4.setIconDay(valStr);
                                                    break;
                                                case 10:
                                                    daily4.setTextDay(valStr);
                                                    break;
                                                case 11:
                                                    daily4.setIconNight(valStr);
                                                    break;
                                                case 12:
                                                    daily4.setTextNight(valStr);
                                                    break;
                                                case 13:
                                                    daily4.setWind360Day(valStr);
                                                    break;
                                                case 14:
                                                    daily4.setWindDirDay(valStr);
                                                    break;
                                                case 15:
                                                    daily4.setWindScaleDay(valStr);
                                                    break;
                                                case 16:
                                                    daily4.setWindSpeedDay(valStr);
                                                    break;
                                                case 17:
                                                    daily4.setWind360Night(valStr);
                                                    break;
                                                case 18:
                                                    daily4.setWindDirNight(valStr);
                                                    break;
                                                case 19:
                                                    daily4.setWindScaleNight(valStr);
                                                    break;
                                                case 20:
                                                    daily4.setWindSpeedNight(valStr);
                                                    break;
                                                case 21:
                                                    daily4.setHumidity(valStr);
                                                    break;
                                                case 22:
                                                    daily4.setPrecip(valStr);
                                                    break;
                                                case 23:
                                                    daily4.setUvIndex(valStr);
                                                    break;
                                                case 24:
                                                    daily4.setVisibility(valStr);
                                                    break;
                                                case 25:
                                                    daily4.setPressure(valStr);
                                                    break;
                                                case 26:
                                                    daily4.setCloud(valStr);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        // Every entry is added, even one whose fields all came
                                        // back null.
                                        daily.add(daily4);
                                    }
                                }
                                // (参考引用项 一级）
                                if (item.startsWith("RS")) {
                                    // The tag is stripped before the list is split, and entries
                                    // from all RS lines collect in resultL1.
                                    item = item.substring(2);
                                    // Same RS handling as in requestNow.
                                    resultL1.addAll(Arrays.asList(item.split("\\|")));
                                }
                                // (参考引用项 二级）
                                if (item.startsWith("RL")) {
                                    item = item.substring(2);
                                    // Same RL handling as in requestNow.
                                    resultL2.addAll(Arrays.asList(item.split("\\|")));
                                }
                            }
                            // The lists are wrapped only after every line has been read.
                            AirReferenceLists update = new AirReferenceLists();
                            update.setFirst(resultL1);
                            update.setSecond(resultL2);
                            // daily is always set to a list, which is empty when no F line
                            // arrived.
                            result.setDaily(daily);
                            result.setRefer(refer);
                            result.setUpdate(update);
                            if (listener != null) {
                                // OK and NO_DATA are both delivered as results.
                                if (result.getCode() == Code.OK || result.getCode() == Code.NO_DATA) {
                                    listener.onResult(result);
                                } else {
                                    // Any other status becomes a RuntimeException whose message
                                    // names the status.
                                    listener.onError(new RuntimeException(" Weather data is empty, " + result.getCode()));
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 逐小时预报 可选预测的小时为24/72/168小时
     *
     * @param location 目的地经纬度或者ID
     * @param lang     返回的语言类型
     * @param unit     返回单位类型
     * @param hours    请求的小时
     * @param listener 请求结果回调
     */
    public void requestHourlyForecast(final String location, final Lang lang, final Unit unit, final int hours, final WeatherApi.HourlyTempListener listener) {
        // A pass-through to getHourlyWeather, which holds the request logic.
        getHourlyWeather(location, lang, unit, hours, listener);
    }

    public void requestHourlyForecastWithoutLocation(final Lang lang, final Unit unit, final int hours, final WeatherApi.HourlyTempListener listener) {
        // As in the other WithoutLocation methods, only the position lookup starts here.
        // CoordForecast carries this client, the listener, lang, unit and hours.
        LocationResolver.requestLocation(context, new CoordForecast(this, listener, lang, unit, hours));
    }

    /**
     * The hourly counterpart of getDailyWeather. It differs in the hours-based path, the H tag and
     * the fourteen-field entry layout.
     */
    public void getHourlyWeather(final String location, final Lang lang, final Unit unit, final int hours, final WeatherApi.HourlyTempListener listener) {
        // The request is built only once ensureAuthorized runs the task.
        ensureAuthorized(new AirRequestTask() {
            @Override
            public void onAuthorized() {
                // Uses the same parameters as the other weather requests, and hours selects the
                // path instead of being sent.
                HashMap<String, String> params = new HashMap<>();
                //请求地址(经纬度或者ID)
                params.put("location", location);
                //请求语言
                params.put("lang", lang.getCode());
                //公制英制单位的选择
                params.put("unit", unit.getCode());

                //是否使用gzip压缩, y为启用
                params.put("gzip", "y");

                //签名鉴权参数
                addSignature(params);
                //可选不同小时数的天气预报 24(24小时预报)/72(72小时预报)/168(168小时预报)
                String url = ApiConfig.baseUrl + "weather/24h";
                // Only 24, 72 and 168 change the path. Other values, such as 48, keep weather/24h.
                switch (hours) {
                    case 24:
                        url = ApiConfig.baseUrl + "weather/24h";
                        break;
                    case 72:
                        url = ApiConfig.baseUrl + "weather/72h";
                        break;
                    case 168:
                        url = ApiConfig.baseUrl + "weather/168h";
                        break;
                    default:
                        break;
                }
                // Errors are forwarded unchanged, and successes are parsed from the first string
                // only.
                HttpClient.getInstance().getWeather(url, params, new StringListCallback<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onError(throwable);
                        }

                    }

                    @Override
                    public void onSuccess(List<String> datas) {
                        // There is no callback for a null or empty list.
                        if (datas != null && datas.size() > 0) {
                            String[] strDatas = datas.get(0).split("\n");
                            HourlyTempResult result = new HourlyTempResult();
                            AirSummary refer = new AirSummary();
                            // hourly collects one item per H entry, in the order of the reply.
                            List<HourlyTempResult.HourlyWeatherItem> hourly = new ArrayList<>();
                            List<String> resultL1 = new ArrayList<>();
                            List<String> resultL2 = new ArrayList<>();
                            for (int i = 0; i < strDatas.length; i++) {
                                String item = strDatas[i];
                                //首行为状态码
                                if (i == 0) {
                                    // The status comes from the first line.
                                    result.setCode(Code.toEnum(item));
                                }
                                //基础字段集合
                                if (item.startsWith("B")) {
                                    // The B line is again decoded into code and label.
                                    item = item.substring(1);
                                    //每个字段以3位十六进制长度开头，后接字段内容
                                    for (int k = 0; k < 2; k++) {
                                        if (TextUtils.isEmpty(item)) {
                                            item = "000";
                                        }
                                        int len = Integer.valueOf(item.substring(0, 3), 16);
                                        String valStr = "";
                                        if (len > 0) {
                                            valStr = item.substring(3, 3 + len);
                                        }
                                        if (TextUtils.isEmpty(valStr)) valStr = null;
                                        item = item.substring(3 + len);
                                        switch (k) {
                                            case 0:
                                                refer.setCode(valStr);
                                                break;
                                            case 1:
                                                refer.setLabel(valStr);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                //（逐小时预报字段集）
                                if (item.startsWith("H")) {
                                    // Drops the H tag. The rest holds one pipe-separated entry per
                                    // forecast hour.
                                    item = item.substring(1);
                                    // Uses the same escaped-pipe split as the daily entries, and
                                    // split drops trailing empty entries.
                                    String[] strInfos = item.split("\\|");//竖排
                                    for (int j = 0; j < strInfos.length; j++) {
                                        // One HourlyWeatherItem is made per entry, so fields never
                                        // carry over from one hour to the next.
                                        HourlyTempResult.HourlyWeatherItem daily4 = new HourlyTempResult.HourlyWeatherItem();
                                        String itemInfo = strInfos[j];
                                        // Fourteen positions, 0 to 13, from fxTime to pop.
                                        // Trailing fields that are absent end up null, and extra
                                        // characters are ignored.
                                        for (int k = 0; k < 14; k++) {
                                            if (TextUtils.isEmpty(itemInfo)) itemInfo = "000";
                                            // Example: the entry "000002-3" gives fxTime null from
                                            // "000" and temp "-3" from "002-3", and the empty
                                            // remainder leaves every later field null.
                                            int len = Integer.valueOf(itemInfo.substring(0, 3), 16);
                                            String valStr = "";
                                            if (len > 0) {
                                                valStr = itemInfo.substring(3, 3 + len);
                                            }
                                            if (TextUtils.isEmpty(valStr)) valStr = null;
                                            itemInfo = itemInfo.substring(3 + len);
                                            // Position 0 is fxTime, 1 to 3 are temperature, icon
                                            // and text, 4 to 7 are wind, 8 to 12 run from humidity
                                            // to dew, and 13, the last field read, is pop.
                                            switch (k) {
                                                case 0:
                                                    daily4.setFxTime(valStr);
                                                    break;
                                                case 1:
                                                    daily4.setTemp(valStr);
                                                    break;
                                                case 2:
                                                    daily4.setIcon(valStr);
                                                    break;
                                                case 3:
                                                    daily4.setText(valStr);
                                                    break;
                                                case 4:
                                                    daily4.setWind360(valStr);
                                                    break;
                                                case 5:
                                                    daily4.setWindDir(valStr);
                                                    break;
                                                case 6:
                                                    daily4.setWindScale(valStr);
                                                    break;
                                                case 7:
                                                    daily4.setWindSpeed(valStr);
                                                    break;
                                                case 8:
                                                    daily4.setHumidity(valStr);
                                                    break;
                                                case 9:
                                                    daily4.setPrecip(valStr);
                                                    break;
                                                case 10:
                                                    daily4.setPressure(valStr);
                                                    break;
                                                case 11:
                                                    daily4.setCloud(valStr);
                                                    break;
                                                case 12:
                                                    daily4.setDew(valStr);
                                                    break;
                                                case 13:
                                                    daily4.setPop(valStr);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        // Each entry is added whether or not any of its fields was
                                        // present.
                                        hourly.add(daily4);
                                    }
                                }
                                // (参考引用项 一级）
                                if (item.startsWith("RS")) {
                                    // RS entries collect in resultL1, split on the escaped pipe.
                                    item = item.substring(2);
                                    resultL1.addAll(Arrays.asList(item.split("\\|")));
                                }
                                // (参考引用项 二级）
                                if (item.startsWith("RL")) {
                                    // RL entries collect in resultL2 in the same way.
                                    item = item.substring(2);
                                    resultL2.addAll(Arrays.asList(item.split("\\|")));
                                }
                            }
                            // The lists are built after the loop, once every line has been read.
                            AirReferenceLists update = new AirReferenceLists();
                            update.setFirst(resultL1);
                            update.setSecond(resultL2);
                            result.setRefer(refer);
                            result.setHourly(hourly);
                            result.setUpdate(update);
                            if (listener != null) {
                                // OK or NO_DATA count as success.
                                if (result.getCode() == Code.OK || result.getCode() == Code.NO_DATA) {
                                    listener.onResult(result);
                                } else {
                                    // Unlike the daily and current-conditions paths, this message
                                    // leaves out the status code.
                                    listener.onError(new RuntimeException(" Weather data is empty "));
                                }
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * 天气生活指数
     *
     * @param location 目的地经纬度或者ID
     * @param lang     返回的语言类型
     * @param type     生活指数类型
     * @param days     请求天数
     * @param listener 请求结果回调
     */
    public void requestIndices(final String location, final Lang lang, final String type, final int days, final WeatherApi.LifeIndexListener listener) {
        // Unlike the weather requests, the indices request sends type and no unit, and lang is put
        // in after gzip. All four values are in the map before addSignature runs.
        ensureAuthorized(new AirRequestTask() {
            @Override
            public void onAuthorized() {
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("type", type);
                //是否使用gzip压缩, y为启用
                params.put("gzip", "y");
                // getCode is called on lang, so lang must not be null.
                params.put("lang", lang.getCode());
                //签名鉴权参数
                addSignature(params);
                //可选不同天数的生活指数 1d(一天)，3d（3天）
                String url = ApiConfig.baseUrl + "indices/3d";
                // Only days == 1 selects indices/1d. Every other value, including 3, 0 or 7, uses
                // indices/3d.
                url = days == 1 ? ApiConfig.baseUrl + "indices/1d" : url;
                // Uses the same callback pattern: errors pass through, and successes parse the
                // first string.
                HttpClient.getInstance().getWeather(url, params, new StringListCallback<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onError(throwable);
                        }

                    }

                    @Override
                    public void onSuccess(List<String> datas) {
                        // There is no callback at all when the list is null or empty.
                        if (datas != null && datas.size() > 0) {
                            String[] strDatas = datas.get(0).split("\n");
                            LifeIndexResult result = new LifeIndexResult();
                            AirSummary refer = new AirSummary();
                            // update is created before the loop here, but it is filled only after
                            // the loop, as in the other methods.
                            AirReferenceLists update = new AirReferenceLists();
                            List<String> resultL1 = new ArrayList<>();
                            List<String> resultL2 = new ArrayList<>();
                            // resultList collects one DailyItem per F entry.
                            List<LifeIndexResult.DailyItem> resultList = new ArrayList<>();
                            for (int i = 0; i < strDatas.length; i++) {
                                String item = strDatas[i];
                                //首行为状态码
                                if (i == 0) {
                                    // The status comes from line zero.
                                    result.setCode(Code.toEnum(item));
                                }
                                //基础字段集
                                if (item.startsWith("B")) {
                                    // The B line is decoded as in the weather methods, into code
                                    // and label.
                                    item = item.substring(1);
                                    //每个字段以3位十六进制长度开头，后接字段内容
                                    for (int k = 0; k < 2; k++) {
                                        if (TextUtils.isEmpty(item)) item = "000";
                                        int len = Integer.valueOf(item.substring(0, 3), 16);
                                        String valStr = "";
                                        if (len > 0) {
                                            valStr = item.substring(3, 3 + len);
                                        }
                                        if (TextUtils.isEmpty(valStr)) valStr = null;
                                        item = item.substring(3 + len);
                                        switch (k) {
                                            case 0:
                                                refer.setCode(valStr);
                                                break;
                                            case 1:
                                                refer.setLabel(valStr);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                //（生活指数字段集）
                                if (item.startsWith("F")) {
                                    // The F tag is shared with the daily forecast, but here each
                                    // entry holds only six fields, in a different order.
                                    item = item.substring(1);
                                    // Entries are separated by escaped pipes, and an empty entry
                                    // in the middle becomes an item with all fields null.
                                    String[] strInfos = item.split("\\|");//竖排
                                    for (int j = 0; j < strInfos.length; j++) {
                                        // A new item is made per entry, so values never leak from
                                        // one day into the next.
                                        LifeIndexResult.DailyItem dailyItem = new LifeIndexResult.DailyItem();
                                        String itemInfo = strInfos[j];
                                        // The six positions are date, moonPhase, sunset, tempMin,
                                        // tempMax and sunrise, as the switch maps them. tempMin
                                        // comes before tempMax and sunrise comes last, unlike the
                                        // daily layout, so copying the daily switch here would put
                                        // values in the wrong fields.
                                        for (int k = 0; k < 6; k++) {
                                            if (TextUtils.isEmpty(itemInfo)) itemInfo = "000";
                                            // Example: the entry "000" gives a null date and then,
                                            // with nothing left, five more null fields.
                                            int len = Integer.valueOf(itemInfo.substring(0, 3), 16);
                                            String valStr = "";
                                            if (len > 0) {
                                                valStr = itemInfo.substring(3, 3 + len);
                                            }
                                            if (TextUtils.isEmpty(valStr)) valStr = null;
                                            itemInfo = itemInfo.substring(3 + len);
                                            switch (k) {
                                                case 0:
                                                    dailyItem.setDate(valStr);
                                                    break;
                                                case 1:
                                                    dailyItem.setMoonPhase(valStr);
                                                    break;
                                                case 2:
                                                    dailyItem.setSunset(valStr);
                                                    break;
                                                case 3:
                                                    dailyItem.setTempMin(valStr);
                                                    break;
                                                case 4:
                                                    dailyItem.setTempMax(valStr);
                                                    break;
                                                case 5:
                                                    dailyItem.setSunrise(valStr);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        // Added even when all six fields are null.
                                        resultList.add(dailyItem);
                                    }
                                }
                                // (参考引用项 一级）
                                if (item.startsWith("RS")) {
                                    // RS entries accumulate in resultL1.
                                    item = item.substring(2);
                                    resultL1.addAll(Arrays.asList(item.split("\\|")));
                                }
                                // (参考引用项 二级）
                                if (item.startsWith("RL")) {
                                    // RL entries accumulate in resultL2.
                                    item = item.substring(2);
                                    resultL2.addAll(Arrays.asList(item.split("\\|")));
                                }
                            }
                            // The lists and the daily items are attached only after every line has
                            // been parsed.
                            update.setFirst(resultL1);
                            update.setSecond(resultL2);
                            result.setRefer(refer);
                            result.setUpdate(update);
                            result.setDaily(resultList);
                            if (listener != null) {
                                // OK or NO_DATA count as success.
                                if (result.getCode() == Code.OK || result.getCode() == Code.NO_DATA) {
                                    listener.onResult(result);
                                } else {
                                    // This message does not include the status code.
                                    listener.onError(new RuntimeException(" LifeStyle data is empty "));
                                }
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * The parameter order (type, lang, days) differs from requestIndices (location, lang, type,
     * days), so callers switching between the two must reorder their arguments.
     */
    public void requestIndicesWithoutLocation(final String type, final Lang lang, final int days, final WeatherApi.LifeIndexListener listener) {
        // Nothing is requested directly. CoordIndices carries this client, the listener, lang,
        // type and days to the point where the position is known.
        LocationResolver.requestLocation(context, new CoordIndices(this, listener, lang, type, days));
    }

}
