package com.quadatro.ads.adapters

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

object ImageUtil {

    /**
     * Check the Activity is Available.
     */
    private fun isActivityAvailable(activity: Activity?): Boolean {
        // A null Activity, or one that is finishing or destroyed, counts as unavailable.
        return activity != null && !activity.isFinishing && if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            !activity.isDestroyed
        else
            !activity.isFinishing
    }

    /**
     * Load the image from url into the given view with Glide.
     */
    fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
        val check: Boolean? = context?.let {
            if (context is Activity) {
                isActivityAvailable(context)
            } else {
                true
            }
        }
        // A null context gives null here and returns early, so Glide never starts on a dead
        // Activity.
        if (check != true) {
            return
        }
        // imageView must be non-null or this throws.
        Glide.with(context!!).load(url).into(imageView!!)
    }

}
