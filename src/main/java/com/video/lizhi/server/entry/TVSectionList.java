/*
 * Serializable data holder for one listing section: ids, display settings and jump settings as
 * plain fields, plus VideoThmeStyleModel content held either as a flat list (tv_list) or as nested
 * groups (zhuifan_list, section_custom_list) next to a list of tab strings. The same object can
 * also carry advertising state: a flag string, a position id and type, a list of
 * NewAdSubstituteAll entries, and a native ad object from either of two imported ad SDKs. Every
 * method is a getter or setter with no validation, and no call order is required. getCode_list is
 * the only accessor that does more than return its field.
 */
package com.video.lizhi.server.entry;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.video.lizhi.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class TVSectionList implements Serializable {

    /**
     * Kept as a String, not a number, so callers must parse it before any arithmetic, and an unset
     * value reads null rather than 0.
     */
    private String size;

    /**
     * A flag held as text, so compare it as a String; the nearby jump_more_type is an int, so the
     * two jump settings use different types.
     */
    private String is_jump_more;

    private String column_id;

    private String section_id;

    private String special_id;

    private String name;

    private String isvideo;

    private String color;

    /**
     * Primitive int, so an instance where it was never set reads 0, while the String fields beside
     * it read null.
     */
    private int is_new;

    private String style;

    private String sort;

    private String news_type_name;

    private int jump_more_type;

    private String jump_more_special_id;

    private String name_is_jump;

    private String name_jump_url;

    private ArrayList<VideoThmeStyleModel> tv_list;

    /**
     * A list of lists: each inner list is its own group of items, so callers index twice. The
     * outer list and each inner list may independently be null or empty.
     */
    private ArrayList<ArrayList<VideoThmeStyleModel>> zhuifan_list;

    private ArrayList<ArrayList<VideoThmeStyleModel>> section_custom_list;

    /**
     * Plain strings; nothing in this class keeps their count in step with section_custom_list, so
     * any pairing by index is left to the caller.
     */
    private ArrayList<String> section_custom_tab_list;

    public String getIs_ad_item() {
        return is_ad_item;
    }

    public void setIs_ad_item(String is_ad_item) {
        this.is_ad_item = is_ad_item;
    }

    /**
     * Initialised to the text "0" at construction, which makes it the only String field here that
     * is non-null on a new instance.
     */
    private String is_ad_item = "0";

    /**
     * Native ad object from the imported com.qq.e SDK, stored and returned as is; nothing here
     * loads, binds or releases it.
     */
    private NativeUnifiedADData unifiedADData;

    public NativeUnifiedADData getUnifiedADData() {
        return unifiedADData;
    }

    public void setUnifiedADData(NativeUnifiedADData unifiedADData) {
        this.unifiedADData = unifiedADData;
    }

    public String getAdPosid() {
        return adPosid;
    }

    public void setAdPosid(String adPosid) {
        this.adPosid = adPosid;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    private String adPosid;

    /**
     * Stored exactly as given, but read it through getCode_list, which does not return this field
     * directly.
     */
    private ArrayList<NewAdSubstituteAll> code_list;

    private SkipListBean skip_list;

    private int show_close_btn = 0;

    public int getShow_more() {
        return show_more;
    }

    public void setShow_more(int show_more) {
        this.show_more = show_more;
    }

    private int show_more;

    /**
     * The explicit 0 equals Java's int default, so it changes nothing at construction;
     * show_close_btn above is the same.
     */
    private int interpositionType = 0;

    private String adtype;

    public int getInterpositionType() {
        return interpositionType;
    }

    public void setInterpositionType(int interpositionType) {
        this.interpositionType = interpositionType;
    }

    public AlbumDetailEntry.SpecialInfoBean getSpecial_list() {
        return special_list;
    }

    public void setSpecial_list(AlbumDetailEntry.SpecialInfoBean special_list) {
        this.special_list = special_list;
    }

    /**
     * The explicit null equals the default for object fields.
     */
    private VideoThmeStyleModel videothmestylemodel = null;

    private AlbumDetailEntry.SpecialInfoBean special_list;

    public VideoThmeStyleModel getVideothmestylemodel() {
        return videothmestylemodel;
    }

    public void setVideothmestylemodel(VideoThmeStyleModel videothmestylemodel) {
        this.videothmestylemodel = videothmestylemodel;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getNews_type_name() {
        return news_type_name;
    }

    public void setNews_type_name(String news_type_name) {
        this.news_type_name = news_type_name;
    }

    public int getJump_more_type() {
        return jump_more_type;
    }

    public void setJump_more_type(int jump_more_type) {
        this.jump_more_type = jump_more_type;
    }

    public String getJump_more_special_id() {
        return jump_more_special_id;
    }

    public void setJump_more_special_id(String jump_more_special_id) {
        this.jump_more_special_id = jump_more_special_id;
    }

    public String getName_is_jump() {
        return name_is_jump;
    }

    public void setName_is_jump(String name_is_jump) {
        this.name_is_jump = name_is_jump;
    }

    public String getName_jump_url() {
        return name_jump_url;
    }

    public void setName_jump_url(String name_jump_url) {
        this.name_jump_url = name_jump_url;
    }

    public ArrayList<VideoThmeStyleModel> getTv_list() {
        return tv_list;
    }

    public void setTv_list(ArrayList<VideoThmeStyleModel> tv_list) {
        this.tv_list = tv_list;
    }

    public ArrayList<ArrayList<VideoThmeStyleModel>> getZhuifan_list() {
        return zhuifan_list;
    }

    public void setZhuifan_list(ArrayList<ArrayList<VideoThmeStyleModel>> zhuifan_list) {
        this.zhuifan_list = zhuifan_list;
    }

    public String getIs_jump_more() {
        return is_jump_more;
    }

    public void setIs_jump_more(String is_jump_more) {
        this.is_jump_more = is_jump_more;
    }

    public ArrayList<ArrayList<VideoThmeStyleModel>> getSection_custom_list() {
        return section_custom_list;
    }

    public void setSection_custom_list(ArrayList<ArrayList<VideoThmeStyleModel>> section_custom_list) {
        this.section_custom_list = section_custom_list;
    }

    public ArrayList<String> getSection_custom_tab_list() {
        return section_custom_tab_list;
    }

    public void setSection_custom_tab_list(ArrayList<String> section_custom_tab_list) {
        this.section_custom_tab_list = section_custom_tab_list;
    }

    /**
     * Returns the result of AppUtils.copyAdList(code_list) instead of the field. Whether changing
     * the returned list affects this object, and what comes back when code_list was never set,
     * both depend on that helper.
     */
    public ArrayList<NewAdSubstituteAll> getCode_list() {
        return AppUtils.copyAdList(code_list);
    }

    public void setCode_list(ArrayList<NewAdSubstituteAll> code_list) {
        this.code_list = code_list;
    }

    public SkipListBean getSkip_list() {
        return skip_list;
    }

    public void setSkip_list(SkipListBean skip_list) {
        this.skip_list = skip_list;
    }

    public TTNativeExpressAd getNativeExpressAd() {
        return nativeExpressAd;
    }

    public void setNativeExpressAd(TTNativeExpressAd nativeExpressAd) {
        this.nativeExpressAd = nativeExpressAd;
    }

    /**
     * Ad object from the imported com.bytedance openadsdk library. It sits beside unifiedADData,
     * and nothing here stops both from being set at once.
     */
    private TTNativeExpressAd nativeExpressAd;

    public int getShow_close_btn() {
        return show_close_btn;
    }

    public void setShow_close_btn(int show_close_btn) {
        this.show_close_btn = show_close_btn;
    }
}
