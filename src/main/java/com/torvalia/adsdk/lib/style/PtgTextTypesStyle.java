/*
 * Style wrapping a string list under textTypes, built from a List or from varargs.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

import java.util.Arrays;
import java.util.List;

/**
 * 通知栏按文本数据顺序滚动样式
 */
public class PtgTextTypesStyle extends PtgValueStyle<List<String>> {

    public PtgTextTypesStyle(List<String> datas) {
        super(datas);
    }


    /**
     * Arrays.asList gives a fixed-size list backed by the array; calling with no strings yields an
     * empty list.
     */
    public PtgTextTypesStyle(String... datas) {
        super(Arrays.asList(datas));
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.textTypes;
    }

}
