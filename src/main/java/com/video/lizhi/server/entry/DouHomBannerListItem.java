/*
 * Holds one banner entry as text fields plus a nested DouStoreActivityConfigData, written and read
 * through plain setters and getters. Every getter returns null until its setter runs, and no value
 * is parsed or checked.
 */
package com.video.lizhi.server.entry;

public class DouHomBannerListItem {
    private String  banner_id;
    private String  section_id;
    private String  title;
    private String  img_url;
    /**
     * The nested config object is stored by reference, so changes made through the returned object
     * show in this banner too.
     */
    private DouStoreActivityConfigData activity_config;
    /**
     * jump_type, jump_id and jump_link are set independently; this class never checks that a link
     * or id is present for a given type.
     */
    private String  jump_type;
    private String  jump_id;
    /**
     * sort is text, so sorting banners by it as strings puts "10" before "2"; parse it to get
     * numeric order.
     */
    private String  sort;
    private String  type;
    private String  relation_id;
    private String  is_timing;
    /**
     * start_time and end_time are plain strings with no format enforced here, so any timing check
     * tied to is_timing has to parse them first.
     */
    private String  start_time;
    private String  end_time;
    /**
     * is_del and status are text flags, compared as strings rather than booleans.
     */
    private String  is_del;
    private String  jump_link;
    private String  status;

    public DouStoreActivityConfigData getActivity_config() {
        return activity_config;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getIs_del() {
        return is_del;
    }

    public String getIs_timing() {
        return is_timing;
    }

    public String getJump_id() {
        return jump_id;
    }

    public String getJump_link() {
        return jump_link;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public String getSort() {
        return sort;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setActivity_config(DouStoreActivityConfigData activity_config) {
        this.activity_config = activity_config;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public void setIs_timing(String is_timing) {
        this.is_timing = is_timing;
    }

    public void setJump_id(String jump_id) {
        this.jump_id = jump_id;
    }

    public void setJump_link(String jump_link) {
        this.jump_link = jump_link;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
