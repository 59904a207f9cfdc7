/*
 * Runs one ad auction over two groups: header-bidding items and waterfall items, judged by the
 * state and price recorded for each adapter in mAdapterMap. loadLineItems starts the bid group
 * under a timeout and then starts the waterfall group. The bid group ends when the timer fires or
 * notifyBidItems runs; either marks it cancelled and finishes its items. Callers poll the two
 * isâ€¦Finished checks, choose winners with getBidWinner and getWaterfallWinner, price the winner
 * with computeWinPrice, and notify the losers with notifyWinLoseItems. cleanUp resets the groups,
 * empties both lists and cancels timers.
 */
package com.poly.base

import android.os.SystemClock
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.InMeBaseAdAdapter
import com.quadatro.utils.Log
import com.quadatro.utils.Logger

class HeadBiddingStrategy<T>(
    val mHbListOfItems: ArrayList<HeadBidingStrategy.HeadBidderAdapters<T>>,
    val mPbListOfItems: ArrayList<PbAuction.PbAuctionItem<T>>,
    val mAdapterMap: Map<InMeBaseAdAdapter<*>, InternalAdapterInfo>
) {
    private val TAG: String = HeadBiddingStrategy::class.java.simpleName
    private var bidGroup: HeadBidingStrategy<T>? = null
    private var waterfallGroup: PbAuction<T>? = null
    /**
     * Holds the "BID_GROUP_AUCTION" timeout; cancelTimer cancels every task it holds.
     */
    private var timer = TimeoutManager()


    fun getBidItems(): ArrayList<HeadBidingStrategy.HeadBidderAdapters<T>> = mHbListOfItems

    fun getWaterfallItems(): ArrayList<PbAuction.PbAuctionItem<T>> = mPbListOfItems

    private fun cancelTimer() {
        timer.cancelAll()
    }

    private fun cancelBidGroupTimer() {
        timer.cancel("BID_GROUP_AUCTION")
    }

    /**
     *   找到胜出的bid items
     */
    fun getBidWinner(): InMeBaseAdAdapter<*>? {

        try {
            var auctionWinner: InMeBaseAdAdapter<*>? = null
            // An adapter qualifies only if it is a bid item in state "loaded" whose live
            // getAdPrice is at least its recorded price; for example, recorded 50 with live 48
            // drops it.
            val loadedAdapter = mAdapterMap.entries
                .filter { it.value.isHbAd && it.value.price <= it.key.getAdPrice() && it.value.adapterState == "loaded" }
                .associate { it.key to it.value }

            // Only a strictly higher live price replaces the current pick, so on a tie the entry
            // met first in iteration order wins.
            loadedAdapter.forEach {
                if (auctionWinner == null) {
                    auctionWinner = it.key
                } else {
                    if (auctionWinner!!.getAdPrice() < it.key.getAdPrice()) {
                        auctionWinner = it.key
                    }
                }
            }
            return auctionWinner
        }catch (e:Exception){
            Log.e(TAG, "getWinItemInBid error ",e)
            CrashManager.fireCatchEvent(TAG,"getWinItemInBid",e)
            return null
        }
    }

    /**
     * 找到胜出的waterfall items
     */
    fun getWaterfallWinner(): Map.Entry<InMeBaseAdAdapter<*>, InternalAdapterInfo>? {
        // Sorting by recorded price and taking the first loaded non-bid entry gives the
        // highest-priced loaded waterfall item, or null if none has loaded.
        val entry = mAdapterMap.entries.sortedByDescending { it.value.price }
        return entry.firstOrNull { !it.value.isHbAd && it.value.adapterState == "loaded" }
    }


    /**
     * 判断Head bide组是否完成
     */
    fun isBidAllFinished(): Boolean {
        return try {
            // With no bid items there is nothing to wait for.
            if (mHbListOfItems.isEmpty()) return true
            // Before loadLineItems creates the group this yields false; afterwards it turns true
            // only once the timeout or notifyBidItems cancels the group.
            bidGroup?.isCancelled ?: false
        } catch (e: Exception) {
            Log.e(TAG, "isBidAllFinished e! ", e)
            CrashManager.fireCatchEvent(TAG,"isBidAllFinished",e)
            true
        }
    }


    /**
     * 判断 WaterFall组是否完成
     */
    fun isWaterfallAllFinished(): Boolean {
        return try {
            if (mPbListOfItems.isEmpty()) return true
            val loadedAdapter = mAdapterMap.entries
                .filter { (!(it.value.isHbAd)) && (it.value.adapterState == "loaded" || it.value.adapterState == "failed") }
                .associate { it.key to it.value }
            // True once every waterfall item is loaded or failed; for example, 2 loaded plus 1
            // failed out of 3 items gives 3 == 3. This assumes mAdapterMap holds exactly one
            // non-bid entry per waterfall item.
            loadedAdapter.size == mPbListOfItems.size
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG,"isWaterFallAllFinished",e)
            true
        }
    }

    /**
     *    开始加载lineItem
     */
    suspend fun loadLineItems(
        onHbItem: suspend (HeadBidingStrategy.HeadBidderAdapters<T>) -> Unit,
        onPbItem: suspend (PbAuction.PbAuctionItem<T>) -> Unit,
    ) {
        try {
            var timeoutTime: Long = 0
            // Drops any timeout left from an earlier call before a new one is scheduled.
            this.cancelBidGroupTimer()
            if (mHbListOfItems.isNotEmpty()) {
                val startTime = SystemClock.elapsedRealtime()
                // The first bid item's timeoutMillis sets the timeout for the whole group.
                timeoutTime = mHbListOfItems[0].timeoutMillis
                timer.schedule("BID_GROUP_AUCTION", timeoutTime) {
                    log("bid group time over.")
                    // When the timeout fires, the group is cancelled, every item is finished with
                    // false, and onHbItem is called once with the first item only.
                    this.bidGroup?.isCancelled = true
                    this.bidGroup?.mListOfItems?.forEach {
                        bidGroup?.finishItem(it, false)
                    }
                    bidGroup?.mListOfItems?.first()?.let { onHbItem(it) }

                    cancelBidGroupTimer()
                    cancelTimer()
                }
                log("loadLineItems HeadBidingStrategy ${timeoutTime}")
                // randTime is the time spent scheduling the timer, and it is passed to the group's
                // constructor.
                val randTime = SystemClock.elapsedRealtime() - startTime
                this.bidGroup = HeadBidingStrategy(this.mHbListOfItems, this.mHbListOfItems.size, randTime)
                this.bidGroup!!.start()
            }
            if (mPbListOfItems.isNotEmpty()) {
                log("loadLineItems WaterfallStrategy")
                this.waterfallGroup = PbAuction(this.mPbListOfItems)
                this.waterfallGroup!!.start(onPbItem)
            }
        } catch (e: Exception) {
            // Errors are reported and swallowed, so a failure can leave only the bid group
            // started.
            CrashManager.fireCatchEvent(TAG,"loadLineItems",e)
        }
    }

    /**
     *  通知所有bid子项完成
     */
    suspend fun notifyBidItems() {
        // Works like the timeout path but does not call onHbItem. It then cancels the pending
        // timeout so it cannot fire afterwards.
        this.bidGroup?.isCancelled = true
        this.bidGroup?.mListOfItems?.forEach {
            bidGroup?.finishItem(it, false)
        }
        cancelBidGroupTimer()
        cancelTimer()
    }


    private fun log(log: String) {
        Logger.iLog("PosBidFlow AWStrategy", log)
    }

    //找到实际价格次高的adapter
    private fun findNextHighestPriceAdapter(excludedPrice: Int): InMeBaseAdAdapter<*>? {
        var secondHighestAdapter: InMeBaseAdAdapter<*>? = null
        // Uses the same rules as getBidWinner but skips every adapter whose live price equals
        // excludedPrice, so a bidder tied with the winner is skipped too.
        val loadedAdapter = mAdapterMap.entries
            .filter { it.value.isHbAd && it.value.price <= it.key.getAdPrice() && it.value.adapterState == "loaded"
                    && excludedPrice != it.key.getAdPrice()}
            .associate { it.key to it.value }
        loadedAdapter.forEach {
            if (secondHighestAdapter == null) {
                secondHighestAdapter = it.key
            } else {
                if (secondHighestAdapter!!.getAdPrice() < it.key.getAdPrice()) {
                    secondHighestAdapter = it.key
                }
            }
        }
        return secondHighestAdapter
    }


    /**
     * 获取返回给AdAdapter的WinPrice
     */
    fun computeWinPrice(auctionWinner: InMeBaseAdAdapter<*>, winnerAdapterInfo: InternalAdapterInfo, winItemInWaterfall: InternalAdapterInfo?): Int {
        // A bid winner pays the larger of the next bid's live price and the waterfall winner's
        // recorded price, plus one; for example, winner 100, next bid 80 and waterfall 90 give 91.
        // If neither exists, the winner pays its own recorded price plus one. A waterfall winner
        // pays its recorded price unchanged.
        return if (winnerAdapterInfo.isHbAd) {
            val secondHighest = findNextHighestPriceAdapter(auctionWinner.getAdPrice())  //在HeadBidding上
            val result = if (secondHighest != null && winItemInWaterfall != null) {
                if (secondHighest.getAdPrice() > winItemInWaterfall.price)  {
                    log("bid组胜出时,有次高价,次高价来自bid组")
                    secondHighest.getAdPrice()
                }else {
                    log("bid组胜出时,有次高价,次高价来自waterfall组")
                    winItemInWaterfall.price
                }
            } else if (secondHighest == null && winItemInWaterfall != null) {
                log("bid组胜出时,有次高价,次高价来自waterfall组")
                winItemInWaterfall.price  //waterfall组
            } else if (secondHighest != null && winItemInWaterfall == null) {
                log("bid组胜出时,有次高价,次高价来自bid组")
                secondHighest.getAdPrice()
            } else {
                log("bid组胜出时,无次高价")
                winnerAdapterInfo.price  //无次高价,默认次高价为当前价格
            }
            result+1   //次高价+1
        } else {
            log("waterfall组胜出")
            winnerAdapterInfo.price
        }
    }

    /**
     * 通知所有lineItem输赢
     */
    fun notifyWinLoseItems(winnerItem: InMeBaseAdAdapter<*>?, winPrice: Int?) {
        try {
            log("notifyAllWinLoseItems winPrice=${winPrice}")
            // Notifies every loaded adapter in both groups except winnerItem; if winnerItem is
            // null, all loaded adapters are notified.
            val loadedAdapter = mAdapterMap.entries
                .filter { winnerItem != it.key && it.value.adapterState == "loaded" }
                .associate { it.key to it.value }
            loadedAdapter.forEach {
                // The log shows the live price for bid items and the recorded price for waterfall
                // items.
                log("${it.key}, ${if (it.value.isHbAd) it.key.getAdPrice() else it.value.price}")
                it.key.notifyWinLoss(1, winPrice)
            }
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG,"notifyAllWinLoseItems",e)
        }
    }

    fun cleanUp() {
        log("cleanUp")
        this.cancelBidGroupTimer()
        this.bidGroup?.reset()
        this.waterfallGroup?.reset()
        // Once both lists are emptied, both isâ€¦Finished checks return true and a later
        // loadLineItems starts nothing.
        this.mPbListOfItems.clear()
        this.mHbListOfItems.clear()
        cancelTimer()
    }
}
