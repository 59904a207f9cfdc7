/*
 * Life-index block. The constructor walks the daily items and, by the string getMoonPhase()
 * returns for each one, builds one of seven index objects from that item.
 */
package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.model.LifeIndexResult;

import java.io.Serializable;

public class Suggestion implements Serializable {
    public Suggestion(LifeIndexResult lifeIndex) {
        // 按指数类型分派到对应字段
        for(int i=0;i<lifeIndex.getDaily().size();i++){
            // A switch on a String throws NullPointerException if getMoonPhase() returns null.
            switch (lifeIndex.getDaily().get(i).getMoonPhase()) {
                case "8": {
                    comf=new Comf(lifeIndex.getDaily().get(i));
                    break;
                }
                case "2": {
                    cw=new Cw(lifeIndex.getDaily().get(i));
                    break;
                }
                case "3": {
                    drsg=new Drsg(lifeIndex.getDaily().get(i));
                    break;
                }
                case "9": {
                    flu=new Flu(lifeIndex.getDaily().get(i));
                    break;
                }
                case "1": {
                    sport=new Sport(lifeIndex.getDaily().get(i));
                    break;
                }
                case "6": {
                    trav=new Trav(lifeIndex.getDaily().get(i));
                    break;
                }
                case "5": {
                    uv=new Uv(lifeIndex.getDaily().get(i));
                    break;
                }
            }
        }
    }

    public Suggestion() {

    }
    /*舒适度指数 comf*/
    @Expose
    @SerializedName("comf")
    public Comf comf;
    /*洗车指数 cw*/
    @Expose
    @SerializedName("cw")
    public Cw cw;
    /*穿衣指数 drsg*/
    @Expose
    @SerializedName("drsg")
    public Drsg drsg;
    /*感冒指数 flu*/
    @Expose
    @SerializedName("flu")
    public Flu flu;
    /*运动指数 sport*/
    @Expose
    @SerializedName("sport")
    public Sport sport;
    /*旅游指数 trav*/
    @Expose
    @SerializedName("trav")
    public Trav trav;
    /*紫外线指数 uv */
    @Expose
    @SerializedName("uv")
    public Uv uv;

    private static final long serialVersionUID = 2642312329578689708L;



}
