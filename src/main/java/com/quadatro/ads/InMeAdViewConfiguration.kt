/*
 * Carries an optional parent ViewGroup; because the constructor is private, instances come only
 * from the nested Builder.
 */
package com.quadatro.ads

import android.view.ViewGroup

class InMeAdViewConfiguration private constructor(
    val parentView: ViewGroup?
) {
    class Builder {
        private var parentView: ViewGroup? = null
        fun setParentView(
            parentView: ViewGroup
        ) = apply { this.parentView = parentView }
        /**
         * If setParentView was never called, parentView stays null.
         */
        fun build() = InMeAdViewConfiguration(parentView)
    }
}
