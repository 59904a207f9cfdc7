package com.quadatro.ads

import android.widget.ImageView

/**
 * Data binding helper used by publisher in multiple image native ad type.
 * @hide
 */
interface InMeNativeDataBind {
    /**
     * defaultImageRes is an Android resource id. imgs may hold null slots.
     */
    fun bindImageViews(imgs: List<ImageView?>, defaultImageRes: Int)
}
