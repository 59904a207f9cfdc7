/*
 * Requests tide and current data for a location and date and decodes the line-based text reply
 * into a HourlyDetail or HourlyResponse for a listener. Both methods pass an anonymous
 * AirRequestTask to ensureAuthorized; inside onAuthorized they build and sign the parameter map,
 * then send it through the shared HttpClient instance to a path under ApiConfig.baseUrl. The
 * reply's first line is the status code; later lines are tagged RS, RL, B, TF or TH and are
 * handled by an else-if chain, with fields read as three-hex-digit lengths followed by their
 * values. OK and NO_DATA lead to onResult, any other code to onError.
 */
package app.weather.request;

import android.content.Context;
import android.text.TextUtils;

import app.config.WeatherApi;
import app.weather.model.hourly.HourlyDetail;
import app.weather.model.hourly.HourlyResponse;
import com.qweather.sdk.bean.base.Code;
import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;
import app.weather.data.HttpClient;
import sdk.config.ApiConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no fields of its own; every call works on its own map, lists and result object.
 */
public class OceanRequest extends BaseAirApi {

    /**
     * Only forwards the context to the base class.
     */
    public OceanRequest(Context context){
        super(context);
    }

    /**
     * Reports through the listener after authorization, never by return value. The parameters are
     * not declared final but are never reassigned, which the anonymous class needs in order to
     * capture them. No lang or unit is sent, unlike the historical requests.
     */
    public void getTide(String location, String date, WeatherApi.PoiDetailListener listener) {
        // The task is built inline and handed straight to ensureAuthorized; the base class decides
        // when onAuthorized runs, so this method returns before any request is made.
        ensureAuthorized(new AirRequestTask() {
            @Override
            public void onAuthorized() {

                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("date", date);
                // Only three parameters are sent here; gzip has the value "y".
                params.put("gzip", "y");
                // Signs after the three parameters are in place; a later put would be absent when
                // it ran.
                addSignature(params);
                // The path is appended to baseUrl without a separator; this class uses baseUrl
                // where the historical requests use datasetUrl.
                HttpClient.getInstance().getWeather(ApiConfig.baseUrl + "ocean/tide", params, new StringListCallback<String>() {
                    @Override
                    public void onSuccess(List<String> o) {
                        // A null or empty list is skipped: neither onResult nor onError is called.
                        if (o != null && o.size() > 0) {
                            // Only the first string is read; each newline-separated line is one
                            // record.
                            String[] infos = o.get(0).split("\n");
                            // All holders exist before the loop; RS, RL, TF and TH lines append to
                            // theirs, so repeats accumulate, while a later B line overwrites code
                            // and label.
                            HourlyDetail base = new HourlyDetail();
                            AirSummary summary = new AirSummary();
                            List<String> sources = new ArrayList<>();
                            List<String> links = new ArrayList<>();
                            List<HourlyDetail.HourlyDetailSlot> slots = new ArrayList<>();
                            List<HourlyDetail.HourlyDetailTag> tags = new ArrayList<>();
                            for (int i = 0; i < infos.length; i++) {
                                String info = infos[i];
                                // Unlike the historical parsers this is an else-if chain: the
                                // first line is only the status code, and each later line is
                                // handled by at most one branch.
                                if (i == 0) {
                                    base.setCode(Code.toEnum(info));
                                } else if (info.startsWith("RS")) {
                                    // Splits on a literal '|' (escaped for the regex); "RSa|b"
                                    // adds "a" and "b".
                                    sources.addAll(Arrays.asList(info.substring(2).split("\\|")));
                                } else if (info.startsWith("RL")) {
                                    links.addAll(Arrays.asList(info.substring(2).split("\\|")));
                                } else if (info.startsWith("B")) {
                                    // Drops the B tag; the two fields read below must follow
                                    // directly.
                                    info = info.substring(1);
                                    // each field: three hex digits giving its length, then the value
                                    for (int j = 0; j < 2; j++) {
                                        // A used-up remainder becomes "000", length zero, so a
                                        // missing label decodes to null.
                                        String subStr = TextUtils.isEmpty(info) ? "000" : info;
                                        String subStrNum = subStr.substring(0, 3);
                                        // Hexadecimal length: "00C" is 12. A prefix
                                        // Integer.valueOf cannot parse in base 16 throws
                                        // NumberFormatException.
                                        int subStrNumInt = Integer.valueOf(subStrNum, 16);
                                        // For "002ab003xyz" the code becomes "ab" and the label
                                        // "xyz"; each length must fit in what follows its prefix,
                                        // or substring throws.
                                        String coreStr = subStrNumInt > 0 ? subStr.substring(3, subStrNumInt + 3) : "";
                                        coreStr = TextUtils.isEmpty(coreStr) ? null : coreStr;
                                        // Whatever follows the second field is dropped, since the
                                        // else-if chain never tests it again.
                                        info = subStr.substring(3 + subStrNumInt);
                                        // Position 0 is the code and position 1 the label.
                                        switch (j) {
                                            case 0:
                                                summary.setCode(coreStr);
                                                break;
                                            case 1:
                                                summary.setLabel(coreStr);
                                                break;
                                        }
                                    }
                                } else if (info.startsWith("TF")) {
                                    // TF items are split on '|' first, so no value inside can hold
                                    // a pipe; a bare "TF" still yields one item with all fields
                                    // null.
                                    String[] items = info.substring(2).split("\\|");
                                    for (int k = 0; k < items.length; k++) {
                                        HourlyDetail.HourlyDetailSlot item = new HourlyDetail.HourlyDetailSlot();
                                        String value = items[k];
                                        // Three positional fields per item: start, end, type. With
                                        // "001a" only, start is "a" and end and type are null.
                                        for (int j = 0; j < 3; j++) {
                                            String subStr = TextUtils.isEmpty(value) ? "000" : value;
                                            String subStrNum = subStr.substring(0, 3);
                                            int subStrNumInt = Integer.valueOf(subStrNum, 16);
                                            String coreStr = subStrNumInt > 0 ? subStr.substring(3, subStrNumInt + 3) : "";
                                            coreStr = TextUtils.isEmpty(coreStr) ? null : coreStr;
                                            value = subStr.substring(3 + subStrNumInt);
                                            switch (j) {
                                                case 0: {
                                                    item.setStart(coreStr);
                                                }
                                                break;
                                                case 1: {
                                                    item.setEnd(coreStr);
                                                }
                                                break;
                                                case 2: {
                                                    item.setType(coreStr);
                                                }
                                                break;
                                            }
                                        }
                                        // Slots keep the order of the line, and later TF lines
                                        // append after earlier ones.
                                        slots.add(item);
                                    }
                                } else if (info.startsWith("TH")) {
                                    // Same item splitting as TF, but each tag item has two fields.
                                    String[] items = info.substring(2).split("\\|");
                                    for (int k = 0; k < items.length; k++) {
                                        HourlyDetail.HourlyDetailTag item = new HourlyDetail.HourlyDetailTag();
                                        String value = items[k];
                                        // Name first, then value; anything after the second field
                                        // in the item is ignored.
                                        for (int j = 0; j < 2; j++) {
                                            String subStr = TextUtils.isEmpty(value) ? "000" : value;
                                            String subStrNum = subStr.substring(0, 3);
                                            int subStrNumInt = Integer.valueOf(subStrNum, 16);
                                            String coreStr = subStrNumInt > 0 ? subStr.substring(3, subStrNumInt + 3) : "";
                                            coreStr = TextUtils.isEmpty(coreStr) ? null : coreStr;
                                            value = subStr.substring(3 + subStrNumInt);
                                            switch (j) {
                                                case 0: {
                                                    item.setName(coreStr);
                                                }
                                                break;
                                                case 1: {
                                                    item.setValue(coreStr);
                                                }
                                                break;
                                            }
                                        }
                                        tags.add(item);
                                    }
                                }
                            }
                            // pois is the same object as base, not a copy, so setting fields on it
                            // fills the object the status was read into.
                            HourlyDetail pois = base;
                            // Sources take the first slot and links the second.
                            AirReferenceLists referenceLists = new AirReferenceLists();
                            referenceLists.setFirst(sources);
                            referenceLists.setSecond(links);
                            // The tags come from TH lines, the slots from TF lines, the base from
                            // the B line and the extra field from RS and RL lines.
                            pois.setTags(tags);
                            pois.setSlots(slots);
                            pois.setBase(summary);
                            pois.setExtra(referenceLists);
                            if (listener != null) {
                                // Both OK and NO_DATA go to onResult, so a NO_DATA result can
                                // carry empty lists.
                                if (pois.getCode() == Code.OK || pois.getCode() == Code.NO_DATA) {
                                    listener.onResult(pois);
                                } else {
                                    // Any other status becomes a RuntimeException with the code in
                                    // its message; the parsed object is not passed on.
                                    listener.onError(new RuntimeException("Ocean tide data is empty, " + pois.getCode()));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            // Transport failures go to the listener unchanged.
                            listener.onError(throwable);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same flow as getTide against "ocean/currents", but decodes into a HourlyResponse and reports
     * to a PoiListener. Here TF and TH items both carry label, value and unit.
     */
    public void getCurrents(String location, String date, WeatherApi.PoiListener listener) {
        // As in getTide, nothing is sent until the base class runs onAuthorized.
        ensureAuthorized(new AirRequestTask() {
            @Override
            public void onAuthorized() {

                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("date", date);
                params.put("gzip", "y");
                addSignature(params);
                // Same baseUrl prefix as getTide, with the currents path.
                HttpClient.getInstance().getWeather(ApiConfig.baseUrl + "ocean/currents", params, new StringListCallback<String>() {
                    @Override
                    public void onSuccess(List<String> o) {
                        if (o != null && o.size() > 0) {
                            String[] infos = o.get(0).split("\n");
                            HourlyResponse base = new HourlyResponse();
                            AirSummary summary = new AirSummary();
                            List<String> sources = new ArrayList<>();
                            List<String> links = new ArrayList<>();
                            // TF items collect into details and TH items into entries; each list
                            // grows across repeated lines.
                            List<HourlyResponse.HourlyResponseDetail> details = new ArrayList<>();
                            List<HourlyResponse.HourlyEntry> entries = new ArrayList<>();
                            for (int i = 0; i < infos.length; i++) {
                                String info = infos[i];
                                // Only the first line is read as the status; the branches below
                                // never see it.
                                if (i == 0) {
                                    base.setCode(Code.toEnum(info));
                                } else if (info.startsWith("RS")) {
                                    sources.addAll(Arrays.asList(info.substring(2).split("\\|")));
                                } else if (info.startsWith("RL")) {
                                    links.addAll(Arrays.asList(info.substring(2).split("\\|")));
                                } else if (info.startsWith("B")) {
                                    // Same two-field B layout as in getTide: code, then label.
                                    info = info.substring(1);
                                    for (int j = 0; j < 2; j++) {
                                        String subStr = TextUtils.isEmpty(info) ? "000" : info;
                                        String subStrNum = subStr.substring(0, 3);
                                        int subStrNumInt = Integer.valueOf(subStrNum, 16);
                                        String coreStr = subStrNumInt > 0 ? subStr.substring(3, subStrNumInt + 3) : "";
                                        coreStr = TextUtils.isEmpty(coreStr) ? null : coreStr;
                                        // Text after the label is discarded with the rest of this
                                        // line.
                                        info = subStr.substring(3 + subStrNumInt);
                                        switch (j) {
                                            case 0:
                                                summary.setCode(coreStr);
                                                break;
                                            case 1:
                                                summary.setLabel(coreStr);
                                                break;
                                        }
                                    }
                                } else if (info.startsWith("TF")) {
                                    // TF items: split on '|', then three positional fields each.
                                    String[] items = info.substring(2).split("\\|");
                                    for (int k = 0; k < items.length; k++) {
                                        HourlyResponse.HourlyResponseDetail item = new HourlyResponse.HourlyResponseDetail();
                                        String value = items[k];
                                        for (int j = 0; j < 3; j++) {
                                            String subStr = TextUtils.isEmpty(value) ? "000" : value;
                                            String subStrNum = subStr.substring(0, 3);
                                            int subStrNumInt = Integer.valueOf(subStrNum, 16);
                                            String coreStr = subStrNumInt > 0 ? subStr.substring(3, subStrNumInt + 3) : "";
                                            coreStr = TextUtils.isEmpty(coreStr) ? null : coreStr;
                                            value = subStr.substring(3 + subStrNumInt);
                                            // Label, value and unit in that order; missing
                                            // trailing fields are null.
                                            switch (j) {
                                                case 0:
                                                    item.setLabel(coreStr);
                                                    break;
                                                case 1:
                                                    item.setValue(coreStr);
                                                    break;
                                                case 2:
                                                    item.setUnit(coreStr);
                                                    break;
                                            }
                                        }
                                        details.add(item);
                                    }
                                } else if (info.startsWith("TH")) {
                                    // TH items use the same three-field layout as TF here, but are
                                    // stored as entries.
                                    String[] items = info.substring(2).split("\\|");
                                    for (int k = 0; k < items.length; k++) {
                                        HourlyResponse.HourlyEntry item = new HourlyResponse.HourlyEntry();
                                        String value = items[k];
                                        for (int j = 0; j < 3; j++) {
                                            String subStr = TextUtils.isEmpty(value) ? "000" : value;
                                            String subStrNum = subStr.substring(0, 3);
                                            int subStrNumInt = Integer.valueOf(subStrNum, 16);
                                            String coreStr = subStrNumInt > 0 ? subStr.substring(3, subStrNumInt + 3) : "";
                                            coreStr = TextUtils.isEmpty(coreStr) ? null : coreStr;
                                            value = subStr.substring(3 + subStrNumInt);
                                            switch (j) {
                                                case 0: {
                                                    item.setLabel(coreStr);
                                                }
                                                break;
                                                case 1: {
                                                    item.setValue(coreStr);
                                                }
                                                break;
                                                case 2: {
                                                    item.setUnit(coreStr);
                                                }
                                                break;
                                            }
                                        }
                                        entries.add(item);
                                    }
                                }
                            }
                            // Sources fill the first slot and links the second, matching getTide.
                            AirReferenceLists referenceLists = new AirReferenceLists();
                            referenceLists.setFirst(sources);
                            referenceLists.setSecond(links);
                            // Entries come from TH lines and details from TF lines; base and extra
                            // hold the B fields and the reference lists.
                            base.setEntries(entries);
                            base.setDetails(details);
                            base.setBase(summary);
                            base.setExtra(referenceLists);
                            if (listener != null) {
                                // OK and NO_DATA both count as a result.
                                if (base.getCode() == Code.OK || base.getCode() == Code.NO_DATA) {
                                    listener.onResult(base);
                                } else {
                                    // Other codes become a RuntimeException naming the code, with
                                    // no parsed data.
                                    listener.onError(new RuntimeException("Ocean currents data is empty, " + base.getCode()));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }
                });
            }
        });
    }
}
