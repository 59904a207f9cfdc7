/*
 * Holds a two-level menu listing as Serializable beans: TvBean carries one list of MenuListBean
 * entries and one of SubMenuListBean entries, all filled and read through getters and setters.
 * SubMenuListBean repeats every MenuListBean field and adds a nested NowBean and an int
 * is_collect. The two share no base class beyond Object, so code handling both kinds must treat
 * them as separate types. Every time, sort, status and identifier value is kept as text, leaving
 * parsing and ordering to callers.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class TvBean implements Serializable {

    /**
     * Null until setMenu_list is called; the getter returns the stored list itself, so changes
     * made through it affect this object.
     */
    private ArrayList<MenuListBean> menu_list;
    /**
     * Handled the same way as menu_list; the two lists are independent, and nothing here keeps
     * them in step.
     */
    private ArrayList<SubMenuListBean> sub_menu_list;

    public ArrayList<MenuListBean> getMenu_list() {
        return menu_list;
    }

    public ArrayList<SubMenuListBean> getSub_menu_list() {
        return sub_menu_list;
    }

    public void setMenu_list(ArrayList<MenuListBean> menu_list) {
        this.menu_list = menu_list;
    }

    public void setSub_menu_list(ArrayList<SubMenuListBean> sub_menu_list) {
        this.sub_menu_list = sub_menu_list;
    }

    /**
     * Serializable, including its field now, whose type NowBean also implements Serializable.
     */
    public static class SubMenuListBean implements Serializable {

        /**
         * Same text fields as MenuListBean, in the same order, followed by now and is_collect.
         */
        private String vid;
        private String pid;
        private String cp_id;
        private String site;
        private String ver_pic;
        private String har_pic;
        private String status;
        /**
         * sort is text, so ordering entries by it compares characters, not numbers, unless the
         * caller parses it first: "10" sorts before "9".
         */
        private String sort;
        private String add_time;
        private String update_time;
        private String title;
        /**
         * A nested object rather than text, unlike TvListBean.now, which is a String; null when
         * absent.
         */
        private NowBean now;
        /**
         * An int, so an entry that never had it set reads 0.
         */
        private int is_collect;

        public String getVid() {
            return vid;
        }

        public String getPid() {
            return pid;
        }

        public String getCp_id() {
            return cp_id;
        }

        public String getSite() {
            return site;
        }

        public String getVer_pic() {
            return ver_pic;
        }

        public String getHar_pic() {
            return har_pic;
        }

        public String getStatus() {
            return status;
        }

        public String getSort() {
            return sort;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getTitle() {
            return title;
        }

        public NowBean getNow() {
            return now;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setCp_id(String cp_id) {
            this.cp_id = cp_id;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setVer_pic(String ver_pic) {
            this.ver_pic = ver_pic;
        }

        public void setHar_pic(String har_pic) {
            this.har_pic = har_pic;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setNow(NowBean now) {
            this.now = now;
        }

        /**
         * Stores the value as given, with no range check, so any int is accepted.
         */
        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        /**
         * Serializable, like the beans that hold it.
         */
        public static class NowBean implements Serializable {

            /**
             * Same thirteen text fields as TvListBean, which adds type and now; start_time,
             * end_time, start_hours, end_hours and day_time are all plain strings with no format
             * checked here.
             */
            private String vid;
            private String cont_id;
            private String site;
            private String cp_id;
            /**
             * Comparing start_time with end_time, or start_hours with end_hours, needs parsing
             * first, since nothing here converts or validates them.
             */
            private String start_time;
            private String end_time;
            private String start_hours;
            private String end_hours;
            private String day_time;
            private String status;
            private String add_time;
            private String update_time;
            private String title;

            public String getVid() {
                return vid;
            }

            public String getCont_id() {
                return cont_id;
            }

            public String getSite() {
                return site;
            }

            public String getCp_id() {
                return cp_id;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getStart_hours() {
                return start_hours;
            }

            public String getEnd_hours() {
                return end_hours;
            }

            public String getDay_time() {
                return day_time;
            }

            public String getStatus() {
                return status;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public String getTitle() {
                return title;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public void setCont_id(String cont_id) {
                this.cont_id = cont_id;
            }

            public void setSite(String site) {
                this.site = site;
            }

            public void setCp_id(String cp_id) {
                this.cp_id = cp_id;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setStart_hours(String start_hours) {
                this.start_hours = start_hours;
            }

            public void setEnd_hours(String end_hours) {
                this.end_hours = end_hours;
            }

            public void setDay_time(String day_time) {
                this.day_time = day_time;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Top-level menu entry holding the eleven text fields that SubMenuListBean also has, without
     * now or is_collect.
     */
    public static class MenuListBean implements Serializable {

        private String vid;
        private String pid;
        private String cp_id;
        private String site;
        /**
         * ver_pic and har_pic are separate text fields, and neither getter falls back to the other
         * when one is null.
         */
        private String ver_pic;
        private String har_pic;
        private String status;
        private String sort;
        private String add_time;
        private String update_time;
        private String title;

        public String getVid() {
            return vid;
        }

        public String getPid() {
            return pid;
        }

        public String getCp_id() {
            return cp_id;
        }

        public String getSite() {
            return site;
        }

        public String getVer_pic() {
            return ver_pic;
        }

        public String getHar_pic() {
            return har_pic;
        }

        public String getStatus() {
            return status;
        }

        public String getSort() {
            return sort;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getTitle() {
            return title;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setCp_id(String cp_id) {
            this.cp_id = cp_id;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setVer_pic(String ver_pic) {
            this.ver_pic = ver_pic;
        }

        public void setHar_pic(String har_pic) {
            this.har_pic = har_pic;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
