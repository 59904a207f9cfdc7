/*
 * Runs one splash ad request as an auction between header-bidding (hb) adapters and waterfall (pb)
 * adapters, then shows and tracks the winner. loadAd builds an adapter for each platform config,
 * records it in adapterInfoMap and hands both groups to a HeadBiddingStrategy. Each adapter load
 * goes through loadAdViaAdapter, whose callbacks write state, latency and price into
 * adapterInfoMap and update the counters in handleAdnComplete. Bid, waterfall and counter
 * completions all lead into computeResult, which picks a winner by price and calls
 * completeAuction. completeAuction sets the prices, cancels unfinished loads and fires
 * onAdComplete, and showAd only has something to show after that.
 */
package com.poly.base

import android.content.Context
import android.os.SystemClock
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeAdViewConfiguration
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.TripartitePlatform
import com.quadatro.core.protocol.AdRequest
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseAdAdapter
import com.quadatro.sdk.adapters.InMeBaseSplashAdapter
import com.quadatro.sdk.adapters.InMeSplashAdapterListener
import com.quadatro.utils.Log
import com.quadatro.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * 开屏广告竞价与展示管理
 */
class SplashManager(context: Context, listener: SplashListener) :
    BaseAdManager(context, listener) {

        /**
         * Winning adapter for the current request. computeResult sets it, and every ad event
         * callback checks it before forwarding to the listener.
         */
        private var winnerAdapter: InMeBaseSplashAdapter? = null
        /**
         * Strategy built fresh by each startAdStrategy call. It stays null until some adapter is
         * configured, so every use of it here is null-safe.
         */
        private var auctionLoader: HeadBiddingStrategy<InMeBaseSplashAdapter>? = null
        /**
         * Listener created for each adapter by loadAdViaAdapter. cancelFlow empties this map
         * before cancelling the adapters.
         */
        private var adapterListeners: MutableMap<InMeBaseSplashAdapter, InMeSplashAdapterListener> = HashMap()

  /**
   * handleAdnComplete compares these four counters to see when all bids are done. The totals come
   * from the adapters actually built, and pbTotalCount is lowered by one on each waterfall
   * completion, so it then counts waterfall loads still pending.
   */
  private var hbTotalCount = 0
  private var pbTotalCount = 0
  private var hbCompleteCount = 0
  private var pbCompleteCount = 0

    fun getWinnerAdapter(): InMeBaseSplashAdapter? = winnerAdapter

  private fun resetCounters() {
    hbTotalCount = 0
    pbTotalCount = 0
    hbCompleteCount = 0
    pbCompleteCount = 0
  }

  override fun getAdType(): AdType = AdType.SplashType

  /**
   * The won auction price is reported only when there is a winner and bidState, copied from the
   * winner's bidPt, is 1. Otherwise the base class decides the price.
   */
  override fun getAdPrice(): Int {
    Log.d(TAG, "getAdPrice   mBidState:$bidState  mWinAuctionPrice: $winAuctionPrice")
    if (winnerAdapter != null && bidState == 1) {
      return winAuctionPrice
    }
    return super.getAdPrice()
  }

  /**
   * Returns null until computeResult has chosen a winner.
   */
  override fun getWinnerInfo(): com.poly.base.InternalAdapterInfo? {
    val adapter = getWinnerAdapter()
    if (adapter == null) {
      return null
    }
    return adapterInfoMap[adapter]
  }

  /**
   * Exceptions are logged and reported to CrashManager, not rethrown, so a caller cannot tell a
   * crash from a normal start.
   */
  override suspend fun loadAd(
    adRequest: AdRequest, pbAsList: List<TripartitePlatform>, hbAsList: List<TripartitePlatform>,
    requestStartTime: Long
  ) {
    try {
      isLoadFinished = false
      super.loadAd(adRequest, pbAsList, hbAsList, requestStartTime)
      // Counters are cleared after the base load so that the totals set by the two configure calls
      // below start from zero.
      resetCounters()
      val pbAuctionItems = configurePbAds(pbAsList)
      val hbBidderItems = configureHbAds(hbAsList)
      // With no usable adapter in either group, the request fails at once with AdapterNotFound,
      // and the strategy is never created.
      if (pbAuctionItems.isEmpty() && hbBidderItems.isEmpty()) {
        clearRequestTimer()
        isLoadFinished = true
        listener.onLoadError(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
        notifyLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
        return
      }
      startAdStrategy(pbAuctionItems, hbBidderItems)
    } catch (loadError: java.lang.Exception) {
      writeLog("loadAd error ",loadError)
        CrashManager.fireCatchEvent(TAG, "loadAd", loadError)
    }
  }

  /**
   * Each config that throws while building is logged and skipped, so the list can be shorter than
   * pbAsList. Waterfall adapters get the false hb flag plus the request mode, concurrency and
   * group timeout from their config.
   */
  private fun configurePbAds(pbAsList: List<TripartitePlatform>): ArrayList<PbAuction.PbAuctionItem<InMeBaseSplashAdapter>> {
    val pbAuctionItems = ArrayList<PbAuction.PbAuctionItem<InMeBaseSplashAdapter>>()
    // The totals are set after the loops from the adapters actually built.
    for (sdkConfig in pbAsList) {
      try {
        val platformName = sdkConfig.getTripartitePlatformName()
        val configuration = AdapterAdConfiguration(
          context,
          sdkConfig,
          platformName, request!!.adSize, false, sdkConfig.getWaterfallRequestMode(),
          sdkConfig.getWaterfallConcurrentNum(), sdkConfig.getWaterfallGroupTimeout(),
          request!!.getSdk().getAdUnitId(), request!!.getRequestId()
        )
        // A config for which the factory returns null is skipped silently, with no entry in
        // adapterInfoMap.
        val splashAdapter = AdapterFactory.getSplashAdapter(configuration)
        if (splashAdapter != null) {
          adapterInfoMap.put(
            splashAdapter,
            InternalAdapterInfo(
              adTypeId,
              platformName,
              platformName,
              request!!.getSdk().getAdUnitId(),
              null, null, null, null, null, null,
              request!!.getRequestId(), null,
              false, sdkConfig.getPrice(),
              sdkConfig.getRs(), 0, 0,
              sdkConfig.getBidPass(), sdkConfig.getTripartitePlatformPlacementId(),
              sdkConfig.getPlacementGroupId(), sdkConfig.getPlacementGroupName(),
              sdkConfig.getExperimentId(), sdkConfig.getExperimentTag()
            )
          )
          pbAuctionItems.add(
            PbAuction.PbAuctionItem(
              configuration, splashAdapter, sdkConfig.getTimeOut(),
              LoadAdViaAdapterAltRef(this),
              adapterInfoMap
            ))
        }
      } catch (pbConfigError: java.lang.Exception) {
          writeLog("configurePbAd error ",pbConfigError)
          CrashManager.fireCatchEvent(TAG, "configurePbAd", pbConfigError)
      }
    }
    pbTotalCount = pbAuctionItems.size
    return pbAuctionItems
  }

  /**
   * Same steps as configurePbAds, but the configuration and info are marked hb (true), and the
   * waterfall mode, concurrency and timeout are passed as null.
   */
  private fun configureHbAds(hbAsList: List<TripartitePlatform>): ArrayList<HbAuction.HbAuctionItem<InMeBaseSplashAdapter>> {
    val bidderItems = ArrayList<HbAuction.HbAuctionItem<InMeBaseSplashAdapter>>()
    for (sdkConfig in hbAsList) {
      try {
        val platformName = sdkConfig.getTripartitePlatformName()
        val configuration = AdapterAdConfiguration(
          context, sdkConfig,
          platformName, request!!.adSize, true, null, null, null,
          request!!.getSdk().getAdUnitId(), request!!.getRequestId()
        )
        val splashAdapter = AdapterFactory.getSplashAdapter(configuration)
        if (splashAdapter != null) {
          adapterInfoMap.put(
            splashAdapter,
            InternalAdapterInfo(
              adTypeId, platformName, platformName,
              request!!.getSdk().getAdUnitId(), null, null, null, null, null, null,
              request!!.getRequestId(), null, true, sdkConfig.getPrice(),
              sdkConfig.getRs(), 0, 0, sdkConfig.getBidPass(),
              sdkConfig.getTripartitePlatformPlacementId(), sdkConfig.getPlacementGroupId(),
              sdkConfig.getPlacementGroupName(), sdkConfig.getExperimentId(), sdkConfig.getExperimentTag()
            )
          )
          bidderItems.add(HbAuction.HbAuctionItem(
            configuration, splashAdapter, sdkConfig.getTimeOut(),
            LoadAdViaAdapterRef(this),
            adapterInfoMap
          ))
        }
      } catch (hbConfigError: java.lang.Exception) {
          writeLog("configureHbAd error ",hbConfigError)
          CrashManager.fireCatchEvent(TAG, "configureHbAd", hbConfigError)
      }
    }
    hbTotalCount = bidderItems.size
    return bidderItems
  }

  /**
   * The two Ref objects passed to loadLineItems wrap this manager.
   */
  private suspend fun startAdStrategy(
    pbItems: ArrayList<PbAuction.PbAuctionItem<InMeBaseSplashAdapter>>,
    hbItems: ArrayList<HbAuction.HbAuctionItem<InMeBaseSplashAdapter>>
  ) {
    auctionLoader = HeadBiddingStrategy(hbItems, pbItems, adapterInfoMap)
    writeLog("loadAdStrategy started")
    auctionLoader!!.loadLineItems(HbAuctionCompleteRef(this), PbAuctionCompleteRef(this))
  }

  /**
   * Waterfall and bid completion both go straight to computeResult. It is computeResult, through
   * isComputeResult, that decides whether anything happens.
   */
  internal fun onPbAuctionComplete(b: PbAuction.PbAuctionItem<InMeBaseSplashAdapter>?) {
    writeLog("PB auction complete :${b?.getConfiguration()}")
    computeResult()
  }

  internal fun onHbAuctionComplete(hb: HbAuction.HbAuctionItem<InMeBaseSplashAdapter>?) {
    writeLog("HB auction complete :${hb?.getConfiguration()}")
    computeResult()
  }

  /**
   * hbFinished != false also passes when auctionLoader is null. If the bids are done but the
   * waterfall has neither a winner nor has finished, the method returns without a decision and
   * waits for a later completion call.
   */
  private fun computeResult() {
    try {
      val hbFinished = auctionLoader?.isBidAllFinished()
      val pbFinished = auctionLoader?.isWaterfallAllFinished()
      Log.d(TAG, "computeResult isBidAllFinished:$hbFinished  mIsComputeResult:${isComputeResult()}")
      if (hbFinished != false && !isComputeResult()) {
        // The bid winner is stored first, so the waterfall comparison below reads its price
        // through winnerAdapter.
        val bidWinner = auctionLoader?.getBidWinner()
        if(bidWinner!=null){
            setWinnerAdapter(bidWinner as InMeBaseSplashAdapter)
            writeLog("auction winner get from bid group.")
        }

        val winnerPair = auctionLoader?.getWaterfallWinner()
        if(winnerPair!= null){
           writeLog("compare price using waterfall and bid ")
           val nowPrice = winnerAdapter?.getAdPrice()
           val watefallPrice = (winnerPair.value as InternalAdapterInfo).price
           writeLog("nowPrice = $nowPrice"+" watefallprice ="+watefallPrice)
           //hb价格高于pb价格时保留hb的winneradapter，否则使用pb
           if(nowPrice != null && watefallPrice - nowPrice < 0){
             writeLog("auction winner still from bid group.")
             setWinnerAdapter(winnerAdapter)
           } else{
               writeLog("auction winner get from waterfall group.")
               setWinnerAdapter(winnerPair.key as InMeBaseSplashAdapter)
           }
            // The waterfall winner's info is passed even when the bid adapter won. completeAuction
            // uses it only as the competing info for a bid winner's second price.
            completeAuction(winnerPair.value as InternalAdapterInfo)
            return
        }

          writeLog("computeResult isWaterfallAllFinished = $pbFinished")
          // With no waterfall winner, the result is final only once the waterfall has finished:
          // the bid winner completes with no competitor, or the request ends as AuctionNoFill.
          if (pbFinished == true) {
              if (winnerAdapter != null) {
                  writeLog("item win .")
                  completeAuction(null)
              } else {
                  writeLog("no winner in auction.")
                  clearRequestTimer()
                  isLoadFinished = true
                  listener.onLoadError(InMeAdRequestStatus.AuctionNoFill)
                  cancelFlow()
                  notifyLoadFailed(InMeAdRequestStatus.AuctionNoFill)
              }
          }
        return
      }
    } catch (e:java.lang.Exception) {
      Log.e(TAG, "computeResult error ", e)
        CrashManager.fireCatchEvent(TAG, "computeResult", e)
    }
  }

  /**
   * Does nothing without a winner. Otherwise it sets latency and prices on the winner's info, and
   * for a bid winner it tells the adapter and the other bidders the outcome. It then stops the
   * remaining loads and signals the listener.
   */
  private fun completeAuction(winningInfo: InternalAdapterInfo?) {
    val winnerAdapter = winnerAdapter ?: return
    try {
      val auctionWinnerInfo = adapterInfoMap[getWinnerAdapter() as InMeBaseSplashAdapter]
      writeLog("auctionWinner's adapterInfo:$auctionWinnerInfo")
      auctionWinnerInfo!!.auctionLatency =
        SystemClock.elapsedRealtime() - loadStartTime!!
      auctionWinnerInfo.loadLatency = loadLatency
      // A bid adapter is valued at its own reported price, a waterfall adapter at its configured
      // price. The price is then scaled by revenueScale and truncated. For example, 200 with a
      // scale of 0.8 gives a winAuctionPrice of 160.
      adnPrice = if (auctionWinnerInfo.hbAd) winnerAdapter.adPrice else auctionWinnerInfo.price
      bidState = auctionWinnerInfo.bidPt
      winAuctionPrice = (adnPrice * auctionWinnerInfo.revenueScale).toInt()
      Log.d(TAG, "mBidState:$bidState     mADNPrice: $adnPrice      mWinAuctionPrice: $winAuctionPrice")
        if(auctionWinnerInfo.hbAd) {
            val secondWinPrice = auctionLoader?.computeWinPrice(
                winnerAdapter,
                auctionWinnerInfo,
                winningInfo
            )
            writeLog("secondWinPrice $secondWinPrice")
            // When the strategy gives no second price, the winner is told adnPrice - 1. For
            // example, 200 gives 199.
            winnerAdapter.notifyWinPrice(
                adnPrice, secondWinPrice ?: (adnPrice - 1)
            )
            auctionLoader?.notifyWinLoseItems(winnerAdapter, winAuctionPrice)
        }
      AdEventTracker.instance.reportTracker(auctionWinnerInfo, "adFill")
      // cancelFlow runs before the timer is cleared and the listener is told. Adapters still
      // loading are stopped first.
      cancelFlow()
      clearRequestTimer()
      isLoadFinished = true
      (listener as SplashListener).onAdComplete()
    } catch (e: java.lang.Exception) {
        Log.e(TAG, " SDK calling completeAuction got error!", e)
        CrashManager.fireCatchEvent(TAG, "completeAuction", e)
    }
  }

  private fun writeLog(message: String, e: Exception? = null) {
    Logger.iLog(TAG, message, e)
  }

  /**
   * An adapter is cancelled when its state is anything but "loaded": "loading", "failed", or no
   * info entry at all. Loaded adapters, including the winner, are left alone.
   */
  override fun cancelFlow() {
    try {
      writeLog("Cancelling Passive Bidder flow")
      adapterListeners.clear()
      val loadingHbItems = auctionLoader?.getBidItems()?.filter { hbItem ->
          val hbInfo = adapterInfoMap[hbItem.getAdapter()]
          hbInfo?.adapterState != "loaded"
      } ?: emptyList<HbAuction.HbAuctionItem<InMeBaseSplashAdapter>>()
      loadingHbItems.forEach { hbItem ->
        cancelAdapter(hbItem.getAdapter() as InMeBaseAdAdapter<*>)
      }
      val loadingPbItems = auctionLoader?.getWaterfallItems()?.filter { pbItem ->
          val pbInfo = adapterInfoMap[pbItem.getAdapter()]
          pbInfo?.adapterState != "loaded"
      } ?: emptyList<PbAuction.PbAuctionItem<InMeBaseSplashAdapter>>()
      loadingPbItems.forEach { pbItem ->
        cancelAdapter(pbItem.getAdapter() as InMeBaseAdAdapter<*>)
      }
      auctionLoader?.cleanUp()
    } catch (e:java.lang.Exception) {
      Log.e(TAG, "cancelPBFlow error ", e)
        CrashManager.fireCatchEvent(TAG, "cancelPBFlow", e)
    }
  }

  /**
   * networkLatency first stores the start timestamp, and onLoadSuccess or onLoadFailed overwrite
   * it with the elapsed time. Each callback reads it in that order, so that is the only place the
   * field can be turned into a duration.
   */
  internal suspend fun loadAdViaAdapter(
    configuration: AdapterAdConfiguration,
    adapter: InMeBaseSplashAdapter
  ): Boolean {
    // The coroutine resumes once, with true on fill or false on no-fill. If the adapter never
    // calls back, it stays suspended until cancelled; if load throws, it resumes with false.
    return suspendCancellableCoroutine { continuation ->
      var loadStartedAt = 0L
      val splashAdapterListener = object : InMeSplashAdapterListener {
        // Any adapter's display events are forwarded only while the manager has a winner. The
        // winning price is copied into this adapter's info at impression time.
        override fun onAdImpression() {
          try {
            if (getWinnerAdapter() != null) {
              val impressionInfo = adapterInfoMap[adapter]
              if (impressionInfo != null) {
                // networkLatency holds a duration by now, so this measures from the load start.
                impressionInfo.renderLatency = SystemClock.elapsedRealtime() - loadStartedAt
              }
              val priceInfo = adapterInfoMap[adapter]
              if (priceInfo != null) {
                priceInfo.winPrice = winAuctionPrice
              }
              AdEventTracker.instance.reportTracker(adapterInfoMap[adapter], "impression")
              listener.onAdImpression()
            }
            writeLog("${adapterInfoMap[adapter]?.adnName} ad impression")
          } catch (e: java.lang.Exception) {
            Log.e(TAG, "onAdImpression error ", e)
              CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg","onAdImpression error ").toString())
          }
        }

        // The networkClick event is reported before the listener runs and the click event after
        // it, so a listener that throws leaves only the first one recorded.
        override fun onAdClicked() {
          try {
            if (getWinnerAdapter() != null) {
              AdEventTracker.instance.reportTracker(adapterInfoMap[adapter], "networkClick")
              listener.onAdClicked(HashMap<String, Any>())
              AdEventTracker.instance.reportTracker(adapterInfoMap[adapter], "click")
            }
            writeLog("${ adapterInfoMap[adapter]?.adnName} ad clicked")
          } catch (e: java.lang.Exception) {
              Log.e(TAG, "onAdClicked error ", e)
              CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg","onAdClicked error ").toString())
          }
        }

        override fun onAdDismissed() {
          try {
            if (getWinnerAdapter() != null) {
              listener.onAdDismissed()
            }
            writeLog("${adapterInfoMap[adapter]?.adnName} ad dismissed")
          } catch (e: java.lang.Exception) {
            Log.e(TAG, "onAdDismissed error ", e)
            CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg","onAdDismissed error ").toString())
          }
        }

        override fun onAdDisplayed() {
          try {
            if (getWinnerAdapter() != null) {
              AdEventTracker.instance.reportTracker(adapterInfoMap[adapter], "networkDisplay")
              listener.onAdDisplayed()
            }
            writeLog("${adapterInfoMap[adapter]?.adnName} ad displayed")
          } catch (e: java.lang.Exception) {
            Log.e(TAG, "onAdDisplayed error ", e)
            CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg","onAdDisplayed error ").toString())
          }
        }

        override fun onAdDisplayFailed() {
          try {
            if (getWinnerAdapter() != null) {
              AdEventTracker.instance.reportTracker(adapterInfoMap[adapter], "networkDisplayFailed")
              listener.onAdDisplayFailed()
            }
              writeLog("${adapterInfoMap[adapter]?.adnName} ad displayed failed")
          } catch (e: java.lang.Exception) {
            Log.e(TAG, "onAdDisplayFailed error ", e)
            CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg","onAdDisplayFailed error ").toString())
          }
        }

        // The state is set to "loaded" first, so cancelFlow will not cancel this adapter. The
        // price lookup has its own try, so a failing getAdPrice still lets the fill be reported
        // and the coroutine resume.
        override fun onLoadSuccess() {
          try {
            adapterInfoMap[adapter]?.adapterState = "loaded"
            val loadedInfo = adapterInfoMap[adapter]
            if (loadedInfo != null) {
              val now = SystemClock.elapsedRealtime()
              val networkLatency = adapterInfoMap[adapter]?.networkLatency
              loadedInfo.networkLatency = now - networkLatency!!
            }
            try {
              val priceInfo = adapterInfoMap[adapter]
              if (priceInfo != null) {
                var originPrice = 0
                // The original price is the adapter's live price for bid ads and the configured
                // price for waterfall ads. It stays 0 if neither applies.
                if (adapterInfoMap[adapter]?.hbAd == true) {
                   originPrice = adapter.getAdPrice()
                } else if (adapterInfoMap[adapter]?.price != null) {
                  originPrice = adapterInfoMap[adapter]?.price!!
                }
                priceInfo.originPrice = originPrice
              }
            } catch (e: java.lang.Exception) {
              Log.e(TAG, "onLoadSuccess on getAdPrice error ", e)
              CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg","onLoadSuccess on getAdPrice error ").toString())
            }
            AdEventTracker.instance.reportTracker(adapterInfoMap[adapter], "networkFill")
            // The counters are updated before the resume, so handleAdnComplete already sees this
            // completion when the waiting strategy continues.
            this@SplashManager.handleAdnComplete(true, configuration, adapter)
            continuation.resume(true)
            writeLog("${adapterInfoMap[adapter]?.adnName} load success  isHbAd = ${adapterInfoMap[adapter]?.hbAd}")
          } catch (e2: java.lang.Exception) {
            Log.e(TAG, "onLoadSuccess error ", e2)
              CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e2, JSONObject().put("msg","onLoadSuccess error ").toString())
          }
        }

        // Mirrors onLoadSuccess: marks the adapter "failed", turns the start timestamp into a
        // duration, stores the error code, counts the completion, then resumes with false.
        override fun onLoadFailed(errorCode: InMeAdRequestStatus.AdapterAdRequestStatus) {
          try {
            adapterInfoMap[adapter]?.adapterState = "failed"
            val failedInfo = adapterInfoMap[adapter]
            if (failedInfo != null) {
                val now = SystemClock.elapsedRealtime()
                val networkLatency = adapterInfoMap[adapter]?.networkLatency
                failedInfo.networkLatency = now - networkLatency!!
            }
            val errorInfo = adapterInfoMap[adapter]
            if (errorInfo != null) {
              errorInfo.errorCode = errorCode
            }
            AdEventTracker.instance.reportTracker(adapterInfoMap[adapter], "networkNoFill")
            this@SplashManager.handleAdnComplete(false, configuration, adapter)
            continuation.resume(false)
              writeLog("${adapterInfoMap[adapter]?.adnName} load failure  isHbAd = ${adapterInfoMap[adapter]?.hbAd}  Msg: ${errorCode.message}")
          } catch (e: java.lang.Exception) {
            Log.e(TAG, "onLoadFailed error ", e)
              CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg","onLoadFailed error ").toString())
          }
        }
      }
      try {
        // The listener is registered and the load is started inside the same try, so a throwing
        // load() counts as a failed load instead of leaving the coroutine suspended.
        adapterListeners.put(adapter, splashAdapterListener)
        adapterInfoMap[adapter]?.adapterState = "loading"
        val loadingInfo = adapterInfoMap[adapter]
        if (loadingInfo != null) {
            loadStartedAt = SystemClock.elapsedRealtime()
            loadingInfo.networkLatency = loadStartedAt
        }
        AdEventTracker.instance.reportTracker(adapterInfoMap[adapter], "networkLoad")
        adapter.load(configuration, splashAdapterListener)
        writeLog("${adapterInfoMap[adapter]?.adnName} load started  (isHbAd:${adapterInfoMap[adapter]?.hbAd})")
      } catch (e: java.lang.Exception) {
        Log.e(TAG, "loadAdViaAdapter error ", e)
        CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e)
        // The isActive check stops a second resume when the adapter already called back before
        // throwing.
        if (continuation.isActive) {
          adapterInfoMap[adapter]?.adapterState = "failed"
          handleAdnComplete(false, configuration, adapter)
          continuation.resume(false)
        }
      }
    }
  }

  /**
   * Synchronized because adapter callbacks may arrive on different threads while they change the
   * shared counters.
   */
  @Synchronized
  private fun handleAdnComplete(
    loadSuccess: Boolean,
    configuration: AdapterAdConfiguration,
    adapter: InMeBaseSplashAdapter
  ) {
    Log.d(
      TAG,
      "AdnComplete  isHbAd: ${configuration.isHbAd}  loadHbAdCount: $hbTotalCount   loadHbAdCompleteCount:$hbCompleteCount   loadPbAdCount: $pbTotalCount    loadPbAdCompleteCount:$pbCompleteCount"
    )
    // A bid completion always adds to hbCompleteCount. A waterfall completion adds to
    // pbCompleteCount only on success, but always lowers pbTotalCount.
    if (configuration.isHbAd) {
      hbCompleteCount += 1
    } else {
      if (loadSuccess) {
        pbCompleteCount += 1
      }
      pbTotalCount -= 1
    }
    // Fires only when every bid has finished and either one waterfall load has succeeded or none
    // is pending, and only on a bid completion. Example: with 2 bids and 3 waterfall items, after
    // one waterfall success the second bid's completion launches computeResult. Waterfall
    // completions never launch it here.
    if (hbTotalCount - hbCompleteCount <= 0) {
      val pbCompleted = pbCompleteCount
      if (pbCompleted > 0 || pbTotalCount <= 0) {
        if (configuration.isHbAd) {
          Log.d(
            TAG,
            "AdnComplete  loadHbAdCount: $hbTotalCount     loadPbAdCount: $pbTotalCount   hbAdnAllComplete to computeResult"
          )
            // Dispatchers.Main.immediate runs the block at once if the caller is already on the
            // main thread, and otherwise posts it there.
            CoroutineScope(Dispatchers.Main.immediate).launch {
                auctionLoader?.notifyBidItems()
                computeResult()
            }

        }
      }
    }
  }



  fun setWinnerAdapter(winner: InMeBaseSplashAdapter?) {
    winnerAdapter = winner
  }

  /**
   * Shows the splash view in the given parentView. Without a winner nothing is shown and nothing
   * is reported.
   */
  fun showAd(configuration: InMeAdViewConfiguration?) {
    if (winnerAdapter != null) {
      winnerAdapter?.showSplashAdView(
        AdViewConfiguration(context, configuration?.parentView)
      )
    }
    val shownAdapter = winnerAdapter
    if (shownAdapter != null) {
      AdEventTracker.instance
        .reportTracker(adapterInfoMap[shownAdapter], "networkTriggerDisplay")
    }
  }

   override fun supportsBidding() = true 

  override fun reset() {
    val adapter = winnerAdapter
    if (adapter != null) {
      setWinnerAdapter(adapter)
    }
    // Clearing these makes getAdPrice fall back to the base value until the next completeAuction.
    winAuctionPrice = 0
    adnPrice = 0
    bidState = 0
  }

  /**
   * completeAuction casts the manager's listener to this type to call onAdComplete, so the
   * listener given to the constructor must implement it.
   */
  interface SplashListener : BaseListener {
    fun onAdComplete()
  }

  companion object {
    private const val TAG = "AWSplashManager"
  }
}
