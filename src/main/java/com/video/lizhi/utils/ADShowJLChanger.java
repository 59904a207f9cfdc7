/*
 * Extends ADShowChanger and redeclares succeed with the same signature.
 */
package com.video.lizhi.utils;

public interface ADShowJLChanger extends ADShowChanger   {

    @Override
    void succeed(String position_id, String code_id, boolean isJL);//广告显示成功

}
