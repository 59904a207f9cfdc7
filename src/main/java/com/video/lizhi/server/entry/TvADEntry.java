/*
 * Holds ad configuration as plain getter/setter beans, with no checks beyond two numeric helpers
 * in ADCode. The top-level object keeps an IDConfigBean of per-provider IDBean key pairs, an int
 * flag and an OpenBean. The other nested static classes describe further placements, and most of
 * them pair position and type text with a list of NewAdSubstituteAll entries. TablePlaque,
 * OpenBean and PlayerBean route their list getters through AppUtils.copyAdList; the other beans
 * return the stored list as it is.
 */
package com.video.lizhi.server.entry;

import android.text.TextUtils;

import com.video.lizhi.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class TvADEntry implements Serializable {

    /**
     * Null until setInit_config is called, so readers must check it before reaching into the
     * IDBean slots.
     */
    private IDConfigBean init_config;//sdk的values
    /**
     * Primitive int, so it reads 0 when never set; no method here interprets the value, so any
     * meaning of 0 or 1 lives with the caller.
     */
    private int is_show_ad_down_dialog;//	是否展示下载弹窗
    /**
     * Besides init_config, this is the only nested bean reachable from the top level; its list
     * getter goes through AppUtils.copyAdList.
     */
    private OpenBean open;//开屏广告

    public IDConfigBean getInit_config() {
        return init_config;
    }

    public int getIs_show_ad_down_dialog() {
        return is_show_ad_down_dialog;
    }

    public OpenBean getOpen() {
        return open;
    }//开屏广告


    public void setInit_config(IDConfigBean init_config) {
        this.init_config = init_config;
    }

    public void setIs_show_ad_down_dialog(int is_show_ad_down_dialog) {
        this.is_show_ad_down_dialog = is_show_ad_down_dialog;
    }

    public void setOpen(OpenBean open) {
        this.open = open;
    }


    /**
     * Placement bean whose index, isvideo and adtype are kept as text, so comparing them with
     * numbers needs parsing by the caller; getCode_list returns the stored list itself, so edits
     * made through it change this object.
     */
    public static class StreamingMediaAdlist {
        private String isvideo;//	是否视频
        private String index;//位置
        private String adtype;//	广告类型
        private ADCode hd;
        private ArrayList<NewAdSubstituteAll> code_list;//	广告ID列表
        /**
         * show_time is an int here and in TablePlaque and PlayerBean but a String in
         * DetailRecommendBean, so code shared across these beans cannot read it the same way.
         */
        private int show_time;

        public String getAdtype() {
            return adtype;
        }

        public ArrayList<NewAdSubstituteAll> getCode_list() {
            return code_list;
        }

        public String getIndex() {
            return index;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public int getShow_time() {
            return show_time;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public void setCode_list(ArrayList<NewAdSubstituteAll> code_list) {
            this.code_list = code_list;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public void setShow_time(int show_time) {
            this.show_time = show_time;
        }
    }

    /**
     * Unlike most siblings, index is an int, so an unset value reads 0 rather than null; the kind
     * field is named type here instead of adtype.
     */
    public static class ColumnBean {
        private String isvideo;//	是否视频
        private int index;//位置
        private String type;
        private ArrayList<NewAdSubstituteAll> code_list;//	广告ID列表

        public ArrayList<NewAdSubstituteAll> getCode_list() {
            return code_list;
        }

        public int getIndex() {
            return index;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public String getType() {
            return type;
        }

        public void setCode_list(ArrayList<NewAdSubstituteAll> code_list) {
            this.code_list = code_list;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Minimal placement: a text index and the list, with the list getter returning the stored
     * reference.
     */
    public static class AllTvBean {
        private String index;
        private ArrayList<NewAdSubstituteAll> code_list;

        public ArrayList<NewAdSubstituteAll> getCode_list() {
            return code_list;
        }

        public void setCode_list(ArrayList<NewAdSubstituteAll> code_list) {
            this.code_list = code_list;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }
    }


    /**
     * Same shape as AllTvBean but a separate type, so a change to one class does not carry over to
     * the other.
     */
    public static class SearchBean {
        private String index;
        private ArrayList<NewAdSubstituteAll> code_list;

        public ArrayList<NewAdSubstituteAll> getCode_list() {
            return code_list;
        }

        public void setCode_list(ArrayList<NewAdSubstituteAll> code_list) {
            this.code_list = code_list;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }
    }

    /**
     * Same fields as StreamingMediaAdlist minus show_time; every getter hands back the stored
     * reference.
     */
    public static class RecommendBean {
        private String isvideo;//	是否视频
        private String index;
        private String adtype;//广告类型
        private ArrayList<NewAdSubstituteAll> code_list;//	广告ID列表


        public String getAdtype() {
            return adtype;
        }

        public ArrayList<NewAdSubstituteAll> getCode_list() {
            return code_list;
        }

        public String getIndex() {
            return index;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public void setCode_list(ArrayList<NewAdSubstituteAll> code_list) {
            this.code_list = code_list;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }
    }

    /**
     * Carries no isvideo field, and show_time is text here (null when unset), so a caller needing
     * a number must parse it and handle null or non-numeric values.
     */
    public static class DetailRecommendBean {
        private String show_time;
        private String index;
        private String adtype;//广告类型
        private ArrayList<NewAdSubstituteAll> code_list;//	广告ID列表


        public String getAdtype() {
            return adtype;
        }

        public ArrayList<NewAdSubstituteAll> getCode_list() {
            return code_list;
        }

        public String getIndex() {
            return index;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public void setCode_list(ArrayList<NewAdSubstituteAll> code_list) {
            this.code_list = code_list;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }
    }


    /**
     * Unlike the plain placement beans, its list getter does not return the field directly (see
     * getCode_list below).
     */
    public static class TablePlaque {
        private String isvideo;//	是否视频
        private String index;
        private int show_time;//	展示时间
        private ArrayList<NewAdSubstituteAll> code_list;//	广告ID列表
        /**
         * The explicit 0 matches the int default, so an unset cat and one set to 0 cannot be told
         * apart.
         */
        private int cat=0;

        public int getCat() {
            return cat;
        }

        /**
         * Returns whatever AppUtils.copyAdList produces for the stored list, while the setter
         * keeps the caller's list as given, so the list passed in and the list returned may be
         * different objects.
         */
        public ArrayList<NewAdSubstituteAll> getCode_list() {
            return AppUtils.copyAdList(code_list);
        }

        public String getIndex() {
            return index;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public int getShow_time() {
            return show_time;
        }

        public void setCat(int cat) {
            this.cat = cat;
        }

        public void setCode_list(ArrayList<NewAdSubstituteAll> code_list) {
            this.code_list = code_list;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public void setShow_time(int show_time) {
            this.show_time = show_time;
        }
    }

    public static class OpenBean {
        /**
         * Primitive int, so it reads 0 when never set.
         */
        private int skip_time;//	跳过时间
        private ArrayList<NewAdSubstituteAll> code_list;//	广告ID列表
        /**
         * Same route as TablePlaque.getCode_list: the result comes from AppUtils.copyAdList, not
         * from the field.
         */
        public ArrayList<NewAdSubstituteAll> getCode_list() {
            return AppUtils.copyAdList(code_list);
        }

        public int getSkip_time() {
            return skip_time;
        }

        public void setCode_list(ArrayList<NewAdSubstituteAll> code_list) {
            this.code_list = code_list;
        }

        public void setSkip_time(int skip_time) {
            this.skip_time = skip_time;
        }
    }

    /**
     * Holds an image, a url and an int show value but no NewAdSubstituteAll list, so it stands
     * apart from the placement beans; show reads 0 when unset.
     */
    public static class Ad_jy {
        private String img;
        private String url;
        private int show;

        public String getImg() {
            return img;
        }

        public int getShow() {
            return show;
        }

        public String getUrl() {
            return url;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Both skip_time and show_time are ints here, each 0 when unset, and the list getter again
     * passes through AppUtils.copyAdList.
     */
    public static class PlayerBean {
        private String isvideo;//	是否视频
        private String index;
        private int skip_time;//	跳过时间
        private int show_time;//	展示时间
        private ArrayList<NewAdSubstituteAll> code_list;//广告ID列表
        public ArrayList<NewAdSubstituteAll> getCode_list() {
            return AppUtils.copyAdList(code_list);
        }

        public String getIndex() {
            return index;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public int getShow_time() {
            return show_time;
        }

        public int getSkip_time() {
            return skip_time;
        }

        public void setCode_list(ArrayList<NewAdSubstituteAll> code_list) {
            this.code_list = code_list;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public void setShow_time(int show_time) {
            this.show_time = show_time;
        }

        public void setSkip_time(int skip_time) {
            this.skip_time = skip_time;
        }
    }

    /**
     * Eight text identifiers; only k_imgid and k_videoid also have Long accessors, so callers must
     * parse any other field themselves if they need a number.
     */
    public static class ADCode {

        private String g_videoid;
        private String c_imgid;
        private String c_new_videoid;
        private String k_high_price;
        private String k_videoid;
        private String c_videoid;
        private String k_imgid;
        private String g_imgid;

        public String getC_imgid() {
            return c_imgid;
        }

        public String getC_new_videoid() {
            return c_new_videoid;
        }

        public String getC_videoid() {
            return c_videoid;
        }

        public String getG_imgid() {
            return g_imgid;
        }

        public String getG_videoid() {
            return g_videoid;
        }

        public String getK_high_price() {
            return k_high_price;
        }

        public String getK_imgid() {
            return k_imgid;
        }
        /**
         * Returns 0L when k_imgid is null or empty, since TextUtils.isEmpty covers both cases;
         * otherwise Long.parseLong runs, so "123" gives 123L while "12a" or " 12" throws
         * NumberFormatException to the caller. The returned Long is never null.
         */
        public Long getK_imgidL() {
            if (TextUtils.isEmpty(k_imgid)){
                return 0L;
            }
            return Long.parseLong(k_imgid);
        }

        public String getK_videoid() {
            return k_videoid;

        }

        /**
         * Same rule as getK_imgidL applied to k_videoid: null or "" gives 0L, a string such as
         * "-5" parses to -5L, and any other text throws NumberFormatException.
         */
        public Long getK_videoidL() {
            if (TextUtils.isEmpty(k_videoid)){
                return 0L;
            }
            return Long.parseLong(k_videoid);
        }

        public void setC_imgid(String c_imgid) {
            this.c_imgid = c_imgid;
        }

        public void setC_new_videoid(String c_new_videoid) {
            this.c_new_videoid = c_new_videoid;
        }

        public void setC_videoid(String c_videoid) {
            this.c_videoid = c_videoid;
        }

        public void setG_imgid(String g_imgid) {
            this.g_imgid = g_imgid;
        }

        public void setG_videoid(String g_videoid) {
            this.g_videoid = g_videoid;
        }

        public void setK_high_price(String k_high_price) {
            this.k_high_price = k_high_price;
        }

        public void setK_imgid(String k_imgid) {
            this.k_imgid = k_imgid;
        }

        public void setK_videoid(String k_videoid) {
            this.k_videoid = k_videoid;
        }
    }


    /**
     * Both strings start as "" instead of null, so a fresh IDBean never yields null from its
     * getters; a setter called with null still stores null.
     */
    public static class IDBean {
        private String init = "";//	appid
        private String init_key = "";

        public String getInit() {
            return init;
        }

        public String getInit_key() {
            return init_key;
        }

        public void setInit(String init) {
            this.init = init;
        }

        public void setInit_key(String init_key) {
            this.init_key = init_key;
        }
    }


    /**
     * Seventeen IDBean slots, each with a matching getter and setter and no initializer, so every
     * slot is null until set and callers must check it before calling getInit or getInit_key.
     */
    public static class IDConfigBean {
        private IDBean beizi;
        private IDBean sigmob;
        private IDBean UM;//友盟
        private IDBean ubix;//	优拜思
        private IDBean xiaomi;
        private IDBean chuanshanjia;
        private IDBean baidu;
        private IDBean qumeng;
        private IDBean kuaishou;
        private IDBean huawei;//华为
        private IDBean inmobi;
        private IDBean honglu;
        private IDBean youlianghui;
        private IDBean xiaodu;//小度
        private IDBean HILIANG;//	嗨量
        private IDBean xunfei;//	科大讯飞
        private IDBean meishu;//美数


        public IDBean getBaidu() {
            return baidu;
        }

        public IDBean getBeizi() {
            return beizi;
        }

        public IDBean getChuanshanjia() {
            return chuanshanjia;
        }

        public IDBean getHILIANG() {
            return HILIANG;
        }

        public IDBean getHonglu() {
            return honglu;
        }

        public IDBean getHuawei() {
            return huawei;
        }

        public IDBean getInmobi() {
            return inmobi;
        }

        public IDBean getKuaishou() {
            return kuaishou;
        }

        public IDBean getMeishu() {
            return meishu;
        }

        public IDBean getQumeng() {
            return qumeng;
        }

        public IDBean getSigmob() {
            return sigmob;
        }

        public IDBean getUM() {
            return UM;
        }

        public IDBean getUbix() {
            return ubix;
        }

        public IDBean getXiaodu() {
            return xiaodu;
        }

        public IDBean getXiaomi() {
            return xiaomi;
        }

        public IDBean getXunfei() {
            return xunfei;
        }

        public IDBean getYoulianghui() {
            return youlianghui;
        }


        public void setBaidu(IDBean baidu) {
            this.baidu = baidu;
        }

        public void setBeizi(IDBean beizi) {
            this.beizi = beizi;
        }

        public void setChuanshanjia(IDBean chuanshanjia) {
            this.chuanshanjia = chuanshanjia;
        }

        public void setHILIANG(IDBean HILIANG) {
            this.HILIANG = HILIANG;
        }

        public void setHonglu(IDBean honglu) {
            this.honglu = honglu;
        }

        public void setHuawei(IDBean huawei) {
            this.huawei = huawei;
        }

        public void setInmobi(IDBean inmobi) {
            this.inmobi = inmobi;
        }

        public void setKuaishou(IDBean kuaishou) {
            this.kuaishou = kuaishou;
        }

        public void setMeishu(IDBean meishu) {
            this.meishu = meishu;
        }

        public void setQumeng(IDBean qumeng) {
            this.qumeng = qumeng;
        }

        public void setSigmob(IDBean sigmob) {
            this.sigmob = sigmob;
        }

        public void setUM(IDBean UM) {
            this.UM = UM;
        }

        public void setUbix(IDBean ubix) {
            this.ubix = ubix;
        }

        public void setXiaodu(IDBean xiaodu) {
            this.xiaodu = xiaodu;
        }

        public void setXiaomi(IDBean xiaomi) {
            this.xiaomi = xiaomi;
        }

        public void setXunfei(IDBean xunfei) {
            this.xunfei = xunfei;
        }

        public void setYoulianghui(IDBean youlianghui) {
            this.youlianghui = youlianghui;
        }

    }


}
