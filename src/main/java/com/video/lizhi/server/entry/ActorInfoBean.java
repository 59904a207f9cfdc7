/*
 * Serializable data holder for one actor record: about two dozen text fields, a list of
 * TopListBean entries and a list of RelevantActorBean entries, each reached through a plain getter
 * and setter. RelevantActorBean repeats the outer text fields without the two lists, so related
 * actors form a flat one-level list rather than a nested tree. TopListBean describes a single list
 * entry with mostly text fields and two int fields. No method validates or converts input; each
 * stores and returns exactly what it receives, including null.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes both lists. That works only because the element classes
 * implement Serializable and the list objects themselves are serializable; a non-serializable
 * element or List implementation would make writeObject throw NotSerializableException.
 */
public class ActorInfoBean implements Serializable{
    /**
     * Time and date values such as add_time, update_time and birthday are kept as raw strings.
     * Nothing here parses them, so whatever format arrives passes through unchanged and callers
     * must parse it themselves.
     */
    private String add_time;
    private String alias_name;
    private String avatar;
    private String avatar_site;
    private String birthday;
    private String birthplace;
    private String blood_type;
    /**
     * china_name, eng_name and alias_name are separate fields with no fallback between them; when
     * one is null its getter returns null rather than another name.
     */
    private String china_name;
    private String constellation;
    private String cp_id;
    private String eng_name;
    /**
     * follow_count is a String, not a number, so sorting or summing needs parsing first. For
     * example, "1200" sorts before "999" as text, the opposite of numeric order.
     */
    private String follow_count;
    private String gender;
    private String graduate_school;
    /**
     * height is also text, so whatever string arrives, including any unit, is kept as is, and a
     * null or blank height must be handled by the reader.
     */
    private String height;
    private String id;
    private String introduce;
    /**
     * is_del and status are strings, so flag checks must compare text with equals, and a missing
     * value is null rather than a default such as 0.
     */
    private String is_del;
    private String nation;
    private String nationality;
    private String profession;
    private String status;
    private String update_time;
    /**
     * top_list and relevant_actor start as null, not as empty lists, so callers that iterate them
     * need a null check; an absent list and an empty list stay distinguishable.
     */
    private List<TopListBean> top_list;
    private List<RelevantActorBean> relevant_actor;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAlias_name() {
        return alias_name;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_site() {
        return avatar_site;
    }

    public void setAvatar_site(String avatar_site) {
        this.avatar_site = avatar_site;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthplace() {
        return birthplace;
    }

    public void setBirthplace(String birthplace) {
        this.birthplace = birthplace;
    }

    public String getBlood_type() {
        return blood_type;
    }

    public void setBlood_type(String blood_type) {
        this.blood_type = blood_type;
    }

    public String getChina_name() {
        return china_name;
    }

    public void setChina_name(String china_name) {
        this.china_name = china_name;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getCp_id() {
        return cp_id;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public String getEng_name() {
        return eng_name;
    }

    public void setEng_name(String eng_name) {
        this.eng_name = eng_name;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGraduate_school() {
        return graduate_school;
    }

    public void setGraduate_school(String graduate_school) {
        this.graduate_school = graduate_school;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's contents.
     */
    public List<TopListBean> getTop_list() {
        return top_list;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list also show
     * up in this bean.
     */
    public void setTop_list(List<TopListBean> top_list) {
        this.top_list = top_list;
    }

    /**
     * Like getTop_list, this hands out the live list, so edits made through the result affect this
     * bean.
     */
    public List<RelevantActorBean> getRelevant_actor() {
        return relevant_actor;
    }

    public void setRelevant_actor(List<RelevantActorBean> relevant_actor) {
        this.relevant_actor = relevant_actor;
    }

    /**
     * Has the same text fields as the outer class, each with a getter and setter, but no top_list
     * or relevant_actor, so an entry here cannot carry its own related actors. Neither class
     * extends the other, so converting between them means copying fields one by one.
     */
    public static class RelevantActorBean implements Serializable{
        /**
         * Every field starts as null, so an entry built from a partial record simply leaves the
         * absent values null.
         */
        private String add_time;
        private String alias_name;
        private String avatar;
        private String avatar_site;
        private String birthday;
        private String birthplace;
        private String blood_type;
        private String china_name;
        private String constellation;
        private String cp_id;
        private String eng_name;
        private String follow_count;
        private String gender;
        private String graduate_school;
        private String height;
        /**
         * id is a String here as in the outer class, so matching a related actor against the outer
         * record must compare text with equals, not ==.
         */
        private String id;
        private String introduce;
        private String is_del;
        private String nation;
        private String nationality;
        private String profession;
        private String status;
        private String update_time;

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getAlias_name() {
            return alias_name;
        }

        public void setAlias_name(String alias_name) {
            this.alias_name = alias_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar_site() {
            return avatar_site;
        }

        public void setAvatar_site(String avatar_site) {
            this.avatar_site = avatar_site;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBirthplace() {
            return birthplace;
        }

        public void setBirthplace(String birthplace) {
            this.birthplace = birthplace;
        }

        public String getBlood_type() {
            return blood_type;
        }

        public void setBlood_type(String blood_type) {
            this.blood_type = blood_type;
        }

        public String getChina_name() {
            return china_name;
        }

        public void setChina_name(String china_name) {
            this.china_name = china_name;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getCp_id() {
            return cp_id;
        }

        public void setCp_id(String cp_id) {
            this.cp_id = cp_id;
        }

        public String getEng_name() {
            return eng_name;
        }

        public void setEng_name(String eng_name) {
            this.eng_name = eng_name;
        }

        public String getFollow_count() {
            return follow_count;
        }

        public void setFollow_count(String follow_count) {
            this.follow_count = follow_count;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getGraduate_school() {
            return graduate_school;
        }

        public void setGraduate_school(String graduate_school) {
            this.graduate_school = graduate_school;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getNationality() {
            return nationality;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }

    /**
     * Describes one entry of top_list. Almost all values are strings, while list_type and pl_id
     * are primitive ints that read 0 when never set, so 0 cannot be told apart from a missing
     * value.
     */
    public static class TopListBean implements Serializable{
        private String act;
        private String add_time;
        private String area;
        private String cat;
        private String city_limit;
        private String city_sort_show;
        private String comment;
        private String desc;
        private String har_pic;
        private int list_type;
        /**
         * news_id is a String while pl_id is an int, so code that pairs the two kinds of ids has
         * to convert one of them first, for example with String.valueOf(pl_id).
         */
        private String news_id;
        private String news_type;
        private int pl_id;
        /**
         * pubdate and add_time are unparsed text, like the date fields of the outer class.
         */
        private String pubdate;
        /**
         * score, total_count and up_count are text, so numeric work such as ranking by score needs
         * parsing. A null or non-numeric value makes Double.parseDouble or Integer.parseInt throw.
         */
        private String score;
        private String sub_title;
        private String title;
        private String total_count;
        private String up_count;
        private String ver_pic;

        public String getAct() {
            return act;
        }

        public void setAct(String act) {
            this.act = act;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCat() {
            return cat;
        }

        public void setCat(String cat) {
            this.cat = cat;
        }

        public String getCity_limit() {
            return city_limit;
        }

        public void setCity_limit(String city_limit) {
            this.city_limit = city_limit;
        }

        public String getCity_sort_show() {
            return city_sort_show;
        }

        public void setCity_sort_show(String city_sort_show) {
            this.city_sort_show = city_sort_show;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getHar_pic() {
            return har_pic;
        }

        public void setHar_pic(String har_pic) {
            this.har_pic = har_pic;
        }

        public int getList_type() {
            return list_type;
        }

        public void setList_type(int list_type) {
            this.list_type = list_type;
        }

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getNews_type() {
            return news_type;
        }

        public void setNews_type(String news_type) {
            this.news_type = news_type;
        }

        public int getPl_id() {
            return pl_id;
        }

        public void setPl_id(int pl_id) {
            this.pl_id = pl_id;
        }

        public String getPubdate() {
            return pubdate;
        }

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTotal_count() {
            return total_count;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }

        public String getUp_count() {
            return up_count;
        }

        /**
         * Stores the text as given; nothing checks that a value such as "12" is actually numeric.
         */
        public void setUp_count(String up_count) {
            this.up_count = up_count;
        }

        public String getVer_pic() {
            return ver_pic;
        }

        public void setVer_pic(String ver_pic) {
            this.ver_pic = ver_pic;
        }
    }
}
