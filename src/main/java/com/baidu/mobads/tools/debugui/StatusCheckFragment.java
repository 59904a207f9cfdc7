/*
 * Builds a status report and shows it in an expandable list through PermissionListAdapter. The
 * report has three groups: app manifest permissions, the SDK's own permission settings, and SDK
 * initialization. The groups are computed once in onCreate, using the context saved in onAttach,
 * and kept in a final list. onCreateView only wraps that same list in a new adapter, so a rebuilt
 * view shows the values captured when the fragment was created.
 */
package com.baidu.mobads.tools.debugui;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.baidu.mobads.tools.R;
import com.baidu.mobads.tools.info.DeviceInfo;
import com.baidu.mobads.tools.info.IntegrationManager;
import com.baidu.mobads.tools.info.IntegrationSettings;
import com.baidu.mobads.tools.util.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public final class StatusCheckFragment extends Fragment {
    private Context context;
    private ExpandableListView expandableListView;
    // 权限组列表
    private final List<PermissionGroup> groups = new ArrayList<>();

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach runs before onCreate and sets the context, so this guard only trips for an
        // unattached fragment. In that case the groups stay empty and the list shows nothing.
        if (this.context == null) {
            return;
        }

        // 1.添加APP的权限信息
        Context fragmentContext = getContext();
        // Each entry is checked against the running app with PermissionChecker. The order of this
        // array is the row order on screen.
        String[] permissionsApp = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "android.permission.INTERNET",
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.REQUEST_INSTALL_PACKAGES,
                Manifest.permission.WAKE_LOCK,
                "android.permission.FOREGROUND_SERVICE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.SYSTEM_ALERT_WINDOW"
        };

        // Results pass through Pair objects and are then copied into PermissionItem rows, and the
        // second loop keeps the same order.
        List<Pair<String, Boolean>> appPermissionPairs = new ArrayList<>();
        for (String permission : permissionsApp) {
            boolean granted = PermissionChecker.hasPermission(fragmentContext, permission);
            appPermissionPairs.add(new Pair<>(permission, granted));
        }
        List<PermissionGroup.PermissionItem> appPermissionItems = new ArrayList<>();
        for (int i = 0, end = appPermissionPairs.size(); i < end; ++i) {
            appPermissionItems.add(new PermissionGroup.PermissionItem(appPermissionPairs.get(i).first,
                    appPermissionPairs.get(i).second));
        }
        PermissionGroup groupApp = new PermissionGroup(
                this.getString(R.string.check_app_permmision), appPermissionItems);
        groups.add(groupApp);


        // 2.SDK权限信息
        Context fragmentContextSDK = getContext();
        IntegrationSettings integrationSettings =
                IntegrationManager.getInstance().getIntegrationSettings();
        // Labels for the SDK rows. The third is a plain key name shown as a label, not a manifest
        // permission. Each index is paired by hand with a settings value below, so order and count
        // must stay in step.
        String[] permissionsSDK = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "permission_app_list",
                Manifest.permission.READ_PHONE_STATE,
        };
        List<Pair<String, Boolean>> sdkPermissionPairs = new ArrayList<>();
        // Each value comes from the type 101 settings bundle. Bundle.getBoolean yields false for a
        // missing key, so a key the SDK left unset shows as not granted.
        sdkPermissionPairs.add(new Pair<>(permissionsSDK[0],
                integrationSettings.extras.getBoolean("permission_location")));
        sdkPermissionPairs.add(new Pair<>(permissionsSDK[1], integrationSettings.isWriteStorageAllowed()));
        sdkPermissionPairs.add(new Pair<>(permissionsSDK[2],
                integrationSettings.extras.getBoolean("permission_app_list")));
        sdkPermissionPairs.add(new Pair<>(permissionsSDK[3],
                integrationSettings.extras.getBoolean("permission_read_phone_state")));

        List<PermissionGroup.PermissionItem> sdkPermissionItems = new ArrayList<>();
        for (int i = 0, end = sdkPermissionPairs.size(); i < end; ++i) {
            sdkPermissionItems.add(new PermissionGroup.PermissionItem(sdkPermissionPairs.get(i).first,
                    sdkPermissionPairs.get(i).second));
        }
        PermissionGroup groupSDK = new PermissionGroup(
                this.getString(R.string.check_sdk_permmision), sdkPermissionItems);
        groups.add(groupSDK);


        // 3.SDK初始化状态
        DeviceInfo sdkInitInfo = IntegrationManager.getInstance().getDeviceInfo(context);

        List<PermissionGroup.PermissionItem> sdkInitItems = new ArrayList<>();
        // sdkInitialized holds the Boolean returned by the SDK handler for the type 100 query
        // inside getDeviceInfo. If that call returned no Boolean, it holds the last value any
        // earlier call stored.
        sdkInitItems.add(new PermissionGroup.PermissionItem(
                this.getString(R.string.check_sdk_init_state), sdkInitInfo.sdkInitialized));
        // Counts as set only when the id is neither null nor empty. BasicInfoFragment, by
        // contrast, treats only an empty string as missing.
        sdkInitItems.add(new PermissionGroup.PermissionItem(
                this.getString(R.string.info_appsid),
                !TextUtils.isEmpty(sdkInitInfo.getAppId())));

        PermissionGroup groupInit = new PermissionGroup(
                this.getString(R.string.check_sdk_init), sdkInitItems);
        groups.add(groupInit);
    }

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.view_status_check, container, false);
        // The field is assigned only when inflation produced a view, and the adapter is attached
        // only when the list view was found.
        if (view != null) {
            expandableListView = view.findViewById(R.id.listView);
        }

        PermissionListAdapter adapter = new PermissionListAdapter(getActivity(), groups);
        if (expandableListView != null) {
            expandableListView.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
