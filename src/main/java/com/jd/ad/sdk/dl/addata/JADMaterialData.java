package com.jd.ad.sdk.dl.addata;

import com.jd.ad.sdk.model.AdItem;
import com.jd.ad.sdk.model.ImageAsset;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告素材
 */
public class JADMaterialData {
    private final String title;
    private final String description;
    private final List<String> imageUrls = new ArrayList<>();
    private final String resource;
    private final String videoUrl;

    public JADMaterialData(AdItem item) {
        title = item.title == null ? "" : item.title;
        description = item.desc == null ? "" : item.desc;
        // 多图素材取 imgs，否则取单图
        if (item.imgs != null && !item.imgs.isEmpty()) {
            for (ImageAsset image : item.imgs) {
                if (image != null && image.url != null && !image.url.isEmpty()) {
                    imageUrls.add(image.url);
                }
            }
        } else if (item.img != null && !item.img.isEmpty()) {
            imageUrls.add(item.img);
        }
        resource = item.adResource == null ? "" : item.adResource;
        videoUrl = item.video == null ? "" : item.video;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getResource() {
        return resource;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
