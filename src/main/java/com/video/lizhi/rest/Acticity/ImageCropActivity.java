/*
 * Shows one crop view per incoming image path, lets the user step through them, and saves each
 * crop to a cache file. onCreate reads the output size and the selected-items list from
 * ImagePickerManager, builds the crop views, then shows the first image. Finishing saves the views
 * one at a time through chained save callbacks, and onFinish then returns the cropped paths as
 * ImageItems with result code 1004. The single-image path also posts event 6145 with the cropped
 * file; the multi-image path does not. currentIndex, clipViews and imagePath share the same
 * indexing throughout.
 */
package com.video.lizhi.rest.Acticity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.widget.CropImageView;
import com.umeng.analytics.MobclickAgent;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.ImageItem;
import com.video.lizhi.utils.logic.ImagePickerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageCropActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageButton ib_back;
    private TextView tv_finish;
    private RelativeLayout rlCrop;
    private ProgressBar loadingView;
    private TextView txtPre,txtNext;
    /**
     * Index of the visible image, changed only by the previous/next buttons and always used as an
     * index into clipViews and imagePath.
     */
    private int currentIndex=0;
    /**
     * The selection list from ImagePickerManager, refilled with the cropped paths in onFinish
     * before it is returned.
     */
    private ArrayList<ImageItem> mImageItems;
    private int mOutputX ;
    private int mOutputY ;
    private boolean mIsSaveRectangle ;
    /**
     * Absolute paths of saved crops in save order, cleared each time finish is tapped so a retry
     * after an error starts fresh.
     */
    private  ArrayList<String> cropImages=new ArrayList<>();
    private List<String> imagePath=new ArrayList();
    /**
     * One crop view per entry in imagePath, in the same order as they are added to rlCrop.
     */
    private List<CropImageView> clipViews=new ArrayList<>();
    /**
     * True when the "neturl" extra says the paths are URLs, so showPic loads them with Glide
     * instead of decoding local files.
     */
    private boolean netUrl =false;
    /**
     * Builds one full-size crop view per path and stacks them in rlCrop; showPic later makes only
     * one visible. The focus box size comes from ImagePickerManager, scaled by the "minx"/"miny"
     * extras, which default to 1.
     */
    private void initCropImages() {
        float minx = getIntent().getFloatExtra("minx",1f);
        float miny = getIntent().getFloatExtra("miny",1f);
        LogUtil.d("打印比例X"+minx+","+miny);
        for (int i = 0; i < imagePath.size(); i++) {
            CropImageView cropImageView = new CropImageView(this);

            cropImageView.setFocusStyle(ImagePickerManager.ins().getStyle());
            // The scaled size is truncated to int: a focus width of 300 with minx 1.5 gives 450,
            // and with minx 0.33 gives 99.
            cropImageView.setFocusWidth((int) (ImagePickerManager.ins().getFocusWidth()*minx));
            cropImageView.setFocusHeight((int) (ImagePickerManager.ins().getFocusHeight()*miny));
            rlCrop.addView(cropImageView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            clipViews.add(cropImageView);
        }

    }

    /**
     * Chooses buttons by position so that currentIndex never leaves the range: one image shows
     * back and finish; the first of several shows back and next; the last shows previous and
     * finish; any middle one shows previous and next.
     */
    private void initTitle() {
        if (imagePath.size() == 1) {
            ib_back.setVisibility(View.VISIBLE);
            tv_finish.setVisibility(View.VISIBLE);
            txtPre.setVisibility(View.GONE);
            txtNext.setVisibility(View.GONE);
        } else {
            if (currentIndex== 0 ){
                ib_back.setVisibility(View.VISIBLE);
                tv_finish.setVisibility(View.GONE);
                txtPre.setVisibility(View.GONE);
                txtNext.setVisibility(View.VISIBLE);
            }else   if (currentIndex== imagePath.size()-1 ){
                ib_back.setVisibility(View.GONE);
                tv_finish.setVisibility(View.VISIBLE);
                txtPre.setVisibility(View.VISIBLE);
                txtNext.setVisibility(View.GONE);
            } else

            {
                ib_back.setVisibility(View.GONE);
                tv_finish.setVisibility(View.GONE);
                txtPre.setVisibility(View.VISIBLE);
                txtNext.setVisibility(View.VISIBLE);
            }

        }


    }

    /**
     * Replaces the contents of mImageItems with one ImageItem per cropped path and returns them
     * under "extra_result_items" with result code 1004. Both branches give the same result when
     * there is one crop.
     */
    private void onFinish(){
        loadingView.setVisibility(View.GONE);
        if (imagePath.size() == 1) {
            if (mImageItems != null && mImageItems.size() > 0) mImageItems.clear();
            ImageItem item = new ImageItem();
            item.path = cropImages.get(0);
            mImageItems.add(item);
            Intent intent = new Intent();
            intent.putExtra("extra_result_items", mImageItems);
            setResult(1004, intent);
            finish();
        } else {
            if (mImageItems != null && mImageItems.size() > 0) mImageItems.clear();
            for (String cropImage :cropImages){
                ImageItem item = new ImageItem();
                item.path = cropImage;
                mImageItems.add(item);
            }
            Intent intent = new Intent();
            intent.putExtra("extra_result_items", mImageItems);
            setResult(1004, intent);
            finish();
        }
    }

    /**
     * 让其显示某一张
     */
    private void showPic(final int index) {
        // Refreshes the title buttons, shows only the crop view at index, then loads that image
        // into it.
        initTitle();

        for (int i = 0; i < clipViews.size(); i++) {
            if (index == i) {
                clipViews.get(i).setVisibility(View.VISIBLE);
            } else {
                clipViews.get(i).setVisibility(View.GONE);
            }
        }

        if(netUrl){
            // The bitmap arrives asynchronously and is set on the view at index even if the user
            // has moved to another image since.
            Glide.with(this).asBitmap().load(imagePath.get(index)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    clipViews.get(index).setImageBitmap(resource);

                }
            });
        }else {
            // Two-pass decode: the first pass reads only the image size, the second decodes a
            // bitmap scaled down to fit the screen.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath.get(index), options);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            options.inSampleSize = calculateInSampleSize(options, dm.widthPixels, dm.heightPixels);
            options.inJustDecodeBounds = false;
            // Takes the view from rlCrop's child list, which holds the crop views in the order
            // initCropImages added them.
            CropImageView currentImg = (CropImageView) rlCrop.getChildAt(index);
            currentImg.setImageBitmap(BitmapFactory.decodeFile(imagePath.get(index), options));
        }
    }

    /**
     * Computes a whole-number downscale factor from the longer side only; it stays 1 when the
     * image already fits. Example: 4000x3000 on a 1080x1920 screen: height 3000 > 1920, width is
     * longer, so 4000 / 1080 = 3; 800x600 on the same screen stays 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options,
                                     int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // 按较长的一边计算缩放比例
            inSampleSize = width > height ? width / reqWidth : height / reqHeight;
        }
        return inSampleSize;
    }

    /**
     * Saves the crop view at index and calls itself with index + 1 from the success callback, so
     * saves run strictly one after another. Once index passes the last view, onFinish returns the
     * results.
     */
    private void saveNext(final int index) {
        if (index >= clipViews.size()) {
            onFinish();
            return;
        }
        final CropImageView view = clipViews.get(index);
        view.setOnBitmapSaveCompleteListener(new CropImageView.OnBitmapSaveCompleteListener() {
            @Override
            public void onBitmapSaveSuccess(File file) {
                cropImages.add(file.getAbsolutePath());
                saveNext(index + 1);
            }
            @Override
            public void onBitmapSaveError(File file) {
                loadingView.setVisibility(View.GONE);
            }
        });
        // Each save in the chain starts one second after it is scheduled, on the view's message
        // queue.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.saveBitmapToFile(ImagePickerManager.ins().getCropCacheFolder(ImageCropActivity.this), mOutputX, mOutputY, mIsSaveRectangle);
            }
        }, 1000);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                this.finish();
                break;
            case R.id.tv_finish:
                // The spinner stays up until onFinish runs or a save fails.
                loadingView.setVisibility(View.VISIBLE);
                cropImages.clear();
                if (imagePath.size() == 1) {
                    clipViews.get(0).setOnBitmapSaveCompleteListener(new CropImageView.OnBitmapSaveCompleteListener() {
                        @Override
                        public void onBitmapSaveSuccess(File file) {
                            cropImages.add(file.getAbsolutePath());
                            EventBus.getInstance().post(6145, 1, 0, "file://" + file.getAbsolutePath());
                            onFinish();
                        }
                        @Override
                        public void onBitmapSaveError(File file) {
                            loadingView.setVisibility(View.GONE);
                        }
                    });


                    clipViews.get(0).saveBitmapToFile(ImagePickerManager.ins().getCropCacheFolder(this), mOutputX, mOutputY, mIsSaveRectangle);
                } else {
                    // For several images, each view is saved one second after the previous view's
                    // success callback, and onFinish runs after the last view succeeds. No event
                    // is posted on this path.
                    clipViews.get(0).setOnBitmapSaveCompleteListener(new CropImageView.OnBitmapSaveCompleteListener() {
                        @Override
                        public void onBitmapSaveSuccess(File file) {
                            cropImages.add(file.getAbsolutePath());
                            saveNext(1);
                        }
                        @Override
                        public void onBitmapSaveError(File file) {
                            loadingView.setVisibility(View.GONE);
                        }
                    });

                    clipViews.get(0).saveBitmapToFile(ImagePickerManager.ins().getCropCacheFolder(this), mOutputX, mOutputY, mIsSaveRectangle);
                }
                break;
            case R.id.txt_pre:
                // No bounds check here: initTitle hides previous on the first image and next on
                // the last, which keeps currentIndex in range.
                currentIndex --;
                showPic(currentIndex);
                break;
            case R.id.txt_next:
                currentIndex ++;
                showPic(currentIndex);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        ib_back = findViewById(R.id.ib_back);
        txtPre = findViewById(R.id.txt_pre);
        loadingView = findViewById(R.id.loadingview);
        txtNext = findViewById(R.id.txt_next);
        tv_finish = findViewById(R.id.tv_finish);
        rlCrop = findViewById(R.id.rl_crop);

        ib_back.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        txtPre.setOnClickListener(this);
        txtNext.setOnClickListener(this);
        // Output size, rectangle mode and the selection list all come from ImagePickerManager's
        // current settings and are passed to every save.
        mImageItems = ImagePickerManager.ins().getSelectedImages();
        mOutputX = ImagePickerManager.ins().getOutPutX();
        mOutputY = ImagePickerManager.ins().getOutPutY();
        mIsSaveRectangle = ImagePickerManager.ins().isSaveRectangle();

        // Paths from the "image_pick_path" extra, the list that GetPhotoActivity.gotoCropView
        // fills with one entry.
        imagePath =getIntent().getStringArrayListExtra("image_pick_path");
        netUrl = getIntent().getBooleanExtra("neturl",false);
        // The crop views must exist before showPic, which reads clipViews and rlCrop's children by
        // index.
        initCropImages();
        currentIndex = 0;
        showPic(0);

        StatusBarUtils.applyStyle(this);
        StatusBarUtils.setStatusBarMode(this,false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(ImageCropActivity.class.getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(ImageCropActivity.class.getName());
        MobclickAgent.onResume(this);
    }
}
