package com.quadatro.ads.adapters

import android.text.TextUtils
import com.quadatro.utils.Utils
import com.poly.base.q6

class InMobiSdkConfig : q6() {
    /**
     * Obtain the stored imeis collection.
     *
     * @return Collection of stored IMEIs, or a single empty entry when none is stored.
     */
    override fun getImeis(): Array<String> {
        val imeis = ArrayList<String>()
        // A single empty entry stands in when nothing is stored, so the array is never empty.
        imeis.add("")
        if (!TextUtils.isEmpty(Utils.spGetImeis())) {
            // The stored value is a comma-separated list, so "a,b" yields two entries.
            val imeiList = Utils.spGetImeis()?.split(",")
            if (imeiList != null) {
                imeis.clear()
                imeis.addAll(imeiList)
            }
        }
        return imeis.toTypedArray()
    }

    /**
     * Obtain local android ID.
     *
     * @return Local android ID.
     */
    override fun getAndroidId(): String? {
        // The Android ID is returned only when phone-state use is not allowed; otherwise an empty
        // string is returned.
        return if (!Utils.spGetCanUsePhoneState()) {
            Utils.spGetAndroidId()
        } else {
            ""
        }
    }

    /**
     * Obtain local OAID.
     *
     * @return Local OAID.
     */
    override fun getOaid(): String? {
        // An empty string, rather than null, is returned when no OAID is stored.
        if (!TextUtils.isEmpty(Utils.spGetOaidAsyc())) {
            return Utils.spGetOaidAsyc()
        }
        return ""
    }
}
