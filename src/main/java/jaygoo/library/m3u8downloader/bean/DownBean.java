/*
 * Serializable record of one download task's state: identifiers, display texts, the local path,
 * status and progress, retry and next counters, request headers, DefListBean entries and two
 * schedule values. setPath logs the path before storing it, and toString lists every field; every
 * other method gets or sets a single field. Lists and the map are stored and returned by
 * reference, so a caller that changes a collection it got from a getter changes this bean
 * directly. Because it implements Serializable, every field's value must be serializable too.
 * String, the number types, ArrayList, HashMap and DefListBean all meet this.
 */
package jaygoo.library.m3u8downloader.bean;

import com.aldano.library.log.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class DownBean implements Serializable {
    private String newsid;
    private String pl_id;
    private String mpl_id;
    private String vcover;
    private String vname;
    /**
     * vmname starts as an empty string, not null, so string calls on it work before setVmname
     * runs; setVmname(null) removes that guarantee.
     */
    private String vmname = "";
    private String vquatly;
    private String vsch;
    private String path;
    /**
     * status, retry, next, the two _num counters, dowPosition, taskId, tsNum and DloadType all
     * start at zero; nothing here gives those numbers any further meaning.
     */
    private int status = 0;
    private float progress;
    private String yuanName;
    private String site;
    private int retry = 0;
    private int next = 0;
    private String surl;
    private boolean retryType = false;
    private String cp_id;
    private int next_num = 0;
    private int retry_num = 0;
    private int dowPosition = 0;
    private long taskId = 0;
    private String play_link_num;
    private boolean isSafety = false;
    /**
     * A boxed Double starting at 0. setDowloadSizi accepts null, and unboxing the getter's result
     * into a double then throws NullPointerException.
     */
    private Double DowloadSizi = 0D;
    private int tsNum = 0;
    /**
     * names, schedules and def_list have no initial value, so their getters return null until the
     * matching setter runs.
     */
    private ArrayList<String> names;
    /**
     * Starts as an empty map, so getHeader is non-null unless setHeader(null) was called, and
     * callers can put entries straight into the returned map.
     */
    private HashMap<String, String> header = new HashMap<>();
    private String newsType;
    /**
     * Starts as a single space rather than null or an empty string.
     */
    private String wurl = " ";
    private ArrayList<Double> schedules;
    private ArrayList<DefListBean> def_list;
    private int DloadType = 0;
    private double maxSchedule;

    public String getCp_id() {
        return cp_id;
    }

    public ArrayList<DefListBean> getDef_list() {
        return def_list;
    }

    public int getDloadType() {
        return DloadType;
    }

    public int getDowPosition() {
        return dowPosition;
    }

    public Double getDowloadSizi() {
        return DowloadSizi;
    }

    public HashMap<String, String> getHeader() {
        return header;
    }

    /**
     * Returns mpl_id, the same value as getMpl_id. There is no separate id field, so setMpl_id
     * changes what both getters return.
     */
    public String getId() {
        return mpl_id;
    }

    public double getMaxSchedule() {
        return maxSchedule;
    }

    public String getMpl_id() {
        return mpl_id;
    }

    public ArrayList<String> getNames() {
        return names;
    }

    public String getNewsType() {
        return newsType;
    }

    public String getNewsid() {
        return newsid;
    }

    public int getNext() {
        return next;
    }

    public int getNext_num() {
        return next_num;
    }

    public String getPath() {
        return path;
    }

    public String getPl_id() {
        return pl_id;
    }

    public String getPlay_link_num() {
        return play_link_num;
    }

    public float getProgress() {
        return progress;
    }

    public int getRetry() {
        return retry;
    }

    public int getRetry_num() {
        return retry_num;
    }

    public ArrayList<Double> getSchedules() {
        return schedules;
    }

    public String getSite() {
        return site;
    }

    public int getStatus() {
        return status;
    }

    public String getSurl() {
        return surl;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getTsNum() {
        return tsNum;
    }

    public String getVcover() {
        return vcover;
    }

    public String getVmname() {
        return vmname;
    }

    public String getVname() {
        return vname;
    }

    public String getVquatly() {
        return vquatly;
    }

    public String getVsch() {
        return vsch;
    }

    public String getWurl() {
        return wurl;
    }

    public String getYuanName() {
        return yuanName;
    }

    public boolean isRetryType() {
        return retryType;
    }

    public boolean isSafety() {
        return isSafety;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public void setDef_list(ArrayList<DefListBean> def_list) {
        this.def_list = def_list;
    }

    /**
     * The parameter differs from the field DloadType only in case, so the plain assignment needs
     * no this.
     */
    public void setDloadType(int dloadType) {
        DloadType = dloadType;
    }

    public void setDowPosition(int dowPosition) {
        this.dowPosition = dowPosition;
    }

    public void setDowloadSizi(Double dowloadSizi) {
        DowloadSizi = dowloadSizi;
    }

    /**
     * Keeps the caller's map itself, not a copy; passing null makes later getHeader calls return
     * null.
     */
    public void setHeader(HashMap<String, String> header) {
        this.header = header;
    }

    public void setMaxSchedule(double maxSchedule) {
        this.maxSchedule = maxSchedule;
    }

    public void setMpl_id(String mpl_id) {
        this.mpl_id = mpl_id;
    }

    public void setNames(ArrayList<String> names) {
        this.names = names;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public void setNext_num(int next_num) {
        this.next_num = next_num;
    }

    public void setPath(String path) {
        // Passes the new path to LogUtil.d before assigning it, so every call, even one with null,
        // produces one debug log line.
        LogUtil.d(" start downloading 获取path地址+" + path);
        this.path = path;
    }

    public void setPl_id(String pl_id) {
        this.pl_id = pl_id;
    }

    public void setPlay_link_num(String play_link_num) {
        this.play_link_num = play_link_num;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public void setRetryType(boolean retryType) {
        this.retryType = retryType;
    }

    public void setRetry_num(int retry_num) {
        this.retry_num = retry_num;
    }

    public void setSafety(boolean safety) {
        isSafety = safety;
    }

    /**
     * Stores the list reference as given, so later edits the caller makes to that list show up in
     * this bean.
     */
    public void setSchedules(ArrayList<Double> schedules) {
        this.schedules = schedules;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTsNum(int tsNum) {
        this.tsNum = tsNum;
    }

    public void setVcover(String vcover) {
        this.vcover = vcover;
    }

    public void setVmname(String vmname) {
        this.vmname = vmname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public void setVquatly(String vquatly) {
        this.vquatly = vquatly;
    }

    public void setVsch(String vsch) {
        this.vsch = vsch;
    }

    public void setWurl(String wurl) {
        this.wurl = wurl;
    }

    public void setYuanName(String yuanName) {
        this.yuanName = yuanName;
    }

    @Override
    public String toString() {
        // Joins all fields in declaration order. Lists and the header map print through their own
        // toString, and newsType appears under the label nensType.
        return "DownBean{" +
                "newsid='" + newsid + '\'' +
                ", pl_id='" + pl_id + '\'' +
                ", mpl_id='" + mpl_id + '\'' +
                ", vcover='" + vcover + '\'' +
                ", vname='" + vname + '\'' +
                ", vmname='" + vmname + '\'' +
                ", vquatly='" + vquatly + '\'' +
                ", vsch='" + vsch + '\'' +
                ", path='" + path + '\'' +
                ", status=" + status +
                ", progress=" + progress +
                ", yuanName='" + yuanName + '\'' +
                ", site='" + site + '\'' +
                ", retry=" + retry +
                ", next=" + next +
                ", surl='" + surl + '\'' +
                ", retryType=" + retryType +
                ", cp_id='" + cp_id + '\'' +
                ", next_num=" + next_num +
                ", retry_num=" + retry_num +
                ", dowPosition=" + dowPosition +
                ", taskId=" + taskId +
                ", play_link_num='" + play_link_num + '\'' +
                ", isSafety=" + isSafety +
                ", DowloadSizi=" + DowloadSizi +
                ", tsNum=" + tsNum +
                ", names=" + names +
                ", header=" + header +
                ", nensType='" + newsType + '\'' +
                ", wurl='" + wurl + '\'' +
                ", schedules=" + schedules +
                ", def_list=" + def_list +
                ", DloadType=" + DloadType +
                ", maxSchedule=" + maxSchedule +
                '}';
    }
}
