/*
 * Turns user taps on actor and video items into analytics events sent with UMUpLog.upLog, each
 * built as a String-to-String map, and for home list items also opens the matching screen.
 * cliCkModelItem routes on the model. A non-empty special id opens an album page, play_type "2" a
 * live channel, and "3" a short-drama page. Anything else opens a video detail page or shows a
 * toast. The column/channel events are sent only when both strings are non-empty, but navigation
 * happens regardless.
 */
package com.video.lizhi.utils;

import android.content.Context;
import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.duanju.activity.ShortVideoDetailActivity;
import com.video.lizhi.future.rankalbum.activity.AlbumDetailActivity;
import com.video.lizhi.future.rankalbum.activity.AllBumNewActivity;
import com.video.lizhi.future.video.activity.TVLiveActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.VideoThmeStyleModel;

import java.util.HashMap;

public class ClickUtils {

    /**
     * Sends search_actor with a constant actor marker plus the id and name exactly as given.
     */
    public static void SearchActor(Context context,String actorId,String actorName){
        HashMap<String,String> data=new HashMap<>();
        data.put("actor","actor");
        data.put("actor_id",actorId);
        data.put("actor_name",actorName);
        UMUpLog.upLog(context,"search_actor",data);
    }

    public static void SearchActorClick(Context context,String actorType,String actorName,String actorId,boolean is_title){
        HashMap<String,String> data=new HashMap<>();
        data.put("actor","actor");
        // is_title picks which key pair carries actorType_actorName; e.g. type "1" and name "X"
        // store "1_X" under actor_name or actor_relevant_name.
        if(is_title) {
            data.put("actor_title", "actor_title");
            data.put("actor_name", actorType +"_"+ actorName);
        }else{
            data.put("actor_relevant","actor_relevant");
            data.put("actor_relevant_name", actorType +"_"+ actorName);
        }
        data.put("actor_id", actorId);
        data.put("name", actorName);
        UMUpLog.upLog(context,"search_actor_click",data);
    }

    public static void cliCkModelActorItem(VideoThmeStyleModel model, Context context,String actorName,String actorId,String videoName,boolean is_title,String actorType){
        // The literal string "null" is treated like an empty video name and sends
        // search_actor_play; otherwise click_actor_video is sent. Both paths read the model's
        // title, so model must be non-null.
        if(TextUtils.isEmpty(videoName) || videoName.equals("null")){
            HashMap<String,String> data=new HashMap<>();
            data.put("actor","actor");
            if(is_title){
                data.put("actor_video",actorName+"_"+model.getTitle());
            }else{
                data.put("actor_actor_video",actorType+"_"+actorName+"_"+model.getTitle());
            }
            data.put("news_id",model.getNews_id());
            data.put("title",model.getTitle());
            UMUpLog.upLog(context,"search_actor_play",data);
        }else{
            HashMap<String,String> data=new HashMap<>();
            data.put("actorName", actorName);
            data.put("actorId", actorId);
            data.put("videoName",videoName);
            // The combined keys join videoName and actorName with underscores, and
            // video_actor_goVideo also appends the model title.
            data.put("video_actor",videoName+"_"+actorName);
            data.put("video_actor_goVideo",videoName+"_"+actorName+"_"+model.getTitle());
            LogUtil.d("dsadsadadasdada"+videoName+"-----"+actorName+"-----"+model.getTitle());
            UMUpLog.upLog(context,"click_actor_video",data);
        }
    }


    public static void cliCkModelItem(String column,VideoThmeStyleModel model, Context context, int type,String channel) {
        LogUtil.d("video_name",column+"_"+channel);
        // Album items take priority: a non-empty special id opens an album screen, logs
        // click_album_list_item and returns before play_type is examined.
        if (!TextUtils.isEmpty(model.getSpecial_id())){
            HashMap<String, String> data = new HashMap();
            data.put("title",model.getTitle());
            data.put("column_name", column);
            data.put("column_name_id", column + "_" + model.getSpecial_id());
            data.put("column_name_title", column + "_" + model.getTitle());
            // Type 101 gets the vertical-slide label, and any other value gets the horizontal one.
            if (101 != type) {
                data.put("column_click_location", column + "横板滑动");
            } else {
                data.put("column_click_location", column + "竖版滑动");
            }
            // An is_new value of "1" opens the new album screen; any other value, null included,
            // opens the old one.
            if (TextUtils.equals("1", model.getIs_new())) {
                data.put("is_new","新版");
                AllBumNewActivity.startActivity(context, model.getSpecial_id(), column);
            } else {
                data.put("is_new","老版");
                AlbumDetailActivity.startActivity(context, model.getSpecial_id(), column);
            }
            UMUpLog.upLog(context, "click_album_list_item", data);
            return;
        }

        if (TextUtils.equals("2", model.getPlay_type())) {
            // Both column and channel must be non-empty for the events to be sent; the live screen
            // below opens either way.
            if(!TextUtils.isEmpty(column) && !TextUtils.isEmpty(channel)) {
                HashMap<String, String> data = new HashMap();
                data.put("column", column);
                String value = column + "_" + channel;
                data.put("column_channel", value);
                data.put("play_type", "直播");
                // Failures while filling the model-derived keys are swallowed, so the events are
                // still sent with whatever keys were already added.
                try {
                    data.put("vid", model.getVid());
                    data.put("video_title", "直播"+ "_" + model.getTitle());
                    data.put("video_all", column + "_" + channel + "_" + model.getTitle());
                } catch (Exception e) {
                }
                try {
                    UMUpLog.upLog(context, "home_column_channel_click", data);
                    // The second event name appends the column converted to pinyin with no
                    // separator and lowercased, e.g. column "电影" gives
                    // home_column_channel_click_dianying.
                    UMUpLog.upLog(context, "home_column_channel_click_" + Pinyin.toPinyin(column, "").toLowerCase(), data);
                } catch (Exception e) {
                }
            }
            // Opens the live screen with the model's vid, whether or not events were sent.
            TVLiveActivity.Companion.startActivity(context, model.getVid(), "", "",0);
        } else if (TextUtils.equals("3", model.getPlay_type())) {

            // Same logging as the live branch, but labelled as short drama and keyed on vid.
            if(!TextUtils.isEmpty(column) && !TextUtils.isEmpty(channel)) {
                HashMap<String, String> data = new HashMap();
                data.put("column", column);
                String value = column + "_" + channel;
                data.put("column_channel", value);
                data.put("play_type", "短剧");
                try {
                    data.put("vid", model.getVid());
                    data.put("video_title", "短剧"+ "_" + model.getTitle());
                    data.put("video_all", column + "_" + channel + "_" + model.getTitle());
                } catch (Exception e) {
                }
                try {
                    UMUpLog.upLog(context, "home_column_channel_click", data);
                    UMUpLog.upLog(context, "home_column_channel_click_" + Pinyin.toPinyin(column, "").toLowerCase(), data);
                } catch (Exception e) {
                }
            }


            ShortVideoDetailActivity.instens(context,model.getVid());
        } else {
            // On-demand items are keyed by newsid rather than vid.
            if(!TextUtils.isEmpty(column) && !TextUtils.isEmpty(channel)) {
                HashMap<String, String> data = new HashMap();
                data.put("column", column);
                String value = column + "_" + channel;
                data.put("column_channel", value);
                data.put("test", "12345");
                data.put("play_type", "点播");
                try {
                    data.put("newsid", model.getNews_id());
                    data.put("video_title", model.getTitle());
                    data.put("video_all", column + "_" + channel + "_" + model.getTitle());
                } catch (Exception e) {
                }
                try {
                    UMUpLog.upLog(context, "home_column_channel_click", data);
                    UMUpLog.upLog(context, "home_column_channel_click_" + Pinyin.toPinyin(column, "").toLowerCase(), data);
                } catch (Exception e) {
                }
            }
            // Type 2 shows a not-yet-released toast instead of opening the detail page.
            if (model.getType() == 2) {
                ToastUtil.showBottomToast("尚未上映，欢迎订阅");
            } else {
                TVParticularsActivity.instens(context, model.getNews_id());
            }
            // In this branch only, an empty channel triggers an extra home_recommend_ event named
            // after the column's pinyin, with info set to newsId_title.
            if (TextUtils.isEmpty(channel)) {
                HashMap<String, String> data = new HashMap();
                data.put("info", model.getNews_id() + "_" + model.getTitle());
                UMUpLog.upLog(context, "home_recommend_" + Pinyin.toPinyin(column, "").toLowerCase(), data);
            }
        }
    }

}
