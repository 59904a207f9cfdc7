/*
 * Single-method hook that hands a BaseFragment to its receiver.
 */
package com.aldano.library.base;

public interface OnFragmentCallback {
    void onFragment(BaseFragment fragment);
}
