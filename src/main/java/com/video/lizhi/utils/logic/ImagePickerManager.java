package com.video.lizhi.utils.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.aldano.library.widget.CropImageView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.rest.Acticity.GetPhotoActivity;
import com.video.lizhi.server.entry.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Picking a photo (from the gallery or the camera) and the crop settings for it: a circle of
 * 280 x 280 px saved at 800 x 800.
 */
public class ImagePickerManager {
    private static ImagePickerManager ins;

    private Uri imageUri;
    private boolean fromGallery;
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();

    public static ImagePickerManager ins() {
        if (ins == null) ins = new ImagePickerManager();
        return ins;
    }

    public void takePhoto(Activity activity, boolean needCrop) {
        fromGallery = false;
        start(activity, GetPhotoActivity.ACTION_TAKE_PHOTO, needCrop);
    }

    public void pickPhoto(Activity activity, boolean needCrop) {
        fromGallery = true;
        start(activity, GetPhotoActivity.ACTION_PICK_PHOTO, needCrop);
    }

    private void start(Activity activity, String action, boolean needCrop) {
        Intent intent = new Intent(activity, GetPhotoActivity.class);
        intent.setAction(action);
        intent.putExtra(GetPhotoActivity.NEED_CROP, needCrop);
        activity.startActivity(intent);
    }

    /** Where the camera writes its photo: a new file in the app's files, shared through the FileProvider. */
    public Uri getImageUri() {
        Context context = AppUtils.getApplication();
        File file = new File(context.getFilesDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public boolean isFromGallery() {
        return fromGallery;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public File getCropCacheFolder(Context context) {
        File folder = new File(context.getCacheDir(), "cropTemp");
        folder.mkdirs();
        return folder;
    }

    public CropImageView.Style getStyle() {
        return CropImageView.Style.CIRCLE;
    }

    public int getFocusWidth() {
        return 280;
    }

    public int getFocusHeight() {
        return 280;
    }

    public int getOutPutX() {
        return 800;
    }

    public int getOutPutY() {
        return 800;
    }

    public boolean isSaveRectangle() {
        return false;
    }
}
