/*
 * Feeds a two-level expandable list. Each PermissionGroup becomes a header row with its title and
 * an arrow, and each PermissionItem becomes a child row with its name and a green tick or red
 * cross. Rows are recycled through view holders stored as view tags, so each bind only looks up
 * data by position and updates the text and icon.
 */
package com.baidu.mobads.tools.debugui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.tools.R;

import java.util.List;

/**
 * 权限信息的适配器类
 */
public final class PermissionListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Kept by reference, so the caller's list is exactly what the adapter shows.
     */
    private List<PermissionGroup> groups;

    public PermissionListAdapter(Context context, List<PermissionGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Returns the PermissionItem itself, while getGroup returns only the title string.
        return groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions. Child ids restart at 0 in every group, and group ids equal
        // group indexes.
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                   View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        // A new row is inflated only when no recycled view is passed in. Its holder is tagged onto
        // the view, so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.childrens_item, null);

            viewHolder = new ChildViewHolder();
            viewHolder.label = convertView.findViewById(R.id.tv_child);
            viewHolder.icon = convertView.findViewById(R.id.permission_check);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        viewHolder.label.setText(groups.get(groupPosition).items.get(childPosition).name);
        // SRC_ATOP tints the drawable's opaque pixels with the given colour; each state also picks
        // its own drawable.
        if (groups.get(groupPosition).items.get(childPosition).granted) {
            viewHolder.icon.setImageResource(R.drawable.permission_correct);
            viewHolder.icon.setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
        } else {
            viewHolder.icon.setImageResource(R.drawable.permission_wrong);
            viewHolder.icon.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        }

        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).items.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition).title;
    }

    @Override
    public final int getGroupCount() {
        // An adapter built with a null list reports zero groups.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                   ViewGroup parent) {
        GroupViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.parent_item, null);

            viewHolder = new GroupViewHolder();
            viewHolder.label = convertView.findViewById(R.id.tv_parent);
            viewHolder.icon = convertView.findViewById(R.id.img_right);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        viewHolder.label.setText(groups.get(groupPosition).title);
        // The arrow turns 90 degrees while the group is open and returns to 0 when it is closed.
        viewHolder.icon.setRotation(isExpanded ? 90f : 0f);

        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Cached views of a header row, filled once at inflation and reused along with the recycled
     * view.
     */
    static final class GroupViewHolder {
        TextView label;
        ImageView icon;
    }

    static final class ChildViewHolder {
        TextView label;
        ImageView icon;
    }
}
