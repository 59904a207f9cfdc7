/*
 * Groups up to 16 child DownloadListener2 nodes under one DownloadListener2 of type CONTAINER,
 * with a width, JSON and layout position given at construction. Children sit in an array that
 * starts with room for one and doubles as addChild fills it. getChild and the iterator read only
 * the first childCount slots. The iterator reaches them through the static getSize and getChildren
 * accessors.
 */
package com.poly.base;

import com.inmobi.ads.NativeTracker;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class ViewContainer extends DownloadListener2 implements Iterable<DownloadListener2> {

	private static final int DEFAULT_SIZE = 1;
	private static final int MAX_CHILDREN = 16;
	public DownloadListener2[] children;
	public int childCount;
	/** Horizontal or vertical */
	public int position;

	public ViewContainer(String name, String url, AdViewHost vd, List<NativeTracker> cps, int width, JSONObject json, int position) {
		super(name, url, "CONTAINER", vd, cps);
		this.json = json;
		children = new DownloadListener2[DEFAULT_SIZE];
		this.width = width;
		childCount = 0;
		this.position = position;
	}

	public ViewContainer(String name, String url, AdViewHost vd, int width, JSONObject json, int position) {
		// Same as the main constructor, but with an empty LinkedList of trackers.
		this(name, url, vd, new LinkedList(), width, json, position);
	}

	public DownloadListener2 getChild(int pos) {
		return pos < 0 || pos >= childCount ? null : children[pos];
	}

	public boolean addChild(DownloadListener2 child) {
		// The cap is checked before growing. Capacity goes 1, 2, 4, 8, 16, so the 17th add returns
		// false and the array never grows past 16.
		if (childCount >= MAX_CHILDREN) {
			return false;
		} else {
			if (childCount == children.length) {
				DownloadListener2[] nc = new DownloadListener2[childCount * 2];
				System.arraycopy(children, 0, nc, 0, childCount);
				children = nc;
			}
			children[childCount++] = child;
			return true;
		}
	}

	public class ChildIterator implements Iterator {

		public int pos = 0;

		public boolean hasNext() {
			return pos < ViewContainer.getSize(ViewContainer.this);
		}

		public Object next() {
			return ViewContainer.getChildren(ViewContainer.this)[pos++];
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

	public Iterator<DownloadListener2> iterator() {
		return new ChildIterator();
	}

	public long loadTime = 0;

	public void setLoadTime(long loadTime) {
		this.loadTime = loadTime;
	}

	public static int getSize(ViewContainer group) {
		return group.childCount;
	}

	public static DownloadListener2[] getChildren(ViewContainer group) {
		return group.children;
	}

}
