/*
 * Wraps a list of ListBean entries, each holding a column id, a name, a news_type, two text
 * settings and three flags, with getters and setters that only store and return values. Both
 * classes implement Serializable, so a whole VideoTab can be passed as one serialized object as
 * long as the list given to setList is serializable. The outer list starts null, and setList keeps
 * the caller's list object rather than copying it.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.List;

public class VideoTab implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * ListBean is a static nested class, so its entries can be created and used apart from any
     * VideoTab.
     */
    public static class ListBean implements Serializable {

        private String column_id;
        private String name;
        private String news_type;
        private String screen_recommend_cat;
        private String search_default_text;
        /**
         * backtop defaults to false and the two int flags default to 0 when they are never set.
         * Those flags are ints, so callers compare numbers rather than booleans.
         */
        private boolean backtop;
        private int is_show_recommend;
        private int is_remove_load_more;

        public String getColumn_id() {
            return column_id;
        }

        public int getIs_remove_load_more() {
            return is_remove_load_more;
        }

        public int getIs_show_recommend() {
            return is_show_recommend;
        }

        public String getName() {
            return name;
        }

        public String getNews_type() {
            return news_type;
        }

        public String getScreen_recommend_cat() {
            return screen_recommend_cat;
        }

        public String getSearch_default_text() {
            return search_default_text;
        }

        public boolean isBacktop() {
            return backtop;
        }

        public void setBacktop(boolean backtop) {
            this.backtop = backtop;
        }

        public void setColumn_id(String column_id) {
            this.column_id = column_id;
        }

        public void setIs_remove_load_more(int is_remove_load_more) {
            this.is_remove_load_more = is_remove_load_more;
        }

        public void setIs_show_recommend(int is_show_recommend) {
            this.is_show_recommend = is_show_recommend;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNews_type(String news_type) {
            this.news_type = news_type;
        }

        public void setScreen_recommend_cat(String screen_recommend_cat) {
            this.screen_recommend_cat = screen_recommend_cat;
        }

        public void setSearch_default_text(String search_default_text) {
            this.search_default_text = search_default_text;
        }
    }
}
