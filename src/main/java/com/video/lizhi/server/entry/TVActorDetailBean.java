/*
 * Holds one actor's profile as Strings plus a list of TVSectionList entries, with plain getters
 * and setters and no validation or conversion. TVSectionList is named without an import, so it
 * resolves to a type in this same package. The class does not implement Serializable, unlike
 * several beans in this package, so Java object serialization rejects it as it stands.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

/**
 * @desc电视剧演员详情
 */
public class TVActorDetailBean {

    /**
     * add_time, like update_time, is kept as a String, and no ordering or parsing happens in this
     * class.
     */
    private String add_time;
    private String alias_name;
    private String avatar;
    /**
     * The birthday is kept as a String, so no date parsing or age calculation happens here.
     */
    private String birthday;
    private String birthplace;
    private String blood_type;
    private String china_name;
    private String constellation;
    private String cp_id;
    private String eng_name;
    /**
     * Although it is a count, it is stored as a String. Incrementing or comparing it means parsing
     * it and handling null or non-numeric values, since Integer.parseInt(null) throws
     * NumberFormatException.
     */
    private String follow_count;
    private String gender;
    private String graduate_school;
    /**
     * The height is a String carrying whatever text it was set to. The class attaches no unit or
     * numeric check.
     */
    private String height;
    private String id;
    private String introduce;
    /**
     * This is a String flag, not a boolean. Compare it with equals rather than ==, because ==
     * compares references and two equal Strings from different sources may fail it.
     */
    private String is_del;
    /**
     * This is null until setList is called. getList and setList pass the same reference through,
     * so a caller that mutates the returned list changes this bean.
     */
    private ArrayList<TVSectionList> list;
    private String nation;
    private String nationality;
    private String profession;
    /**
     * The status is a String with no set of allowed values defined in this class, so any text,
     * including null, is accepted.
     */
    private String status;
    private String update_time;

    public String getAdd_time() {
        return add_time;
    }

    public String getAlias_name() {
        return alias_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBirthplace() {
        return birthplace;
    }

    public String getBlood_type() {
        return blood_type;
    }

    public String getChina_name() {
        return china_name;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getCp_id() {
        return cp_id;
    }

    public String getEng_name() {
        return eng_name;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public String getGender() {
        return gender;
    }

    public String getGraduate_school() {
        return graduate_school;
    }

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIs_del() {
        return is_del;
    }

    public ArrayList<TVSectionList> getList() {
        return list;
    }

    public String getNation() {
        return nation;
    }

    public String getNationality() {
        return nationality;
    }

    public String getProfession() {
        return profession;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBirthplace(String birthplace) {
        this.birthplace = birthplace;
    }

    public void setBlood_type(String blood_type) {
        this.blood_type = blood_type;
    }

    public void setChina_name(String china_name) {
        this.china_name = china_name;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public void setEng_name(String eng_name) {
        this.eng_name = eng_name;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGraduate_school(String graduate_school) {
        this.graduate_school = graduate_school;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public void setList(ArrayList<TVSectionList> list) {
        this.list = list;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
