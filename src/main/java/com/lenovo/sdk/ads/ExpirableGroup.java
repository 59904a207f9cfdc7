package com.lenovo.sdk.ads;

import java.util.ArrayList;
import java.util.List;

// 实现可过期组的类
public class ExpirableGroup {
    // 组员列表
    List<DisplayRecord> items = new ArrayList<>();
    // 时间戳
    long timestamp = System.currentTimeMillis();

    // 构造方法
    public ExpirableGroup(List<DisplayRecord> records){
        // 遍历 records 列表，将其中的组员添加到 items 中，并设置每个组员的最后显示时间为当前时间戳
        for(DisplayRecord dr:records){
            dr.lastShownTime = timestamp;
            items.add(dr);
        }
    }

    // 判断是否过期的方法
    public boolean hasExpired() {
        // 遍历 items 列表中的每个组员
        for(DisplayRecord r:items){
            // 如果某个组员已经到达展示时间，则返回 true
            if(r.isDue()){
                return true;
            }
        }
        // 如果所有组员都未到达展示时间，则返回 false
        return false;
    }
}
