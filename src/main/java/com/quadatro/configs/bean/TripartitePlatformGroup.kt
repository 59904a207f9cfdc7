/*
 * Mutable holder that pairs a placement group's name and id with its platform list and timeout.
 */
package com.quadatro.configs.bean

class TripartitePlatformGroup {
    var placementGroupName: String? = null
    var placementGroupId: String? = null
    var tripartitePlatformList: List<TripartitePlatform>? = null
    var groupTimeOut: Long = 0

}
