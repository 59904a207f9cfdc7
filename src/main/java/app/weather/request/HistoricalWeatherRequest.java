/*
 * Requests historical weather and historical air readings for a location and date, then decodes
 * the text reply into bundle objects handed to a listener. Each public method wraps its work in an
 * AirRequestTask given to ensureAuthorized; only inside onAuthorized is the parameter map built,
 * signed with addSignature and sent through the shared HttpClient instance. The reply's first
 * element is split into lines: the first line is the status code, and later lines start with a tag
 * (B, RS, RL, D, H or AH) whose fields use three hex digits as a length prefix. The status code
 * then picks onResult or onError on the listener.
 */
package app.weather.request;

import android.content.Context;
import android.text.TextUtils;

import app.config.WeatherApi;
import app.weather.minutely.HourlyBundle;
import app.weather.minutely.MinutelyBundle;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;
import app.weather.data.HttpClient;
import sdk.config.ApiConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no fields of its own; each call builds a new map, bundle and lists, so the two methods
 * share nothing here except what the base class and HttpClient hold.
 */
public class HistoricalWeatherRequest extends BaseAirApi {

    /**
     * Passes the context to the base class; nothing else is stored.
     */
    public HistoricalWeatherRequest(Context context){
        super(context);
    }

    /**
     * Returns at once and reports later through the listener. The arguments are captured by the
     * anonymous task and read only when onAuthorized runs, so a null lang or unit fails with a
     * NullPointerException at that point, not here. A null listener lets the request run but drops
     * both result and error.
     */
    public void getHistoricalWeather(final String location, final String date, final Lang lang, final Unit unit, final WeatherApi.AirDetailListener listener) {
        AirRequestTask task = new AirRequestTask() {
            @Override
            public void onAuthorized() {
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("date", date);
                // Lang and Unit are sent as the strings from their getCode, not as enum names.
                params.put("lang", lang.getCode());
                params.put("unit", unit.getCode());
                // Sent as a plain request parameter with the value "y"; the callback below still
                // receives the reply as text strings.
                params.put("gzip", "y");
                // Called after all five parameters are in the map, so it runs on the full set; a
                // parameter put after this line would not be there when it ran.
                addSignature(params);
                // The path is appended to ApiConfig.datasetUrl with no separator added here, so
                // datasetUrl itself has to end where the path begins.
                HttpClient.getInstance().getWeather(ApiConfig.datasetUrl + "historical/weather", params, new StringListCallback<String>() {
                    @Override
                    public void onSuccess(List<String> o) {
                        // Only the first string of the list is decoded. A null or empty list skips
                        // all parsing and calls neither onResult nor onError.
                        if (o != null && o.size() > 0) {
                            // Each line is one record; apart from the first line, its leading tag
                            // says how the rest is read.
                            String[] infos = o.get(0).split("\n");
                            // All holders are created before the loop and only filled by it, so
                            // RS, RL and H lines add to their lists each time they appear, while a
                            // second B or D line overwrites the values set by the first.
                            MinutelyBundle bundle = new MinutelyBundle();
                            AirSummary summary = new AirSummary();
                            AirReferenceLists refLists = new AirReferenceLists();
                            List<String> links = new ArrayList<>();
                            List<String> sources = new ArrayList<>();
                            MinutelyBundle.MinutelySummary data = new MinutelyBundle.MinutelySummary();
                            List<MinutelyBundle.MinutelyItem> infoList = new ArrayList<>();
                            for (int i = 0; i < infos.length; i++) {
                                String info = infos[i];
                                if (i == 0) {
                                    // The whole first line is the status code. This line still
                                    // goes through the tag checks below, so a status text that
                                    // began with a tag letter would also be parsed as a record.
                                    bundle.setCode(Code.toEnum(info));
                                }
                                // The tag checks are independent ifs, not else-ifs. What is left
                                // of a B line after its field is still tested by later branches.
                                if (info.startsWith("B")) {
                                    // Drops the one-letter tag; info now starts at the first
                                    // length prefix.
                                    info = info.substring(1);

                                    // each field: three hex digits giving its length, then the value
                                    for (int j = 0; j < 1; j++) {
                                        // An exhausted or empty remainder is read as "000", a zero
                                        // length, so fields past the end decode to null instead of
                                        // throwing.
                                        String subStr = TextUtils.isEmpty(info) ? "000" : info;
                                        String subStrNum = subStr.substring(0, 3);
                                        // The prefix is parsed as hexadecimal: "00A" gives 10 and
                                        // "FFF" gives 4095. A prefix Integer.valueOf cannot parse
                                        // in base 16 throws NumberFormatException.
                                        int subStrNumInt = Integer.valueOf(subStrNum, 16);
                                        // With "003abc005hello" the length is 3 and coreStr is
                                        // "abc". The length must not exceed the characters after
                                        // the prefix, or substring throws
                                        // StringIndexOutOfBoundsException.
                                        String coreStr = subStrNumInt > 0 ? subStr.substring(3, subStrNumInt + 3) : "";
                                        // A zero-length field and a missing one both end up as
                                        // null, so setters never see an empty string.
                                        coreStr = TextUtils.isEmpty(coreStr) ? null : coreStr;
                                        // Advances past the prefix and value: "003abc005hello"
                                        // leaves "005hello" for the next field.
                                        info = subStr.substring(3 + subStrNumInt);
                                        if (j == 0) {
                                            // The loop runs once, so the code is the only field
                                            // taken from a B line.
                                            summary.setCode(coreStr);
                                        }
                                    }
                                }

                                if (info.startsWith("RS")) {
                                    // The pipe is escaped because split takes a regular
                                    // expression. "RSa|b" adds "a" and "b"; trailing empty pieces
                                    // are dropped by split.
                                    String[] rs = info.substring(2).split("\\|");
                                    sources.addAll(Arrays.asList(rs));
                                }

                                if (info.startsWith("RL")) {
                                    String[] rl = info.substring(2).split("\\|");
                                    // Same splitting as RS, filling the links list instead of the
                                    // sources list.
                                    links.addAll(Arrays.asList(rl));
                                }

                                if (info.startsWith("D")) {
                                    info = info.substring(1);
                                    // Eleven fields are read in a fixed order. A short line leaves
                                    // the rest null: "D002ok" sets status to "ok", and the ten
                                    // later fields decode from "000" to null.
                                    for (int j = 0; j < 11; j++) {
                                        String subStr = TextUtils.isEmpty(info) ? "000" : info;
                                        String subStrNum = subStr.substring(0, 3);
                                        int subStrNumInt = Integer.valueOf(subStrNum, 16);
                                        String coreStr = subStrNumInt > 0 ? subStr.substring(3, subStrNumInt + 3) : "";
                                        coreStr = TextUtils.isEmpty(coreStr) ? null : coreStr;
                                        info = subStr.substring(3 + subStrNumInt);
                                        // The index j alone decides which setter gets each field,
                                        // since fields carry no names; reordering these cases
                                        // moves values into other properties.
                                        switch (j) {
                                            case 0: {
                                                data.setStatus(coreStr);
                                            }
                                            break;
                                            case 1: {
                                                data.setDateStart(coreStr);
                                            }
                                            break;
                                            case 2: {
                                                data.setDateEnd(coreStr);
                                            }
                                            break;
                                            case 3: {
                                                data.setTotalCount(coreStr);
                                            }
                                            break;
                                            case 4: {
                                                data.setUnit(coreStr);
                                            }
                                            break;
                                            case 5: {
                                                data.setKeyword(coreStr);
                                            }
                                            break;
                                            case 6: {
                                                data.setStartTime(coreStr);
                                            }
                                            break;
                                            case 7: {
                                                data.setEndTime(coreStr);
                                            }
                                            break;
                                            case 8: {
                                                data.setTitle(coreStr);
                                            }
                                            break;
                                            case 9: {
                                                data.setUpdateTime(coreStr);
                                            }
                                            break;
                                            case 10: {
                                                data.setSource(coreStr);
                                            }
                                            break;
                                        }
                                    }
                                }

                                if (info.startsWith("H")) {//H-Item
                                    // Items are split on '|' before their fields are decoded, so
                                    // no field value can contain a pipe. A bare "H" line splits ""
                                    // into one empty string and so still yields one item whose
                                    // fields are all null.
                                    String[] items = info.substring(1).split("\\|");
                                    for (int k = 0; k < items.length; k++) {
                                        MinutelyBundle.MinutelyItem data2 = new MinutelyBundle.MinutelyItem();
                                        String item = items[k];
                                        // Each item holds the same eleven length-prefixed fields,
                                        // decoded from the item's own string, so every item starts
                                        // at its own first prefix.
                                        for (int j = 0; j < 11; j++) {
                                            String subStr = TextUtils.isEmpty(item) ? "000" : item;
                                            String subStrNum = subStr.substring(0, 3);
                                            int subStrNumInt = Integer.valueOf(subStrNum, 16);
                                            String coreStr = subStrNumInt > 0 ? subStr.substring(3, subStrNumInt + 3) : "";
                                            coreStr = TextUtils.isEmpty(coreStr) ? null : coreStr;
                                            item = subStr.substring(3 + subStrNumInt);
                                            // Maps the eleven positions to the item's setters,
                                            // timestamp first and icon last.
                                            switch (j) {
                                                case 0: {
                                                    data2.setTimestamp(coreStr);
                                                }
                                                break;
                                                case 1: {
                                                    data2.setPrecipitation(coreStr);
                                                }
                                                break;
                                                case 2: {
                                                    data2.setWindSpeed(coreStr);
                                                }
                                                break;
                                                case 3: {
                                                    data2.setWindDir(coreStr);
                                                }
                                                break;
                                                case 4: {
                                                    data2.setGust(coreStr);
                                                }
                                                break;
                                                case 5: {
                                                    data2.setPressure(coreStr);
                                                }
                                                break;
                                                case 6: {
                                                    data2.setTemperature(coreStr);
                                                }
                                                break;
                                                case 7: {
                                                    data2.setHumidity(coreStr);
                                                }
                                                break;
                                                case 8: {
                                                    data2.setCloud(coreStr);
                                                }
                                                break;
                                                case 9: {
                                                    data2.setDewPoint(coreStr);
                                                }
                                                break;
                                                case 10: {
                                                    data2.setIcon(coreStr);
                                                }
                                                break;
                                            }
                                        }
                                        // Items keep the order they had in the line, and items
                                        // from several H lines are appended in line order.
                                        infoList.add(data2);
                                    }
                                }
                            }
                            // Sources take the first slot and links the second.
                            refLists.setFirst(sources);
                            refLists.setSecond(links);
                            // The B-line result is stored through setLocation and the reference
                            // lists through setSummary; D-line data goes to setOverview and the H
                            // items to setItems.
                            bundle.setLocation(summary);
                            bundle.setSummary(refLists);
                            bundle.setOverview(data);
                            bundle.setItems(infoList);
                            if (listener != null) {
                                // Both OK and NO_DATA count as a result, so a NO_DATA bundle can
                                // reach onResult with empty lists and null fields.
                                if (bundle.getCode() == Code.OK || bundle.getCode() == Code.NO_DATA) {
                                    listener.onResult(bundle);
                                } else {
                                    // Any other status is turned into a RuntimeException whose
                                    // message ends with the code; the parsed bundle is not passed
                                    // on.
                                    listener.onError(new RuntimeException(" History Weather data is empty, " + bundle.getCode()));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            // Failures reported by HttpClient are passed on unchanged, without a
                            // bundle.
                            listener.onError(throwable);
                        }
                    }
                });
            }
        };
        // The task is handed to the base class, which decides when onAuthorized runs. No parameters are
        // read until then.
        ensureAuthorized(task);
    }

    /**
     * Same flow as getHistoricalWeather against "historical/air", filling an HourlyBundle. The
     * reply has no D section, and item lines use the two-letter tag AH; the result goes to a
     * StationAirListener.
     */
    public void getHistoricalAir(final String location, final String date, final Lang lang, final Unit unit, final WeatherApi.StationAirListener listener) {
        AirRequestTask task = new AirRequestTask() {
            @Override
            public void onAuthorized() {
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("date", date);
                params.put("lang", lang.getCode());
                params.put("unit", unit.getCode());
                params.put("gzip", "y");
                addSignature(params);
                HttpClient.getInstance().getWeather(ApiConfig.datasetUrl + "historical/air", params, new StringListCallback<String>() {
                    @Override
                    public void onSuccess(List<String> o) {
                        if (o != null && o.size() > 0) {
                            // Split the same way as the weather reply: first line status, later
                            // lines tagged records.
                            String[] infos = o.get(0).split("\n");
                            HourlyBundle bundle = new HourlyBundle();
                            AirSummary summary = new AirSummary();
                            AirReferenceLists refLists = new AirReferenceLists();
                            List<String> links = new ArrayList<>();
                            List<String> sources = new ArrayList<>();
                            List<HourlyBundle.HourlyItem> infoList = new ArrayList<>();
                            for (int i = 0; i < infos.length; i++) {
                                String info = infos[i];
                                if (i == 0) {
                                    // As in the weather method, the first line is also run through
                                    // the tag checks below.
                                    bundle.setCode(Code.toEnum(info));
                                }
                                // A B line here also gives only the code field; its remainder
                                // stays in info for the RS, RL and AH checks.
                                if (info.startsWith("B")) {
                                    info = info.substring(1);
                                    for (int j = 0; j < 1; j++) {
                                        String subStr = TextUtils.isEmpty(info) ? "000" : info;
                                        String subStrNum = subStr.substring(0, 3);
                                        int subStrNumInt = Integer.valueOf(subStrNum, 16);
                                        String coreStr = subStrNumInt > 0 ? subStr.substring(3, subStrNumInt + 3) : "";
                                        coreStr = TextUtils.isEmpty(coreStr) ? null : coreStr;
                                        info = subStr.substring(3 + subStrNumInt);
                                        if (j == 0) {
                                            summary.setCode(coreStr);
                                        }
                                    }
                                }

                                if (info.startsWith("RS")) {
                                    String[] rs = info.substring(2).split("\\|");
                                    sources.addAll(Arrays.asList(rs));
                                }

                                if (info.startsWith("RL")) {
                                    String[] rl = info.substring(2).split("\\|");
                                    links.addAll(Arrays.asList(rl));
                                }


                                if (info.startsWith("AH")) {
                                    // The tag is two letters, so the items start at index 2. Items
                                    // are split on '|' first, as with H lines.
                                    String[] items = info.substring(2).split("\\|");
                                    for (int k = 0; k < items.length; k++) {
                                        HourlyBundle.HourlyItem data2 = new HourlyBundle.HourlyItem();
                                        String item = items[k];
                                        // Eleven positional fields per item: date, temperature,
                                        // pressure, visibility, humidity, wind direction, wind
                                        // scale, wind speed, cloud, precipitation and UV index. An
                                        // item with fewer fields leaves the rest null.
                                        for (int j = 0; j < 11; j++) {
                                            String subStr = TextUtils.isEmpty(item) ? "000" : item;
                                            String subStrNum = subStr.substring(0, 3);
                                            int subStrNumInt = Integer.valueOf(subStrNum, 16);
                                            String coreStr = subStrNumInt > 0 ? subStr.substring(3, subStrNumInt + 3) : "";
                                            coreStr = TextUtils.isEmpty(coreStr) ? null : coreStr;
                                            item = subStr.substring(3 + subStrNumInt);
                                            switch (j) {

                                                case 0: {
                                                    data2.setDate(coreStr);
                                                }
                                                break;
                                                case 1: {
                                                    data2.setTemperature(coreStr);
                                                }
                                                break;

                                                case 2: {
                                                    data2.setPressure(coreStr);
                                                }
                                                break;

                                                case 3: {
                                                    data2.setVisibility(coreStr);
                                                }
                                                break;
                                                case 4: {
                                                    data2.setHumidity(coreStr);
                                                }
                                                break;

                                                case 5: {
                                                    data2.setWindDir(coreStr);
                                                }
                                                break;
                                                case 6: {
                                                    data2.setWindScale(coreStr);
                                                }
                                                break;
                                                case 7: {
                                                    data2.setWindSpeed(coreStr);
                                                }
                                                break;
                                                case 8: {
                                                    data2.setCloud(coreStr);
                                                }
                                                break;
                                                case 9: {
                                                    data2.setPrecipitation(coreStr);
                                                }
                                                break;
                                                case 10: {
                                                    data2.setUvIndex(coreStr);
                                                }
                                                break;
                                            }
                                        }
                                        infoList.add(data2);
                                    }
                                }
                            }
                            refLists.setFirst(sources);
                            refLists.setSecond(links);
                            bundle.setLocation(summary);
                            bundle.setSummary(refLists);
                            // No overview is set, as the air reply has no D section.
                            bundle.setItems(infoList);
                            if (listener != null) {
                                // OK and NO_DATA both go to onResult; any other code becomes an
                                // error.
                                if (bundle.getCode() == Code.OK || bundle.getCode() == Code.NO_DATA) {
                                    listener.onResult(bundle);
                                } else {
                                    listener.onError(new RuntimeException(" History Weather data is empty, " + bundle.getCode()));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            // Transport failures reach the listener unchanged.
                            listener.onError(throwable);
                        }
                    }
                });
            }
        };
        // The method returns here; the request is sent only once the base class runs onAuthorized.
        ensureAuthorized(task);
    }

}
