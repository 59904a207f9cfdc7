/*
 * A right-to-left scrolling danmaku view built on DanmakuFlameMaster's DanmakuView. Construction
 * configures a DanmakuContext and prepares the view with a parser that yields no items, so entries
 * arrive only through addDanmaku: danmuStart loads a list of DanmukuBean records, and sendDanmu
 * adds one at the current time. The loaded list is kept so that a click on a danmaku can look up
 * its bean and post a jump event. The setText* and setTouMing methods map menu indexes to context
 * settings.
 */
package com.tencent.liteav.demo.play.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.DensityUtil;
import com.tencent.liteav.demo.play.danmu.DanmukuBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.AlphaValue;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class MyDanMuView extends DanmakuView{


    /**
     * Holds the list passed to danmuStart by reference; the click handler indexes it with the
     * clicked danmaku's index.
     */
    private List<DanmukuBean>  danmu_list_data=new ArrayList<>();
    private DanmakuContext mContext;
    /**
     * Holds only the most recently created danmaku, since each addDanmaku call overwrites it.
     */
    private BaseDanmaku danmaku;

    private BaseDanmakuParser parser = new BaseDanmakuParser(){//空解析器，弹幕由代码添加

        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };

    public MyDanMuView(Context context) {
        super(context);
        init(context);
    }


    public MyDanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyDanMuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 添加弹幕 展示弹幕
     */


    private void addDanmaku(String text, long time, String color,String fontSize) {
        // If the factory yields null, the method returns without adding anything.
        danmaku= mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku==null){
            return;
        }
        danmaku.text = text;
        danmaku.padding = 10;

        // textSize is set first, so a fontSize that fails to parse also skips the color, and the
        // item is still added with factory defaults for both. Long.parseLong accepts unsigned
        // 32-bit ARGB values such as "4294901760" (0xFFFF0000), which the int cast turns into the
        // negative int for opaque red; Integer.parseInt would reject them.
        try {
//设置字体大小
            danmaku.textSize = DensityUtil.sp2px(getContext(),Float.parseFloat(fontSize));
            //要先转Long 再转int才能解析出不同颜色
           danmaku.textColor=(int)Long.parseLong(color);
        }catch (Exception e){

        }

        // The time is in milliseconds on the danmaku timeline; danmuStart passes progress seconds
        // multiplied by 1000.
        danmaku.setTime(time);

        addDanmaku(danmaku);
    }

    /**
     * 初始化弹幕配置
     */
    private void init(Context context) {
        // Every setting must be on mContext before prepare runs at the end of init, because
        // prepare hands this context to the base view.
        mContext = DanmakuContext.create()
                .setDuplicateMergingEnabled(true);      //重复弹幕合并

        //最大显示5行
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5);
        mContext.setMaximumLines(maxLinesPair);


        // Drawing starts automatically once preparation completes; the other callbacks do nothing.
        setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });

        setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                LogUtil.b("DFM", new Object[]{"onDanmakuClick: danmakus size:" + danmakus.size()});
                BaseDanmaku latest = danmakus.last();
                if (null != latest) {
                    LogUtil.b("DFM", new Object[]{"onDanmakuClick: text of latest danmaku:" + latest.text});
                    //判断如果最新的点击的弹幕类型是跳转类型，则进行跳转
                    try {
                        // The bean is looked up by the clicked danmaku's index. Any exception from
                        // this lookup is swallowed, and the click is still reported as handled.
                        if (danmu_list_data != null && 0!= danmu_list_data.size()&&danmu_list_data.get(latest.index).getJump_type().equals("1") && !TextUtils.isEmpty(danmu_list_data.get(latest.index).getJump_url())) {
                            // 通知打开跳转链接
                            EventBus.getInstance().notifyEvent(615539, 0, 0,danmu_list_data.get(latest.index).getJump_url());
                        }
                    } catch (Exception e) {
                    }
                    return true;
                }
                // Returning false reports the click as not consumed when no danmaku was hit.
                return false;
            }

            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                return false;
            }
        });

        mContext.setTypeface(Typeface.MONOSPACE);
        prepare(parser, mContext);
        enableDanmakuDrawingCache(true);
    }

    /**
     * 弹幕是否显示
     */

    public void Show(boolean isShow) {
        if (isShow) {
            hide();
        } else {
            show();
        }
    }

    /**
     * 弹幕列表赋值
     */

    public void danmuStart(List<DanmukuBean>  list) {
try {
    // The screen is cleared before the new list replaces the old one, so comments from a previous
    // load do not stay on screen.
    removeAllDanmakus(true);  //清除屏幕上的弹幕
    danmu_list_data = list;
    if (list!=null&&list.size()>0) {
        for (int i = 0; i < list.size(); i++) {
            try {
            // A null or bad progress, or a null type, skips only that item; the rest are still added.
            Float progress = Float.parseFloat(list.get(i).getProgress());
            //type为1时使用自带字号，否则使用默认字号20
            if ((list.get(i).getType()).equals("1")) {
                // Progress in seconds becomes milliseconds: "12.5" gives 12500 ms.
                addDanmaku(list.get(i).getContent(), (long) (progress * 1000), list.get(i).getColor(), list.get(i).getFontsize());
            } else {
                addDanmaku(list.get(i).getContent(), (long) (progress * 1000), list.get(i).getColor(), "20");
            }
            } catch (Exception e) {
            }
        }
    }
}catch (Exception e){
}
    }
    /**
     * 弹幕进度跳转
     */

    public void seekto(int seekto) {
        LogUtil.d("弹幕拖动进度：" + seekto);
        // Passes straight through to the base view's seekTo, widening the int to a long.
        seekTo((long) seekto);
    }
    /**
     * 弹幕发送
     *
     * @param content
     * @param color
     */

    public void sendDanmu(String content, String color) {
        // The danmaku is stamped with the view's current time so it appears at the current
        // position, at the default size of 20.
        addDanmaku(content, getCurrentTime(), color,"20");
    }

//模拟点击
    public void setSimulateClick(float x, float y) {
        //模拟点击弹幕
        long sDownTime = SystemClock.uptimeMillis();
        // A DOWN and then an UP event at the same point are fed straight to onTouchEvent, so the
        // base view's click handling runs as if the user had tapped. The UP event is stamped 1000
        // ms after the DOWN.
        final MotionEvent downEvent = MotionEvent.obtain(sDownTime, sDownTime,
                MotionEvent.ACTION_DOWN, x, y, 0);
        sDownTime += 1000;
        final MotionEvent upEvent = MotionEvent.obtain(sDownTime, sDownTime,
                MotionEvent.ACTION_UP, x, y, 0);
        onTouchEvent(downEvent);
        onTouchEvent(upEvent);
        // MotionEvent.obtain takes events from a pool, so both events are recycled once they have
        // been handled.
        downEvent.recycle();
        upEvent.recycle();
    }


    /**
     * 弹幕最大行数
     * @param line
     */

    public void setTextLine(int line){

        int li=5;

        // Indexes 0 to 4 map to 5, 6, 7, 10 and 14 lines; any other value keeps the default of 5.
        switch (line){
            case 0:
               li= 5;
                break;
            case 1:
                li= 6;
                break;
            case 2:
                li=7;
                break;
            case 3:
                li=10;
                break;
            case 4:
                li=14;
                break;
        }

        // A new map replaces the one set in init, and only the right-to-left scroll type is
        // limited.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, li);
        mContext.setMaximumLines(maxLinesPair);
    }

    /**
     * 弹幕大小
     */
    public void setTextSize(int size){
        float s=1f;

        // Indexes 0 to 4 map to text scales 0.8, 1, 1.1, 1.2 and 1.4; any other value uses 1.
        switch (size){
            case 0:
                s= 0.8f;
                break;
            case 1:
                s= 1f;
                break;
            case 2:
                s=1.1f;
                break;
            case 3:
                s=1.2f;
                break;
            case 4:
                s=1.4f;
                break;
        }
        mContext .setScaleTextSize(s);

    }

    /**
     * 弹幕速度
     */
    public void setTextSpeed(int speed ){

        float s=1f;
        // The index runs opposite to the factor: 0 gives 1.4 and 4 gives 0.6; any other value uses
        // 1.
        switch (speed){
            case 0:
                s= 1.4f;
                break;
            case 1:
                s= 1.2f;
                break;
            case 2:
                s=1f;
                break;
            case 3:
                s=0.8f;
                break;
            case 4:
                s=0.6f;
                break;
        }

        mContext.setScrollSpeedFactor(s);
    }

    /**
     * 弹幕透明度
     */
    public void setTouMing(int  touming  ){

        // Each step of touming lowers the numerator by 2 from 255; for example, touming 10 gives
        // (255 - 20) / AlphaValue.MAX. The cast applies to the numerator, so the division is done
        // in float.
        mContext.setDanmakuTransparency((float) (255-touming*2)/AlphaValue.MAX);

    }

}
