/*
 * Keeps one inflated row layout and caches the child views looked up in it. The holder stores
 * itself as the root view's tag, so obtain can take it back from a recycled view and only updates
 * the position. findView keeps each id's lookup in a SparseArray, so later binds of the same row
 * skip the tree search.
 */
package com.video.lizhi.rest.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CommonViewHolder {
	private final SparseArray<View> views;
	private View rootView;
	private int position;

	private CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.position = position;
		this.views = new SparseArray<>();
		rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		rootView.setTag(this);
	}

	public static CommonViewHolder obtain(Context context, View itemView, ViewGroup parent, int layoutId, int position) {
		CommonViewHolder holder = null;
		if(itemView == null) {
			holder = new CommonViewHolder(context, parent, layoutId, position);
		} else {
			// A non-null itemView must have been inflated by this class, or the cast fails or
			// yields null.
			holder = (CommonViewHolder) itemView.getTag();
			holder.position = position;
		}
		return holder;
	}

	public int getPosition() {
		return position;
	}

	public View getRootView() {
		return rootView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		if(view == null) {
			view = rootView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public CommonViewHolder setText2(int viewId, String value) {
		TextView view = findView(viewId);
		view.setText(value);
		return this;
	}

	public int mark=0;

}
