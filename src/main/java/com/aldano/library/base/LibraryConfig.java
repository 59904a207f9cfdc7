/*
 * Lazily created singleton holding a state flag; it starts as INVALID, and BaseActivity runs
 * initView and initData only while it is VALID.
 */
package com.aldano.library.base;

public class LibraryConfig {


    public static LibraryConfig instance;


    private LibraryConfig(){

    }

    public static LibraryConfig getInstance(){
        if (instance==null){
            instance=new LibraryConfig();
        }
        return instance;
    }

    public int state=StateCodes.INVALID;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
