/*
 * Models a user profile and builds one from JSON text. formatUser parses the text with org.json
 * and copies each known key that is present and not JSON null through its setter. It then pins the
 * four earnings fields to their starting values. Fields it never sets, such as rettime, gold,
 * money, vip_level, code or share_info, keep their defaults, and every other member is a plain
 * accessor. The class and its nested Share are both Serializable, so a User holding a Share can be
 * written with Java object serialization.
 */
package com.video.lizhi.server.entry;

import com.aldano.library.log.LogUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Serializable {

    /**
     * The four earnings fields start as "0", "0", "0" and "1", the same values formatUser writes
     * back, so a parsed user and a fresh one agree on them.
     */
    private String total = "0";// 总收益
    private String today = "0";// 今天收益
    private String add_up = "0";// 累计收益
    private String rate = "1";// 汇率
    /**
     * Most String fields start as an empty String, so the getter of a field that formatUser
     * skipped returns "" rather than null. gold, money, parent_code, code and exchange_rate have
     * no initializer and stay null until set.
     */
    private String uid = "";
    private String nickname = "";
    private String headerimage = "";
    private String headerimage_bz = "";
    private String city = "";
    private String birthday = "";
    private String wealth = "";
    private String coin = "";
    private String diamond = "";
    private String signature = "";
    private String rettime = "";
    private String token = "";
    private String mobile = "";
    private String gold;//金币数
    private String money;//金额数
    private int vip_level;//vip等级
    //标记当前善于移动端是否有社交功能 0-1 0被关闭 1被开启
    private int open_message;
    /**
     * sex, like type, idcard_finish and firm_finish, is an int read with optInt, which gives 0
     * when a present value cannot be read as a number.
     */
    private int sex;
    private int is_follow = 0;
    private int type = 0;//0=普通用户、1=金V用户、2=银V用户、3=官方账号、4=楼音频、5=合作机构、6=音频官方团队账号、7=其他平台员工账号',
    private int idcard_finish = 0;
    private int firm_finish = 0;
    /**
     * The counters are Strings that start at "0". formatUser reads them with optString, so a
     * number in the JSON is stored in its text form.
     */
    private String fans_count = "0";
    private String follow_count = "0";
    private String dynamic_count = "0";
    private String parent_code; //上家邀请码

    private String code;//邀请码
    private Share share_info;//分享数据

    private String exchange_rate;//兑换比例
    /**
     * This is a long, so unlike the other numeric fields it can hold values beyond the int range.
     * formatUser never sets it, so it stays 0 on a parsed user.
     */
    private long remaining_time;//剩余禁言时长

    /**
     * Always returns a new User, never null. The JSONObject constructor is the only call here that
     * can throw JSONException, because the opt getters fall back to a default instead of throwing.
     * On malformed text the catch logs the error and the method returns a user with every field at
     * its default. Example: {"uid":"7","sex":null} gives uid "7" and sex 0, since a JSON null is
     * skipped just like an absent key.
     */
    public static User formatUser(String jasonstr) {
        User user = new User();
        try {
            JSONObject jsonObject = new JSONObject(jasonstr);
            // Together, the has check and the isNull check skip both a missing key and an explicit
            // null, so in either case the field keeps its initial value.
            if (jsonObject.has("uid") && !jsonObject.isNull("uid")) {
                user.setUid(jsonObject.optString("uid"));
            }
            if (jsonObject.has("nickname") && !jsonObject.isNull("nickname")) {
                user.setNickname(jsonObject.optString("nickname"));
            }
            if (jsonObject.has("headerimage") && !jsonObject.isNull("headerimage")) {
                user.setHeaderimage(jsonObject.optString("headerimage"));
            }
            if (jsonObject.has("headerimage_bz") && !jsonObject.isNull("headerimage_bz")) {
                user.setHeaderimage_bz(jsonObject.optString("headerimage_bz"));
            }
            if (jsonObject.has("sex") && !jsonObject.isNull("sex")) {
                user.setSex(jsonObject.optInt("sex"));
            }
            if (jsonObject.has("city") && !jsonObject.isNull("city")) {
                user.setCity(jsonObject.optString("city"));
            }
            if (jsonObject.has("birthday") && !jsonObject.isNull("birthday")) {
                user.setBirthday(jsonObject.optString("birthday"));
            }
            if (jsonObject.has("wealth") && !jsonObject.isNull("wealth")) {
                user.setWealth(jsonObject.optString("wealth"));
            }
            if (jsonObject.has("coin") && !jsonObject.isNull("coin")) {
                user.setCoin(jsonObject.optString("coin"));
            }
            if (jsonObject.has("diamond") && !jsonObject.isNull("diamond")) {
                user.setDiamond(jsonObject.optString("diamond"));
            }
            if (jsonObject.has("signature") && !jsonObject.isNull("signature")) {
                user.setSignature(jsonObject.optString("signature"));
            }
            if (jsonObject.has("token") && !jsonObject.isNull("token")) {
                user.setToken(jsonObject.optString("token"));
            }
            if (jsonObject.has("mobile") && !jsonObject.isNull("mobile")) {
                user.setMobile(jsonObject.optString("mobile"));
            }
            if (jsonObject.has("type") && !jsonObject.isNull("type")) {
                user.setType(jsonObject.optInt("type"));
            }
            if (jsonObject.has("fans_count") && !jsonObject.isNull("fans_count")) {
                user.setFans_count(jsonObject.optString("fans_count"));
            }
            if (jsonObject.has("follow_count") && !jsonObject.isNull("follow_count")) {
                user.setFollow_count(jsonObject.optString("follow_count"));
            }
            if (jsonObject.has("idcard_finish") && !jsonObject.isNull("idcard_finish")) {
                user.setIdcard_finish(jsonObject.optInt("idcard_finish"));
            }
            if (jsonObject.has("firm_finish") && !jsonObject.isNull("firm_finish")) {
                user.setFirm_finish(jsonObject.optInt("firm_finish"));
            }
            if (jsonObject.has("dynamic_count") && !jsonObject.isNull("dynamic_count")) {
                user.setDynamic_count(jsonObject.optString("dynamic_count"));
            }
            // These four writes run only when parsing succeeded. They repeat the field
            // initializers, so the earnings values never come from the JSON, even if it holds keys
            // named total, today, add_up or rate.
            user.setToday("0");
            user.setTotal("0");
            user.setAdd_up("0");
            user.setRate("1");
        } catch (JSONException e) {
            // The exception is both printed and passed to LogUtil.d, and nothing is rethrown. A
            // caller that needs to detect a failed parse has to inspect the result, for example by
            // finding an empty uid.
            e.printStackTrace();
            LogUtil.d(e.getMessage());
        }

        return user;
    }

    public String getAdd_up() {
        return add_up;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public String getCoin() {
        return coin;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getDynamic_count() {
        return dynamic_count;
    }

    public String getExchange_rate() {
        return exchange_rate;
    }

    public String getFans_count() {
        return fans_count;
    }

    public int getFirm_finish() {
        return firm_finish;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public String getGold() {
        return gold;
    }

    public String getHeaderimage() {
        return headerimage;
    }

    public String getHeaderimage_bz() {
        return headerimage_bz;
    }

    public int getIdcard_finish() {
        return idcard_finish;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMoney() {
        return money;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOpen_message() {
        return open_message;
    }

    public String getParent_code() {
        return parent_code;
    }

    public String getRate() {
        return rate;
    }

    public long getRemaining_time() {
        return remaining_time;
    }

    public String getRettime() {
        return rettime;
    }

    public int getSex() {
        return sex;
    }

    public Share getShare_info() {
        return share_info;
    }

    public String getSignature() {
        return signature;
    }

    public String getToday() {
        return today;
    }

    public String getToken() {
        return token;
    }

    public String getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public int getVip_level() {
        return vip_level;
    }

    public String getWealth() {
        return wealth;
    }

    /**
     * The setters store the argument unchecked, null included, so a later getter can return null
     * even for a field that started non-null.
     */
    public void setAdd_up(String add_up) {
        this.add_up = add_up;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setDynamic_count(String dynamic_count) {
        this.dynamic_count = dynamic_count;
    }

    public void setExchange_rate(String exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public void setFirm_finish(int firm_finish) {
        this.firm_finish = firm_finish;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setHeaderimage(String headerimage) {
        this.headerimage = headerimage;
    }

    public void setHeaderimage_bz(String headerimage_bz) {
        this.headerimage_bz = headerimage_bz;
    }

    public void setIdcard_finish(int idcard_finish) {
        this.idcard_finish = idcard_finish;
    }

    /**
     * formatUser never fills is_follow or open_message, so both stay 0 until they are set here.
     */
    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpen_message(int open_message) {
        this.open_message = open_message;
    }

    public void setParent_code(String parent_code) {
        this.parent_code = parent_code;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRemaining_time(long remaining_time) {
        this.remaining_time = remaining_time;
    }

    public void setRettime(String rettime) {
        this.rettime = rettime;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Stores the Share reference itself, so edits made afterwards through getShare_info also
     * change this user's share data.
     */
    public void setShare_info(Share share_info) {
        this.share_info = share_info;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * vip_level is set only through this setter, because formatUser does not read it.
     */
    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public void setWealth(String wealth) {
        this.wealth = wealth;
    }

    /**
     * Share holds four Strings in package-private fields that start null. It is Serializable so
     * that a User containing one can be serialized as a whole.
     */
    public static class Share implements Serializable {
        String share_desc;
        String share_image;
        String share_title;
        String share_url;

        public String getShare_desc() {
            return share_desc;
        }

        public String getShare_image() {
            return share_image;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public void setShare_image(String share_image) {
            this.share_image = share_image;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }

}
