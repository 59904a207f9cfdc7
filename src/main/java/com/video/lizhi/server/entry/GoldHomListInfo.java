/*
 * Holds page-level strings and a list of GoldHomInfo items, each item carrying eleven string
 * fields. All fields are null until set, and getList returns the stored list itself, so a caller's
 * changes to it are seen here. GoldHomInfo is an inner, non-static class, so every item keeps a
 * hidden reference to a GoldHomListInfo and code outside must create one through an outer
 * instance, as in outer.new GoldHomInfo().
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class GoldHomListInfo {

    private String active_hint;
    private String cover_url;
    private String face_to_face_img;
    private ArrayList<GoldHomInfo> list;
    private String rule;
    private String share_links;

    public String getActive_hint() {
        return active_hint;
    }

    public void setActive_hint(String active_hint) {
        this.active_hint = active_hint;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getFace_to_face_img() {
        return face_to_face_img;
    }

    public void setFace_to_face_img(String face_to_face_img) {
        this.face_to_face_img = face_to_face_img;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getShare_links() {
        return share_links;
    }

    public void setShare_links(String share_links) {
        this.share_links = share_links;
    }

    /**
     * Returns the same list reference passed to setList, or null when setList was never called.
     */
    public ArrayList<GoldHomInfo> getList() {
        return list;
    }

    public void setList(ArrayList<GoldHomInfo> list) {
        this.list = list;
    }

    /**
     * Non-static inner class: each instance captures its enclosing GoldHomListInfo and cannot be
     * created without one.
     */
    public class GoldHomInfo {

        String id;
        /**
         * Held as text; callers must parse it before any arithmetic and handle null or malformed
         * values themselves.
         */
        String monetary_amount;
        String logo;
        String title;
        String content;
        /**
         * status, is_receive and button_status are three separate strings; nothing here keeps them
         * consistent with each other.
         */
        String status;
        String is_receive;
        String type;
        String code;
        String name;
        String button_status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMonetary_amount() {
            return monetary_amount;
        }

        public void setMonetary_amount(String monetary_amount) {
            this.monetary_amount = monetary_amount;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_receive() {
            return is_receive;
        }

        public void setIs_receive(String is_receive) {
            this.is_receive = is_receive;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getButton_status() {
            return button_status;
        }

        public void setButton_status(String button_status) {
            this.button_status = button_status;
        }
    }
}
