/*
 * Initializes the AiClkAdManager SDK for the mediation layer and reports the result through
 * onADNInitComplete, where a null error means success. initOnSDKInit checks the context and init
 * id, then builds a QMConfig whose QMCustomControl sends privacy decisions through Utils settings.
 * When a capability is disallowed, stored IMEI, location or OAID values from Utils are handed to
 * the SDK in place of its own. Success and failure each fire an ADN init tracker, and anything
 * thrown by init is caught and reported as an internal error. QMLocation wraps a stored latitude
 * and longitude in the form the SDK expects.
 */
package com.quadatro.ads.adapters

import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus
import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS
import com.quadatro.ads.InternalSdkInitialListener
import com.quadatro.configs.bean.InitSdkBean
import com.quadatro.sdk.adapters.InMeBaseSDKAdapter
import com.quadatro.utils.Utils
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.IQLocation
import com.qumeng.advlib.core.QMConfig
import com.qumeng.advlib.core.QMCustomControl

import org.json.JSONObject

class QMSDKAdapter : InMeBaseSDKAdapter() {
    private val TAG = "QMSDKAdapter"
    /**
     * The version string comes directly from the SDK.
     */
    override fun getNetworkSDKVersion(): String = AiClkAdManager.getSdkVersion()

    override fun initOnSDKInit(
        adapterSdkConfig: InitSdkBean,
        sdkListener: InternalSdkInitialListener
    ) {
        // Every path through this method calls onADNInitComplete exactly once, with an Error on
        // each failure.
        if (adapterSdkConfig.context == null) {
            sdkListener.onADNInitComplete(
                adapterSdkConfig.channelName, Error(
                    AdapterAdRequestStatus.AdapterInitializationFailed(
                        "context is null",
                        KEYNAMESTATUS.CUSTOM_MESSAGE
                    ).message
                )
            )
            return
        }
        // A blank id fails here as an invalid key. A null id passes, because null == true is
        // false, and is reported in the else branch as an invalid key format.
        if (adapterSdkConfig.initId?.isBlank() == true) {
            sdkListener.onADNInitComplete(
                adapterSdkConfig.channelName, Error(
                    AdapterAdRequestStatus.AdapterInitializationFailed(
                        "appId is not present",
                        KEYNAMESTATUS.INVALID_KEY
                    ).message
                )
            )
            return
        }
        if (adapterSdkConfig.initId != null) {
            try {
                // Success is reported as soon as init returns without throwing.
                AiClkAdManager.getInstance().init(
                    QMConfig.Builder()
                        .customControl(object : QMCustomControl() {
                            //设置是否获取用户设备信息
                            override fun isCanUseAppList(): Boolean =
                                Utils.spGetCanReadInstalledPackages()

                            //设置是否获取用户设备信息
                            override fun isCanUsePhoneState(): Boolean {
                                // The SDK's own phone-state decision is used only when the stored
                                // setting allows it.
                                if (!Utils.spGetCanUsePhoneState()) {
                                    return false
                                }
                                return super.isCanUsePhoneState()
                            }

                            override fun getDevImei(): String? {
                                // isCanUsePhoneState is the overridden getter above. When phone
                                // state is disallowed, the stored IMEIs are returned; otherwise
                                // the SDK default is used.
                                if (!isCanUsePhoneState) {
                                    return Utils.spGetImeis()
                                }
                                return super.getDevImei()
                            }


                            //设置是否获取位置信息
                            override fun getQLocation(): IQLocation {
                                // When location use is disallowed and a stored location has both
                                // coordinates, that location is passed on. If either coordinate is
                                // missing, or location use is allowed, the SDK default is used.
                                if (!Utils.spGetCanUseLocation()) {
                                    val location = Utils.spGetLocation()
                                    if (location?.latitude != null && location.longitude != null) {
                                        return QMLocation(
                                            location.latitude,
                                            location.longitude
                                        )

                                    }
                                }
                                return super.getQLocation()
                            }

                            //设置是否获取用户OAID
                            override fun getOaid(): String? {
                                // When OAID use is disallowed, the stored OAID from Utils is
                                // returned instead of the SDK's value.
                                if (!Utils.spGetCanUseOaid()) {
                                    return Utils.spGetOaidAsyc()
                                }
                                return super.getOaid()
                            }
                        }).build(adapterSdkConfig.context!!)
                )
                sdkListener.onADNInitComplete(adapterSdkConfig.channelName, null)
                fireADNInitTrackers("adnInitSuccess", "QM", "")
            } catch (e: Throwable) {
                // Throwable is caught, so errors as well as exceptions from init become a failure
                // report.
                sdkListener.onADNInitComplete(
                    adapterSdkConfig.channelName, Error(
                        AdapterAdRequestStatus.AdapterInitializationFailed(
                            "QM initialized failed with internal error.",
                            KEYNAMESTATUS.CUSTOM_MESSAGE
                        ).message
                    )
                )
                // JSONObject.quote escapes the message so the payload stays valid JSON. A null
                // message becomes the text null, giving {"catch":"null"}.
                fireADNInitTrackers("adnInitFail", "QM", "{\"catch\":${JSONObject.quote(e.message.toString())}}")
                fireCatchEvent(
                    TAG, "initOnSDKInit", e,
                    JSONObject().put("msg", "QM initialized failed with internal error").toString()
                )
            }
        } else {
            sdkListener.onADNInitComplete(
                adapterSdkConfig.channelName, Error(
                    AdapterAdRequestStatus.AdapterInitializationFailed(
                        "AppId",
                        KEYNAMESTATUS.INVALID_KEY_FORMAT
                    ).message
                )
            )
        }
    }
    /**
     * Each missing coordinate reads as 0.0, and getType always returns 0.
     */
    class QMLocation(
        private var latitude: Double?,
        private var longitude: Double?
    ) : IQLocation {
        override fun getLatitude(): Double = latitude ?: 0.0
        override fun getLongitude(): Double = longitude ?: 0.0
        override fun getType(): Int {
            return 0
        }
    }
}
