/*
 * Supplies a BaseAdapter over a List owned by the caller, with one layout inflated per row.
 * getView gets a CommonViewHolder, either new or taken back from the convert view's tag. It then
 * lets the subclass fill that holder through convert and returns the holder's root view.
 */
package com.video.lizhi.rest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected LayoutInflater inflater;
	protected Context context;
	protected List<T> data;
	protected final int layoutId;

	public BaseListAdapter(Context context, List<T> data, int layoutId) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		this.data = data;
	}

	private CommonViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
		return CommonViewHolder.obtain(context, convertView, parent, layoutId, position);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an item's id changes when items before it are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder viewHolder = getViewHolder(position, convertView, parent);
		convert(viewHolder, position, getItem(position));
		return viewHolder.getRootView();
	}

	public abstract void convert(CommonViewHolder holder, int position, T item);

}
