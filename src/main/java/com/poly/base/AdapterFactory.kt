/*
 * Builds ad network adapters by reflection. Each getter turns a platform or channel name into a
 * class name under the adapters package. It creates that class through its no-arg constructor and
 * returns the result only if it implements the interface that getter expects. Every creation
 * failure ends in instantiateAdapter, which logs and reports the exception and yields null, so
 * callers see a missing, unconstructible or mistyped adapter as the same null. SDK adapters are
 * also recorded by channel name in a shared map, while format adapters are created fresh on each
 * call and kept nowhere.
 */
package com.poly.base

import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.InitSdkBean
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseBannerAdapter
import com.quadatro.sdk.adapters.InMeBaseInFeedAdapter
import com.quadatro.sdk.adapters.InMeBaseInterstitialAdapter
import com.quadatro.sdk.adapters.InMeBaseNativeAdapter
import com.quadatro.sdk.adapters.InMeBaseRewardedAdapter
import com.quadatro.sdk.adapters.InMeBaseSDKInterface
import com.quadatro.sdk.adapters.InMeBaseSplashAdapter
import com.quadatro.utils.Logger
import org.json.JSONObject

object AdapterFactory {
    private val TAG = "AdapterFactory"

    private const val ADAPTERS_PACKAGE = "com.quadatro.ads.adapters"

    /**
     * Maps a channel name to the first SDK adapter built for it and keeps insertion order.
     * getSdkAdapter only adds to this map and never reads from it when looking up an adapter.
     */
    private val adapterCache: MutableMap<String, InMeBaseSDKInterface?> = LinkedHashMap()

    @JvmStatic
    fun getSdkAdapter(
        config: InitSdkBean
    ): InMeBaseSDKInterface? {
        // A channelName of "Foo" resolves to com.quadatro.ads.adapters.FooSDKAdapter; a null
        // channelName yields the class name "nullSDKAdapter", which fails lookup and returns null.
        val mediationAdapter = "$ADAPTERS_PACKAGE.${config.channelName}SDKAdapter"
        val adapter: Any? = instantiateAdapter(mediationAdapter)
        // A class that loads but does not implement InMeBaseSDKInterface is dropped here with no
        // log or crash report.
        if (adapter is InMeBaseSDKInterface) {
            // Only the first adapter per channel is stored. Later calls still return their own new
            // instance, which is not the cached one.
            if (!adapterCache.containsKey(config.channelName)) {
                adapterCache[config.channelName!!] = adapter
            }
            return adapter
        }
        return null
    }

    @JvmStatic
    fun getInFeedAdapter(config: AdapterAdConfiguration): InMeBaseInFeedAdapter? {
        // For example, a tripartitePlatformName of "Foo" loads
        // com.quadatro.ads.adapters.FooInFeedAdapter, and each format getter below follows this
        // pattern with its own suffix.
        val mediationAdapter = "$ADAPTERS_PACKAGE.${config.adInfo.tripartitePlatformName}InFeedAdapter"
        val adapter: Any? = instantiateAdapter(mediationAdapter)
        if (adapter is InMeBaseInFeedAdapter) {
            return adapter
        }
        return null
    }

    /**
     * Returns the live map, so changes made by a caller are seen by getSdkAdapter and by every
     * other holder of it.
     */
    fun getAdapterCache(): MutableMap<String, InMeBaseSDKInterface?> {
        return adapterCache
    }

    @JvmStatic
    fun getBannerAdapter(config: AdapterAdConfiguration): InMeBaseBannerAdapter? {
        val mediationAdapter = "$ADAPTERS_PACKAGE.${config.adInfo.tripartitePlatformName}BannerAdapter"
        val adapter: Any? = instantiateAdapter(mediationAdapter)
        if (adapter is InMeBaseBannerAdapter) {
            return adapter
        }
        return null
    }

    @JvmStatic
    fun getInterstitialAdapter(config: AdapterAdConfiguration): InMeBaseInterstitialAdapter? {
        val mediationAdapter = "$ADAPTERS_PACKAGE.${config.adInfo.tripartitePlatformName}InterstitialAdapter"
        val adapter: Any? = instantiateAdapter(mediationAdapter)
        if (adapter is InMeBaseInterstitialAdapter) {
            return adapter
        }
        return null
    }

    @JvmStatic
    fun getNativeAdapter(config: AdapterAdConfiguration, adType: AdType): InMeBaseNativeAdapter? {
        val mediationAdapter = "$ADAPTERS_PACKAGE.${config.adInfo.tripartitePlatformName}NativeAdapter"
        val adapter: Any? = instantiateAdapter(mediationAdapter)
        if (adapter is InMeBaseNativeAdapter) {
            return adapter
        }
        return null
    }

    @JvmStatic
    fun getRewardedAdapter(config: AdapterAdConfiguration): InMeBaseRewardedAdapter? {
        val mediationAdapter =
            "$ADAPTERS_PACKAGE.${config.adInfo.tripartitePlatformName}RewardedAdapter"
        val adapter: Any? = instantiateAdapter(mediationAdapter)
        if (adapter is InMeBaseRewardedAdapter) {
            return adapter
        }
        return null
    }

    @JvmStatic
    fun getSplashAdapter(config: AdapterAdConfiguration): InMeBaseSplashAdapter? {
        // template 2 is served by the NT splash adapter
        if(config.adInfo.template == 2){
            return getNtSplashAdapter(config)
        }
        // Any template other than 2 uses the plain SplashAdapter class, and clickAreaExpansion is
        // not set on it here.
        val mediationAdapter = "$ADAPTERS_PACKAGE.${config.adInfo.tripartitePlatformName}SplashAdapter"
        val adapter: Any? = instantiateAdapter(mediationAdapter)
        if (adapter is InMeBaseSplashAdapter) {
            return adapter
        }
        return null
    }
    @JvmStatic
    fun getNtSplashAdapter(config: AdapterAdConfiguration): InMeBaseSplashAdapter? {
        val mediationAdapter = "$ADAPTERS_PACKAGE.${config.adInfo.tripartitePlatformName}NTSplashAdapter"
        val adapter: Any? = instantiateAdapter(mediationAdapter)
        if (adapter is InMeBaseSplashAdapter) {
            // Only the NT splash path copies clickAreaExpansion from the ad info onto the adapter
            // before returning it.
            adapter.clickAreaExpansion = config.adInfo.clickAreaExpansion
            return adapter
        }
        return null
    }


    // Creates the class by name through its no-arg constructor; null when that fails
    private fun instantiateAdapter(className: String): Any? {
        // Stays null unless both the class lookup and the constructor call succeed.
        var adapter: Any? = null
        try {
            val clazz = Class.forName(className)
            // Needs a no-arg constructor, otherwise NoSuchMethodException is thrown. An abstract
            // class or a constructor that throws falls through to the general Exception catch.
            adapter = clazz.getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Logger.iLog(TAG, "Exception occurred while finding class $className", e)
            CrashManager.fireCatchEvent(
                TAG,
                "getClassInstance",
                e,
                JSONObject().put("msg", "Exception occurred while finding class $className")
                    .toString()
            )
        } catch (e: NoSuchMethodException) {
            Logger.iLog(TAG, "Exception occurred while calling method on class $className", e)
            // Each catch reports under the label "getClassInstance" with a JSON payload whose
            // "msg" field repeats the logged text.
            CrashManager.fireCatchEvent(
                TAG,
                "getClassInstance",
                e,
                JSONObject().put(
                    "msg",
                    "Exception occurred while calling method on class $className"
                ).toString()
            )
        } catch (e: Exception) {
            Logger.iLog(TAG, "Exception occurred while getSDKBaseAdapter", e)
            CrashManager.fireCatchEvent(
                TAG,
                "getClassInstance",
                e,
                JSONObject().put("msg", "Exception occurred while getSDKBaseAdapter").toString()
            )
        }
        return adapter
    }
}
