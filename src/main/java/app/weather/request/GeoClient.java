/*
 * Fetches warning data over HTTP and turns the service's line-oriented text replies into result
 * objects for listeners. Both request methods first go through ensureAuthorized, then build a
 * parameter map, sign it with addSignature, and call HttpClient with a path under
 * ApiConfig.baseUrl. The reply's first string is split into lines and each line is scanned by its
 * leading tag. The first line is read as the status code, and only OK or NO_DATA reach onResult;
 * any other code goes to onError. requestObservationWithoutLocation instead starts a location
 * lookup whose callbacks later call requestObservation with a resolved place.
 */
package app.weather.request;

import android.content.Context;
import android.text.TextUtils;

import app.config.WeatherApi;
import app.weather.data.HttpClient;
import app.weather.data.LocationResolver;
import app.weather.model.AirSummary;
import app.weather.model.AirReferenceLists;
import app.weather.model.ObservationResult;
import app.weather.model.WarningResult;
import sdk.config.ApiConfig;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GeoClient extends BaseAirApi {

    public GeoClient(Context context) {
        super(context);
    }

    /**
     * Requests the current warnings for a location and parses the response.
     */
    public void requestObservation(final String location, final Lang lang, final WeatherApi.ObservationListener callback) {
        // The request is built inside onAuthorized, so it is sent only when ensureAuthorized
        // invokes that callback; the method itself returns nothing and results arrive only through
        // the listener.
        ensureAuthorized(new AirRequestTask() {

            @Override
            public void onAuthorized() {
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("lang", lang.getCode());
                // This endpoint asks for gzip "y", while requestWarnings sends "n".
                params.put("gzip", "y");
                // Called after all three parameters are put, so addSignature sees the complete
                // map.
                addSignature(params);
                HttpClient.getInstance().getWeather(ApiConfig.baseUrl + "warning/now", params, new StringListCallback<String>() {

                    @Override
                    public void onError(Throwable e) {
                        // With a null callback, transport errors are dropped without any report.
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> list) {
                        // With no response body the callback gets onError and nothing is parsed.
                        if (list == null || list.size() <= 0) {
                            if (callback != null) {
                                callback.onError(new RuntimeException(" Alarm data is empty"));
                            }
                            return;
                        }
                        // Only the first string of the list is parsed; it is split on newlines and
                        // each line is handled by its tag.
                        String[] ls = list.get(0).split("\n");
                        ObservationResult result = new ObservationResult();
                        AirSummary refer = new AirSummary();
                        AirReferenceLists update = new AirReferenceLists();
                        List<String> rl = new ArrayList<>();
                        List<String> rs = new ArrayList<>();
                        List<ObservationResult.HourlyItem> hourly = new ArrayList<>();
                        for (int i = 0; i < ls.length; i++) {
                            String l = ls[i];
                            if (i == 0) {
                                result.setCode(Code.toEnum(l));
                            }
                            // each field: its length as three hex digits, then the value
                            int prefixLength = 1, lengthDigits = prefixLength + 2, radix = 16;
                            // data description
                            if (l.startsWith("B")) {
                                int length = -1;
                                l = l.substring(prefixLength);
                                // Reads two consecutive length-prefixed fields, code then label;
                                // for example, after the B, "003abc005hello" gives length 3 and
                                // "abc", leaves "005hello", then length 5 and "hello".
                                for (int j = 0; j < 2; j++) {
                                    // An exhausted line becomes "000", a zero-length field, so a
                                    // missing label yields null instead of a substring failure.
                                    l = TextUtils.isEmpty(l) ? "000" : l;
                                    length = Integer.valueOf(l.substring(0, lengthDigits), radix);
                                    String content = length > 0 ? l.substring(lengthDigits, lengthDigits + length) : "";
                                    content = TextUtils.isEmpty(content) ? null : content;
                                    // l keeps only the unread rest, so after this block the W, RS
                                    // and RL checks test what follows the two fields rather than
                                    // the original line.
                                    l = l.substring(lengthDigits + length);
                                    if (j == 0) {//code
                                        refer.setCode(content);
                                    } else if (j == 1) {//label
                                        refer.setLabel(content);
                                    }
                                }
                            }
                            // Matches the twelve switch cases, one per HourlyItem setter in wire
                            // order.
                            int fieldCount = 12;
                            // hourly description
                            if (l.startsWith("W")) {
                                int length = -1;
                                l = l.substring(prefixLength);
                                // Entries are separated by '|', and each entry becomes one
                                // HourlyItem.
                                String[] hh = l.split("\\|");
                                for (int j = 0; j < hh.length; j++) {
                                    ObservationResult.HourlyItem hourlyItem = new ObservationResult.HourlyItem();
                                    String entry = hh[j];
                                    for (int k = 0; k < fieldCount; k++) {
                                        // stop at the first malformed field
                                        try {
                                            // Once an entry is used up, "000" gives length 0 and
                                            // an empty remainder again, so every later field is
                                            // set to null.
                                            entry = TextUtils.isEmpty(entry) ? "000" : entry;
                                            // A length is three hex digits, e.g. "01A" means 26
                                            // characters; a non-hex prefix throws
                                            // NumberFormatException and a length past the entry's
                                            // end throws from substring, and both are caught
                                            // below.
                                            length = Integer.valueOf(entry.substring(0, lengthDigits), radix);
                                            String content = length > 0 ? entry.substring(lengthDigits, lengthDigits + length) : "";
                                            content = TextUtils.isEmpty(content) ? null : content;
                                            entry = entry.substring(lengthDigits + length);
                                            switch (k) {
                                                case 0://time
                                                    hourlyItem.setTime(content);
                                                    break;
                                                case 1://dew
                                                    hourlyItem.setDew(content);
                                                    break;
                                                case 2://text
                                                    hourlyItem.setText(content);
                                                    break;
                                                case 3://pressure
                                                    hourlyItem.setPressure(content);
                                                    break;
                                                case 4://temperature
                                                    hourlyItem.setTemp(content);
                                                    break;
                                                case 5://pop
                                                    hourlyItem.setPop(content);
                                                    break;
                                                case 6://wind
                                                    hourlyItem.setWind(content);
                                                    break;
                                                case 7://icon
                                                    hourlyItem.setIcon(content);
                                                    break;
                                                case 8://humidity
                                                    hourlyItem.setHumidity(content);
                                                    break;
                                                case 9://windScale
                                                    hourlyItem.setWindScale(content);
                                                    break;
                                                case 10://windSpeed
                                                    hourlyItem.setWindSpeed(content);
                                                    break;
                                                case 11://cloud
                                                    hourlyItem.setCloud(content);
                                                    break;
                                            }
                                        } catch (Exception e) {
                                            // The item is still added below, keeping whatever
                                            // fields were set before the failure.
                                            break;
                                        }
                                    }
                                    hourly.add(hourlyItem);
                                }
                            }
                            // RS and RL lines hold '|'-separated strings; several lines with the
                            // same tag accumulate into one list.
                            if (l.startsWith("RS")) {
                                l = l.substring(2);
                                rs.addAll(Arrays.asList(l.split("\\|")));
                            }
                            if (l.startsWith("RL")) {
                                l = l.substring(2);
                                rl.addAll(Arrays.asList(l.split("\\|")));
                            }
                        }
                        // RL values go to the second slot and RS values to the first.
                        update.setSecond(rl);
                        update.setFirst(rs);
                        result.setRefer(refer);
                        result.setUpdate(update);
                        result.setHourly(hourly);
                        if (callback != null) {
                            // NO_DATA counts as success, so the listener can receive a result
                            // whose lists are empty.
                            if (result.getCode() == Code.OK || result.getCode() == Code.NO_DATA) {
                                callback.onResult(result);
                            } else {
                                callback.onError(new RuntimeException(" Alarm data is empty, " + result.getCode()));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Resolves the current position, looks it up and then requests its current warnings.
     */
    public void requestObservationWithoutLocation(Lang lang, final WeatherApi.ObservationListener callback) {
        // The listener is not called here; LocationWarningCallback and then LocationResultCallback
        // carry it until requestObservation runs with the resolved place.
        LocationResolver.requestLocation(context, new LocationWarningCallback(this, callback, lang));
    }

    /**
     * Requests the warning list for a range and parses the response.
     *
     * @param range    range
     * @param callback callback
     */
    public void requestWarnings(Range range, final WeatherApi.WarningListener callback) {
        ensureAuthorized(new AirRequestTask() {

            @Override
            public void onAuthorized() {
                HashMap<String, String> params = new HashMap<>();
                // Besides gzip, the range code is the only query parameter before signing.
                params.put("range", range.getCode());
                params.put("gzip", "n");
                addSignature(params);
                HttpClient.getInstance().getWeather(ApiConfig.baseUrl + "warning/list", params, new StringListCallback<String>() {

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> list) {
                        // An empty or null list ends here with onError, without reading a status
                        // code.
                        if (list == null || list.size() <= 0) {
                            if (callback != null) {
                                callback.onError(new RuntimeException(" Alarm all data is empty"));
                            }
                            return;
                        }
                        String[] ls = list.get(0).split("\n");
                        WarningResult result = new WarningResult();
                        AirSummary refer = new AirSummary();
                        List<WarningResult.SimpleItem> items = new ArrayList<>();
                        for (int i = 0; i < ls.length; i++) {
                            String l = ls[i];
                            if (i == 0) {
                                result.setCode(Code.toEnum(l));
                            }
                            // each field: its length as three hex digits, then the value
                            int prefixLength = 1, lengthDigits = prefixLength + 2, radix = 16;
                            // data description
                            if (l.startsWith("B")) {
                                int length = -1;
                                l = l.substring(prefixLength);
                                // Only one field, the code, is read from the B line here; any text
                                // after it stays in l.
                                for (int j = 0; j < 1; j++) {
                                    l = TextUtils.isEmpty(l) ? "000" : l;
                                    length = Integer.valueOf(l.substring(0, lengthDigits), radix);
                                    String content = length > 0 ? l.substring(lengthDigits, lengthDigits + length) : "";
                                    content = TextUtils.isEmpty(content) ? null : content;
                                    l = l.substring(lengthDigits + length);
                                    if (j == 0) {//code
                                        refer.setCode(content);
                                    }
                                }
                            }
                            // list
                            if (l.startsWith("WA")) {
                                int length = -1;
                                l = l.substring(2);
                                // String.split drops trailing empty strings, so a trailing '|'
                                // adds no item, while an empty entry between separators gives an
                                // item with a null value.
                                String[] hh = l.split("\\|");
                                for (int j = 0; j < hh.length; j++) {
                                    WarningResult.SimpleItem item = new WarningResult.SimpleItem();
                                    l = hh[j];
                                    l = TextUtils.isEmpty(l) ? "000" : l;
                                    // Each entry yields only its first length-prefixed field;
                                    // characters after that field are ignored, and a bad length
                                    // throws out of onSuccess since nothing here catches it.
                                    length = Integer.valueOf(l.substring(0, lengthDigits), radix);
                                    String content = length > 0 ? l.substring(lengthDigits, lengthDigits + length) : "";
                                    content = TextUtils.isEmpty(content) ? null : content;
                                    item.setValue(content);
                                    items.add(item);
                                }
                            }
                        }
                        result.setRefer(refer);
                        result.setItems(items);
                        if (callback != null) {
                            // A non-OK code still has the parsed items attached, but the listener
                            // then gets only the error carrying that code.
                            if (result.getCode() == Code.OK || result.getCode() == Code.NO_DATA) {
                                callback.onResult(result);
                            } else {
                                callback.onError(new RuntimeException(" Alarm all data is empty, " + result.getCode()));
                            }
                        }
                    }
                });
            }
        });
    }

}
