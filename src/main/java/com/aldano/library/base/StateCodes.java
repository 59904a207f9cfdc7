/*
 * Values for LibraryConfig's state, where INVALID is the starting value.
 */
package com.aldano.library.base;

/**
 * @Description 项目各状态的状态码
 */
public class StateCodes {
    public static final int VALID=1;
    public static final int INVALID=-1;
}
