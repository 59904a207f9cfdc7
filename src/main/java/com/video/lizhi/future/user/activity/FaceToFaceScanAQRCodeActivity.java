/*
 * Shows the logged-in user's face-to-face invite screen. It has a header image loaded from the
 * "img" intent extra, the user's invite code, and a QR code built from the "face" extra with the
 * app logo drawn into it. All setup happens in initView. onClick handles going back, and copying
 * the invite code to the clipboard after logging an analytics event. Permission results for
 * request code 1001 are only logged.
 */
package com.video.lizhi.future.user.activity;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.util.StringUtil;
import com.video.lizhi.R;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.ErweimaUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.logic.UserManager;

import java.util.HashMap;

public class FaceToFaceScanAQRCodeActivity extends BaseActivity {
    /**
     * Assigned only when the QR code is generated, so it stays null when the "face" extra is
     * empty.
     */
    private ImageView iv_erweima;


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setLightStatusBar(this, true);
        findViewById(R.id.his_back).setOnClickListener(this);
        ImageView cont_title_bg = findViewById(R.id.cont_title_bg);
        findViewById(R.id.tv_fuzhi_btn).setOnClickListener(this);

        // Either extra may be absent; only "face" is checked below, since it drives the QR code,
        // while "img" is handed straight to the image loader.
        String img = getIntent().getStringExtra("img");
        String face = getIntent().getStringExtra("face");

        // The invite code label that follows reads the code from UserManager's login user, so this
        // screen expects a user to be logged in.
        BitmapLoader.ins().loadImage(this, img, cont_title_bg);
        ((TextView) findViewById(R.id.tv_code)).setText("我的邀请码：" + UserManager.ins().getLoginUser().getCode());

        // Decoded even when no QR code ends up being built; it is used only as the logo argument
        // to the generator.
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo, null);

        // An empty or missing "face" extra yields a bottom toast and leaves the QR image view with
        // whatever the layout gives it.
        if(TextUtils.isEmpty(face)){
            ToastUtil.showBottomToast("二维码生成异常");
        }else {
            // Width and height both come from the same dipToPixel(200, ...) call, so the code is
            // square; it is drawn black on white with the logo at the 0.2f factor.
            Bitmap Bytemap = ErweimaUtils.createQRCodeBitmap("" + face, DeviceUtil.dipToPixel(200, FaceToFaceScanAQRCodeActivity.this),
                    DeviceUtil.dipToPixel(200, FaceToFaceScanAQRCodeActivity.this), "UTF-8", "H"
                    , "1", Color.BLACK, Color.WHITE, logo, 0.2f);

            iv_erweima = (ImageView) findViewById(R.id.iv_erweima);
            iv_erweima.setImageBitmap(Bytemap);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.his_back://返回
                Utils.finish(this);
                break;
            case R.id.tv_fuzhi_btn://复制
                // The analytics event is logged before the copy, tagging the source as
                // face-to-face.
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "faceToface");
                UMUpLog.upLog(this, "copy_invite_code", map);
                StringUtil.copyToClipboard(FaceToFaceScanAQRCodeActivity.this, "" + UserManager.ins().loginUser.getCode());
                ToastUtil.showBottomToast("复制成功，快去邀请好友叭~");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.face_to_face_saoma;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1001 is handled, and only the first grant result is checked; an empty
        // result array counts as denied.
        if (requestCode == 1001) {//请求截屏的权限的结果
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtil.d("截屏-权限申请成功");
            } else {
                LogUtil.d("截屏-权限申请失败");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
