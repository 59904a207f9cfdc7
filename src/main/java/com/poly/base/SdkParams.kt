package com.poly.base

/**
 * The publisher's settings that go with every report: app channel and sub-channel, personal data,
 * and the MSA certificate for reading the OAID.
 */
object SdkParams {

    fun setAppChannel(channel: String) {
        AppInfo.appChannel = channel
        EventNetworkRequest.setAppChannel(channel)
    }

    fun setAppSubchannel(channel: String) {
        AppInfo.appSubchannel = channel
        EventNetworkRequest.setAppSubchannel(channel)
    }

    fun setOAIDCertPem(certPem: String) {
        AppInfo.appToken = certPem
    }

    fun setPersonalData(data: String) {
        AppInfo.personalData = data
        EventNetworkRequest.setPersonalData(data)
    }
}
