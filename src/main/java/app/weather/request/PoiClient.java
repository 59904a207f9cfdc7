/*
 * Fetches tropical storm data from three endpoints (a storm list per basin and year, one storm's
 * track, and one storm's forecast) and turns each plain-text reply into a model object for a
 * listener. Each public method passes a task to ensureAuthorized and does its work in that task's
 * onAuthorized callback: it builds a parameter map, signs it, issues a GET through the shared
 * HttpClient, and parses the reply in onSuccess. Every reply is split into newline-separated
 * lines: the first is a status code, and the rest are told apart by short prefixes (RS, RL, B, SL,
 * SDA, SDN, SDT, SDF). Most values are stored as a run of fields, each led by three hex digits
 * giving its length. A reply whose code is neither OK nor NO_DATA reaches the listener as a
 * RuntimeException; transport failures reach it through onError unchanged.
 */
package app.weather.request;

import android.content.Context;
import android.text.TextUtils;

import com.qweather.sdk.bean.base.Basin;
import com.qweather.sdk.bean.base.Code;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.config.WeatherApi;
import app.weather.data.HttpClient;
import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;
import app.weather.model.indices.IndicesDetail;
import app.weather.model.indices.IndicesResponse;
import app.weather.model.indices.IndicesSummary;
import sdk.config.ApiConfig;

/**
 * Holds no fields of its own; the context goes to BaseAirApi, and each request keeps its parsing
 * state in local variables inside its own callback, so separate calls share no parsed data.
 */
public class PoiClient extends BaseAirApi {
    
    /**
     * Hands the context to BaseAirApi unchanged; nothing else is set up here.
     */
    public PoiClient(Context context) {
        super(context);
    }

    /**
     * Requests the storm list for one basin and year and delivers an IndicesDetail: B gives its
     * base summary, RS and RL give its two reference lists, and each SL record becomes one entry.
     * The listener may be null, in which case the reply is still parsed but nothing is delivered.
     */
    public void requestBasin(final String year, final Basin basin, final WeatherApi.BasinListener listener) {
        // The request is built only inside onAuthorized, so nothing is sent until ensureAuthorized
        // calls back.
        ensureAuthorized(new AirRequestTask() {
            @Override
            public void onAuthorized() {
                HashMap<String, String> params = new HashMap<>();
                // The basin goes out as its enum constant name, so renaming a Basin constant
                // changes the value that is sent.
                params.put("basin", basin.name());
                params.put("year", year);
                // Asks for a compressed reply; this parameter is also in place before signing.
                params.put("gzip", "y");
                // addSignature gets the map only after every parameter has been put, so it sees
                // the full set; a parameter put after this line would not be seen by it.
                addSignature(params);
                HttpClient.getInstance().getWeather(ApiConfig.baseUrl + "tropical/storm-list", params, new StringListCallback<String>() {
                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> value) {
                        // A null or empty result list returns without calling the listener at all,
                        // so the caller gets neither onResult nor onError in that case.
                        if (value == null || value.size() <= 0) return;
                        // Only the first string is read; any further strings in the list are
                        // ignored.
                        final String str = value.get(0);
                        final String[] lines = str.split("\n");
                        
                        // All collectors are created empty before the loop, so a reply with only a
                        // status line still yields a response with an empty base summary, empty
                        // reference lists and no entries.
                        final IndicesDetail indicesResponse = new IndicesDetail();
                        final AirSummary airSummary = new AirSummary();
                        final List<String> first = new ArrayList<>();
                        final List<String> second = new ArrayList<>();
                        final List<IndicesDetail.IndicesDetailEntry> entities = new ArrayList<>();
                        // Lines are matched by prefix in a fixed order; a line that matches no
                        // prefix is skipped. Repeated RS, RL or SL lines add to what came before,
                        // while a second B line overwrites the base summary's fields.
                        for (int i = 0; i < lines.length; i++) {
                            final String line = lines[i];
                            // The index test comes first, so the first line is always taken as the
                            // status code even if it happens to start with one of the other
                            // prefixes.
                            if (i == 0) {
                                indicesResponse.setCode(Code.toEnum(line));
                            } else if (line.startsWith("RS")) {
                                // Text after the two-letter tag is split on a literal bar
                                // (escaped, as split takes a regex). For example "RSa|b" adds "a"
                                // and "b"; a bare "RS" adds one empty string, since splitting an
                                // empty string gives a single empty element.
                                first.addAll(Arrays.asList(line.substring(2).split("\\|")));
                            } else if (line.startsWith("RL")) {
                                // Same handling as RS, but the values go to the second reference
                                // list.
                                second.addAll(Arrays.asList(line.substring(2).split("\\|")));
                            } else if (line.startsWith("B")) {
                                // The B payload holds two length-prefixed fields in order: the
                                // code, then the label.
                                String substring = line.substring(1);
                                for (int j = 0; j < 2; j++) {
                                    // 每个字段前有三位十六进制的长度
                                    if (TextUtils.isEmpty(substring)) {
                                        // Once the input runs out, later fields read as a zero
                                        // length, so a short payload gives null for the missing
                                        // fields instead of failing. Only a fully empty remainder
                                        // is padded this way; one or two leftover characters still
                                        // make the next substring throw.
                                        substring = "000";
                                    }
                                    // The three characters are read as base-16, so "00A" is 10 and
                                    // "014" is 20; a non-hex character throws
                                    // NumberFormatException. Worked example for "003abc002xy": the
                                    // first field reads length 3 and takes "abc", leaving "002xy";
                                    // the second reads length 2 and takes "xy", leaving "".
                                    int length = Integer.valueOf(substring.substring(0, 3), 16);
                                    // The declared length must fit in what follows the prefix;
                                    // otherwise substring throws StringIndexOutOfBoundsException,
                                    // which leaves onSuccess without any listener call.
                                    String t = length > 0 ? substring.substring(3, 3 + length) : "";
                                    // An empty field is stored as null, so setters never receive
                                    // an empty string from this decoder.
                                    t = TextUtils.isEmpty(t) ? null : t;
                                    // Moves past the prefix and the field, so the next pass starts
                                    // at the following length prefix; for length 0 this skips only
                                    // the three digits.
                                    substring = substring.substring(3 + length);
                                    // The loop counter picks the target setter, so field order in
                                    // the payload is fixed: position 0 is the code and position 1
                                    // the label.
                                    switch (j) {
                                        case 0:
                                            airSummary.setCode(t);
                                            break;
                                        case 1:
                                            airSummary.setLabel(t);
                                            break;
                                    }
                                }
                            } else if (line.startsWith("SL")) {
                                // Each bar-separated record becomes one entry. There is no guard
                                // for an empty payload, so a bare "SL" line gives one record of ""
                                // and adds one entry whose five fields are all null.
                                String[] arr = line.substring(2).split("\\|");
                                // Entries are added in the order their records appear, across all
                                // SL lines.
                                for (int j = 0; j < arr.length; j++) {
                                    IndicesDetail.IndicesDetailEntry entry = new IndicesDetail.IndicesDetailEntry();
                                    String substring = arr[j];
                                    // Each record holds five length-prefixed fields, decoded with
                                    // the same padding and null rules as the B line and mapped to
                                    // part1 through part5 in order.
                                    for (int k = 0; k < 5; k++) {
                                        if (TextUtils.isEmpty(substring)) {
                                            substring = "000";
                                        }
                                        int length = Integer.valueOf(substring.substring(0, 3), 16);
                                        String t = length > 0 ? substring.substring(3, 3 + length) : "";
                                        t = TextUtils.isEmpty(t) ? null : t;
                                        substring = substring.substring(3 + length);
                                        switch (k) {
                                            case 0:
                                                entry.setPart1(t);
                                                break;
                                            case 1:
                                                entry.setPart2(t);
                                                break;
                                            case 2:
                                                entry.setPart3(t);
                                                break;
                                            case 3:
                                                entry.setPart4(t);
                                                break;
                                            case 4:
                                                entry.setPart5(t);
                                                break;
                                        }
                                    }
                                    // Added even when every field came back null, so the number of
                                    // entries always equals the number of records.
                                    entities.add(entry);
                                }
                            }
                        }
                        
                        // Assembly happens only after every line is read, so the response holds
                        // the full lists no matter where the RS, RL, B and SL lines fell in the
                        // reply.
                        AirReferenceLists indicesLists = new AirReferenceLists();
                        indicesLists.setFirst(first);
                        indicesLists.setSecond(second);
                        indicesResponse.setBase(airSummary);
                        indicesResponse.setExtra(indicesLists);
                        indicesResponse.setEntries(entities);
                        if (listener != null) {
                            // OK and NO_DATA both count as success, so NO_DATA delivers the
                            // response with whatever, possibly empty, lists were parsed; any other
                            // code becomes an error even when the body held data.
                            if (indicesResponse.getCode() != Code.OK && indicesResponse.getCode() != Code.NO_DATA) {
                                // The code is added to the message so the listener can see which
                                // status caused the failure.
                                listener.onError(new RuntimeException("Tropical list data is empty, " + indicesResponse.getCode()));
                            } else {
                                listener.onResult(indicesResponse);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests the track for one storm and delivers an IndicesSummary. SDA gives the title, SDN
     * the single detail record with its R30, R50 and R64 slots, and SDT the list of items. The B,
     * RS and RL lines are read as in requestBasin.
     */
    public void requestScenic(final String stormId, final WeatherApi.ScenicListener listener) {
        // Like requestBasin, the request is sent only once ensureAuthorized calls onAuthorized.
        ensureAuthorized(new AirRequestTask() {
            @Override
            public void onAuthorized() {
                HashMap<String, String> params = new HashMap<>();
                // The storm id is the only query value besides the compression flag, and it is put
                // before signing.
                params.put("stormid", stormId);
                params.put("gzip", "y");
                addSignature(params);
                HttpClient.getInstance().getWeather(ApiConfig.baseUrl + "tropical/storm-track", params, new StringListCallback<String>() {
                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> value) {
                        // As in requestBasin, an empty result list ends the call without notifying
                        // the listener.
                        if (value == null || value.size() <= 0) return;
                        final String str = value.get(0);
                        final String[] lines = str.split("\n");
                        final IndicesSummary pointResponse = new IndicesSummary();
                        final AirSummary airSummary = new AirSummary();
                        final List<String> first = new ArrayList<>();
                        final List<String> second = new ArrayList<>();
                        // One detail object receives every SDN line, so a later SDN line
                        // overwrites fields and slots set by an earlier one rather than adding a
                        // second detail.
                        final IndicesSummary.IndicesSummaryDetail summary = new IndicesSummary.IndicesSummaryDetail();
                        final List<IndicesSummary.IndicesSummaryItem> itemList = new ArrayList<>();
                        // Prefixes are checked in order, and none of the later tags (SDA, SDN,
                        // SDT) starts with B, RS or RL, so each line reaches one branch at most.
                        for (int i = 0; i < lines.length; i++) {
                            String line = lines[i];
                            if (i == 0) {
                                // As in requestBasin, only the first line is read as the status
                                // code.
                                pointResponse.setCode(Code.toEnum(line));
                            } else if (line.startsWith("RS")) {
                                first.addAll(Arrays.asList(line.substring(2).split("\\|")));
                            } else if (line.startsWith("RL")) {
                                second.addAll(Arrays.asList(line.substring(2).split("\\|")));
                            } else if (line.startsWith("B")) {
                                String substring = line.substring(1);
                                for (int j = 0; j < 2; j++) {
                                    if (TextUtils.isEmpty(substring)) {
                                        substring = "000";
                                    }
                                    int length = Integer.valueOf(substring.substring(0, 3), 16);
                                    String t = length > 0 ? substring.substring(3, 3 + length) : "";
                                    t = TextUtils.isEmpty(t) ? null : t;
                                    substring = substring.substring(3 + length);
                                    switch (j) {
                                        case 0:
                                            airSummary.setCode(t);
                                            break;
                                        case 1:
                                            airSummary.setLabel(t);
                                            break;
                                    }
                                }
                            } else if (line.startsWith("SDA")) {
                                // The title is taken as raw text after the three-letter tag, with
                                // no length prefix; a bare "SDA" sets an empty title, not null.
                                String name = line.substring(3);
                                pointResponse.setTitle(name);
                            } else if (line.startsWith("SDN")) {
                                // 以 @ 分隔: 首段为字段, 其后为 SDNR30/SDNR50/SDNR64 段
                                String[] dataStrs = line.substring(3).split("@");
                                // The first @ segment holds nine length-prefixed fields; the
                                // following segments are optional slot blocks.
                                if (dataStrs.length > 0) {
                                    String substring = dataStrs[0];
                                    // Nine fields are decoded in order. The fourth (index 3) goes
                                    // to setType; the rest go to part1 to part3 and part5 to
                                    // part9, so the part numbering skips 4.
                                    for (int j = 0; j < 9; j++) {
                                        if (TextUtils.isEmpty(substring)) {
                                            substring = "000";

                                        }
                                        int length = Integer.valueOf(substring.substring(0, 3), 16);
                                        String t = length > 0 ? substring.substring(3, 3 + length) : "";
                                        t = TextUtils.isEmpty(t) ? null : t;
                                        substring = substring.substring(3 + length);
                                        switch (j) {
                                            case 0:
                                                summary.setPart1(t);
                                                break;
                                            case 1:
                                                summary.setPart2(t);
                                                break;
                                            case 2:
                                                summary.setPart3(t);
                                                break;
                                            case 3:
                                                summary.setType(t);
                                                break;
                                            case 4:
                                                summary.setPart5(t);
                                                break;
                                            case 5:
                                                summary.setPart6(t);
                                                break;
                                            case 6:
                                                summary.setPart7(t);
                                                break;
                                            case 7:
                                                summary.setPart8(t);
                                                break;
                                            case 8:
                                                summary.setPart9(t);
                                                break;
                                        }
                                    }
                                }
                                // Segments from index 1 on are checked by tag; a segment whose tag
                                // is not R30, R50 or R64 is ignored.
                                for (int j = 1; j < dataStrs.length; j++) {
                                    String substring = dataStrs[j];
                                    // After the six-character tag come four length-prefixed
                                    // fields, decoded with the usual rules and stored in a fresh
                                    // slot. For example "SDNR30002ab" gives part1 "ab" and null
                                    // for the other three.
                                    if (substring.startsWith("SDNR30")) {
                                        substring = substring.substring(6);
                                        IndicesSummary.IndicesSummarySlot slot = new IndicesSummary.IndicesSummarySlot();
                                        for (int k = 0; k < 4; k++) {
                                            if (TextUtils.isEmpty(substring)) {
                                                substring = "000";
                                            }
                                            int length = Integer.valueOf(substring.substring(0, 3), 16);
                                            String t = length > 0 ? substring.substring(3, 3 + length) : "";
                                            t = TextUtils.isEmpty(t) ? null : t;
                                            substring = substring.substring(3 + length);
                                            switch (k) {
                                                case 0:
                                                    slot.setPart1(t);
                                                    break;
                                                case 1:
                                                    slot.setPart2(t);
                                                    break;
                                                case 2:
                                                    slot.setPart3(t);
                                                    break;
                                                case 3:
                                                    slot.setPart4(t);
                                                    break;
                                            }
                                        }
                                        // The R30 block becomes the primary slot; a later R30
                                        // segment on the same line would replace it.
                                        summary.setPrimarySlot(slot);
                                    }
                                    // These are separate if statements on the variable the R30
                                    // branch has just consumed, so after an R30 block this test
                                    // sees what that branch left over, not the start of the
                                    // segment.
                                    if (substring.startsWith("SDNR50")) {
                                        substring = substring.substring(6);
                                        IndicesSummary.IndicesSummarySlot slot = new IndicesSummary.IndicesSummarySlot();
                                        for (int k = 0; k < 4; k++) {
                                            if (TextUtils.isEmpty(substring)) {
                                                substring = "000";
                                            }
                                            int length = Integer.valueOf(substring.substring(0, 3), 16);
                                            String t = length > 0 ? substring.substring(3, 3 + length) : "";
                                            t = TextUtils.isEmpty(t) ? null : t;
                                            substring = substring.substring(3 + length);
                                            switch (k) {
                                                case 0:
                                                    slot.setPart1(t);
                                                    break;
                                                case 1:
                                                    slot.setPart2(t);
                                                    break;
                                                case 2:
                                                    slot.setPart3(t);
                                                    break;
                                                case 3:
                                                    slot.setPart4(t);
                                                    break;
                                            }
                                        }
                                        // R50 data fills the secondary slot.
                                        summary.setSecondarySlot(slot);
                                    }
                                    // Same decoding for the R64 block, which fills the tertiary
                                    // slot.
                                    if (substring.startsWith("SDNR64")) {
                                        substring = substring.substring(6);
                                        IndicesSummary.IndicesSummarySlot slot = new IndicesSummary.IndicesSummarySlot();
                                        for (int k = 0; k < 4; k++) {
                                            if (TextUtils.isEmpty(substring)) {
                                                substring = "000";
                                            }
                                            int length = Integer.valueOf(substring.substring(0, 3), 16);
                                            String t = length > 0 ? substring.substring(3, 3 + length) : "";
                                            t = TextUtils.isEmpty(t) ? null : t;
                                            substring = substring.substring(3 + length);
                                            switch (k) {
                                                case 0:
                                                    slot.setPart1(t);
                                                    break;
                                                case 1:
                                                    slot.setPart2(t);
                                                    break;
                                                case 2:
                                                    slot.setPart3(t);
                                                    break;
                                                case 3:
                                                    slot.setPart4(t);
                                                    break;
                                            }
                                        }
                                        summary.setTertiarySlot(slot);
                                    }
                                }
                            } else if (line.startsWith("SDT")) {
                                // Bar-separated records each become one item, in order. As with
                                // SL, a bare "SDT" yields one record of "" and so one item with
                                // all fields null.
                                String[] dataStrs = line.substring(3).split("\\|");
                                for (int n = 0; n < dataStrs.length; n++) {
                                    // Within a record, @ splits the nine base fields from optional
                                    // slot blocks; split always returns at least one element, so
                                    // index 0 is safe.
                                    String[] subStrs = dataStrs[n].split("@");
                                    String substring = subStrs[0];
                                    IndicesSummary.IndicesSummaryItem item = new IndicesSummary.IndicesSummaryItem();
                                    // Same nine-field layout as the SDN base segment, with index 3
                                    // stored as the type.
                                    for (int j = 0; j < 9; j++) {
                                        if (TextUtils.isEmpty(substring)) {
                                            substring = "000";
                                        }
                                        int length = Integer.valueOf(substring.substring(0, 3), 16);
                                        String t = length > 0 ? substring.substring(3, 3 + length) : "";
                                        t = TextUtils.isEmpty(t) ? null : t;
                                        substring = substring.substring(3 + length);
                                        switch (j) {
                                            case 0:
                                                item.setPart1(t);
                                                break;
                                            case 1:
                                                item.setPart2(t);
                                                break;
                                            case 2:
                                                item.setPart3(t);
                                                break;
                                            case 3:
                                                item.setType(t);
                                                break;
                                            case 4:
                                                item.setPart5(t);
                                                break;
                                            case 5:
                                                item.setPart6(t);
                                                break;
                                            case 6:
                                                item.setPart7(t);
                                                break;
                                            case 7:
                                                item.setPart8(t);
                                                break;
                                            case 8:
                                                item.setPart9(t);
                                                break;
                                        }
                                    }
                                    // Unlike the SDN branch, this is an else-if chain on a
                                    // separate variable, so each @ segment fills at most one slot,
                                    // chosen by its leading tag.
                                    for (int j = 1; j < subStrs.length; j++) {
                                        String sub = subStrs[j];
                                        // An R30 block becomes the item's primary slot, R50 the
                                        // secondary and R64 the tertiary; each holds four
                                        // length-prefixed fields.
                                        if (sub.startsWith("SDTR30")) {
                                            sub = sub.substring(6);
                                            IndicesSummary.IndicesSummarySlot slot = new IndicesSummary.IndicesSummarySlot();
                                            for (int k = 0; k < 4; k++) {
                                                if (TextUtils.isEmpty(sub)) {
                                                    sub = "000";
                                                }
                                                int length = Integer.valueOf(sub.substring(0, 3), 16);
                                                String t = length > 0 ? sub.substring(3, 3 + length) : "";
                                                t = TextUtils.isEmpty(t) ? null : t;
                                                sub = sub.substring(3 + length);
                                                switch (k) {
                                                    case 0:
                                                        slot.setPart1(t);
                                                        break;
                                                    case 1:
                                                        slot.setPart2(t);
                                                        break;
                                                    case 2:
                                                        slot.setPart3(t);
                                                        break;
                                                    case 3:
                                                        slot.setPart4(t);
                                                        break;
                                                }
                                            }
                                            item.setPrimarySlot(slot);
                                        } else if (sub.startsWith("SDTR50")) {
                                            sub = sub.substring(6);
                                            IndicesSummary.IndicesSummarySlot slot = new IndicesSummary.IndicesSummarySlot();
                                            for (int k = 0; k < 4; k++) {
                                                if (TextUtils.isEmpty(sub)) {
                                                    sub = "000";
                                                }
                                                int length = Integer.valueOf(sub.substring(0, 3), 16);
                                                String t = length > 0 ? sub.substring(3, 3 + length) : "";
                                                t = TextUtils.isEmpty(t) ? null : t;
                                                sub = sub.substring(3 + length);
                                                switch (k) {
                                                    case 0:
                                                        slot.setPart1(t);
                                                        break;
                                                    case 1:
                                                        slot.setPart2(t);
                                                        break;
                                                    case 2:
                                                        slot.setPart3(t);
                                                        break;
                                                    case 3:
                                                        slot.setPart4(t);
                                                        break;
                                                }
                                            }
                                            item.setSecondarySlot(slot);
                                        } else if (sub.startsWith("SDTR64")) {
                                            sub = sub.substring(6);
                                            IndicesSummary.IndicesSummarySlot slot = new IndicesSummary.IndicesSummarySlot();
                                            for (int k = 0; k < 4; k++) {
                                                if (TextUtils.isEmpty(sub)) {
                                                    sub = "000";
                                                }
                                                int length = Integer.valueOf(sub.substring(0, 3), 16);
                                                String t = length > 0 ? sub.substring(3, 3 + length) : "";
                                                t = TextUtils.isEmpty(t) ? null : t;
                                                sub = sub.substring(3 + length);
                                                switch (k) {
                                                    case 0:
                                                        slot.setPart1(t);
                                                        break;
                                                    case 1:
                                                        slot.setPart2(t);
                                                        break;
                                                    case 2:
                                                        slot.setPart3(t);
                                                        break;
                                                    case 3:
                                                        slot.setPart4(t);
                                                        break;
                                                }
                                            }
                                            item.setTertiarySlot(slot);
                                        }
                                    }
                                    // Each item is added once its slots are read, so items keep
                                    // the order of their records across all SDT lines.
                                    itemList.add(item);
                                }
                            }
                        }
                        
                        AirReferenceLists indicesLists = new AirReferenceLists();
                        indicesLists.setFirst(first);
                        indicesLists.setSecond(second);
                        // The detail is attached even if no SDN line came, in which case all its
                        // fields and slots are still unset.
                        pointResponse.setDetail(summary);
                        pointResponse.setItems(itemList);
                        pointResponse.setBase(airSummary);
                        pointResponse.setExtra(indicesLists);
                        if (listener != null) {
                            // Same rule as the storm list: OK and NO_DATA both deliver the
                            // response, and any other code goes to onError.
                            if (pointResponse.getCode() != Code.OK && pointResponse.getCode() != Code.NO_DATA) {
                                listener.onError(new RuntimeException("Tropical track data is empty, " + pointResponse.getCode()));
                            } else {
                                listener.onResult(pointResponse);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests the forecast for one storm and delivers an IndicesResponse whose entries come from
     * SDF lines. The B, RS and RL lines are read as in requestBasin.
     */
    public void requestCity(final String stormId, final WeatherApi.CityListener listener) {
        // As in the other two requests, the request is built only inside onAuthorized.
        ensureAuthorized(new AirRequestTask() {
            @Override
            public void onAuthorized() {
                HashMap<String, String> params = new HashMap<>();
                // Takes the same stormid parameter as requestScenic but sends it to the forecast
                // path.
                params.put("stormid", stormId);
                params.put("gzip", "y");
                addSignature(params);
                HttpClient.getInstance().getWeather(ApiConfig.baseUrl + "tropical/storm-forecast", params, new StringListCallback<String>() {
                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> value) {
                        // An empty or null result list returns silently, with no listener call.
                        if (value == null || value.size() <= 0) return;
                        final String str = value.get(0);
                        final String[] lines = str.split("\n");
                        // Entries come only from SDF lines, so a reply without them delivers an
                        // empty entry list.
                        final IndicesResponse indicesResponse = new IndicesResponse();
                        final AirSummary airSummary = new AirSummary();
                        final List<String> first = new ArrayList<>();
                        final List<String> second = new ArrayList<>();
                        final List<IndicesResponse.IndicesEntry> entities = new ArrayList<>();
                        for (int i = 0; i < lines.length; i++) {
                            String line = lines[i];
                            if (i == 0) {
                                indicesResponse.setCode(Code.toEnum(line));
                            } else if (line.startsWith("RS")) {
                                first.addAll(Arrays.asList(line.substring(2).split("\\|")));
                            } else if (line.startsWith("RL")) {
                                second.addAll(Arrays.asList(line.substring(2).split("\\|")));
                            } else if (line.startsWith("B")) {
                                String substring = line.substring(1);
                                for (int j = 0; j < 2; j++) {
                                    if (TextUtils.isEmpty(substring)) {
                                        substring = "000";
                                    }
                                    int length = Integer.valueOf(substring.substring(0, 3), 16);
                                    String t = length > 0 ? substring.substring(3, 3 + length) : "";
                                    t = TextUtils.isEmpty(t) ? null : t;
                                    substring = substring.substring(3 + length);
                                    switch (j) {
                                        case 0:
                                            airSummary.setCode(t);
                                            break;
                                        case 1:
                                            airSummary.setLabel(t);
                                            break;
                                    }
                                }
                            } else if (line.startsWith("SDF")) { //台风预测
                                // The forecast records follow the three-letter tag.
                                String substring = line.substring(3);
                                // Unlike the SL and SDT branches, an empty payload is skipped
                                // here, so a bare "SDF" line adds no entries.
                                if (!TextUtils.isEmpty(substring)) {
                                    // Each bar-separated record becomes one entry, in order; empty
                                    // records between bars still give an entry with all fields
                                    // null.
                                    String[] dataStrs = substring.split("\\|");
                                    for (int j = 0; j < dataStrs.length; j++) {
                                        IndicesResponse.IndicesEntry entry = new IndicesResponse.IndicesEntry();
                                        String sub = dataStrs[j];
                                        // Nine length-prefixed fields per record, with the same
                                        // padding rule: a record shorter than nine fields gets
                                        // null for the rest.
                                        for (int k = 0; k < 9; k++) {
                                            if (TextUtils.isEmpty(sub)) {
                                                sub = "000";
                                            }
                                            int length = Integer.valueOf(sub.substring(0, 3), 16);
                                            String t = length > 0 ? sub.substring(3, 3 + length) : "";
                                            t = TextUtils.isEmpty(t) ? null : t;
                                            sub = sub.substring(3 + length);
                                            switch (k) {
                                                case 0:
                                                    entry.setPart1(t);
                                                    break;
                                                case 1:
                                                    entry.setPart2(t);
                                                    break;
                                                case 2:
                                                    entry.setPart3(t);
                                                    break;
                                                case 3:
                                                    // As in the track records, the fourth field (index
                                                    // 3) is stored as the type, not as a numbered part.
                                                    entry.setType(t);
                                                    break;
                                                case 4:
                                                    entry.setPart5(t);
                                                    break;
                                                case 5:
                                                    entry.setPart6(t);
                                                    break;
                                                case 6:
                                                    entry.setPart7(t);
                                                    break;
                                                case 7:
                                                    entry.setPart8(t);
                                                    break;
                                                case 8:
                                                    entry.setPart9(t);
                                                    break;
                                            }
                                        }
                                        // Entries from several SDF lines collect in this one list,
                                        // in the order they appear.
                                        entities.add(entry);
                                    }
                                }
                            }
                        }
                        
                        AirReferenceLists indicesLists = new AirReferenceLists();
                        indicesLists.setFirst(first);
                        indicesLists.setSecond(second);
                        // Entries, base and reference lists are attached after the loop, so their
                        // order in the reply does not matter.
                        indicesResponse.setEntries(entities);
                        indicesResponse.setBase(airSummary);
                        indicesResponse.setExtra(indicesLists);
                        if (listener != null) {
                            // A code other than OK or NO_DATA becomes a RuntimeException carrying
                            // that code; otherwise the response, possibly with no entries, goes to
                            // onResult.
                            if (indicesResponse.getCode() != Code.OK && indicesResponse.getCode() != Code.NO_DATA) {
                                listener.onError(new RuntimeException("Tropical forecast data is empty, " + indicesResponse.getCode()));
                            } else {
                                listener.onResult(indicesResponse);
                            }
                        }
                    }
                });
            }
        });
    }
}
