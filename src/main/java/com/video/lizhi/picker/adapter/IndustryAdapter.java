/*
 * Feeds an expandable list of industry groups and their items from two parallel lists. Tapping an
 * item passes its id and name to the IndustryCallBack given to the constructor. The adapter itself
 * keeps no selection and sends no request. What happens after a pick is left entirely to the
 * callback.
 */
package com.video.lizhi.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.server.entry.IndustryInfo;
import com.video.lizhi.utils.views.popup.SelectIndustryPopup;

import java.util.ArrayList;

public class IndustryAdapter extends BaseExpandableListAdapter {
    private Context appContext;
    public ArrayList<String> groups = new ArrayList<>();
    /**
     * Parallel to groups: the group at index i owns the item list at children.get(i).
     */
    public ArrayList<ArrayList<IndustryInfo.IndastryItem>> children = new ArrayList<>();
    private int groupPosition = 0, childPosition = 0;
    /**
     * Called on every item tap with no null check, so it must not be null.
     */
    private SelectIndustryPopup.IndustryCallBack callback;
    private Context context;

    /**
     * Keeps references to the caller's lists, not copies. Edits made to them later show after
     * notifyDataSetChanged.
     */
    public IndustryAdapter(ArrayList<String> groups, ArrayList<ArrayList<IndustryInfo.IndastryItem>> children, Context contain, SelectIndustryPopup.IndustryCallBack callback) {
        this.groups = groups;
        this.children = children;
        this.context = contain;
        this.callback = callback;
    }

    /**
     * 父项Title
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // A group's id is its index, and a child's id is its index within its group.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        // Only a fresh row is inflated and has its views looked up. A recycled row already holds a
        // GroupHolder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_address, parent, false);
            groupHolder = new GroupHolder();
            groupHolder.groupText = (TextView) convertView.findViewById(R.id.city);
            groupHolder.rootView = (View) convertView.findViewById(R.id.ll_root);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.groupText.setText(groups.get(groupPosition));
        return convertView;
    }

    /**
     * 子项内容
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Guards against groups having more entries than children. With 4 groups and 3 child
        // lists, group 3 reports 0 children instead of throwing.
        if (children.size() > groupPosition)
            return children.get(groupPosition).size();
        else
            return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;
        if (convertView == null) {
            // Reuses the same row layout and text view id as the city picker.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_usersetting_item, parent, false);
            childHolder = new ChildHolder();
            childHolder.childText = (TextView) convertView.findViewById(R.id.city);
            childHolder.rootView = (View) convertView.findViewById(R.id.ll_root);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        childHolder.childText.setText(children.get(groupPosition).get(childPosition).getName());
        // A new listener is set on every bind, because a recycled row may now show a different
        // item.
        childHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at tap time from the captured positions. The list is
                // expected to be unchanged since the bind.
                String name = children.get(groupPosition).get(childPosition).getName();
                String id = children.get(groupPosition).get(childPosition).getId();
                callback.IndusCallBack(id, name);

            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    static class ChildHolder {
        TextView childText;
        View rootView;
    }


    static class GroupHolder {
        TextView groupText;
        View rootView;
    }
}
