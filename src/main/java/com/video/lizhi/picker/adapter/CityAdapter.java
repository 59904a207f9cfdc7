/*
 * Feeds an expandable list of provinces, as groups, and their cities, as children, from two
 * parallel lists. Tapping a city sends its city code in a user-settings request. The response
 * callback writes the tapped position into the shared groupPosition and childPosition fields, then
 * hands the response to updateCallback. updateCallback reads those fields and, on return code 200,
 * saves the city name and closes the hosting activity.
 */
package com.video.lizhi.picker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.aldano.library.callback.JsonResponseCallback;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.CityBean;
import com.video.lizhi.server.entry.SttingUserBean;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.logic.UserManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class CityAdapter extends BaseExpandableListAdapter {
    private Context appContext;
    /**
     * Parallel to cities: the province at index i owns the city list at cities.get(i).
     */
    public ArrayList<String> provinces = new ArrayList<>();
    public ArrayList<ArrayList<CityBean>> cities = new ArrayList<>();
    /**
     * The position of the response being handled, set just before updateCallback reads it, so
     * each response resolves to the city that was tapped for it.
     */
    private int groupPosition=0,childPosition=0;
    /**
     * Cast to Activity by updateCallback, so it must be an Activity for the close after a
     * successful change to work.
     */
    private Context activityContext;

    /**
     * Keeps references to the caller's lists rather than copies, replacing the empty defaults. The
     * caller's later edits therefore show after notifyDataSetChanged.
     */
    public CityAdapter(ArrayList<String> path, ArrayList<ArrayList<CityBean>> thumb, Context contain) {
        this.provinces = path;
        this.cities = thumb;
        this.activityContext = contain;
    }

    /**  父项Title */
    @Override
    public Object getGroup(int groupPosition) {
        return provinces.get(groupPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupCount() {
        return provinces.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // A group's id is its index, and a child's id is its index within its group.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        // Only a fresh row is inflated and has its views looked up. A recycled row carries its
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
        groupHolder.groupText.setText(provinces.get(groupPosition));
        return convertView;
    }

    /** 子项内容*/
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return cities.get(groupPosition).get(childPosition);
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // Guards against provinces having more entries than cities. With 3 provinces and 2 city
        // lists, group 2 reports 0 children instead of throwing.
        if (cities.size() > groupPosition)
            return cities.get(groupPosition).size();
        else
            return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CityHolder childHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_usersetting_item, parent, false);
            childHolder = new CityHolder();
            childHolder.cityText = (TextView) convertView.findViewById(R.id.city);
            childHolder.rootView = (View) convertView.findViewById(R.id.ll_root);
            convertView.setTag(childHolder);
        } else {
            childHolder = (CityHolder) convertView.getTag();
        }
        childHolder.cityText.setText(cities.get(groupPosition).get(childPosition).getCityName());
        // A new listener is set on every bind, because a recycled row may now show a different
        // city than when it was last bound.
        childHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showCenterToast("正在修改所在地...");
                CityAdapter.this.groupPosition = groupPosition;
                CityAdapter.this.childPosition = childPosition;
                // The server gets the city code, while UserManager later stores the city name.
                String cityCode = cities.get(groupPosition).get(childPosition).getCityCode();
                SttingUserBean sttingUserBean = new SttingUserBean();
                sttingUserBean.setCity(cityCode);
                API_User.ins().sttingUser("UserModifyAddressActivity", sttingUserBean, new JsonResponseCallback() {
                    @Override
                    public boolean onJsonResponse(JSONObject jsonObject, int returnCode, String message, int requestId, boolean isCache) {
                        // The fields are set again here because a second tap before this response
                        // arrives overwrites them. For example, tap (0,2) and then (1,0): the
                        // first response restores (0,2) before updateCallback reads the fields.
                        CityAdapter.this.groupPosition = groupPosition;
                        CityAdapter.this.childPosition = childPosition;
                        return updateCallback.onJsonResponse(jsonObject, returnCode, message, requestId, isCache);
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Takes no positions of its own and reads groupPosition and childPosition instead, so the
     * caller must set them just before calling it. Any return code other than 200 changes nothing
     * and shows nothing. It returns true in every case.
     */
    JsonResponseCallback updateCallback = new JsonResponseCallback() {
        @Override
        public boolean onJsonResponse(JSONObject jsonObject, int returnCode, String message, int requestId, boolean isCache) {
            if (returnCode == 200) {
                ToastUtil.showCenterToast("修改成功");
                String city = cities.get(groupPosition).get(childPosition).getCityName();
                UserManager.ins().setCity(city);
                // The isFinishing check means a second success response does not finish an
                // activity that is already closing.
                if ((Activity) activityContext != null && !((Activity) activityContext).isFinishing()) {
                    ((Activity) activityContext).finish();
                }
            }
            return true;
        }
    };

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    static class CityHolder {
        TextView cityText;
        View rootView;
    }


    static class GroupHolder {
        TextView groupText;
        View rootView;
    }
}
