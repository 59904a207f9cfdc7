package com.quadatro.ads

import android.view.View

/**
 * @hide
 */
data class InMeNativeData(
                          //icon url
                          var iconUrl: String? = "",
                          //ad logo url
                          var adLogoUrl: String? = "",
                          //ad title
                          var adTitle: String = "",
                          //ad description
                          var adDescription: String = "",
                          //ad images
                          val adImages: List<String>,
                          //ad source
                          val adSource: String,
                          //ad price
                          var adPrice: Int = 0,
                          //ad open mode
                          var adOpenMode: String = "",
                          //ad interaction type
                          var adInteractionType: Int = 0,
                          //ad cta text
                          var ctaText: String? = "",
                          //ad pattern type
                          var adPatternType: Int = 0,
                          //is video
                          var isVideo: Boolean = false,
                          //video duration
                          var videoDuration: Int = 0,
                          //video current pos
                          var videoCurrentPosition: Int = 0,
                          //app download data
                          var appDownloadData: AppDownloadData? = null,
                          //picture width
                          var pictureWidth: Int = 0,
                          //picture height
                          var pictureHeight: Int = 0,
                          //videoUrl
                          var videoUrl: String = "",
                          //dataBind
                          var dataBind: InMeNativeDataBind? = null,
                          //mediaView
                          var mediaView: View? = null)
