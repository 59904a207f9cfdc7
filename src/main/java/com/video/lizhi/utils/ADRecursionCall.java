/*
 * Callbacks for one ad load attempt: showError with code, message, entry and list; showErrorEnd;
 * showSucceed; timerOut; showTimer with time and size; videoOver.
 */
package com.video.lizhi.utils;

import com.video.lizhi.server.entry.NewAdSubstituteAll;

import java.util.ArrayList;

public interface ADRecursionCall {
    void showError(String errCode,String errMsg,NewAdSubstituteAll adBean,ArrayList<NewAdSubstituteAll> adlist);
    void showErrorEnd();
    void showSucceed(NewAdSubstituteAll adBean,ArrayList<NewAdSubstituteAll> adlist);
    void timerOut();
    void showTimer(int time,int size);
    void videoOver();
}
