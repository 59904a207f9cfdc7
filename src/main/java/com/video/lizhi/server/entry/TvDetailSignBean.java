/*
 * Holds a list of CatListBean name/location pairs and a ShareInfo, read and written only through
 * getters and setters; the list accessors are named getCatlist and setCatlist, while the field is
 * cat_list.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.List;

public class TvDetailSignBean implements Serializable{
    private List<CatListBean> cat_list;
    private ShareInfo share_info;

    public List<CatListBean> getCatlist() {
        return cat_list;
    }

    public ShareInfo getShare_info() {
        return share_info;
    }


    public void setCatlist(List<CatListBean> cat_list) {
        this.cat_list = cat_list;
    }

    public void setShare_info(ShareInfo share_info) {
        this.share_info = share_info;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to an enclosing
     * TvDetailSignBean and can only be created through one.
     */
    public  class CatListBean implements Serializable {
        private String list_location;
        private String list_name;

        public String getList_location() {
            return list_location;
        }

        public String getList_name() {
            return list_name;
        }

        public void setList_location(String list_location) {
            this.list_location = list_location;
        }

        public void setList_name(String list_name) {
            this.list_name = list_name;
        }
    }


}
