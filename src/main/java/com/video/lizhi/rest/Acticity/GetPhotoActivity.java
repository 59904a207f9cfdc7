package com.video.lizhi.rest.Acticity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.R;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.PathUtil;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.logic.ImagePickerManager;
import com.video.lizhi.utils.permission.OnPermissionListener;
import com.video.lizhi.utils.permission.PermissionUtil;

import java.io.File;
import java.util.ArrayList;

//获取图片的界面
public class GetPhotoActivity extends BaseActivity {
    String getRealPathFromURI(Uri contentUri) {
        if (contentUri != null && contentUri.toString().startsWith("file://")) {
            return contentUri.toString().substring(7);
        }
        // Returns null when the query gives no cursor; otherwise it reads the DATA column of the
        // first row.
        Cursor cursor = managedQuery(contentUri, new String[]{MediaStore.Images.Media.DATA}, null,
                null, null);
        if (cursor == null) return null;
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Intent actions that initView compares against getAction() to choose between gallery and
     * camera.
     */
    public static final String ACTION_PICK_PHOTO = "pick_photo";
    public static final String ACTION_TAKE_PHOTO = "take_photo";
    /**
     * Request codes that onActivityResult switches on to tell a gallery result from a camera
     * result.
     */
    public final static int CODE_PICK_PHOTO = 998;
    public final static int CODE_TAKE_PHOTO = 999;

    public String picturePath;
    public final static String NEED_CROP = "need_crop";
    /**
     * Holds the camera output Uri taken from ImagePickerManager, or the Uri returned by the
     * gallery, and is what onSaveInstanceState writes out.
     */
    private Uri mImageCaptureUri;
    /**
     * Read from the NEED_CROP intent extra in initView and defaults to false, so a caller that
     * omits the extra skips cropping.
     */
    private boolean needCrop=false;

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Opens the crop screen only after read-storage permission is granted, passing the one path as
     * a list under "image_pick_path", which ImageCropActivity reads. On denial nothing happens and
     * this activity stays open.
     */
    public void gotoCropView(final String path) {

        PermissionUtil.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, new OnPermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(GetPhotoActivity.this, ImageCropActivity.class);
                ArrayList<String> imagepath = new ArrayList<String>();
                imagepath.add(path);
                intent.putExtra("image_pick_path", imagepath);
                startActivity(intent);
                // Finishing here removes this activity, so backing out of the crop screen does not
                // return to it.
                finish();

            }

            @Override
            public void onDenied() {

            }
        });

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Puts a saved camera path back into ImagePickerManager as a file Uri; the
        // mImageCaptureUri field itself is not restored here.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("image_path");
            if (!TextUtils.isEmpty(path)) {
                ImagePickerManager.ins().setImageUri(Uri.fromFile(new File(path)));
            }
        }
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            needCrop=getIntent().getBooleanExtra(NEED_CROP, false);
            String action = getIntent().getAction();
            // Gallery pick: asks any app that offers image content for one item, and the result
            // arrives under CODE_PICK_PHOTO.
            if (ACTION_PICK_PHOTO.equals(action)) {

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                startActivityForResult(intent, CODE_PICK_PHOTO);
            } else if (ACTION_TAKE_PHOTO.equals(action)) {
                //添加照片保存的uri
                try {
                    // Camera capture: the photo is written to the Uri from ImagePickerManager,
                    // passed as EXTRA_OUTPUT.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        mImageCaptureUri = ImagePickerManager.ins().getImageUri();
                        // setFlags replaces the earlier CLEAR_TOP flag instead of adding to it, so
                        // from Android N on only the write-grant flag is set.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //兼容android 7.0
                            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                    }
                    // This call runs even when no camera app resolved, and then no output Uri is
                    // attached; if the start throws, the catch below shows the toast and closes
                    // the activity.
                    startActivityForResult(intent, CODE_TAKE_PHOTO);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getString(R.string.insert_sdcard));
                    finish();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed request always closes the activity, and nothing is posted.
        if (resultCode != Activity.RESULT_OK) {
            finish();
            return;
        }
        String path="";
        switch (requestCode) {
            case CODE_PICK_PHOTO:
                // When the result has no data the case just breaks, so the activity is neither
                // finished nor given a result.
                mImageCaptureUri = data != null ? data.getData() : null;
                if(data!=null&&data.getData()!=null){
                    try {
                       path = PathUtil.getPath(this,mImageCaptureUri);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // A path that could not be resolved, or whose lookup threw and left it as "",
                    // ends the flow with a toast.
                    if(TextUtils.isEmpty(path)){
                        ToastUtil.showToast(getString(R.string.photo_empty));
                        finish();
                        return;
                    }

                    if(needCrop && path!=null){
                        LogUtil.print("photo","path:"+path);
                        gotoCropView(new File(path).getAbsolutePath());
                    }else {

                        EventBus.getInstance().post(6145, 1, 0, "file://" + path);
                        finish();
                    }
                }

                break;
            case CODE_TAKE_PHOTO:
                try {
                    // The camera path comes from the Uri chosen in initView; if the lookup throws,
                    // path stays "".
                    path = PathUtil.getFilePathFromURI(this, mImageCaptureUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                File file=new File(path);
                // When the file is missing, a toast is shown but the activity is not finished and
                // stays on screen.
                if(!file.exists()){
                    ToastUtil.showToast(getString(R.string.photo_empty));
                    return;
                }

                // Cropping after a capture is skipped when ImagePickerManager reports the image
                // came from the gallery.
                if (needCrop && path!=null && !ImagePickerManager.ins().isFromGallery()) {
                    LogUtil.print("photo","path:"+path);
                    gotoCropView(new File(path).getAbsolutePath());
                } else {
                    // This is the only branch that sets RESULT_OK for the caller; the event is
                    // posted after finish() is called.
                    setResult(RESULT_OK);
                    finish();
                    EventBus.getInstance().post(6145, 1, 0, "file://" + path);

                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Same restore as in init, so the saved path reaches ImagePickerManager from either entry
        // point.
        String path = savedInstanceState.getString("image_path");
        if (!TextUtils.isEmpty(path)) {
            ImagePickerManager.ins().setImageUri(Uri.fromFile(new File(path)));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path of the Uri is stored, so init and onRestoreInstanceState rebuild it as a
        // file Uri.
        if (mImageCaptureUri != null) {
            outState.putString("image_path", mImageCaptureUri.getPath());
        }
    }
}
