/*
 * Three requests share one pattern: run BaseAirApi's authorization step, send a signed GET to an
 * astronomy path under the base URL, split the first reply string into lines, and fill a result
 * object by line prefix before handing it to the listener. The first reply line is always taken as
 * the result code. Only OK or NO_DATA reach onResult, and other codes go to onError.
 * requestTyphoon and requestTropical both read B, RS, RL and SM sections, and requestTropical also
 * reads MP entries. requestStorm reads RS, RL and SEA sections and sets no reference fields.
 * Length-prefixed fields are cut with fieldLength.
 */
package app.weather.request;

import android.content.Context;
import android.text.TextUtils;

import sdk.config.ApiConfig;
import app.config.WeatherApi;
import app.weather.data.HttpClient;
import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;
import app.weather.model.warning.WarningDetail;
import app.weather.model.warning.WarningResponse;
import app.weather.model.warning.WarningSummary;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StationClient extends BaseAirApi {

    public StationClient(Context context) {
        super(context);
    }

    // length of the next field, or -1 when its header is not hex or the field runs past the end
    private static int fieldLength(String field) {
        // Below three characters no header fits, so -1 ends the caller's field loop.
        if (field.length() < 3) {
            return -1;
        }
        try {
            // Three hex digits allow lengths up to 0xFFF, that is 4095 characters per field.
            int len = Integer.parseInt(field.substring(0, 3), 16);
            // A sign passes parseInt in radix 16, so "-05" gives -5 and is refused; "003abc" gives
            // 3, and "004abc" gives -1 since 4 + 3 > 6.
            return len >= 0 && len + 3 <= field.length() ? len : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Sends location, language code, date and a gzip flag to the astronomy/sun path, and parses
     * the reply into a WarningSummary with base and extra parts.
     */
    public void requestTyphoon(
            String location,
            Lang lang,
            String date,
            WeatherApi.TyphoonListener listener
    ) {
        // The whole request runs inside the task, so it waits for the authorization step and still
        // goes ahead when that step fails.
        ensureAuthorized(new AirRequestTask() {
            @Override
            public void onAuthorized() {

                Map<String, String> map = new HashMap<>();
                map.put("location", location);
                // lang must not be null, since its code is read while the map is built.
                map.put("lang", lang.getCode());
                map.put("date", date);
                map.put("gzip", "y");

                // When signing is configured, empty values such as a null or blank date are
                // removed by addSignature before the map is signed.
                addSignature(map);

                HttpClient.getInstance().getWeather(ApiConfig.baseUrl + "astronomy/sun", map, new StringListCallback<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // Transport errors go straight to the listener without parsing.
                        if (listener!=null) listener.onError(e);
                    }

                    @Override
                    public void onSuccess(List<String> data) {
                        if (data!=null&&data.size()>0){
                            // Only the first string of the reply list is read, and lines are split
                            // on "\n" alone.
                            String[] split = data.get(0).split("\n");
                            WarningSummary summary = new WarningSummary();
                            AirSummary base = new AirSummary();
                            AirReferenceLists extra = new AirReferenceLists();
                            List<String> RL = new ArrayList<>();
                            List<String> RS = new ArrayList<>();
                            // Each line is checked against every prefix in turn, and a line
                            // matching none is skipped.
                            for (int i=0;i<split.length;i++){
                                String item = split[i];
                                if (i==0){
                                    // Code.toEnum turns the whole first line into the result code,
                                    // which decides between onResult and onError at the end.
                                    summary.setCode(Code.toEnum(item));
                                }
                                if (item.startsWith("B")){
                                    String subStr = item.substring(1);
                                    // each field is a 3-digit hex length followed by that many characters
                                    for (int j=0;j<2;j++){

                                        // A used-up line stands for a zero-length field, so
                                        // trailing fields read as null.
                                        if (TextUtils.isEmpty(subStr)){
                                            subStr = "000";
                                        }
                                        int subLen = fieldLength(subStr);
                                        // On a bad header the loop ends, and fields not yet read
                                        // stay unset.
                                        if (subLen<0){
                                            break;
                                        }

                                        // Starts as "" so a zero-length field also lands in the
                                        // null check below.
                                        String _content = "";
                                        if (subLen>0){
                                            // With "B003abc000", the first pass takes "abc" as the
                                            // code and the second finds a zero length, so the
                                            // label stays null.
                                            _content = subStr.substring(3, subLen+3);
                                        }
                                        if (TextUtils.isEmpty(_content)){
                                            _content = null;
                                        }

                                        // The cut always advances past header and content, which
                                        // fieldLength has checked fit within the string.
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
                                // Everything after "RS" is split on "|" and appended, so two RS
                                // lines add up in one list.
                                if (item.startsWith("RS")){
                                    String subStr = item.substring(2);
                                    // String.split drops trailing empty pieces, so "RSa|b|" adds
                                    // just "a" and "b".
                                    RS.addAll(Arrays.asList(subStr.split("\\|")));
                                    item = subStr;
                                }
                                // Split and appended the same way as RS, into its own list.
                                if (item.startsWith("RL")){
                                    String subStr = item.substring(2);
                                    RL.addAll(Arrays.asList(subStr.split("\\|")));
                                    item = subStr;
                                }
                                // SM is the last check here, so item is not reset afterwards.
                                if (item.startsWith("SM")){
                                    String subStr = item.substring(2);
                                    // Four fields are read in order, but only the first two are
                                    // stored, as title and note; the third and fourth are read
                                    // past without use.
                                    for (int j=0;j<4;j++){

                                        if (TextUtils.isEmpty(subStr)){
                                            subStr = "000";
                                        }
                                        int subLen = fieldLength(subStr);
                                        if (subLen<0){
                                            break;
                                        }

                                        String _content = "";
                                        if (subLen>0){
                                            // For "SM002hi003abc" the first pass stores "hi" as
                                            // title and the second stores "abc" as note; the two
                                            // later passes see zero-length fields.
                                            _content = subStr.substring(3, subLen+3);
                                        }
                                        if (TextUtils.isEmpty(_content)){
                                            _content = null;
                                        }

                                        subStr = subStr.substring(subLen+3);
                                        switch (j){
                                            case 0:
                                                summary.setTitle(_content);
                                                break;
                                            case 1:
                                                summary.setNote(_content);
                                                break;
                                        }
                                    }
                                }
                            }
                            // RS goes into the first list and RL into the second.
                            extra.setFirst(RS);
                            extra.setSecond(RL);
                            summary.setBase(base);
                            summary.setExtra(extra);
                            // With a null listener the parsed result is dropped.
                            if (listener!=null){
                                if (summary.getCode()==Code.OK||summary.getCode()==Code.NO_DATA){
                                    // NO_DATA counts as success, so the summary may arrive with
                                    // empty lists and null fields.
                                    listener.onResult(summary);
                                }else {
                                    // The error text carries the code received, as set from the
                                    // first line.
                                    listener.onError(new RuntimeException(" scenicWeather data is empty, "+summary.getCode()));
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Uses the same reply format as requestTyphoon, plus an MP section of five-field entries collected
     * into the WarningResponse.
     */
    public void requestTropical(
            String location,
            Lang lang,
            String date,
            WeatherApi.TropicalListener listener
    ) {
        // Same authorization and parameters as requestTyphoon, sent to the astronomy/moon path.
        ensureAuthorized(new AirRequestTask() {
            @Override
            public void onAuthorized() {

                Map<String, String> map = new HashMap<>();
                map.put("location", location);
                map.put("lang", lang.getCode());
                map.put("date", date);
                map.put("gzip", "y");

                addSignature(map);

                // The callback parses into a WarningResponse, which also takes a list of MP
                // entries.
                HttpClient.getInstance().getWeather(ApiConfig.baseUrl + "astronomy/moon", map, new StringListCallback<String>() {
                    @Override
                    public void onError(Throwable e) {
                        if (listener!=null) listener.onError(e);
                    }

                    @Override
                    public void onSuccess(List<String> data) {
                        if (data!=null&&data.size()>0){
                            String[] split = data.get(0).split("\n");
                            WarningResponse summary = new WarningResponse();
                            AirSummary base = new AirSummary();
                            AirReferenceLists extra = new AirReferenceLists();
                            // RL and RS collect raw strings, unparsed, for the extra part.
                            List<String> RL = new ArrayList<>();
                            List<String> RS = new ArrayList<>();
                            List<WarningResponse.WarningEntry> MP = new ArrayList<>();
                            for (int i=0;i<split.length;i++){
                                String item = split[i];
                                if (i==0){
                                    // The first line is both the result code and a candidate for
                                    // every prefix check below.
                                    summary.setCode(Code.toEnum(item));
                                }
                                if (item.startsWith("B")){
                                    String subStr = item.substring(1);
                                    // each field is a 3-digit hex length followed by that many characters
                                    for (int j=0;j<2;j++){

                                        if (TextUtils.isEmpty(subStr)){
                                            subStr = "000";
                                        }
                                        // A header that fails fieldLength leaves the rest of the B
                                        // line unread.
                                        int subLen = fieldLength(subStr);
                                        if (subLen<0){
                                            break;
                                        }

                                        String _content = "";
                                        if (subLen>0){
                                            _content = subStr.substring(3, subLen+3);
                                        }
                                        if (TextUtils.isEmpty(_content)){
                                            _content = null;
                                        }

                                        // Keeps the text after this field, which the next pass
                                        // and, later, the RS check read.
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
                                // After a B section, the rest of the same line can open with "RS"
                                // and is parsed here.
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
                                if (item.startsWith("SM")){
                                    String subStr = item.substring(2);
                                    // Fields are read in the same order as requestTyphoon's SM
                                    // section, but here the first two are skipped and the third
                                    // and fourth become message and note.
                                    for (int j=0;j<4;j++){

                                        if (TextUtils.isEmpty(subStr)){
                                            subStr = "000";
                                        }
                                        int subLen = fieldLength(subStr);
                                        if (subLen<0){
                                            break;
                                        }

                                        String _content = "";
                                        if (subLen>0){
                                            _content = subStr.substring(3, subLen+3);
                                        }
                                        if (TextUtils.isEmpty(_content)){
                                            _content = null;
                                        }

                                        // The cut must advance even for skipped fields, or later
                                        // fields would be read from the wrong place.
                                        subStr = subStr.substring(subLen+3);
                                        switch (j){
                                            case 2:
                                                summary.setMessage(_content);
                                                break;
                                            case 3:
                                                summary.setNote(_content);
                                                break;
                                        }
                                    }
                                    // Unlike requestTyphoon, the remainder after SM is carried on, so
                                    // an MP section can follow on the same line.
                                    item = subStr;
                                }
                                // Reached either from a line starting with "MP" or from the
                                // remainder left by a B, RS, RL or SM section on the same line.
                                if (item.startsWith("MP")){
                                    String body = item.substring(2);
                                    // Each "|"-separated entry holds five length-prefixed fields;
                                    // an empty text after MP still gives one entry with all fields
                                    // null.
                                    String[] subList = body.split("\\|");
                                    for (int k=0;k<subList.length;k++){
                                        String subStr = subList[k];
                                        // A new entry object is made for each "|" piece, so
                                        // entries never share fields.
                                        WarningResponse.WarningEntry subItem = new WarningResponse.WarningEntry();
                                        // Five passes fill part1 to part5 in order; a bad header
                                        // ends the entry early, but the entry is still added.
                                        for (int l=0;l<5;l++){

                                            if (TextUtils.isEmpty(subStr)){
                                                subStr = "000";
                                            }
                                            int subLen = fieldLength(subStr);
                                            if (subLen<0){
                                                break;
                                            }

                                            String _content = "";
                                            if (subLen>0){
                                                // For "002ab001c", part1 is "ab", part2 is "c", and
                                                // parts 3 to 5 are null from zero-length passes.
                                                _content = subStr.substring(3, subLen+3);
                                            }
                                            if (TextUtils.isEmpty(_content)){
                                                _content = null;
                                            }

                                            subStr = subStr.substring(subLen+3);
                                            switch (l){
                                                case 0:
                                                    subItem.setPart1(_content);
                                                    break;
                                                case 1:
                                                    subItem.setPart2(_content);
                                                    break;
                                                case 2:
                                                    subItem.setPart3(_content);
                                                    break;
                                                case 3:
                                                    subItem.setPart4(_content);
                                                    break;
                                                case 4:
                                                    subItem.setPart5(_content);
                                                    break;
                                            }
                                        }
                                        // Entries from every MP line are gathered into one list.
                                        MP.add(subItem);
                                    }
                                }
                            }
                            extra.setFirst(RS);
                            extra.setSecond(RL);
                            summary.setBase(base);
                            summary.setExtra(extra);
                            // Set even when no MP section was seen, so the result gets an empty
                            // list.
                            summary.setEntries(MP);
                            if (listener!=null){
                                if (summary.getCode()==Code.OK||summary.getCode()==Code.NO_DATA){
                                    listener.onResult(summary);
                                }else {
                                    // Uses the same error text as requestTyphoon, with this
                                    // reply's code appended.
                                    listener.onError(new RuntimeException(" scenicWeather data is empty, "+summary.getCode()));
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends location, date, time, tz, alt and a gzip flag to the solar-elevation-angle path; no
     * lang parameter is sent, and the reply fills a WarningDetail.
     */
    public void requestStorm(
            String location,
            String date,
            String time,
            String tz,
            String alt,
            WeatherApi.StormListener listener
    ) {
        // Runs after the authorization step, as the other requests do.
        ensureAuthorized(new AirRequestTask() {
            @Override
            public void onAuthorized() {
                Map<String, String> map = new HashMap<>();
                map.put("location", location);
                // date, time, tz and alt go out as given, with no format check here.
                map.put("date", date);
                map.put("time", time);
                map.put("tz", tz);
                // When signing is configured, any of these left null or blank is removed by
                // addSignature.
                map.put("alt", alt);
                map.put("gzip", "y");

                addSignature(map);

                // Parsed by the same line-prefix scheme as the other requests, but without a B
                // section.
                HttpClient.getInstance().getWeather(ApiConfig.baseUrl + "astronomy/solar-elevation-angle"
                        , map, new StringListCallback<String>() {
                            @Override
                            public void onError(Throwable e) {
                                if (listener!=null) listener.onError(e);
                            }

                            @Override
                            public void onSuccess(List<String> data) {
                                if (data!=null&&data.size()>0){
                                    String[] split = data.get(0).split("\n");
                                    WarningDetail summary = new WarningDetail();
                                    AirReferenceLists extra = new AirReferenceLists();
                                    List<String> RL = new ArrayList<>();
                                    List<String> RS = new ArrayList<>();
                                    // Every line writes into the one WarningDetail, so a repeated
                                    // SEA section overwrites earlier values; only RS and RL
                                    // accumulate.
                                    for (int i=0;i<split.length;i++){
                                        String item = split[i];
                                        if (i==0){
                                            // A first line that starts with "RS", "RL" or "SEA" is
                                            // parsed as that section as well as being used for the
                                            // code.
                                            summary.setCode(Code.toEnum(item));
                                        }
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
                                        if (item.startsWith("SEA")){
                                            String subStr = item.substring(3);
                                            // each field is a 3-digit hex length followed by that many characters
                                            for (int j=0;j<4;j++){

                                                if (TextUtils.isEmpty(subStr)){
                                                    subStr = "000";
                                                }
                                                // A bad header ends the section; fields not reached
                                                // keep values from any earlier SEA line or stay
                                                // unset.
                                                int subLen = fieldLength(subStr);
                                                if (subLen<0){
                                                    break;
                                                }

                                                String _content = "";
                                                if (subLen>0){
                                                    // For "SEA001x000002yz" the title is "x", the
                                                    // message null, the note "yz", and the tip null from
                                                    // the exhausted line.
                                                    _content = subStr.substring(3, subLen+3);
                                                }
                                                if (TextUtils.isEmpty(_content)){
                                                    _content = null;
                                                }

                                                subStr = subStr.substring(subLen+3);
                                                switch (j){
                                                    case 0:
                                                        summary.setTitle(_content);
                                                        break;
                                                    case 1:
                                                        summary.setMessage(_content);
                                                        break;
                                                    case 2:
                                                        summary.setNote(_content);
                                                        break;
                                                    case 3:
                                                        summary.setTip(_content);
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                    extra.setFirst(RS);
                                    extra.setSecond(RL);
                                    // No base part is set, unlike the other two requests.
                                    summary.setExtra(extra);
                                    if (listener!=null){
                                        if (summary.getCode()==Code.OK||summary.getCode()==Code.NO_DATA){
                                            listener.onResult(summary);
                                        }else {
                                            // Codes other than OK or NO_DATA reach onError with
                                            // the code in the message.
                                            listener.onError(new RuntimeException(" scenicWeather data is empty, "+summary.getCode()));
                                        }
                                    }
                                }
                            }
                        });
            }
        });
    }
}
