package com.jd.ad.sdk.touch;

import android.view.MotionEvent;

/**
 * 一个视图最近一次触摸的轨迹，点击时据此生成反作弊参数
 */
public class ViewRecord {
    public final ReportParamsBuilder builder = new ReportParamsBuilder();
    public long downTime;
    public long firstMoveTime;
    public long upTime;

    public void onTouch(MotionEvent event) {
        TouchPoint point = new TouchPoint(event.getX(), event.getY(), event.getEventTime());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 新的一次触摸，清掉上次的轨迹
                builder.touchPoints.clear();
                builder.firstPosition = point;
                builder.lastPosition = null;
                downTime = point.time;
                firstMoveTime = 0;
                builder.touchPoints.add(point);
                break;
            case MotionEvent.ACTION_MOVE:
                if (firstMoveTime == 0) {
                    firstMoveTime = point.time;
                }
                builder.touchPoints.add(point);
                break;
            case MotionEvent.ACTION_UP:
                builder.lastPosition = point;
                upTime = point.time;
                builder.touchPoints.add(point);
                break;
            default:
                break;
        }
    }
}
