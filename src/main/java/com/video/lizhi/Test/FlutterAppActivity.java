/*
 * Opens a Flutter screen whose initial route is the string handed to start: start stores it as an
 * Intent extra, onCreate reads it back, and getInitialRoute returns it.
 */
package com.video.lizhi.Test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import io.flutter.embedding.android.FlutterActivity;

public class FlutterAppActivity extends FlutterActivity {


    public final static String INIT_PARAMS = "initParams";

    // 初始参数放在路由中传过去
    private String initParams;

    public static void start(Context context, String initParams) {
        Intent intent = new Intent(context, FlutterAppActivity.class);
        intent.putExtra(INIT_PARAMS, initParams);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public String getInitialRoute() {
        // Without the extra, or before onCreate has read it, the field is null and the route
        // FlutterActivity picks by default is used.
        if (initParams == null) return super.getInitialRoute();
        return initParams;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams = getIntent().getStringExtra(INIT_PARAMS);
    }

}
