/*
 * Holds one banner record: text fields for what it shows and where it leads, optional nested
 * SpecialInfo and TVInfo records, and two ad objects of imported library types along with a
 * position id and a code list. Most accessors store and return values as given. The exceptions are
 * getCode_list, which returns the result of AppUtils.copyAdList instead of the field, and the two
 * TVInfo getters that rewrite their values. is_ad_item starts as "0" rather than null.
 */
package com.video.lizhi.server.entry;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.video.lizhi.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerList implements Serializable {
    private String banner_id;
    private String title;
    private String img_url;
    private String type;
    private String status;
    private String sort;
    private String jump_news_id;
    private String jump_news_type;
    private String jump_link;
    private String jump_type;
    private String relation_id;
    private SpecialInfo special_info;
    private TVInfo tv_info;
    /**
     * The two ad fields are independent and both start null. Nothing here sets one when the other
     * is set, or checks that only one is filled.
     */
    private NativeUnifiedADData adData;
    private TTNativeExpressAd adCSJData;
    private String posId;
    private ArrayList<NewAdSubstituteAll> code_list;
    /**
     * Initialised to "0", so getIs_ad_item returns "0" rather than null until it is set;
     * setIs_ad_item(null) still stores null.
     */
    private String is_ad_item = "0";
    
    public String getBanner_id() {
        return banner_id;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getImg_url() {
        return img_url;
    }
    
    public String getType() {
        return type;
    }
    
    public String getStatus() {
        return status;
    }
    
    public String getSort() {
        return sort;
    }
    
    public String getJump_news_id() {
        return jump_news_id;
    }
    
    public String getJump_link() {
        return jump_link;
    }
    

    public String getJump_news_type() {
        return jump_news_type;
    }
    
    public TVInfo getTv_info() {
        return tv_info;
    }
    
    public SpecialInfo getSpecial_info() {
        return special_info;
    }
    
    public String getRelation_id() {
        return relation_id;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public void setSort(String sort) {
        this.sort = sort;
    }
    
    public void setJump_news_id(String jump_news_id) {
        this.jump_news_id = jump_news_id;
    }
    
    public void setJump_news_type(String jump_news_type) {
        this.jump_news_type = jump_news_type;
    }
    
    public void setJump_link(String jump_link) {
        this.jump_link = jump_link;
    }
    
    public void setTv_info(TVInfo tv_info) {
        this.tv_info = tv_info;
    }
    
    public void setSpecial_info(SpecialInfo special_info) {
        this.special_info = special_info;
    }
    
    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }
    
    public String getJump_type() {
        return jump_type;
    }
    
    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }
    
    public NativeUnifiedADData getAdData() {
        return adData;
    }
    
    public TTNativeExpressAd getAdCSJData() {
        return adCSJData;
    }
    
    public void setAdData(NativeUnifiedADData adData) {
        this.adData = adData;
    }
    
    public void setAdCSJData(TTNativeExpressAd adCSJData) {
        this.adCSJData = adCSJData;
    }
    
    public String getPosId() {
        return posId;
    }
    
    public void setPosId(String posId) {
        this.posId = posId;
    }
    
    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }
    
    /**
     * Passes the stored list through AppUtils.copyAdList and returns what that call gives, while
     * setCode_list keeps the caller's reference. What this getter returns therefore depends on
     * that helper, not only on the field.
     */
    public ArrayList<NewAdSubstituteAll> getCode_list() {
        return AppUtils.copyAdList(code_list);
    }
    
    public void setCode_list(ArrayList<NewAdSubstituteAll> code_list) {
        this.code_list = code_list;
    }
    
    public String getIs_ad_item() {
        return is_ad_item;
    }
    
    public void setIs_ad_item(String is_ad_item) {
        this.is_ad_item = is_ad_item;
    }
    
    /**
     * Static and Serializable, unlike AllbumListInfo.SpecialInfo, and a different type from it.
     * is_new is 0 when unset.
     */
    public static class SpecialInfo implements Serializable {

        String har_pic;
        int is_new ;

        public void setHar_pic(String har_pic) {
            this.har_pic = har_pic;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        public String getHar_pic() {
            return har_pic;
        }

        public int getIs_new() {
            return is_new;
        }
    }

    public static class TVInfo implements Serializable {

        String score;
        String har_pic;
        String news_id;
        String news_type;

        public void setScore(String score) {
            this.score = score;
        }

        public void setHar_pic(String har_pic) {
            this.har_pic = har_pic;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public void setNews_type(String news_type) {
            this.news_type = news_type;
        }

        public String getNews_id() {
            return news_id;
        }

        public String getNews_type() {
            // Maps a stored "15" to "12" and returns any other value, including null or "",
            // unchanged; for example "15" gives "12" and "7" gives "7". The isEmpty test keeps
            // null from reaching equals. The field still holds "15", so only callers that use this
            // getter see the mapping.
            if (!TextUtils.isEmpty(news_type) && news_type.equals("15")) {
                return "12";
            } else {
                return news_type;
            }
        }

        public String getHar_pic() {
            return har_pic;
        }

        public String getScore() {
            // Caps the score text at "10": "12.5" parses to 12.5 and returns "10", "10.0" also
            // returns "10", and "8.6" is returned as stored. score must hold a parsable number
            // first, because null makes Float.parseFloat throw NullPointerException and "" or
            // other text throws NumberFormatException.
            if (Float.parseFloat(score) >= 10) {
                return "10";
            }
            return score;
        }
    }

}
