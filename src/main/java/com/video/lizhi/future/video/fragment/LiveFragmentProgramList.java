/*
 * Empty fragment type with no behavior beyond BaseFragment.
 */
package com.video.lizhi.future.video.fragment;

import com.aldano.library.base.BaseFragment;

public class LiveFragmentProgramList extends BaseFragment {
}
