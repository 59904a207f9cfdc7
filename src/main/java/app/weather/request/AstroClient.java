/*
 * Sends four kinds of signed lookup requests to paths under ApiConfig.geoUrl and turns each
 * plain-text reply into a WarningBundle or an AlertBundle for a listener. Each request method
 * waits for ensureAuthorized to call its onAuthorized. It then fills a parameter map, adds the
 * token from ServerConfig, signs the map with addSignature and hands it to HttpClient. Each reply
 * string is split into lines: the first line is a status code, lines tagged RS or RL fill two
 * reference lists, and every other line holds pipe-separated records made of hex-length-prefixed
 * fields. The listener gets onResult for Code.OK or Code.NO_DATA and onError for other codes.
 * requestAirQualityByRange first asks LocationResolver for the device position and then reuses
 * requestAirQuality.
 */
package app.weather.request;

import android.content.Context;
import android.text.TextUtils;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.bean.base.Type;

import app.config.ServerConfig;
import app.config.WeatherApi;
import sdk.config.ApiConfig;
import app.weather.data.HttpClient;
import app.weather.data.LocationResolver;
import app.weather.model.AirReferenceLists;
import app.weather.warning.AlertBundle;
import app.weather.warning.WarningBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * AstroClient
 * Provides lookup of city/POI by location and search parameters.
 */
public class AstroClient extends BaseAirApi {

   /**
    * Passes the context to BaseAirApi; requestAirQualityByRange later hands the inherited context
    * field to LocationResolver.
    */
   public AstroClient(Context context) {
        super(context);
    }
      /**
       * Looks up cities for location, narrowed by admin and range and capped at number results,
       * and delivers them as a WarningBundle. All arguments are captured as finals and only read
       * once authorization calls back, so nothing is validated at call time.
       */
      public void requestAirQuality(final String location,
                           final String admin,
                           final Range range,
                           final int number,
                           final Lang lang,
                           final WeatherApi.AirQualityListener listener) {
        // The whole request is built inside onAuthorized, the callback handed to ensureAuthorized,
        // so no query is sent unless that callback runs.
        ensureAuthorized(new AirRequestTask() {
            @Override
            public void onAuthorized() {
                // geoUrl is joined to the path by plain concatenation, so it has to end with a
                // path separator for city/lookup to form a valid address.
                String url = ApiConfig.geoUrl + "city/lookup";
               HashMap<String,String> pa = new HashMap<>();
                pa.put("location", location);
                // lang.getCode() runs here, inside the callback, so a null lang (or a null range
                // two lines below) throws only after authorization and not when requestAirQuality
                // is called.
                pa.put("lang", lang.getCode());
                // The int is sent as decimal text, for example 10 becomes "10".
                pa.put("number", String.valueOf(number));
                // admin is stored even when it is null, and requestAirQualityByRange passes null here.
                // HashMap accepts null values.
                pa.put("adm", admin);
                pa.put("range", range.getCode());
                // The token is read from ServerConfig each time a request is built; this class
                // keeps no copy of it.
                pa.put("key", ServerConfig.getToken());
                // Signing comes after every parameter, the key included, is in the map, so
                // addSignature sees the complete query.
                addSignature(pa);
                // Only the first string of the reply list is parsed; any later elements are
                // ignored.
                HttpClient.getInstance().getWeather(url,pa,new StringListCallback<String>() {
                    @Override
                    public void onError(final Throwable throwable) {
                        // A null listener is allowed, and the reply is then parsed and dropped.
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }
                    @Override
                    public void onSuccess(final List<String> data) {
                        // An empty or missing reply is reported through onError here, while the
                        // other three request methods return without notifying the listener in
                        // this case.
                        if (data==null||data.size()<=0){
                            if (listener!=null){
                                listener.onError(new RuntimeException("GeoBean data is empty"));
                            }
                            return;
                        }
                            // String.split drops trailing empty strings, so a final newline adds
                            // no record line, but a blank line in the middle still reaches the
                            // record branch below.
                            String[] mData=data.get(0).split("\n");
                            final WarningBundle result =new WarningBundle();
                            List<WarningBundle.WarningItem> list=new ArrayList<>();
                            AirReferenceLists refer=new AirReferenceLists();
                            List<String> referenceBasis = new ArrayList<>();
                            List<String> referenceSource = new ArrayList<>();
                            // Only the position decides the status line: whatever text comes first
                            // is passed to Code.toEnum, even if it starts with RS or RL.
                            for(int lineIndex=0;lineIndex<mData.length;lineIndex++){
                                String line=mData[lineIndex];
                                if (lineIndex == 0){
                                    result.setCode(Code.toEnum(line));
                                } else if (line.startsWith("RS")){
                                    // substring(2) removes the two-letter tag, so "RSa|b" adds "a"
                                    // and "b" to referenceBasis. Several RS lines add to the list
                                    // in the order they arrive.
                                    String[] mLine=line.substring(2).split("\\|");
                                    referenceBasis.addAll(Arrays.asList(mLine));
                                } else if (line.startsWith("RL")){
                                    String[] mLine=line.substring(2).split("\\|");
                                    // RL lines fill referenceSource the same way, for example
                                    // "RLx" adds the single value "x".
                                    referenceSource.addAll(Arrays.asList(mLine));
                                } else {
                                    // Each pipe-separated entry becomes one WarningItem. An empty
                                    // line splits into a single empty string and so still yields
                                    // one item whose fields are all null.
                                    String[] entries=line.split("\\|");
                                    for(int entryIndex=0;entryIndex<entries.length;entryIndex++){
                                        WarningBundle.WarningItem value=new WarningBundle.WarningItem();
                                        String config_data = entries[entryIndex];
                                        // each field: 3 hex digits of length, then the value
                                        for(int j=0;j<13;j++){
                                            // Once the entry is used up it is reset to "000",
                                            // which parses as length 0. Each remaining setter then
                                            // receives null, and substring(0,3) is never called on
                                            // an empty string.
                                            if (TextUtils.isEmpty(config_data)){
                                                config_data="000";
                                            }
                                            // Worked example: for "005Hello003abc" the first pass
                                            // reads 0x005 = 5 and the field "Hello", which leaves
                                            // "003abc". The next pass reads "abc" and leaves an
                                            // empty string. The three hex digits allow lengths up
                                            // to 0xFFF = 4095. Non-hex digits make Integer.valueOf
                                            // throw NumberFormatException, and a leftover of one
                                            // or two characters makes substring throw.
                                            int length = Integer.valueOf(config_data.substring(0,3),16);
                                            // A declared length longer than the remaining text
                                            // makes substring throw
                                            // StringIndexOutOfBoundsException, and parsing of the
                                            // whole reply stops inside onSuccess.
                                            String field=length>0?config_data.substring(3,length+3):"";
                                            // Only a zero length yields an empty field, and it
                                            // becomes null, so setters get either null or
                                            // non-empty text.
                                            field =TextUtils.isEmpty(field)?null:field;
                                            // Cutting off both the prefix and the value leaves
                                            // config_data starting at the next prefix for the
                                            // following pass.
                                            config_data=config_data.substring(3+length);
                                            // The pass index j fixes the wire order, from position
                                            // 0 (warning id) to position 12 (text). Reordering the
                                            // cases changes which setter each position feeds, and
                                            // text after the thirteenth field is ignored.
                                            switch (j){
                                                case 0:
                                                    value.setWarningId(field);
                                                    break;
                                                case 1:
                                                    value.setTitle(field);
                                                    break;
                                                case 2:
                                                    value.setPubTime(field);
                                                    break;
                                                case 3:
                                                    value.setEndTime(field);
                                                    break;
                                                case 4:
                                                    value.setStartTime(field);
                                                    break;
                                                case 5:
                                                    value.setSender(field);
                                                    break;
                                                case 6:
                                                    value.setStatus(field);
                                                    break;
                                                case 7:
                                                    value.setSeverity(field);
                                                    break;
                                                case 8:
                                                    value.setTypeCode(field);
                                                    break;
                                                case 9:
                                                    value.setUrgency(field);
                                                    break;
                                                case 10:
                                                    value.setType(field);
                                                    break;
                                                case 11:
                                                    value.setCertainty(field);
                                                    break;
                                                case 12:
                                                    value.setText(field);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        // Items keep the order of their entries across all record
                                        // lines, including lines that come after RS or RL lines.
                                        list.add(value);
                                    }
                                }
                            }
                            // Both reference lists and the item list are fresh ArrayLists that are
                            // always attached, so a delivered result carries empty lists rather
                            // than null when the reply had none.
                            refer.setSecond(referenceSource);
                            refer.setFirst(referenceBasis);
                            result.setSummary(refer);
                            result.setItems(list);
                            if (listener!=null){
                                // NO_DATA counts as success and reaches onResult together with
                                // whatever items were parsed.
                                if (result.getCode()== Code.OK|| result.getCode()== Code.NO_DATA){
                                    listener.onResult(result);
                                }
                                else{
                                    // Any other status goes to onError with the code appended to
                                    // the message, even if items were parsed.
                                    listener.onError(new RuntimeException("GeoBean data is empty, "+result.getCode()));
                                }
                            }

                    }
                });
            }
        });
    }

    /**
     * Lookup top cities for the given range.
     */
    public void requestAirQualityByKey(final String number,
                                final Range range,
                                final Lang lang,
                                final WeatherApi.AirQualityListener listener) {
        // Unlike the other methods, number is already a String and is sent unchanged, and no
        // location parameter is added, so the query is defined only by range and lang.
        ensureAuthorized(new AirRequestTask() {
            @Override
            public void onAuthorized() {
                // The city/top path is joined the same way as the other paths, by appending it to
                // geoUrl.
                String url = ApiConfig.geoUrl + "city/top";
               HashMap<String,String> pa = new HashMap<>();
                pa.put("lang", lang.getCode());
                pa.put("number", number);
                pa.put("range", range.getCode());
                pa.put("key", ServerConfig.getToken());
                // The map holds lang, number, range and key before signing. addSignature must stay
                // the last step before the request is sent.
                addSignature(pa);
                HttpClient.getInstance().getWeather(url, pa, new StringListCallback<String>() {
                    @Override
                    public void onError(final Throwable throwable) {
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }
                    @Override
                    public void onSuccess(final List<String> data) {

                        // An empty or missing reply returns here without calling the listener, so
                        // the caller receives neither onResult nor onError.
                        if (data==null||data.size()<=0)
                            return;

                        // The reply grammar matches requestAirQuality exactly: status line first,
                        // RS and RL reference lines, then records of hex-length-prefixed fields. A
                        // format change has to be made in all four copies.
                        String[] mData=data.get(0).split("\n");
                        final WarningBundle result =new WarningBundle();
                        List<WarningBundle.WarningItem> list=new ArrayList<>();
                        AirReferenceLists refer=new AirReferenceLists();
                        List<String> referenceBasis = new ArrayList<>();
                        List<String> referenceSource = new ArrayList<>();
                        for(int lineIndex=0;lineIndex<mData.length;lineIndex++){
                            String line=mData[lineIndex];
                            // Index 0 is taken as the status line before any prefix test, so a
                            // first line tagged RS is never added to the reference lists.
                            if (lineIndex == 0){
                                result.setCode(Code.toEnum(line));
                            } else if (line.startsWith("RS")){
                                String[] mLine=line.substring(2).split("\\|");
                                referenceBasis.addAll(Arrays.asList(mLine));
                            } else if (line.startsWith("RL")){
                                String[] mLine=line.substring(2).split("\\|");
                                referenceSource.addAll(Arrays.asList(mLine));
                            } else {
                                // A record line without a pipe still gives one entry, the whole
                                // line.
                                String[] entries=line.split("\\|");
                                for(int entryIndex=0;entryIndex<entries.length;entryIndex++){
                                    WarningBundle.WarningItem value=new WarningBundle.WarningItem();
                                    String config_data = entries[entryIndex];
                                    // each field: 3 hex digits of length, then the value
                                    for(int j=0;j<13;j++){
                                        // After the last real field the entry is reset to "000",
                                        // so the remaining WarningItem fields come out null.
                                        if (TextUtils.isEmpty(config_data)){
                                            config_data="000";
                                        }
                                        // For example "00Ahelloworld" gives length 0x00A = 10 and
                                        // the field "helloworld".
                                        int length = Integer.valueOf(config_data.substring(0,3),16);
                                        String field=length>0?config_data.substring(3,length+3):"";
                                        field =TextUtils.isEmpty(field)?null:field;
                                        config_data=config_data.substring(3+length);
                                        // The position mapping must match requestAirQuality's
                                        // switch, since both fill WarningItem from the same wire
                                        // order.
                                        switch (j){
                                            case 0:
                                                value.setWarningId(field);
                                                break;
                                            case 1:
                                                value.setTitle(field);
                                                break;
                                            case 2:
                                                value.setPubTime(field);
                                                break;
                                            case 3:
                                                value.setEndTime(field);
                                                break;
                                            case 4:
                                                value.setStartTime(field);
                                                break;
                                            case 5:
                                                value.setSender(field);
                                                break;
                                            case 6:
                                                value.setStatus(field);
                                                break;
                                            case 7:
                                                value.setSeverity(field);
                                                break;
                                            case 8:
                                                value.setTypeCode(field);
                                                break;
                                            case 9:
                                                value.setUrgency(field);
                                                break;
                                            case 10:
                                                value.setType(field);
                                                break;
                                            case 11:
                                                value.setCertainty(field);
                                                break;
                                            case 12:
                                                value.setText(field);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    // Each entry adds exactly one item, including entries whose
                                    // fields are all null.
                                    list.add(value);
                                }
                            }
                        }
                        refer.setSecond(referenceSource);
                        refer.setFirst(referenceBasis);
                        result.setSummary(refer);
                        result.setItems(list);
                        if (listener!=null){
                            // The same OK or NO_DATA rule decides between onResult and onError
                            // here.
                            if (result.getCode()== Code.OK|| result.getCode()== Code.NO_DATA){
                                listener.onResult(result);
                            }
                            else{
                                // Only the message text differs from the error in
                                // requestAirQuality; the code is still appended.
                                listener.onError(new RuntimeException("search data is empty, "+result.getCode()));
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * Lookup POI by location, optionally within a city.
     */
    public void requestAirNow(final String location,
                          final String city,
                          final Type type,
                          final int number,
                          final Lang lang,
                          final WeatherApi.AirNowListener listener) {
        // Looks up points of interest for location and type, optionally restricted to a city, and
        // delivers them as an AlertBundle.
        ensureAuthorized(new AirRequestTask() {
            @Override
            public void onAuthorized() {
                // poi/lookup is appended to geoUrl in the same way as the city paths.
                String url = ApiConfig.geoUrl + "poi/lookup";
               HashMap<String,String> pa = new HashMap<>();
                pa.put("lang", lang.getCode());
                pa.put("location", location);
                // type.getCode() runs inside the callback, so a null type also fails only after
                // authorization.
                pa.put("type", type.getCode());
                // TextUtils.isEmpty treats null and "" alike, so either one leaves the city
                // parameter out of the query.
                if (!TextUtils.isEmpty(city)) {
                    pa.put("city", city);
                }
                pa.put("number", String.valueOf(number));
                pa.put("key", ServerConfig.getToken());
                // The optional city, when present, is signed together with the other parameters
                // because signing follows it.
                addSignature(pa);
                HttpClient.getInstance().getWeather(url,pa, new StringListCallback<String>() {
                    @Override
                    public void onError(final Throwable throwable) {
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }
                    @Override
                    public void onSuccess(final List<String> data) {
                        // As in requestAirQualityByKey, an empty reply returns without notifying
                        // the listener.
                        if (data==null||data.size()<=0)
                            return;
                        String[] mData=data.get(0).split("\n");
                        final AlertBundle result =new AlertBundle();
                        List<AlertBundle.AlertItem> list=new ArrayList<>();
                        AirReferenceLists refer=new AirReferenceLists();
                        List<String> referenceBasis = new ArrayList<>();
                        List<String> referenceSource = new ArrayList<>();
                        for(int lineIndex=0;lineIndex<mData.length;lineIndex++){
                            String line=mData[lineIndex];
                            // The status line is parsed first, and the remaining lines fill the
                            // two reference lists or the alert records.
                            if (lineIndex == 0){
                                result.setCode(Code.toEnum(line));
                            } else if (line.startsWith("RS")){
                                String[] mLine=line.substring(2).split("\\|");
                                referenceBasis.addAll(Arrays.asList(mLine));
                            } else if (line.startsWith("RL")){
                                String[] mLine=line.substring(2).split("\\|");
                                referenceSource.addAll(Arrays.asList(mLine));
                            } else {
                                // Each pipe-separated entry becomes one AlertItem.
                                String[] entries=line.split("\\|");
                                for(int entryIndex=0;entryIndex<entries.length;entryIndex++){
                                    AlertBundle.AlertItem value=new AlertBundle.AlertItem();
                                    String config_data = entries[entryIndex];
                                    // each field: 3 hex digits of length, then the value
                                    for(int j=0;j<12;j++){
                                        // AlertItem entries are read for 12 fields, one fewer than
                                        // WarningItem, so a thirteenth field in an entry is
                                        // ignored.
                                        if (TextUtils.isEmpty(config_data)){
                                            config_data="000";
                                        }
                                        // Worked example: "003abc000" gives "abc" for the alert id
                                        // and null for the headline, because the second length is
                                        // 0.
                                        int length = Integer.valueOf(config_data.substring(0,3),16);
                                        String field=length>0?config_data.substring(3,length+3):"";
                                        field =TextUtils.isEmpty(field)?null:field;
                                        config_data=config_data.substring(3+length);
                                        // Positions run from the alert id at 0 to certainty at 11.
                                        // This order has to stay in step with
                                        // requestAirNowWithOption, which parses the same record
                                        // layout.
                                        switch (j){
                                            case 0:
                                                value.setAlertId(field);
                                                break;
                                            case 1:
                                                value.setHeadline(field);
                                                break;
                                            case 2:
                                                value.setEventType(field);
                                                break;
                                            case 3:
                                                value.setAreaName(field);
                                                break;
                                            case 4:
                                                value.setEffectiveTime(field);
                                                break;
                                            case 5:
                                                value.setExpireTime(field);
                                                break;
                                            case 6:
                                                value.setPublishTime(field);
                                                break;
                                            case 7:
                                                value.setSenderName(field);
                                                break;
                                            case 8:
                                                value.setDescription(field);
                                                break;
                                            case 9:
                                                value.setSeverityLevel(field);
                                                break;
                                            case 10:
                                                value.setType(field);
                                                break;
                                            case 11:
                                                value.setCertainty(field);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    // Items keep the order of their entries across all record
                                    // lines.
                                    list.add(value);
                                }
                            }
                        }
                        // In every method setFirst receives the RS values and setSecond the RL
                        // values; only the order of the two calls varies.
                        refer.setFirst(referenceBasis);
                        refer.setSecond(referenceSource);
                        result.setItems(list);
                        result.setSummary(refer);
                        if (listener!=null){
                            // NO_DATA is still delivered through onResult, with the AlertBundle's
                            // item list possibly empty.
                            if (result.getCode()==Code.OK|| result.getCode()==Code.NO_DATA){
                                listener.onResult(result);
                            }
                            else{
                                listener.onError(new RuntimeException("GeoBean poi data is empty, "+result.getCode()));
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * Lookup POI within a radius of a location.
     */
    public void requestAirNowWithOption(final String location,
                                 final int radius,
                                 final int number,
                                 final Type type,
                                 final Lang lang,
                                 final WeatherApi.AirNowListener listener) {
        // Searches for points of interest within radius of location, returning up to number
        // results as an AlertBundle.
        ensureAuthorized(new AirRequestTask() {
            @Override
            public void onAuthorized() {
                // poi/range is the only path here that also sends a radius.
                String url = ApiConfig.geoUrl + "poi/range";
               HashMap<String,String> pa = new HashMap<>();
                pa.put("lang", lang.getCode());
                pa.put("location", location);
                pa.put("type", type.getCode());
                // The radius is sent as decimal text, unchanged and unconverted, for example 500
                // becomes "500".
                pa.put("radius", String.valueOf(radius));
                pa.put("number", String.valueOf(number));
                pa.put("key", ServerConfig.getToken());
                // Signing again comes after every parameter, radius included, has been added.
                addSignature(pa);
                HttpClient.getInstance().getWeather(url, pa,new StringListCallback<String>() {
                    @Override
                    public void onError(final Throwable throwable) {
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }
                    @Override
                    public void onSuccess(final List<String> data) {

                        // An empty reply returns silently here as well.
                        if (data==null||data.size()<=0)
                            return;
                        String[] mData=data.get(0).split("\n");
                        final AlertBundle result =new AlertBundle();
                        List<AlertBundle.AlertItem> list=new ArrayList<>();
                        AirReferenceLists refer=new AirReferenceLists();
                        List<String> referenceBasis = new ArrayList<>();
                        List<String> referenceSource = new ArrayList<>();
                        // Line handling matches requestAirNow: index 0 is the status, RS and RL
                        // lines fill the reference lists, and all other lines are records.
                        for(int lineIndex=0;lineIndex<mData.length;lineIndex++){
                            String line=mData[lineIndex];
                            if (lineIndex == 0){
                                result.setCode(Code.toEnum(line));
                            } else if (line.startsWith("RS")){
                                String[] mLine=line.substring(2).split("\\|");
                                referenceBasis.addAll(Arrays.asList(mLine));
                            } else if (line.startsWith("RL")){
                                String[] mLine=line.substring(2).split("\\|");
                                referenceSource.addAll(Arrays.asList(mLine));
                            } else {
                                String[] entries=line.split("\\|");
                                for(int entryIndex=0;entryIndex<entries.length;entryIndex++){
                                    AlertBundle.AlertItem value=new AlertBundle.AlertItem();
                                    String config_data = entries[entryIndex];
                                    // each field: 3 hex digits of length, then the value
                                    for(int j=0;j<12;j++){
                                        // Exhausted entries are reset to "000", so the fields that
                                        // remain become null.
                                        if (TextUtils.isEmpty(config_data)){
                                            config_data="000";
                                        }
                                        // Three hex digits give the field length; "010" means 16
                                        // characters.
                                        int length = Integer.valueOf(config_data.substring(0,3),16);
                                        String field=length>0?config_data.substring(3,length+3):"";
                                        field =TextUtils.isEmpty(field)?null:field;
                                        // The consumed prefix and value are removed before the
                                        // next field is read.
                                        config_data=config_data.substring(3+length);
                                        // The switch maps the twelve positions exactly as in
                                        // requestAirNow.
                                        switch (j){
                                            case 0:
                                                value.setAlertId(field);
                                                break;
                                            case 1:
                                                value.setHeadline(field);
                                                break;
                                            case 2:
                                                value.setEventType(field);
                                                break;
                                            case 3:
                                                value.setAreaName(field);
                                                break;
                                            case 4:
                                                value.setEffectiveTime(field);
                                                break;
                                            case 5:
                                                value.setExpireTime(field);
                                                break;
                                            case 6:
                                                value.setPublishTime(field);
                                                break;
                                            case 7:
                                                value.setSenderName(field);
                                                break;
                                            case 8:
                                                value.setDescription(field);
                                                break;
                                            case 9:
                                                value.setSeverityLevel(field);
                                                break;
                                            case 10:
                                                value.setType(field);
                                                break;
                                            case 11:
                                                value.setCertainty(field);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    // One AlertItem is added per entry, even when every field is
                                    // null.
                                    list.add(value);
                                }
                            }
                        }
                        // Fresh lists are attached whether or not any RS or RL lines arrived.
                        refer.setSecond(referenceSource);
                        refer.setFirst(referenceBasis);
                        result.setSummary(refer);
                        result.setItems(list);
                        if (listener!=null){
                            // Results with any status other than OK or NO_DATA reach the listener
                            // only through onError.
                            if (result.getCode()==Code.OK|| result.getCode()==Code.NO_DATA){
                                listener.onResult(result);
                            }
                            else{
                                listener.onError(new RuntimeException("GeoBean poi data is empty, "+result.getCode()));
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * Resolve current GPS location to a city and callback.
     */
    public void requestAirQualityByRange(final Lang lang,
           final Range range,
                                  final WeatherApi.AirQualityListener listener) {
     // The inherited context is handed to LocationResolver, which reports either a position or an
     // error message.
     LocationResolver.requestLocation(context, new LocationResolver.LocationCallback() {
                                @Override
                                 public void onLocation(final double longitude, final double latitude) {
                                    // Longitude comes first, for example 116.41 and 39.92 become
                                    // "116.41,39.92". The doubles are printed with
                                    // Double.toString, so a very small value such as 0.0001
                                    // appears as "1.0E-4".
                                    final String location = longitude + "," + latitude;
                                    // Passes null for admin and a fixed count of 10. The
                                    // position-based lookup then follows the same authorize, sign
                                    // and parse path as a direct call.
                                    requestAirQuality(location, null, range, 10, lang, listener);
                                }

                                @Override
                                public void onError(final String message) {
                                    if (listener != null) {
                                        // The resolver's message is wrapped in a plain Throwable
                                        // so that it reaches the same onError method as network
                                        // failures.
                                        listener.onError(new Throwable(message));
                                    }
                                }
                            });
    }
       }
