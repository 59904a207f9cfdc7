package com.evvolin.ssp.ad.core.image;

import com.evvolin.ssp.ad.resource.ResourceLoader;

/**
 * The resource loaders under their image name: ImageManager.getImageLoader() is
 * ResourceLoader.getImageLoader().
 */
public abstract class ImageManager extends ResourceLoader {
}
