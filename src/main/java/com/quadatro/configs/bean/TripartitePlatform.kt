/*
 * Plain mutable holder for one third-party platform entry inside a placement group. Its fields
 * start at zero, null or empty, so an unset field reads as one of those. The exceptions are
 * template and shakeFlag.
 */
package com.quadatro.configs.bean

/**
 * 轮询组(group)->第三方平台集合(tripartitePlatform)
 */
class TripartitePlatform {
    var experimentId: Int? = null
    var experimentTag: String? = null
    var placementGroupName: String? = null
    var placementGroupId: String? = null
    var price: Int = 0
    var a1: Double = 0.0
    var a3 = 0
    var a4: Int = 0
    var a5: Double = 0.0
    var a2: Double = 0.0
    var rs: Double = 0.0
    var timeOut: Long = 0                       //超时时间
    var bidPass: Int = 0
    /**
     * template starts at 1, unlike the other Int fields here, which start at 0.
     */
    var template: Int = 1
    var clickAreaExpansion: Int = 0
    var tripartitePlatformName: String? = null  //第三方平台广告位名称
    var tripartitePlatformPlacementId: String? = null  //第三方平台广告位ID
    var tripartitePlatformAppId: String = ""           //第三方平台广告 AppId
    var shakeFlag: Int = 2                      // 2 为默认值
    var totalTimeOut: Long = 0                  // 请求的总时长
    var repeatedInitAdnList: String? = null

    /**
     * These four group settings are nullable but default to 0, so a reader must handle both null
     * and 0.
     */
    var biddingGroupTimeout: Int? = 0
    var waterfallGroupTimeout: Int? = 0
    var waterfallRequestMode: Int? = 0
    var waterfallConcurrentNum: Int? = 0
}
