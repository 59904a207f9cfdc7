package com.quadatro.common.doodle

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads the ad images into their views, through Glide.
 */
object Doodle {

    fun load(url: String?): Request = Request(url)

    class Request(private val url: String?) {
        fun into(target: ImageView) {
            Glide.with(target).load(url).into(target)
        }
    }
}
