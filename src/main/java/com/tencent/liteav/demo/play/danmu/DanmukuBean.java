/*
 * Holds one danmaku record as plain Serializable strings and does no validation or parsing of its
 * own. MyDanMuView.danmuStart reads it: progress is parsed as float seconds, type "1" selects
 * fontsize over a fixed "20", and color is parsed as a long. When the danmaku is clicked,
 * jump_type "1" with a non-empty jump_url posts the link event.
 */
package com.tencent.liteav.demo.play.danmu;

import java.io.Serializable;

public class DanmukuBean implements Serializable {


    /**
     * Stored as a decimal number string, because the view converts it with Long.parseLong and then
     * narrows it to int; a form such as "#ff0000" fails that parse.
     */
    private String color; // 弹幕颜色
    private String content; // 弹幕内容
    private String fontsize; // 弹幕字体大小
    private String jump_type; //'跳转类型，为1时跳转jump_url',
    private String jump_url; //跳转的url
    private String progress; // 弹幕播放位置，单位秒
    private String type; // 弹幕类型（为1时使用fontsize）


    public String getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public String getFontsize() {
        return fontsize;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getProgress() {
        return progress;
    }

    public String getType() {
        return type;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFontsize(String fontsize) {
        this.fontsize = fontsize;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setType(String type) {
        this.type = type;
    }
}
