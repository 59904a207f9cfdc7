/*
 * Feeds an ExpandableListView with group titles and, under each title, a list of CityBean rows.
 * groups and childItems are parallel lists that share the group index. Tapping a city row stores
 * that city's code under "adcode" and its name under "cityname" through PreferenceHelper, closes
 * the hosting screen and posts an event on the shared EventBus. The Context passed to the
 * constructor must be an Activity, because the click handler casts it in order to close the
 * screen.
 */
package com.video.lizhi.wearch.weather.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.aldano.library.c.c.EventBus;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.CityBean;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.ArrayList;

public class AddressExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    public ArrayList<String> groups = new ArrayList<>();
    public ArrayList<ArrayList<CityBean>> childItems = new ArrayList<>();
    /**
     * Held as a Context but cast to Activity on every row click, so passing any other kind of
     * Context fails with ClassCastException at the first tap.
     */
    private Context activity;
    /**
     * Both selection fields start at 0. The click handler writes them just before reading them
     * back to fetch the city name.
     */
    private int selectedGroup = 0;
    private int selectedChild = 0;

    public AddressExpandableAdapter(ArrayList<String> groups, ArrayList<ArrayList<CityBean>> childItems, Context activity) {
        this.groups = groups;
        this.childItems = childItems;
        this.activity = activity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes childItems by group first and then by child, so it throws if either position is
        // past the end of its list.
        return childItems.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is just the child position, so child 0 of every group shares id 0.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A recycled row keeps its holder in the view tag, so inflation and findViewById run only
        // for fresh views.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_usersetting_item, parent, false);
            holder = new ChildViewHolder();
            holder.cityName = (TextView) convertView.findViewById(R.id.city);
            holder.rootLayout = (View) convertView.findViewById(R.id.ll_root);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.cityName.setText(childItems.get(groupPosition).get(childPosition).getCityName());

        // A new listener is set on every bind and replaces the one left by an earlier use of this
        // recycled row, so a tap acts on the positions the row shows now.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedGroup = groupPosition;
                selectedChild = childPosition;
                // The city code goes to "adcode" and the city name to "cityname". Both are stored
                // and committed before the screen closes and the event is posted.
                String countyName = childItems.get(groupPosition).get(childPosition).getCityCode();
                String cityId = childItems.get(selectedGroup).get(selectedChild).getCityName();
                PreferenceHelper.ins().storeShareStringData("adcode", countyName);
                PreferenceHelper.ins().storeShareStringData("cityname", cityId);
                PreferenceHelper.ins().commit();
                //关闭当前界面
                ((Activity) activity).finish();
                //广播城市变更事件
                EventBus.getInstance().post(615511, 0, 0, null);

            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group index with no matching child list reports zero children instead of throwing. For
        // example, three groups with only two child lists gives 0 for group 2.
        if(childItems.size()>groupPosition)
            return childItems.get(groupPosition).size();
        else
            return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_address, parent, false);
            holder = new GroupViewHolder();
            holder.groupName = (TextView) convertView.findViewById(R.id.city);
            holder.rootLayout = (View) convertView.findViewById(R.id.ll_root);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.groupName.setText(groups.get(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }



    /**
     * Caches the views of one city row so that a recycled view does not have to look them up
     * again.
     */
    static class ChildViewHolder {
        TextView cityName;
        View rootLayout;
    }

    static class GroupViewHolder {
        TextView groupName;
        View rootLayout;
    }


}
