/*
 * Shows a read-only page of device and SDK details. Each time the view is created, it asks
 * IntegrationManager for a fresh DeviceInfo snapshot and copies its fields into labelled text
 * views. The snapshot is built from the context saved in onAttach, so onCreateView relies on
 * attachment having happened first. Empty values are swapped for a placeholder string, and nothing
 * on the page is refreshed after it is built.
 */
package com.baidu.mobads.tools.debugui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.baidu.mobads.tools.R;
import com.baidu.mobads.tools.info.DeviceInfo;
import com.baidu.mobads.tools.info.IntegrationManager;

public final class BasicInfoFragment extends Fragment {
    /**
     * Set in onAttach and passed to getDeviceInfo, which takes the package name from it.
     */
    private Context context;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.view_basic_info, container, false);
        if (view == null) {
            return null;
        }
        TextView model = view.findViewById(R.id.info_model);
        TextView osVersion = view.findViewById(R.id.info_sysid);
        TextView imei = view.findViewById(R.id.info_imei);
        TextView oaid = view.findViewById(R.id.info_oaid);
        TextView appsid = view.findViewById(R.id.info_appsid);
        TextView packageName = view.findViewById(R.id.info_package_name);
        TextView sdkVid = view.findViewById(R.id.info_sdk_vid);

        // Each call runs a new reflective query, so the page shows the SDK state at the moment the
        // view is created.
        DeviceInfo deviceInfo =
                IntegrationManager.getInstance().getDeviceInfo(this.context);
        // Only an empty string gets the placeholder. A null value, such as a key absent from the
        // SDK bundle or an empty bundle when the SDK class is missing, goes to setText unchanged.
        // The oaid, appsid and SDK version rows below follow the same rule.
        if (deviceInfo.getImei() != null && deviceInfo.getImei().equals("")) {
            imei.setText(R.string.info_null);
        } else {
            imei.setText(deviceInfo.getImei());
        }
        model.setText(deviceInfo.brand);
        osVersion.setText(deviceInfo.osVersion);
        if (deviceInfo.getOaid() != null && deviceInfo.getOaid().equals("")) {
            oaid.setText(R.string.info_null);
        } else {
            oaid.setText(deviceInfo.getOaid());
        }
        if (deviceInfo.getAppId() != null && deviceInfo.getAppId().equals("")) {
            appsid.setText(R.string.info_null);
        } else {
            appsid.setText(deviceInfo.getAppId());
        }
        packageName.setText(deviceInfo.packageName);
        if (deviceInfo.sdkVersion != null && deviceInfo.sdkVersion.equals("")) {
            sdkVid.setText(R.string.info_null);
        } else {
            sdkVid.setText(deviceInfo.sdkVersion);
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
