/*
 * Holds one column entry: text fields for name, image, jump target, ordering and timing, plus a
 * nested DouStoreActivityConfigData. Fields are package-private, so code in the same package can
 * read or write them directly without the setters. Nothing is parsed or validated, and every field
 * is null until set.
 */
package com.video.lizhi.server.entry;

public class DouHomClumonListItem {
    String column_id;
    /**
     * Stored by reference; the getter returns the same config object, not a copy.
     */
    DouStoreActivityConfigData activity_config;
    String section_id;
    String name;
    /**
     * name_is_jump and name_jump_url are independent; setting one does not set or clear the other.
     */
    String name_is_jump;
    String name_jump_url;
    String img;
    String jump_type;
    String jump_id;
    /**
     * jump_more_type is separate from jump_type; both are text and this class does not relate
     * them.
     */
    String jump_more_type;
    /**
     * As text, sort orders "10" before "2"; parse it before sorting columns.
     */
    String sort;
    String type;
    String style;
    /**
     * is_timing, start_time and end_time are unrelated strings here, with no check that start
     * comes before end.
     */
    String is_timing;
    String start_time;
    String end_time;
    String is_del;
    String jump_link;

    /**
     * Accessors add nothing beyond field access, so a direct field write from the package and a
     * setter call have the same effect.
     */
    public DouStoreActivityConfigData getActivity_config() {
        return activity_config;
    }

    public String getColumn_id() {
        return column_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getImg() {
        return img;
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

    public String getJump_more_type() {
        return jump_more_type;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getName() {
        return name;
    }

    public String getName_is_jump() {
        return name_is_jump;
    }

    public String getName_jump_url() {
        return name_jump_url;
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

    public String getStyle() {
        return style;
    }

    public String getType() {
        return type;
    }

    public void setActivity_config(DouStoreActivityConfigData activity_config) {
        this.activity_config = activity_config;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setImg(String img) {
        this.img = img;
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

    public void setJump_more_type(String jump_more_type) {
        this.jump_more_type = jump_more_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_is_jump(String name_is_jump) {
        this.name_is_jump = name_is_jump;
    }

    public void setName_jump_url(String name_jump_url) {
        this.name_jump_url = name_jump_url;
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

    public void setStyle(String style) {
        this.style = style;
    }

    public void setType(String type) {
        this.type = type;
    }
}
