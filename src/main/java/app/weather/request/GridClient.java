/*
 * Fetches a station reading for a location and parses the plain-text reply into a RangeCityResult.
 * After BaseAirApi's authorization step, a signed request goes to the minutely path. The first
 * reply line becomes the result code, and later lines are matched by prefix: B for two reference
 * fields, P for "|"-separated entries of three fields, RS and RL for "|"-separated lists, and S
 * for the update time. Length-prefixed fields are cut with fieldLength. A second entry point first
 * resolves the device location and then calls the first.
 */
package app.weather.request;

import android.content.Context;
import android.text.TextUtils;

import sdk.config.ApiConfig;
import app.config.WeatherApi;
import app.weather.data.HttpClient;
import app.weather.data.LocationResolver;
import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;
import app.weather.model.RangeCityResult;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridClient extends BaseAirApi {

    public GridClient(Context context) {
        super(context);
    }

    // length of the next field, or -1 when its header is not hex or the field runs past the end
    private static int fieldLength(String field) {
        // A header needs three characters, so shorter input cannot hold a field.
        if (field.length() < 3) {
            return -1;
        }
        try {
            int len = Integer.parseInt(field.substring(0, 3), 16);
            // parseInt with radix 16 accepts a sign, so "-01" parses to -1 and is rejected here;
            // "005hello" gives 5 since 5 + 3 ≤ 8, while "009hello" gives -1.
            return len >= 0 && len + 3 <= field.length() ? len : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Results reach the listener only through onError or onResult; with a null listener the reply
     * is parsed and dropped.
     */
    public void requestStationWeather(
            String location,
            Lang lang,
            WeatherApi.RangeCityListener listener
    ) {
        ensureAuthorized(new AirRequestTask() {
            @Override
            public void onAuthorized() {
                Map<String, String> map = new HashMap<>();
                map.put("location", location);
                map.put("lang", lang.getCode());
                map.put("gzip", "y");

                addSignature(map);

                // The reply arrives as a list of strings, and only its first element is parsed.
                HttpClient.getInstance().getWeather(ApiConfig.baseUrl + "minutely/5m", map, new StringListCallback<String>() {
                    @Override
                    public void onError(Throwable e) {
                        if (listener!=null) listener.onError(e);
                    }

                    @Override
                    public void onSuccess(List<String> data) {
                        if (data!=null&&data.size()>0){
                            String[] split = data.get(0).split("\n");
                            RangeCityResult summary = new RangeCityResult();
                            AirSummary base = new AirSummary();
                            AirReferenceLists extra = new AirReferenceLists();
                            List<String> RL = new ArrayList<>();
                            List<String> RS = new ArrayList<>();
                            List<RangeCityResult.NowItem> P = new ArrayList<>();
                            for (int i=0;i<split.length;i++){
                                String item = split[i];
                                // The whole first line is taken as the code, and it is still
                                // checked against the prefixes below.
                                if (i==0){
                                    summary.setCode(Code.toEnum(item));
                                }
                                if (item.startsWith("B")){
                                    String subStr = item.substring(1);
                                    // each field is a 3-digit hex length followed by that many characters
                                    for (int j=0;j<2;j++){

                                        // An exhausted line is treated as a zero-length field, so
                                        // missing trailing fields become null instead of stopping
                                        // the loop.
                                        if (TextUtils.isEmpty(subStr)){
                                            subStr = "000";
                                        }
                                        int subLen = fieldLength(subStr);
                                        // A bad header stops parsing this section, and fields not
                                        // yet reached stay unset.
                                        if (subLen<0){
                                            break;
                                        }

                                        String _content = "";
                                        if (subLen>0){
                                            // For "B004abcd002xy" the first pass takes "abcd" as
                                            // the code, leaving "002xy", and the second takes "xy"
                                            // as the label.
                                            _content = subStr.substring(3, subLen+3);
                                        }
                                        // An empty field is stored as null, never as an empty
                                        // string.
                                        if (TextUtils.isEmpty(_content)){
                                            _content = null;
                                        }

                                        subStr = subStr.substring(subLen+3);
                                        switch (j){
                                            case 0:
                                                base.setCode(_content);
                                                break;
                                            case 1:
                                                base.setLabel(_content);
                                                break;
                                        }
                                    }
                                    // later prefix checks look at what is left of the line
                                    item = subStr;
                                }
                                // P entries are separated by "|", and each holds temperature,
                                // humidity and wind direction fields in that order.
                                if (item.startsWith("P")){
                                    String subStr = item.substring(1);
                                    String[] subList = subStr.split("\\|");
                                    for (int k=0;k<subList.length;k++){
                                        String sub = subList[k];
                                        RangeCityResult.NowItem subItem = new RangeCityResult.NowItem();
                                        for (int l=0;l<3;l++){

                                            // An empty entry, such as one between two "|" signs,
                                            // yields an item with all three fields null.
                                            if (TextUtils.isEmpty(sub))
                                                sub = "000";
                                            int subLen = fieldLength(sub);
                                            if (subLen<0){
                                                break;
                                            }

                                            String _content = "";
                                            if (subLen>0){
                                                _content = sub.substring(3, subLen+3);
                                            }
                                            if (TextUtils.isEmpty(_content)){
                                                _content = null;
                                            }

                                            sub = sub.substring(subLen+3);
                                            switch (l){
                                                case 0:
                                                    subItem.setTemp(_content);
                                                    break;
                                                case 1:
                                                    subItem.setHumidity(_content);
                                                    break;
                                                case 2:
                                                    subItem.setWindDir(_content);
                                                    break;
                                            }
                                        }
                                        // The item is added even when a bad header cut its fields
                                        // short.
                                        P.add(subItem);
                                    }
                                    item = subStr;
                                }
                                // RS and RL lists may appear on several lines; each occurrence is
                                // appended, not replaced.
                                if (item.startsWith("RS")){
                                    String subStr = item.substring(2);
                                    RS.addAll(Arrays.asList(subStr.split("\\|")));
                                    item = subStr;
                                }
                                if (item.startsWith("RL")){
                                    String subStr = item.substring(2);
                                    RL.addAll(Arrays.asList(subStr.split("\\|")));
                                    item = subStr;
                                }
                                // The first four characters are dropped: "S123abc" gives "abc",
                                // and a line of exactly four characters gives an empty time.
                                if (item.startsWith("S")&&item.length()>=4){
                                    summary.setUpdateTime(item.substring(4));
                                }
                            }
                            summary.setNow(P);
                            summary.setRefer(base);
                            extra.setFirst(RS);
                            extra.setSecond(RL);
                            summary.setUpdate(extra);
                            if (listener!=null){
                                // NO_DATA counts as a result, so the listener may get a summary
                                // with empty lists.
                                if (summary.getCode()==Code.OK||summary.getCode()==Code.NO_DATA){
                                    listener.onResult(summary);
                                }else {
                                    listener.onError(new RuntimeException("Minute data is empty, "+summary.getCode()));
                                }
                            }
                        }else if (listener!=null){
                            // A null or empty reply list is reported as an error rather than an
                            // empty result.
                            listener.onError(new RuntimeException("Minute data is empty"));
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks LocationResolver for the device position, then reuses requestStationWeather with it.
     */
    public void requestStationWeatherWithoutLocation(
            Lang lang,
            WeatherApi.RangeCityListener listener
    ) {
        LocationResolver.requestLocation(context, new LocationResolver.LocationCallback() {
            @Override
            public void onLocation(double longitude, double latitude) {
                // Sent as longitude then latitude: 116.4 and 39.9 become "116.4,39.9".
                requestStationWeather(longitude + "," + latitude, lang, listener);
            }

            @Override
            public void onError(String error) {
                // The resolver's message is wrapped in a Throwable so it fits the listener's
                // onError signature.
                if (listener != null)
                    listener.onError(new Throwable(error));
            }
        });
    }
}
