package com.tencent.liteav.demo.play.view;

/**
 * One definition of a video: name and title as the quality list shows them, and its address
 * (empty when the screen has to resolve it when it is chosen).
 */
public class TCVideoQulity {
    public String name;
    public String title;
    public String url;
}
