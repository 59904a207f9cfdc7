/*
 * Mutable holder for one record's fields, every one a package-private String, so code in the same
 * package can read or write them directly and bypass the accessors. Getters and setters pass
 * values through unchanged. Only type starts with a value, "1"; every other field starts null and
 * stays so until set. Count-like fields such as comment_count and read_count are text, so
 * arithmetic or ordering needs parsing by the caller, which must also handle null or non-numeric
 * values.
 */
package com.video.lizhi.server.entry;

public class ForumRecordListInfo {

    /**
     * No access modifier: these fields are visible to the whole package, so the setters are not
     * the only path that changes them.
     */
    String cat;
    String add_time;
    String id;
    String actor_id;
    String desc;
    String title;
    String is_top;
    String link_title;
    String link_type;
    String act;
    String link_url;
    /**
     * Held as text; for example "12" must go through Integer.parseInt before adding 1, and that
     * call throws on null or non-digit input.
     */
    String comment_count;
    String read_count;
    String reply;
    String jump_type;
    String can_comment;
    String news_id;
    String ask_status;

    public String getAsk_status() {
        return ask_status;
    }

    public void setAsk_status(String ask_status) {
        this.ask_status = ask_status;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    /**
     * The only field with a default; a new object holds "1" until setType or a direct package
     * write replaces it, possibly with null.
     */
    String type="1";

    public String getCan_comment() {
        return can_comment;
    }

    public void setCan_comment(String can_comment) {
        this.can_comment = can_comment;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActor_id() {
        return actor_id;
    }

    public void setActor_id(String actor_id) {
        this.actor_id = actor_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getLink_title() {
        return link_title;
    }

    public void setLink_title(String link_title) {
        this.link_title = link_title;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getRead_count() {
        return read_count;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    /**
     * Returns "1" on a fresh object unless setType has replaced it.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
