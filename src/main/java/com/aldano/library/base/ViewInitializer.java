/*
 * Two hooks that BaseActivity calls in order, initView then initData.
 */
package com.aldano.library.base;

public interface ViewInitializer {
    /**
     * 初始化view
     * */
    void initView();

    /**
     * 初始化数据
     * */
    void initData();

}
