/*
 * Requests current and daily air data for a location and turns the service's line-based text reply
 * into bundles handed to a listener. Each public fetch either takes a location string directly, or
 * first resolves the device position through LocationResolver, looks up a location id with
 * WeatherApi.getAirQuality and then calls the same direct fetch. A direct fetch builds and signs
 * its query inside the task given to ensureAuthorized, sends it through HttpClient and decodes the
 * first returned string line by line. Lines are routed by prefix: the first line holds the status
 * code, RS and RL carry pipe-separated lists, B carries two summary fields, and N, NS or F carry
 * length-prefixed records. Apart from the context held by the base class, the methods share no
 * state, and each decode builds fresh objects.
 */
package app.weather.request;

import android.content.Context;
import android.text.TextUtils;

import app.config.WeatherApi;
import app.weather.daily.DailyBundle;
import app.weather.daily.IndexBundle;
import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;
import app.weather.warning.WarningBundle;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import sdk.config.ApiConfig;
import app.weather.data.HttpClient;
import app.weather.data.LocationResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Request methods return nothing. Results and failures reach the listener passed in, and a null
 * listener makes a call silent because every callback is guarded by a null check.
 */
public class AirWeatherApi extends BaseAirApi {

    /**
     * The context is kept by BaseAirApi and read later as context and api.context by the
     * coordinate callbacks, which pass it on to LocationResolver and WeatherApi.
     */
    public AirWeatherApi(Context context) {
        super(context);
    }


    /**
     * Fetches current air data for a location string, and lang supplies the code sent as the lang
     * parameter. finalLocation and finalLang are copies for the anonymous task; callback is used
     * directly, which the language allows because it is never reassigned.
     */
    public void fetchAirNow(String location, Lang lang, WeatherApi.HourlyListener callback) {
        final String finalLocation = location;
        final Lang finalLang = lang;
        ensureAuthorized(new AirRequestTask() {
            @Override
            public void onAuthorized() {
                // All query values are strings, and gzip is always y.
                HashMap<String, String> params = new HashMap<>();
                params.put("location", finalLocation);
                params.put("lang", finalLang.getCode());
                params.put("gzip", "y");
                // addSignature receives the map only once location, lang and gzip are in it; any
                // entry put after this call would not be present when it runs.
                addSignature(params);
                // baseUrl ends with a slash, so the endpoint path is appended without adding a
                // separator.
                String url = ApiConfig.baseUrl + "air/now";

                // The HttpClient callback delivers either a throwable, which is forwarded
                // unchanged, or a list of strings, which is decoded below.
                HttpClient.getInstance()
                        .getWeather(url, params, new StringListCallback<String>() {
                            @Override
                            public void onError(Throwable throwable) {
                                if (callback != null) callback.onError(throwable);
                            }

                            @Override
                            public void onSuccess(List<String> strings) {
                                // Only the first string of the list is decoded and any further
                                // strings are ignored. A null or empty list goes to the else
                                // branch at the end.
                                if (strings != null && strings.size() > 0) {
                                    String gzipData = strings.get(0);
                                    // Splitting on newlines gives one record per line. A reply
                                    // with no newline is a single line that is both the status
                                    // line and a candidate for every prefix check.
                                    String[] lines = gzipData.split("\n");
                                    IndexBundle indexBundle = new IndexBundle();
                                    AirSummary airSummary = new AirSummary();

                                    // These accumulators are shared by all lines of one reply. RS
                                    // and RL lines append to sources and links, and NS lines
                                    // append items, while each plain N line calls the setters of
                                    // the one summary object again.
                                    List<String> sources = new ArrayList<>();
                                    List<String> links = new ArrayList<>();
                                    IndexBundle.IndexSummary indexSummary = new IndexBundle.IndexSummary();
                                    List<IndexBundle.IndexItem> indexItemList = new ArrayList<>();
                                    // Each field in a record is prefixed with its length as three hex digits.
                                    for (int li = 0; li < lines.length; li++) {
                                        String jsonString = lines[li];

                                        if (li == 0) {
                                            Code code = Code.toEnum(jsonString);
                                            indexBundle.setCode(code);
                                        }

                                        // The prefixes are checked in sequence on the same
                                        // variable.
                                        if (jsonString.startsWith("RS")) {
                                            // substring(2) drops the RS marker and the rest splits
                                            // on the pipe character, so "RSa|b" adds a and b.
                                            // String.split drops trailing empty strings, so
                                            // "RSa|b|" also adds two entries, while a line holding
                                            // only the marker adds one empty string.
                                            sources.addAll(Arrays.asList(jsonString.substring(2).split("\\|")));
                                        }

                                        if (jsonString.startsWith("RL")) {
                                            links.addAll(Arrays.asList(jsonString.substring(2).split("\\|")));
                                        }

                                        // B lines carry the status code and label for AirSummary
                                        // as two consecutive length-prefixed fields after a
                                        // one-character marker.
                                        if (jsonString.startsWith("B")) {
                                            jsonString = jsonString.substring(1);
                                            // Worked example: "B003abc002xy" loses its B to give
                                            // "003abc002xy". Pass 0 reads length 3, takes "abc" as
                                            // the code and leaves "002xy"; pass 1 reads length 2,
                                            // takes "xy" as the label and leaves an empty string.
                                            for (int i = 0; i < 2; i++) {
                                                // When the line runs out before all fields are read,
                                                // "000" is used. That gives length zero, so every
                                                // remaining field becomes null instead of the
                                                // substring calls going past the end.
                                                if (TextUtils.isEmpty(jsonString)) {
                                                    jsonString = "000";
                                                }
                                                // The three characters are parsed in base 16, so
                                                // "00a" means 10 characters and "fff" the maximum of
                                                // 4095. A prefix that is not hex makes
                                                // Integer.valueOf throw NumberFormatException, and a
                                                // length beyond the remaining text makes substring
                                                // throw; both happen inside onSuccess.
                                                int ci = Integer.valueOf(jsonString.substring(0, 3), 16);
                                                String subString = "";
                                                // With length zero nothing is taken, and the empty
                                                // string is then turned into null by the next check.
                                                if (ci > 0) {
                                                    subString = jsonString.substring(3, ci + 3);
                                                }
                                                // Empty fields are normalised to null, so the
                                                // setters never receive an empty string from this
                                                // decoder.
                                                if (TextUtils.isEmpty(subString)) {
                                                    subString = null;
                                                }
                                                // The cursor moves past both the prefix and the
                                                // value. After the last field of a record whose
                                                // lengths add up exactly, it is an empty string.
                                                jsonString = jsonString.substring(3 + ci);
                                                switch (i) {
                                                    case 0:
                                                        airSummary.setCode(subString);
                                                        break;
                                                    case 1:
                                                        airSummary.setLabel(subString);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        }


                                        // NS has to be tested before the plain N case, because
                                        // every NS line also starts with N. The else branch
                                        // handles all other N lines.
                                        if (jsonString.startsWith("N")) {
                                            if (jsonString.startsWith("NS")) {
                                                jsonString = jsonString.substring(2);
                                                // Items are separated by pipes, so a field inside an
                                                // item cannot contain a pipe without splitting that
                                                // item. An NS line with nothing after the marker
                                                // splits into one empty string, and still yields one
                                                // item whose 13 fields are all null.
                                                String[] itemJson = jsonString.split("\\|");
                                                for (int ii = 0; ii < itemJson.length; ii++) {
                                                    IndexBundle.IndexItem indexItem = new IndexBundle.IndexItem();
                                                    jsonString = itemJson[ii];
                                                    // Exactly 13 fields are read per item, in the order
                                                    // of the switch. Extra text after the 13th field is
                                                    // ignored, and missing trailing fields become null.
                                                    for (int i = 0; i < 13; i++) {
                                                        if (TextUtils.isEmpty(jsonString)) {
                                                            jsonString = "000";
                                                        }
                                                        int ci = Integer.valueOf(jsonString.substring(0, 3), 16);
                                                        String subString = "";
                                                        if (ci > 0) {
                                                            subString = jsonString.substring(3, ci + 3);
                                                        }
                                                        if (TextUtils.isEmpty(subString)) {
                                                            subString = null;
                                                        }
                                                        jsonString = jsonString.substring(3 + ci);
                                                        switch (i) {
                                                            case 0:
                                                                indexItem.setCode(subString);
                                                                break;
                                                            case 1:
                                                                indexItem.setName(subString);
                                                                break;
                                                            case 2:
                                                                indexItem.setDate(subString);
                                                                break;
                                                            case 3:
                                                                indexItem.setLevel(subString);
                                                                break;
                                                            case 4:
                                                                indexItem.setCategory(subString);
                                                                break;
                                                            case 5:
                                                                indexItem.setText(subString);
                                                                break;
                                                            case 6:
                                                                indexItem.setUnit(subString);
                                                                break;
                                                            case 7:
                                                                indexItem.setRank(subString);
                                                                break;
                                                            case 8:
                                                                indexItem.setLink(subString);
                                                                break;
                                                            case 9:
                                                                indexItem.setStartTime(subString);
                                                                break;
                                                            case 10:
                                                                indexItem.setEndTime(subString);
                                                                break;
                                                            case 11:
                                                                indexItem.setMoonPhase(subString);
                                                                break;
                                                            case 12:
                                                                indexItem.setMoonIcon(subString);
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    // Items are appended in the order they appear,
                                                    // across all NS lines of the reply.
                                                    indexItemList.add(indexItem);
                                                }
                                            } else {
                                                // Only one character is removed here, unlike the
                                                // two-character NS marker.
                                                jsonString = jsonString.substring(1);
                                                // The summary record has 11 fields in the order of
                                                // the switch below. They use the same
                                                // three-hex-digit length prefixes as the B and NS
                                                // records.
                                                for (int i = 0; i < 11; i++) {
                                                    if (TextUtils.isEmpty(jsonString)) {
                                                        jsonString = "000";
                                                    }
                                                    int ci = Integer.valueOf(jsonString.substring(0, 3), 16);
                                                    String subString = "";
                                                    if (ci > 0) {
                                                        subString = jsonString.substring(3, ci + 3);
                                                    }
                                                    if (TextUtils.isEmpty(subString)) {
                                                        subString = null;
                                                    }
                                                    jsonString = jsonString.substring(3 + ci);
                                                    switch (i) {
                                                        case 0:
                                                            indexSummary.setPublishTime(subString);
                                                            break;
                                                        case 1:
                                                            indexSummary.setDay(subString);
                                                            break;
                                                        case 2:
                                                            indexSummary.setSunrise(subString);
                                                            break;
                                                        case 3:
                                                            indexSummary.setSunset(subString);
                                                            break;
                                                        case 4:
                                                            indexSummary.setMoonrise(subString);
                                                            break;
                                                        case 5:
                                                            indexSummary.setMoonset(subString);
                                                            break;
                                                        case 6:
                                                            indexSummary.setHumidity(subString);
                                                            break;
                                                        case 7:
                                                            indexSummary.setPressure(subString);
                                                            break;
                                                        case 8:
                                                            indexSummary.setVisibility(subString);
                                                            break;
                                                        case 9:
                                                            indexSummary.setWindDir(subString);
                                                            break;
                                                        case 10:
                                                            indexSummary.setWindSpeed(subString);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            }
                                        }

                                    }
                                    // The RS list becomes the first entry of the reference pair
                                    // and the RL list the second. When the reply has no such
                                    // lines, both are empty lists rather than null.
                                    AirReferenceLists airReferenceLists = new AirReferenceLists();
                                    airReferenceLists.setFirst(sources);
                                    airReferenceLists.setSecond(links);

                                    // The AirSummary from the B line is stored through setLocation
                                    // and the reference lists through setSummary. A reply without
                                    // a B line still gets an AirSummary, but its fields are never
                                    // set.
                                    indexBundle.setLocation(airSummary);
                                    indexBundle.setSummary(airReferenceLists);
                                    indexBundle.setIndexSummary(indexSummary);
                                    indexBundle.setItems(indexItemList);
                                    // The callback fires here when at least one string was
                                    // received. An empty or null result list is reported as an
                                    // error below.
                                    if (callback != null)
                                        if (indexBundle.getCode() == Code.OK
                                                || indexBundle.getCode() == Code.NO_DATA) {
                                            // NO_DATA counts as a result, so the bundle is
                                            // delivered with whatever records were decoded,
                                            // possibly none.
                                            callback.onResult(indexBundle);
                                        } else {
                                            // Any other status is reported as a RuntimeException
                                            // whose message ends with the code, and the decoded
                                            // bundle is not delivered.
                                            callback.onError(new RuntimeException("Air now data is empty, " + indexBundle.getCode()));
                                        }
                                } else if (callback != null) {
                                    callback.onError(new RuntimeException("Air now data is empty"));
                                }
                            }
                        });

            }
        });
    }

    /**
     * Passes straight through to requestAirDaily with the same arguments.
     */
    public void fetchAirDaily(String location, Lang lang, int days, final WeatherApi.DailyListener listener) {
        requestAirDaily(location, lang, days, listener);
    }

    /**
     * Fetches current air data for the device position. The chain runs LocationResolver, then an
     * air-quality lookup that yields a location id, then fetchAirNow with that id; each step
     * reports its own failure to the same listener.
     */
    public void fetchAirNowByCoordinates(Lang lang, final WeatherApi.HourlyListener listener) {
        LocationResolver.requestLocation(context, new NowCoordinateCallback(this, listener, lang));
    }

    /**
     * Follows the same chain as the current-data variant, but days is carried along so that the
     * final requestAirDaily call picks the matching endpoint.
     */
    public void fetchAirDailyByCoordinates(Lang lang, int days, final WeatherApi.DailyListener listener) {
        LocationResolver.requestLocation(context, new DailyCoordinateCallback(this, listener, lang, days));
    }

    /**
     * Fetches daily air data for a location string. It follows the same authorize, sign, send and
     * decode steps as fetchAirNow, but decodes F records for days instead of N records.
     */
    public void requestAirDaily(String location, Lang lang, int days, final WeatherApi.DailyListener listener) {
        final String finalLocation = location;
        final Lang finalLang = lang;
        ensureAuthorized(new AirRequestTask() {
            @Override
            public void onAuthorized() {
                HashMap<String, String> params = new HashMap<>();
                params.put("location", finalLocation);
                params.put("lang", finalLang.getCode());
                params.put("gzip", "y");
                addSignature(params);
                String url = ApiConfig.baseUrl + "air/3d";
                // Only a days value of exactly 5 selects the five-day path. Values such as 3, 7, 0
                // or a negative number all use the three-day path, and days itself is never sent
                // as a query parameter.
                if (days == 5) {
                    url = ApiConfig.baseUrl + "air/5d";
                }

                HttpClient.getInstance()
                        .getWeather(url, params, new StringListCallback<String>() {
                            @Override
                            public void onError(Throwable throwable) {
                                // Transport errors reach the listener unwrapped, unlike lookup
                                // errors in the coordinate chain.
                                if (listener != null) listener.onError(throwable);
                            }

                            @Override
                            public void onSuccess(List<String> strings) {

                                // As in fetchAirNow, only the first string of the list is decoded.
                                if (strings != null && strings.size() > 0) {
                                    String gzipData = strings.get(0);

                                    // Lines are processed as for current data except that there is
                                    // no N handling. An N or NS line in this reply matches none of
                                    // the checks and is ignored.
                                    String[] lines = gzipData.split("\n");
                                    DailyBundle bundle = new DailyBundle();

                                    AirSummary airSummary = new AirSummary();
                                    List<String> sources = new ArrayList<>();
                                    List<String> links = new ArrayList<>();
                                    List<DailyBundle.DailyItem> dailyItemList = new ArrayList<>();

                                    // Each field in a record is prefixed with its length as three hex digits.
                                    for (int li = 0; li < lines.length; li++) {
                                        String jsonString = lines[li];

                                        if (li == 0) {
                                            Code code = Code.toEnum(jsonString);
                                            bundle.setCode(code);
                                        }

                                        if (jsonString.startsWith("RS")) {
                                            sources.addAll(Arrays.asList(jsonString.substring(2).split("\\|")));
                                        }

                                        if (jsonString.startsWith("RL")) {
                                            links.addAll(Arrays.asList(jsonString.substring(2).split("\\|")));
                                        }

                                        if (jsonString.startsWith("B")) {
                                            jsonString = jsonString.substring(1);
                                            for (int i = 0; i < 2; i++) {
                                                if (TextUtils.isEmpty(jsonString)) {
                                                    jsonString = "000";
                                                }
                                                int ci = Integer.valueOf(jsonString.substring(0, 3), 16);
                                                String subString = "";
                                                if (ci > 0) {
                                                    subString = jsonString.substring(3, ci + 3);
                                                }
                                                if (TextUtils.isEmpty(subString)) {
                                                    subString = null;
                                                }
                                                jsonString = jsonString.substring(3 + ci);
                                                switch (i) {
                                                    case 0:
                                                        airSummary.setCode(subString);
                                                        break;
                                                    case 1:
                                                        airSummary.setLabel(subString);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        }

                                        // F lines hold the days: after a one-character marker, the
                                        // rest is a pipe-separated list of day records.
                                        if (jsonString.startsWith("F")) {
                                            jsonString = jsonString.substring(1);
                                            // As with NS, an F line with nothing after the marker
                                            // still yields a single day whose fields are all null.
                                            String[] itemJson = jsonString.split("\\|");
                                            for (int ii = 0; ii < itemJson.length; ii++) {
                                                DailyBundle.DailyItem dailyItem = new DailyBundle.DailyItem();
                                                jsonString = itemJson[ii];
                                                // Worked example: "002d1002200015003sun000" gives
                                                // date "d1", tempMax "20", tempMin "5", textDay
                                                // "sun", and iconDay null from the zero-length last
                                                // field, leaving an empty string.
                                                for (int i = 0; i < 5; i++) {
                                                    if (TextUtils.isEmpty(jsonString)) {
                                                        jsonString = "000";
                                                    }
                                                    int ci = Integer.valueOf(jsonString.substring(0, 3), 16);
                                                    String subString = "";
                                                    if (ci > 0) {
                                                        subString = jsonString.substring(3, ci + 3);
                                                    }
                                                    if (TextUtils.isEmpty(subString)) {
                                                        subString = null;
                                                    }
                                                    jsonString = jsonString.substring(3 + ci);
                                                    switch (i) {
                                                        case 0:
                                                            dailyItem.setDate(subString);
                                                            break;
                                                        case 1:
                                                            dailyItem.setTempMax(subString);
                                                            break;
                                                        case 2:
                                                            dailyItem.setTempMin(subString);
                                                            break;
                                                        case 3:
                                                            dailyItem.setTextDay(subString);
                                                            break;
                                                        case 4:
                                                            dailyItem.setIconDay(subString);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                // Days are appended in reply order across all F
                                                // lines.
                                                dailyItemList.add(dailyItem);
                                            }
                                        }

                                    }
                                    // Uses the same pairing as for current data, with RS first and
                                    // RL second.
                                    AirReferenceLists airReferenceLists = new AirReferenceLists();
                                    airReferenceLists.setFirst(sources);
                                    airReferenceLists.setSecond(links);

                                    // There is no index summary here. The DailyBundle gets the B
                                    // summary, the reference lists and the days.
                                    bundle.setLocation(airSummary);
                                    bundle.setSummary(airReferenceLists);
                                    bundle.setItems(dailyItemList);
                                    // As with current data, an empty response list is reported as
                                    // an error. NO_DATA is treated as a success.
                                    if (listener != null) {
                                        if (bundle.getCode() == Code.OK
                                                || bundle.getCode() == Code.NO_DATA) {
                                            listener.onResult(bundle);
                                        } else {
                                            // A status other than OK or NO_DATA drops the decoded
                                            // bundle and reports the code in the message.
                                            listener.onError(new RuntimeException("Air daily data is empty, " + bundle.getCode()));
                                        }
                                    }

                                } else if (listener != null) {
                                    listener.onError(new RuntimeException("Air daily data is empty"));
                                }
                            }
                        });

            }
        });
    }

    /**
     * Receives the device position and turns it into a location id before current data is fetched.
     * It keeps the api, listener and lang because the position arrives later, after
     * fetchAirNowByCoordinates has returned.
     */
    class NowCoordinateCallback implements LocationResolver.LocationCallback {
        final AirWeatherApi api;
        final WeatherApi.HourlyListener listener;
        final Lang lang;

        NowCoordinateCallback(AirWeatherApi api, WeatherApi.HourlyListener listener, Lang lang) {
            this.api = api;
            this.listener = listener;
            this.lang = lang;
        }

        @Override
        public void onLocation(double longitude, double latitude) {
            // The query puts longitude first and latitude second, joined by a comma with Java's
            // default double formatting, so 116.4 and 39.9 become "116.4,39.9". Very small
            // magnitudes are written in exponent form, such as 1.0E-4.
            WeatherApi.getAirQuality(api.context, longitude + "," + latitude, new NowLocationIdCallback(this));
        }

        @Override
        public void onError(String error) {
            // The resolver's error text becomes the message of a plain Throwable, and the chain
            // stops without any lookup or request.
            if (listener != null) listener.onError(new Throwable(error));
        }

        /**
         * Second stage of the chain: it receives the air-quality lookup result and, when an id is
         * present, starts the current-data request.
         */
        class NowLocationIdCallback implements WeatherApi.AirQualityListener {
            final NowCoordinateCallback coordinateCallback;

            NowLocationIdCallback(NowCoordinateCallback coordinateCallback) {
                this.coordinateCallback = coordinateCallback;
            }

            @Override
            public void onResult(WarningBundle warningBundle) {
                // The location id is taken from the first item's title. An empty item list is
                // forwarded to the listener as an error.
                if (warningBundle.getItems() == null || warningBundle.getItems().isEmpty()) {
                    if (coordinateCallback.listener != null)
                        coordinateCallback.listener.onError(new Throwable("Location id is empty"));
                    return;
                }
                String locationId = warningBundle.getItems().get(0).getTitle();
                // lang and listener travel unchanged from the first call, so the final result or
                // error reaches the listener given to fetchAirNowByCoordinates.
                coordinateCallback.api.fetchAirNow(locationId, coordinateCallback.lang, coordinateCallback.listener);
            }

            @Override
            public void onError(Throwable e) {
                // The lookup error is wrapped, so the listener sees a Throwable whose cause is the
                // original error and whose message is that error's toString.
                if (coordinateCallback.listener != null)
                    coordinateCallback.listener.onError(new Throwable(e));
            }
        }
    }

    /**
     * Daily counterpart of NowCoordinateCallback. It also carries days, so the final request can
     * choose between the three-day and five-day endpoints.
     */
    class DailyCoordinateCallback implements LocationResolver.LocationCallback {
        final AirWeatherApi api;
        final WeatherApi.DailyListener listener;
        final Lang lang;
        final int days;

        DailyCoordinateCallback(AirWeatherApi api, WeatherApi.DailyListener listener, Lang lang, int days) {
            this.api = api;
            this.listener = listener;
            this.lang = lang;
            this.days = days;
        }

        @Override
        public void onLocation(double longitude, double latitude) {
            // Sends the same longitude,latitude query as the current-data chain.
            WeatherApi.getAirQuality(api.context, longitude + "," + latitude, new DailyLocationIdCallback(this));
        }

        @Override
        public void onError(String error) {
            // A resolver failure ends the chain here, and no lookup or daily request is made.
            if (listener != null) listener.onError(new Throwable(error));
        }

        class DailyLocationIdCallback implements WeatherApi.AirQualityListener {
            final DailyCoordinateCallback coordinateCallback;

            DailyLocationIdCallback(DailyCoordinateCallback coordinateCallback) {
                this.coordinateCallback = coordinateCallback;
            }

            @Override
            public void onResult(WarningBundle warningBundle) {
                // The first item's title is taken as the id. If it is absent, an error is
                // forwarded instead of making the request.
                if (warningBundle.getItems() == null || warningBundle.getItems().isEmpty()) {
                    if (coordinateCallback.listener != null)
                        coordinateCallback.listener.onError(new Throwable("Location id is empty"));
                    return;
                }
                String locationId = warningBundle.getItems().get(0).getTitle();
                // days is passed through unchanged, so a value other than 5 again falls to the
                // three-day endpoint.
                coordinateCallback.api.requestAirDaily(locationId, coordinateCallback.lang, coordinateCallback.days, coordinateCallback.listener);
            }

            @Override
            public void onError(Throwable e) {
                // As in the current-data chain, the original error becomes the cause of the
                // Throwable passed on.
                if (coordinateCallback.listener != null)
                    coordinateCallback.listener.onError(new Throwable(e));
            }
        }
    }
}
