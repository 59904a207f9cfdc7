package com.video.lizhi.server.entry;

import com.video.lizhi.utils.ad.ADData;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A video's detail page data.
 */
public class TVParticularsBean implements Serializable {
    private String news_id;
    private String title;
    private String news_type;
    private String cat;
    private String area;
    private String act;
    private String desc;
    private String pubdate;
    private String ver_pic;
    private String har_pic;
    private String hint;
    private String label_text;
    private String play_seconds;
    private String playlink_num;
    private String preview_count;
    private String total_count;
    private String up_count;
    private String track_desc;
    private String complete_video_play;
    private String comment_count;
    private String is_collect;
    private String is_traceup;
    private String is_open_carb_button;
    private String is_open_danmu;
    private String umeng_tag;
    private String traceup_btn_color;
    private ArrayList<String> traceup_btn_bg_color;
    private int delect_select_site;
    private int is_show_game_score_wall;
    private int is_show_game_score_gid;
    private int is_show_traceup_btn;
    private int broadcast_reporting_time;
    private VideoModel.ShareInfo share_info;
    private FgInfoBean fg_info;
    private BannerListBean banner_list;
    private ADData player_ad_data;
    private ADData videopause_ad_data;
    private ADData fullscreen_ad_data;
    private TvADEntry.TablePlaque table_plaque_ad_data;
    private ADData ad_play_full_up_right;
    private ADData ad_play_page_bottom_one;
    private ADData ad_play_page_bottom_two;

    public String getNews_id() {
        return news_id;
    }

    public String getTitle() {
        return title;
    }

    /** news_type 15 (short drama) counts as 12 (series), as in VideoModel. */
    public String getNews_type() {
        return "15".equals(news_type) ? "12" : news_type;
    }

    public String getCat() {
        return cat;
    }

    public String getArea() {
        return area;
    }

    public String getAct() {
        return act;
    }

    public String getDesc() {
        return desc;
    }

    public String getPubdate() {
        return pubdate;
    }

    public String getVer_pic() {
        return ver_pic;
    }

    public String getHar_pic() {
        return har_pic;
    }

    public String getHint() {
        return hint;
    }

    public String getLabel_text() {
        return label_text;
    }

    public String getPlay_seconds() {
        return play_seconds;
    }

    public String getPlaylink_num() {
        return playlink_num;
    }

    public String getPreview_count() {
        return preview_count;
    }

    public String getTotal_count() {
        return total_count;
    }

    public String getUp_count() {
        return up_count;
    }

    public String getTrack_desc() {
        return track_desc;
    }

    public String getComplete_video_play() {
        return complete_video_play;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getIs_traceup() {
        return is_traceup;
    }

    public void setIs_traceup(String is_traceup) {
        this.is_traceup = is_traceup;
    }

    public String getIs_open_carb_button() {
        return is_open_carb_button;
    }

    public String getIs_open_danmu() {
        return is_open_danmu;
    }

    public String getUmeng_tag() {
        return umeng_tag;
    }

    public String getTraceup_btn_color() {
        return traceup_btn_color;
    }

    public ArrayList<String> getTraceup_btn_bg_color() {
        return traceup_btn_bg_color;
    }

    public int getDelect_select_site() {
        return delect_select_site;
    }

    public int getIs_show_game_score_wall() {
        return is_show_game_score_wall;
    }

    public int getIs_show_game_score_gid() {
        return is_show_game_score_gid;
    }

    public int getIs_show_traceup_btn() {
        return is_show_traceup_btn;
    }

    public int getBroadcast_reporting_time() {
        return broadcast_reporting_time;
    }

    public VideoModel.ShareInfo getShare_info() {
        return share_info;
    }

    public FgInfoBean getFg_info() {
        return fg_info;
    }

    public BannerListBean getBanner_list() {
        return banner_list;
    }

    public ADData getPlayer_ad_data() {
        return player_ad_data;
    }

    public ADData getVideopause_ad_data() {
        return videopause_ad_data;
    }

    public ADData getFullscreen_ad_data() {
        return fullscreen_ad_data;
    }

    public TvADEntry.TablePlaque getTable_plaque_ad_data() {
        return table_plaque_ad_data;
    }

    public ADData getAd_play_full_up_right() {
        return ad_play_full_up_right;
    }

    public ADData getAd_play_page_bottom_one() {
        return ad_play_page_bottom_one;
    }

    public ADData getAd_play_page_bottom_two() {
        return ad_play_page_bottom_two;
    }
    
    /** The kind as sent (15 short drama stays 15), for statistics. */
    public String getTongJiNews_type() {
        return news_type;
    }

    public static class BannerListBean implements Serializable {
        private ArrayList<HalfBean> half;
        private ArrayList<WholeBean> whole;

        public ArrayList<HalfBean> getHalf() {
            return half;
        }

        public ArrayList<WholeBean> getWhole() {
            return whole;
        }

        public static class HalfBean implements Serializable {
            private String title;
            private String img_url;
            private String jump_link;

            public String getTitle() {
                return title;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getJump_link() {
                return jump_link;
            }
        }

        public static class WholeBean implements Serializable {
            private String title;
            private String img_url;
            private String jump_link;

            public String getTitle() {
                return title;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getJump_link() {
                return jump_link;
            }
        }
    }
}
