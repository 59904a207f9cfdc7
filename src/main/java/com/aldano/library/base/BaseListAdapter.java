/*
 * Base ListView adapter backed by the items list, where each mutator calls notifyDataSetChanged.
 * items starts null: getCount and getItem tolerate that, but the other mutators need setItems
 * first. setItems keeps the caller's list by reference, so changes made to that list show up at
 * the next notify.
 */
package com.aldano.library.base;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> items;

    public void addItem(T t) {
        items.add(t);
        notifyDataSetChanged();
    }

    public void resetItems(List<T> newItems) {
        // If newItems is the same object as items, clear empties it first and the adapter ends up
        // empty.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Checks only for a null or empty list; an out-of-range index still throws.
        return items != null && items.size() > 0 ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return i;
    }


    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void removeItem(T t) {
        items.remove(t);
        notifyDataSetChanged();
    }

    public boolean containsItem(T t) {
        return items.contains(t);
    }

    public void replaceItem(T oldItem, T newItem) {
        // indexOf returns -1 for an absent item, and set(-1) then throws
        // IndexOutOfBoundsException.
        setItem(items.indexOf(oldItem), newItem);
    }

    public void setItem(int index, T t) {
        items.set(index, t);
        notifyDataSetChanged();
    }

    public void removeItemAt(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }
}
