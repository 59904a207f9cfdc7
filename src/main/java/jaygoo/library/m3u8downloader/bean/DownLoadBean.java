/*
 * Serializable model of one download entry: text fields, all held as strings, plus a list of
 * nested DownLoadItem records. Each item holds its own texts, a state code, a speed, a progress
 * value and an M3U8 reference. Both classes override equals to compare only the id field, so two
 * instances with the same id count as equal whatever their other fields hold. ArrayList methods
 * such as contains, indexOf and remove therefore match them by id. Apart from equals and the
 * item's toString, every method gets or sets one field.
 */
package jaygoo.library.m3u8downloader.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

public class DownLoadBean implements Serializable {
    private String id;
    private String vcover;
    private String vname;
    private String dprogress;
    private String dsize;
    private String dstatus;
    /**
     * dprogress, dsize, vsize and vcount are Strings, and this class does no parsing or arithmetic
     * on them.
     */
    private String vsize;
    private String vcount;

    public void setVsize(String vsize) {
        this.vsize = vsize;
    }

    public void setVcount(String vcount) {
        this.vcount = vcount;
    }

    public String getVsize() {
        return vsize;
    }

    public String getVcount() {
        return vcount;
    }

    /**
     * Declared after the vsize and vcount accessors but part of the same bean. It is null until
     * setLoadItem runs, and getLoadItem hands out the stored list itself.
     */
    private ArrayList<DownLoadItem> loadItem;

    /**
     * Only id is compared, and this bean's id must be non-null, or a NullPointerException is
     * thrown. A null id on the other bean just gives false. For any other object, including null,
     * the fallback is Object's identity check, which returns false because obj cannot be this
     * bean.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof DownLoadBean) {
            DownLoadBean bean = (DownLoadBean) obj;
            return id.equals(bean.getId());
        }
        return super.equals(obj);
    }

    public String getDprogress() {
        return dprogress;
    }

    public String getDsize() {
        return dsize;
    }

    public String getDstatus() {
        return dstatus;
    }

    public String getId() {
        return id;
    }

    public ArrayList<DownLoadItem> getLoadItem() {
        return loadItem;
    }

    public String getVcover() {
        return vcover;
    }

    public String getVname() {
        return vname;
    }

    public void setDprogress(String dprogress) {
        this.dprogress = dprogress;
    }

    public void setDsize(String dsize) {
        this.dsize = dsize;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoadItem(ArrayList<DownLoadItem> loadItem) {
        this.loadItem = loadItem;
    }

    public void setVcover(String vcover) {
        this.vcover = vcover;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }




    /**
     * Static nested class, so an item can be created without an outer DownLoadBean. Each element
     * of loadItem is one of these.
     */
    public static class DownLoadItem implements Serializable {

       /**
        * Follows the same rule as the outer equals: items are equal only when their ids match, and
        * this item's id must be non-null.
        */
       @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof DownLoadItem) {
            DownLoadItem bean = (DownLoadItem) obj;
            return id.equals(bean.getId());
        }
        return super.equals(obj);
    }
        private String id;
        private String vcover;
        private String vname;
        private String vsize;
        private String vquatly;
        private String vsch;
        private String dpath;
        private String dstatus;
        private String dprogress;
        private String dsize;
        private String path;
        private String newsid;
        /**
         * state starts at 0, speed and progress default to zero, and m3U8 defaults to null.
         */
        private int state=0;
        private long speed;
        private float progress;
        /**
         * Holds the M3U8 object by reference. When it is non-null, serializing the item also
         * serializes that object, so its class must be serializable for that to succeed.
         */
        private M3U8 m3U8;

        public String getDpath() {
            return dpath;
        }

        public String getDprogress() {
            return dprogress;
        }

        public String getDsize() {
            return dsize;
        }

        public String getDstatus() {
            return dstatus;
        }

        public String getId() {
            return id;
        }

        public String getVquatly() {
            return vquatly;
        }

        public String getVcover() {
            return vcover;
        }

        public String getVname() {
            return vname;
        }

        public String getVsch() {
            return vsch;
        }

        public String getVsize() {
            return vsize;
        }

        public void setDpath(String dpath) {
            this.dpath = dpath;
        }

        public void setDprogress(String dprogress) {
            this.dprogress = dprogress;
        }

        public void setDsize(String dsize) {
            this.dsize = dsize;
        }

        public void setDstatus(String dstatus) {
            this.dstatus = dstatus;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setVquatly(String vquatly) {
            this.vquatly = vquatly;
        }

        public void setVcover(String vcover) {
            this.vcover = vcover;
        }

        public void setVname(String vname) {
            this.vname = vname;
        }

        public void setVsch(String vsch) {
            this.vsch = vsch;
        }

        public void setVsize(String vsize) {
            this.vsize = vsize;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getNewsid() {
            return newsid;
        }

        public void setNewsid(String newsid) {
            this.newsid = newsid;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public long getSpeed() {
            return speed;
        }

        public void setSpeed(long speed) {
            this.speed = speed;
        }

        public float getProgress() {
            return progress;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        public M3U8 getM3U8() {
            return m3U8;
        }

        public void setM3U8(M3U8 m3U8) {
            this.m3U8 = m3U8;
        }

        @Override
        public String toString() {
            // Lists every field; the m3U8 entry is printed through that object's own toString, or
            // as null.
            return "DownLoadItem{" +
                    "id='" + id + '\'' +
                    ", vcover='" + vcover + '\'' +
                    ", vname='" + vname + '\'' +
                    ", vsize='" + vsize + '\'' +
                    ", vquatly='" + vquatly + '\'' +
                    ", vsch='" + vsch + '\'' +
                    ", dpath='" + dpath + '\'' +
                    ", dstatus='" + dstatus + '\'' +
                    ", dprogress='" + dprogress + '\'' +
                    ", dsize='" + dsize + '\'' +
                    ", path='" + path + '\'' +
                    ", newsid='" + newsid + '\'' +
                    ", state=" + state +
                    ", speed=" + speed +
                    ", progress=" + progress +
                    ", m3U8=" + m3U8 +
                    '}';
        }
    }
}
