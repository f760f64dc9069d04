// Stand-in for the ad library's AdUtils (an ad service, not rebuilt here): the banner calls succeed and show no ad.
package com.fwlst.lib_ad

import android.app.Activity
import android.widget.FrameLayout

class AdUtils private constructor() {

    fun loadBannerAd(activity: Activity, container: FrameLayout) {}

    fun destroyBannerAd() {}

    companion object {
        private val instance = AdUtils()

        @JvmStatic
        fun getInstance(): AdUtils = instance
    }
}
