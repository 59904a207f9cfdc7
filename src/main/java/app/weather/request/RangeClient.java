/*
 * Fetches point-of-interest weather over HTTP and parses the line-based text reply into model
 * objects. Each request builds its query map inside a task handed to ensureAuthorized, signs it
 * with addSignature, and calls HttpClient with a StringListCallback whose onSuccess splits the
 * first reply string into lines. A line's prefix picks its parser: B fills an AirSummary, RS and
 * RL fill the two lists of AirReferenceLists, and N (current) or F (forecast) fill entries from
 * hex length-prefixed fields. The result reaches the listener's onResult only for Code.OK or
 * Code.NO_DATA, and goes to onError otherwise.
 */
package app.weather.request;

import android.content.Context;
import android.text.TextUtils;

import app.config.WeatherApi;
import sdk.config.ApiConfig;
import app.weather.data.HttpClient;
import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;
import app.weather.model.minutely.MinutelyDetail;
import app.weather.model.minutely.MinutelyResponse;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Declares no fields; each request builds fresh result objects inside its own callback, so
 * concurrent calls share no parse state.
 */
public class RangeClient extends BaseAirApi {
    public RangeClient(Context context) {
        super(context);
    }

    /**
     * Calls the weather-poi/now path and delivers one MinutelyDetail holding a single entry of ten
     * fields read from the N line. Both lang and unit are dereferenced with getCode, so neither
     * may be null.
     */
    public void requestMoon(String location, Lang lang, Unit unit, final WeatherApi.MoonListener listener) {
        ensureAuthorized(new BaseAirApi.AirRequestTask() {
            @Override public void onAuthorized() {
                HashMap<String, String> params = new HashMap();
                params.put("location", location);
                params.put("lang", lang.getCode());
                params.put("unit", unit.getCode());
                params.put("gzip", "y");
                // addSignature receives the map only once all four parameters are in it.
                addSignature(params);
                HttpClient.getInstance().getWeather(ApiConfig.baseUrl + "weather-poi/now", params, new StringListCallback<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Transport errors pass straight to the listener; with a null listener
                        // they are dropped.
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }
                    @Override
                    public void onSuccess(List<String> data) {
                        // A null or empty reply returns here without calling the listener, so the
                        // caller gets neither a result nor an error.
                        if ((data == null) || (data.size() <= 0))
                            return;
                        // Only the first string of the list is parsed; any further strings are
                        // ignored.
                        String[] lines = ((String)data.get(0)).split("\n");
                        MinutelyDetail detail = new MinutelyDetail();
                        AirSummary airSummary = new AirSummary();
                        AirReferenceLists airReferenceLists = new AirReferenceLists();
                        // These lists gather items from every RS or RL line, so repeated lines
                        // append rather than replace.
                        ArrayList rlValues = new ArrayList();
                        ArrayList rsValues = new ArrayList();
                        // A single entry is shared by all N lines, so a second N line overwrites
                        // the same ten fields.
                        MinutelyDetail.MinutelyDetailEntry detailEntry = new MinutelyDetail.MinutelyDetailEntry();
                        for (int i = 0; i < lines.length; i++) {
                            String line = lines[i];
                            // The first line supplies the status code, and it is still tested
                            // against every prefix below.
                            if (i == 0)
                                detail.setCode(Code.toEnum(line));
                            // This branch rewrites line to whatever follows its two fields, so the
                            // RS, RL and N checks below test that remainder, not the original
                            // line.
                            if (line.startsWith("B")) {
                                line = line.substring(1);
                                // Each field is prefixed with its length as three hex digits
                                for (int k = 0; k < 2; k++) {
                                    // An exhausted remainder becomes "000", a zero-length field,
                                    // so missing trailing fields come out null instead of failing
                                    // in substring.
                                    if (TextUtils.isEmpty(line))
                                        line = "000";
                                    // For "002ab003xyz", the first pass reads 0x002 = 2, takes
                                    // "ab" and leaves "003xyz"; the second reads 3 and takes
                                    // "xyz". A prefix of "00A" would mean ten characters.
                                    int length = Integer.valueOf(line.substring(0, 3), 16).intValue();
                                    String value = "";
                                    if (length > 0)
                                        value = line.substring(3, length + 3);
                                    // Zero-length fields are stored as null, never as empty
                                    // strings.
                                    if (TextUtils.isEmpty(value))
                                        value = null;
                                    line = line.substring(length + 3);
                                    // Field 0 becomes the summary code and field 1 its label.
                                    if (k != 0) {
                                        if (k == 1)
                                            airSummary.setLabel(value);
                                    } else {
                                        airSummary.setCode(value);
                                    }
                                }
                            }
                            if (line.startsWith("RS")) {
                                // Items after the two-letter prefix are split on the pipe;
                                // String.split drops trailing empty items, so "RSa|b||" adds two.
                                rsValues.addAll(Arrays.asList(line.substring(2).split("\\|")));
                            }
                            if (line.startsWith("RL")) {
                                rlValues.addAll(Arrays.asList(line.substring(2).split("\\|")));
                            }
                            // The N line carries ten length-prefixed fields in order; anything
                            // after the tenth is ignored.
                            if (line.startsWith("N")) {
                                line = line.substring(1);
                                for (int m = 0; m < 10; m++) {
                                    if (TextUtils.isEmpty(line))
                                        line = "000";
                                    int length = Integer.valueOf(line.substring(0, 3), 16).intValue();
                                    String value = "";
                                    if (length > 0)
                                        value = line.substring(3, length + 3);
                                    if (TextUtils.isEmpty(value))
                                        value = null;
                                    // Skipping past prefix and value keeps each pass aligned to
                                    // the start of the next field.
                                    line = line.substring(length + 3);
                                    // Loop index m maps to setter part m+1.
                                    switch (m) {
                                        case 0:
                                            detailEntry.setPart1(value);
                                            break;
                                        case 1:
                                            detailEntry.setPart2(value);
                                            break;
                                        case 2:
                                            detailEntry.setPart3(value);
                                            break;
                                        case 3:
                                            detailEntry.setPart4(value);
                                            break;
                                        case 4:
                                            detailEntry.setPart5(value);
                                            break;
                                        case 5:
                                            detailEntry.setPart6(value);
                                            break;
                                        case 6:
                                            detailEntry.setPart7(value);
                                            break;
                                        case 7:
                                            detailEntry.setPart8(value);
                                            break;
                                        case 8:
                                            detailEntry.setPart9(value);
                                            break;
                                        case 9:
                                            detailEntry.setPart10(value);
                                            break;
                                    }
                                }
                            }
                        }
                        // RS items become the first list and RL items the second, and both are set
                        // even when empty.
                        airReferenceLists.setFirst(rsValues);
                        airReferenceLists.setSecond(rlValues);
                        detail.setBase(airSummary);
                        detail.setExtra(airReferenceLists);
                        detail.setEntry(detailEntry);
                        if (listener != null) {
                            // A NO_DATA reply still reaches onResult with whatever was parsed;
                            // every other code goes to onError.
                            if ((detail.getCode() == Code.OK) || (detail.getCode() == Code.NO_DATA)) {
                                listener.onResult(detail);
                                return;
                            }
                            // The message carries the returned code so the listener can see which
                            // status arrived.
                            listener.onError(new RuntimeException(" scenicWeather data is empty, " + detail.getCode()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests a forecast. Days equal to 7 selects the 7-day endpoint, and every other value,
     * including 0 or 15, selects the 3-day one. Delivery rules match requestMoon.
     */
    public void getScenicForecast(String location, Lang lang, Unit unit, int days, final WeatherApi.SunListener listener) {
        // Unlike requestMoon, this parses an F line into a list of entries, one per pipe-separated
        // record.
        ensureAuthorized(new BaseAirApi.AirRequestTask() {
            @Override public void onAuthorized() {
                final HashMap<String, String> params = new HashMap();
                params.put("location", location);
                params.put("lang", lang.getCode());
                params.put("unit", unit.getCode());
                params.put("gzip", "y");
                // As in requestMoon, the map is signed only after all four parameters are in
                // place.
                addSignature(params);
                String url = ApiConfig.baseUrl + "weather-poi/3d";
                if (days == 7)
                    url = ApiConfig.baseUrl + "weather-poi/7d";
                HttpClient.getInstance().getWeather(url, params, new StringListCallback<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }
                    @Override
                    public void onSuccess(List<String> data) {
                        // As in requestMoon, a null or empty list ends here with no listener call.
                        if ((data == null) || (data.size() <= 0))
                            return;
                        String[] lines = ((String)data.get(0)).split("\n");
                        // MinutelyResponse collects a list of entries rather than the single entry
                        // requestMoon builds.
                        MinutelyResponse response = new MinutelyResponse();
                        AirSummary airSummary = new AirSummary();
                        AirReferenceLists airReferenceLists = new AirReferenceLists();
                        ArrayList<String> rlValues = new ArrayList();
                        ArrayList<String> rsValues = new ArrayList();
                        List<MinutelyResponse.MinutelyEntry> entries = new ArrayList();
                        for (int i = 0; i < lines.length; i++) {
                            String line = lines[i];
                            if (i == 0)
                                response.setCode(Code.toEnum(line));
                            // Same B parsing as requestMoon: two fields for code and label, and
                            // the leftover remainder is what the later prefix checks test.
                            if (line.startsWith("B")) {
                                line = line.substring(1);
                                // Each field is prefixed with its length as three hex digits
                                for (int k = 0; k < 2; k++) {
                                    if (TextUtils.isEmpty(line))
                                        line = "000";
                                    int length = Integer.valueOf(line.substring(0, 3), 16).intValue();
                                    String value = "";
                                    if (length > 0)
                                        value = line.substring(3, length + 3);
                                    if (TextUtils.isEmpty(value))
                                        value = null;
                                    line = line.substring(length + 3);
                                    if (k != 0) {
                                        if (k == 1)
                                            airSummary.setLabel(value);
                                    } else {
                                        airSummary.setCode(value);
                                    }
                                }
                            }
                            if (line.startsWith("RS")) {
                                rsValues.addAll(Arrays.asList(line.substring(2).split("\\|")));
                            }
                            if (line.startsWith("RL")) {
                                rlValues.addAll(Arrays.asList(line.substring(2).split("\\|")));
                            }
                            // Each record between pipes adds one entry; an empty inner record such
                            // as the middle of "a||b" still adds an entry whose eleven fields are
                            // all null, since it falls back to "000".
                            if (line.startsWith("F")) {
                                String[] records = line.substring(1).split("\\|");
                                for (int j = 0; j < records.length; j++) {
                                    MinutelyResponse.MinutelyEntry entry = new MinutelyResponse.MinutelyEntry();
                                    String record = records[j];

                                    // A record "001x000002yz" gives part1 "x", part2 null, part3
                                    // "yz", then parts 4 to 11 null once the record runs out.
                                    for (int field = 0; field < 11; field++) {
                                        if (TextUtils.isEmpty(record))
                                            record = "000";
                                        // Three hex digits cap a single field at 0xFFF, 4095
                                        // characters.
                                        int length = Integer.valueOf(record.substring(0, 3), 16).intValue();
                                        String value = "";
                                        if (length > 0)
                                            value = record.substring(3, length + 3);
                                        if (TextUtils.isEmpty(value))
                                            value = null;
                                        record = record.substring(length + 3);
                                        // Loop index field maps to setter part field+1.
                                        switch (field) {
                                            case 0:
                                                entry.setPart1(value);
                                                break;
                                            case 1:
                                                entry.setPart2(value);
                                                break;
                                            case 2:
                                                entry.setPart3(value);
                                                break;
                                            case 3:
                                                entry.setPart4(value);
                                                break;
                                            case 4:
                                                entry.setPart5(value);
                                                break;
                                            case 5:
                                                entry.setPart6(value);
                                                break;
                                            case 6:
                                                entry.setPart7(value);
                                                break;
                                            case 7:
                                                entry.setPart8(value);
                                                break;
                                            case 8:
                                                entry.setPart9(value);
                                                break;
                                            case 9:
                                                entry.setPart10(value);
                                                break;
                                            case 10:
                                                entry.setPart11(value);
                                                break;
                                        }
                                    }
                                    // The entry is added only after all eleven fields have been
                                    // read, so entries follow record order across F lines.
                                    entries.add(entry);
                                }
                            }
                        }
                        airReferenceLists.setFirst(rsValues);
                        airReferenceLists.setSecond(rlValues);
                        response.setBase(airSummary);
                        response.setExtra(airReferenceLists);
                        response.setEntries(entries);
                        if (listener != null) {
                            // Delivery follows requestMoon: OK or NO_DATA reaches onResult,
                            // anything else onError, and nothing happens with a null listener.
                            if ((response.getCode() == Code.OK) || (response.getCode() == Code.NO_DATA)) {
                                listener.onResult(response);
                                return;
                            }
                            listener.onError(new RuntimeException(" scenicWeather data is empty, " + response.getCode()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Passes days as 7 to getScenicForecast, so this always selects the 7-day path, with the
     * listener passed through unchanged.
     */
    public void requestSun(String location, Lang lang, Unit unit, WeatherApi.SunListener listener) {
        getScenicForecast(location, lang, unit, 7, listener);
    }
}
