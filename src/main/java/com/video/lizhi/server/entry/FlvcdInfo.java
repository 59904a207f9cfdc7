/*
 * Holds one parsed play result as plain mutable fields, with nested value types for request
 * recipes, header maps, stream entries and post steps. Nearly every member only stores or returns
 * a reference. The logic lives in three places. getSource falls back to "n" when the value is
 * empty. The String overload of setPlay_index turns a one-based number into a zero-based index.
 * clone makes a shallow copy, so nested objects, lists and maps are shared between the original
 * and the copy. Callers fill the object through setters and read it back through getters, and no
 * method checks that the fields agree with each other.
 */
package com.video.lizhi.server.entry;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implementing Cloneable is what lets Object.clone, called from clone(), copy this object instead
 * of throwing CloneNotSupportedException.
 */
public class FlvcdInfo implements Cloneable {

    /**
     * Every String and object field without an initializer starts as null, so readers must handle
     * null for any value the producer left out.
     */
    private String weburl;
    private String access_token;
    private String c_from;
    private String CPRE;
    private String cp_id;
    private String cpre_from;
    private String cpre_te;
    private String cpre_to;
    private String cpre_ts;
    /**
     * V is public, so it can be read or replaced directly as well as through getV and setV; both
     * paths reach the same list reference.
     */
    public ArrayList<VURL> V;

    private String TYPE;
    private String url;

    private String u;
    private String ts;
    private String ts2;
    private String te;
    private String thumb;//图片
    /**
     * int fields cannot be null, so a value that was never set and an explicit 0 look the same to
     * readers.
     */
    private int is_le = 0;

    private String vid;
    private int crack_type = 0;
    private F f;

    private String news_type;
    private String subtitle_url;//字幕
    private String sub_start;
    private String ce_code;
    private String cost;
    /**
     * M starts as an empty string rather than null, so getM returns "" until setM is called;
     * setM(null) can still make it null.
     */
    private String M = "";
    private int is_new_crack = 0;
    /**
     * D is typed Object and can hold a value of any type, so callers must check its runtime type
     * before casting.
     */
    private Object D;
    private String DT;

    private String ipfsdomain;

    private String dns_host;

    private String mc;
    private int kerRetry = 0;
    private String C;
    private String C2;
    private String format;
    private String formatCodeList;
    private String formatList;

    /**
     * HEADER and HEADER_C have no initializer, unlike the four maps further down, so their getters
     * return null until a map is set.
     */
    private HashMap<String, String> HEADER;
    private HashMap<String, String> HEADER_C;

    private int use_cache;
    private String source;
    private NanGuaInfo PsInfo;
    private PsData postData;
    /**
     * These four header maps start empty, so their getters return a usable map on a fresh object;
     * the matching setters replace the reference and accept null.
     */
    private HashMap<String, String> PLAYHEADER = new HashMap<>();
    private HashMap<String, String> TSHEADER = new HashMap<>();
    private HashMap<String, String> PH = new HashMap<>();
    private HashMap<String, String> ph = new HashMap<>();
    private String OTYPE;
    private ArrayList<S> s;
    /**
     * isLoadWanneng is the only int flag here that defaults to 1 rather than 0, so an object that
     * was never told otherwise reports 1.
     */
    private int isLoadWanneng = 1;
    private String site;
    /**
     * After the String overload of setPlay_index this is zero-based; the int overload stores
     * whatever it is given without shifting it.
     */
    private int play_index;
    private wanNeng wanneng;
    private String title;
    private String total_duration;

    /**
     * F pairs one string with one string-to-string map; both are null until set.
     */
    public static class F {
        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public HashMap<String, String> getL() {
            return l;
        }

        public void setL(HashMap<String, String> l) {
            this.l = l;
        }

        private String c;
        private HashMap<String, String> l;
    }

    /**
     * wanNeng's fields are package-private, so code in this package can read and write them
     * without the accessors; postCcie defaults to 0 while every string and map field stays null.
     */
    public static class wanNeng {
        public String getSigndata() {
            return signdata;
        }

        public void setSigndata(String signdata) {
            this.signdata = signdata;
        }

        String signdata;
        /**
         * getPostCcie and setPostCcie are far apart in this class but act on this one int.
         */
        int postCcie = 0;
        String postCcieData;
        String postCciePassWord;

        public JsLoad getJsLoad() {
            return jsLoad;
        }

        public void setJsLoad(JsLoad jsLoad) {
            this.jsLoad = jsLoad;
        }

        /**
         * jsLoad nests a JsLoad, which can in turn nest a WebJsLoadInfo, so a full recipe is a
         * three-level chain and any level may be null.
         */
        JsLoad jsLoad;

        public String getPutData() {
            return putData;
        }

        public void setPutData(String putData) {
            this.putData = putData;
        }

        String putData;

        public String getPostCcieData() {
            return postCcieData;
        }

        public void setPostCcieData(String postCcieData) {
            this.postCcieData = postCcieData;
        }

        public String getPostCciePassWord() {
            return postCciePassWord;
        }

        public void setPostCciePassWord(String postCciePassWord) {
            this.postCciePassWord = postCciePassWord;
        }

        public int getPostCcie() {
            return postCcie;
        }


        public String getJosnData() {
            return josnData;
        }

        public void setJosnData(String josnData) {
            this.josnData = josnData;
        }

        String josnData;
        HashMap<String, String> postHeader;
        String postType;
        HashMap<String, String> postData;

        public HashMap<String, String> getPostHeader() {
            return postHeader;
        }

        public void setPostHeader(HashMap<String, String> postHeader) {
            this.postHeader = postHeader;
        }

        public String getPostType() {
            return postType;
        }

        public void setPostType(String postType) {
            this.postType = postType;
        }

        public HashMap<String, String> getPostData() {
            return postData;
        }

        public void setPostData(HashMap<String, String> postData) {
            this.postData = postData;
        }

        public String getPostUrl() {
            return postUrl;
        }

        public void setPostUrl(String postUrl) {
            this.postUrl = postUrl;
        }

        String postUrl;

        public void setPostCcie(int postCcie) {
            this.postCcie = postCcie;
        }
    }

    /**
     * timeout and jsloadType default to 0, and this class applies no range check to either; the
     * strings and header maps stay null until set.
     */
    public static class JsLoad {
        int timeout;
        String jsLoadReStartUrl;
        String jsLoadCrack;
        int jsloadType = 0;

        public int getJsloadType() {
            return jsloadType;
        }

        public void setJsloadType(int jsloadType) {
            this.jsloadType = jsloadType;
        }

        String jsLoadCrackReStartUrl;
        String jsLoadRequst;

        public WebJsLoadInfo getWebJsLoadInfo() {
            return webJsLoadInfo;
        }

        public void setWebJsLoadInfo(WebJsLoadInfo webJsLoadInfo) {
            this.webJsLoadInfo = webJsLoadInfo;
        }

        WebJsLoadInfo webJsLoadInfo;

        public int getTimeout() {
            return timeout;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public String getJsLoadReStartUrl() {
            return jsLoadReStartUrl;
        }

        public void setJsLoadReStartUrl(String jsLoadReStartUrl) {
            this.jsLoadReStartUrl = jsLoadReStartUrl;
        }

        public String getJsLoadCrack() {
            return jsLoadCrack;
        }

        public void setJsLoadCrack(String jsLoadCrack) {
            this.jsLoadCrack = jsLoadCrack;
        }

        public String getJsLoadCrackReStartUrl() {
            return jsLoadCrackReStartUrl;
        }

        public void setJsLoadCrackReStartUrl(String jsLoadCrackReStartUrl) {
            this.jsLoadCrackReStartUrl = jsLoadCrackReStartUrl;
        }

        public String getJsLoadRequst() {
            return jsLoadRequst;
        }

        public void setJsLoadRequst(String jsLoadRequst) {
            this.jsLoadRequst = jsLoadRequst;
        }

        public HashMap<String, String> getJsLoadReStartHeader() {
            return jsLoadReStartHeader;
        }

        public void setJsLoadReStartHeader(HashMap<String, String> jsLoadReStartHeader) {
            this.jsLoadReStartHeader = jsLoadReStartHeader;
        }

        public HashMap<String, String> getJsLoadCrackHeader() {
            return jsLoadCrackHeader;
        }

        public void setJsLoadCrackHeader(HashMap<String, String> jsLoadCrackHeader) {
            this.jsLoadCrackHeader = jsLoadCrackHeader;
        }

        /**
         * Unlike PsData's header, these two maps have no initializer, so their getters return null
         * until a map is set.
         */
        HashMap<String, String> jsLoadReStartHeader;
        HashMap<String, String> jsLoadCrackHeader;
    }

    /**
     * Holds three strings and one header map, all null until set; no method here links or
     * validates them.
     */
    public static class WebJsLoadInfo {
        public String getWebloadUrl() {
            return webloadUrl;
        }

        public void setWebloadUrl(String webloadUrl) {
            this.webloadUrl = webloadUrl;
        }

        public String getWebloadReback() {
            return webloadReback;
        }

        public void setWebloadReback(String webloadReback) {
            this.webloadReback = webloadReback;
        }

        public String getWebLoadJs() {
            return webLoadJs;
        }

        public void setWebLoadJs(String webLoadJs) {
            this.webLoadJs = webLoadJs;
        }

        public HashMap<String, String> getHeader() {
            return header;
        }

        public void setHeader(HashMap<String, String> header) {
            this.header = header;
        }

        String webloadUrl;
        String webloadReback;
        String webLoadJs;
        HashMap<String, String> header;
    }

    public static class NanGuaInfo {
        private String requesturl;
        private HashMap<String, String> header;
        private NanGuaPost post;
        /**
         * parse_no is text that starts as "0", so callers must compare it as a string, not as a
         * number.
         */
        private String parse_no = "0";

        public String getRequesturl() {
            return requesturl;
        }

        public void setRequesturl(String requesturl) {
            this.requesturl = requesturl;
        }

        public HashMap<String, String> getHeader() {
            return header;
        }

        public void setHeader(HashMap<String, String> header) {
            this.header = header;
        }

        public NanGuaPost getPost() {
            return post;
        }

        public void setPost(NanGuaPost post) {
            this.post = post;
        }

        public String getParse_no() {
            return parse_no;
        }

        public void setParse_no(String parse_no) {
            this.parse_no = parse_no;
        }
    }

    /**
     * type, header and body are all null until set, so a NanGuaPost built without setters
     * describes no request at all.
     */
    public static class NanGuaPost {
        private String type;
        private HashMap<String, String> header;
        private HashMap<String, String> body;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public HashMap<String, String> getHeader() {
            return header;
        }

        public void setHeader(HashMap<String, String> header) {
            this.header = header;
        }

        public HashMap<String, String> getBody() {
            return body;
        }

        public void setBody(HashMap<String, String> body) {
            this.body = body;
        }
    }

    /**
     * PsData groups request descriptions. GetData uses JinRi, while GetSecret, GetToken and
     * GetInfo reuse NanGuaInfo, so those three share the same shape of URL, header map, post and
     * parse_no.
     */
    public static class PsData {
        private JinRi GetData;
        private NanGuaInfo GetSecret;
        private NanGuaInfo GetToken;
        private NanGuaInfo GetInfo;
        /**
         * header starts as an empty map, so getHeader returns null only after setHeader(null).
         */
        private HashMap<String, String> header = new HashMap<>();
        private String requesturl;

        public String getPlayKey() {
            return playKey;
        }

        public void setPlayKey(String playKey) {
            this.playKey = playKey;
        }

        public String getPlayRef() {
            return playRef;
        }

        public void setPlayRef(String playRef) {
            this.playRef = playRef;
        }

        private String playKey;
        private String playRef;

        public JinRi getGetData() {
            return GetData;
        }

        /**
         * The parameter name differs from the field only in case, so the assignment reaches the
         * field without needing this.
         */
        public void setGetData(JinRi getData) {
            GetData = getData;
        }

        public NanGuaInfo getGetSecret() {
            return GetSecret;
        }

        public void setGetSecret(NanGuaInfo getSecret) {
            GetSecret = getSecret;
        }

        public NanGuaInfo getGetToken() {
            return GetToken;
        }

        public void setGetToken(NanGuaInfo getToken) {
            GetToken = getToken;
        }

        public NanGuaInfo getGetInfo() {
            return GetInfo;
        }

        public void setGetInfo(NanGuaInfo getInfo) {
            GetInfo = getInfo;
        }

        public HashMap<String, String> getHeader() {
            return header;
        }

        public void setHeader(HashMap<String, String> header) {
            this.header = header;
        }

        public String getRequesturl() {
            return requesturl;
        }

        public void setRequesturl(String requesturl) {
            this.requesturl = requesturl;
        }
    }

    /**
     * JinRi keeps its headers as a list of strings, not a key-value map, so callers cannot look a
     * header up by name and must walk the list.
     */
    public static class JinRi {
        private String requesturl;
        private ArrayList<String> header;

        public String getRequesturl() {
            return requesturl;
        }

        public void setRequesturl(String requesturl) {
            this.requesturl = requesturl;
        }

        public ArrayList<String> getHeader() {
            return header;
        }

        public void setHeader(ArrayList<String> header) {
            this.header = header;
        }
    }

    /**
     * VURL describes one entry of V. All its fields are null until set, and duration and FSIZE are
     * strings, so any arithmetic on them needs parsing by the caller.
     */
    public static class VURL {
        public String getU() {
            return U;
        }

        public void setU(String U) {
            this.U = U;
        }

        private String U;

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        private String duration;

        public String getDATA() {
            return DATA;
        }

        public void setDATA(String DATA) {
            this.DATA = DATA;
        }

        public HashMap<String, String> getCONFIG() {
            return CONFIG;
        }

        public void setCONFIG(HashMap<String, String> CONFIG) {
            this.CONFIG = CONFIG;
        }

        public String getDECODE() {
            return DECODE;
        }

        public void setDECODE(String DECODE) {
            this.DECODE = DECODE;
        }

        public String getFSIZE() {
            return FSIZE;
        }

        public void setFSIZE(String FSIZE) {
            this.FSIZE = FSIZE;
        }

        public Object getGET() {
            return GET;
        }

        public void setGET(Object GET) {
            this.GET = GET;
        }

        private String DATA;
        private HashMap<String, String> CONFIG;
        private String DECODE;
        private String FSIZE;
        /**
         * GET is typed Object and its content can be of any shape, so callers must check the
         * runtime type before use.
         */
        private Object GET;


        public String getC() {
            return C;
        }

        public void setC(String C) {
            this.C = C;
        }

        private String C;
    }

    /**
     * In S, d maps strings to Object values while h maps strings to strings; all four fields are
     * null until set.
     */
    public static class S {
        private String m;

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public String getA() {
            return a;
        }

        public void setA(String a) {
            this.a = a;
        }

        private HashMap<String, String> h;

        public HashMap<String, Object> getD() {
            return d;
        }

        public void setD(HashMap<String, Object> d) {
            this.d = d;
        }

        private HashMap<String, Object> d;

        private String c;
        private String a;

        public void setM(String m) {
            this.m = m;
        }

        public void setH(HashMap<String, String> h) {
            this.h = h;
        }

        public String getM() {
            return m;
        }

        public HashMap<String, String> getH() {
            return h;
        }
    }

    /**
     * Each getter returns the stored reference itself, so changing a returned map or list changes
     * this object's state as well.
     */
    public String getAccess_token() {
        return access_token;
    }

    public String getC() {
        return C;
    }

    public String getC2() {
        return C2;
    }

    public String getCPRE() {
        return CPRE;
    }

    public String getC_from() {
        return c_from;
    }

    public String getCe_code() {
        return ce_code;
    }

    public String getCost() {
        return cost;
    }

    public String getCp_id() {
        return cp_id;
    }

    public String getCpre_from() {
        return cpre_from;
    }

    public String getCpre_te() {
        return cpre_te;
    }

    public String getCpre_to() {
        return cpre_to;
    }

    public String getCpre_ts() {
        return cpre_ts;
    }

    public int getCrack_type() {
        return crack_type;
    }

    public Object getD() {
        return D;
    }

    public String getDT() {
        return DT;
    }

    public String getDns_host() {
        return dns_host;
    }

    public F getF() {
        return f;
    }

    public String getFormat() {
        return format;
    }

    public String getFormatCodeList() {
        return formatCodeList;
    }

    public String getFormatList() {
        return formatList;
    }

    public HashMap<String, String> getHEADER() {
        return HEADER;
    }

    public HashMap<String, String> getHEADER_C() {
        return HEADER_C;
    }

    public String getIpfsdomain() {
        return ipfsdomain;
    }

    public int getIsLoadWanneng() {
        return isLoadWanneng;
    }

    public int getIs_le() {
        return is_le;
    }

    public int getIs_new_crack() {
        return is_new_crack;
    }

    public int getKerRetry() {
        return kerRetry;
    }

    public String getM() {
        return M;
    }

    public String getMc() {
        return mc;
    }

    public String getNews_type() {
        return news_type;
    }

    public String getOTYPE() {
        return OTYPE;
    }

    public HashMap<String, String> getPH() {
        return PH;
    }

    public HashMap<String, String> getPLAYHEADER() {
        return PLAYHEADER;
    }

    public HashMap<String, String> getPh() {
        return ph;
    }

    public int getPlay_index() {
        return play_index;
    }

    public PsData getPostData() {
        return postData;
    }

    public NanGuaInfo getPsInfo() {
        return PsInfo;
    }

    public ArrayList<S> getS() {
        return s;
    }

    public String getSite() {
        return site;
    }

    /**
     * TextUtils.isEmpty is true for null and for zero length, so null gives "n", "" gives "n", and
     * "abc" gives "abc"; a string of spaces is not empty and is returned unchanged.
     */
    public String getSource() {
        if(TextUtils.isEmpty(source))
            return "n";
        else
            return source;
    }

    public String getSub_start() {
        return sub_start;
    }

    public String getSubtitle_url() {
        return subtitle_url;
    }

    public HashMap<String, String> getTSHEADER() {
        return TSHEADER;
    }

    public String getTYPE() {
        return TYPE;
    }

    public String getTe() {
        return te;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_duration() {
        return total_duration;
    }

    public String getTs() {
        return ts;
    }

    public String getTs2() {
        return ts2;
    }

    public String getU() {
        return u;
    }

    public String getUrl() {
        return url;
    }

    public int getUse_cache() {
        return use_cache;
    }

    public ArrayList<VURL> getV() {
        return V;
    }

    public String getVid() {
        return vid;
    }

    public FlvcdInfo.wanNeng getWanneng() {
        return wanneng;
    }

    public String getWeburl() {
        return weburl;
    }

    /**
     * Each setter stores the reference as given, with no copy and no check, so null is accepted
     * and a map or list passed in stays shared with the caller.
     */
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setC(String C) {
        this.C = C;
    }

    public void setC2(String C2) {
        this.C2 = C2;
    }

    public void setCPRE(String CPRE) {
        this.CPRE = CPRE;
    }

    public void setC_from(String c_from) {
        this.c_from = c_from;
    }

    public void setCe_code(String ce_code) {
        this.ce_code = ce_code;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public void setCpre_from(String cpre_from) {
        this.cpre_from = cpre_from;
    }

    public void setCpre_te(String cpre_te) {
        this.cpre_te = cpre_te;
    }

    public void setCpre_to(String cpre_to) {
        this.cpre_to = cpre_to;
    }

    public void setCpre_ts(String cpre_ts) {
        this.cpre_ts = cpre_ts;
    }

    public void setCrack_type(int crack_type) {
        this.crack_type = crack_type;
    }

    public void setD(Object D) {
        this.D = D;
    }

    public void setDT(String DT) {
        this.DT = DT;
    }

    public void setDns_host(String dns_host) {
        this.dns_host = dns_host;
    }

    public void setF(F f) {
        this.f = f;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setFormatCodeList(String formatCodeList) {
        this.formatCodeList = formatCodeList;
    }

    public void setFormatList(String formatList) {
        this.formatList = formatList;
    }

    public void setHEADER(HashMap<String, String> HEADER) {
        this.HEADER = HEADER;
    }

    public void setHEADER_C(HashMap<String, String> HEADER_C) {
        this.HEADER_C = HEADER_C;
    }

    public void setIpfsdomain(String ipfsdomain) {
        this.ipfsdomain = ipfsdomain;
    }

    public void setIsLoadWanneng(int isLoadWanneng) {
        this.isLoadWanneng = isLoadWanneng;
    }

    public void setIs_le(int is_le) {
        this.is_le = is_le;
    }

    public void setIs_new_crack(int is_new_crack) {
        this.is_new_crack = is_new_crack;
    }

    public void setKerRetry(int kerRetry) {
        this.kerRetry = kerRetry;
    }

    public void setM(String M) {
        this.M = M;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public void setOTYPE(String OTYPE) {
        this.OTYPE = OTYPE;
    }

    public void setPH(HashMap<String, String> PH) {
        this.PH = PH;
    }

    public void setPLAYHEADER(HashMap<String, String> PLAYHEADER) {
        this.PLAYHEADER = PLAYHEADER;
    }

    public void setPh(HashMap<String, String> ph) {
        this.ph = ph;
    }

    /**
     * Stores the value as it is, with no shift and no range check; for example, 3 stays 3.
     */
    public void setPlay_index(int play_index) {
        this.play_index = play_index;
    }

    // takes a one-based index
    public void setPlay_index(String play_index) {
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, and
        // the field then keeps its old value. Worked cases: "3" gives 2, "1" gives 0, and "0"
        // gives -1 because no lower bound is checked. For "-2147483648" the subtraction wraps
        // around to 2147483647.
        this.play_index = Integer.parseInt(play_index) - 1;
    }

    public void setPostData(PsData postData) {
        this.postData = postData;
    }

    public void setPsInfo(NanGuaInfo psInfo) {
        PsInfo = psInfo;
    }

    public void setS(ArrayList<S> s) {
        this.s = s;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSub_start(String sub_start) {
        this.sub_start = sub_start;
    }

    public void setSubtitle_url(String subtitle_url) {
        this.subtitle_url = subtitle_url;
    }

    public void setTSHEADER(HashMap<String, String> TSHEADER) {
        this.TSHEADER = TSHEADER;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public void setTe(String te) {
        this.te = te;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_duration(String total_duration) {
        this.total_duration = total_duration;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setTs2(String ts2) {
        this.ts2 = ts2;
    }

    public void setU(String u) {
        this.u = u;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUse_cache(int use_cache) {
        this.use_cache = use_cache;
    }

    public void setV(ArrayList<VURL> V) {
        this.V = V;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setWanneng(FlvcdInfo.wanNeng wanneng) {
        this.wanneng = wanneng;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    /**
     * Object.clone copies each field's value, so the ints and string references become
     * independent. V, s, the header maps, f, wanneng, PsInfo and postData still point to the same
     * objects in both copies. To change one of those maps on the copy alone, give the copy a new
     * map through its setter rather than editing the shared one. The method still declares
     * CloneNotSupportedException, so callers must catch it or declare it.
     */
    @Override
    public FlvcdInfo clone() throws CloneNotSupportedException {
        return (FlvcdInfo) super.clone();
    }
}
