/*
 * Feeds list items to a worker with a bounded number in flight: slide(n) starts up to n items at
 * once, and each worker call that returns true pulls in one more, so the window moves along the
 * list. Workers run on an IO scope under a SupervisorJob, while the shared index is only read and
 * advanced on the main thread through Dispatchers.Main.immediate. A false result cancels the
 * scope, which cancels in-flight workers, and later launches on it never run.
 */
package com.poly.base

import com.quadatro.utils.Logger
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SlidingWindowManager<X>(private val mWorker: Worker<X>, private val mListOfItems: ArrayList<X>) {

    interface Worker<X> {
        suspend fun shouldSlide(item: X): Boolean
    }

    private var index: Int = 0
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))

    companion object {
        private val TAG = "SlidingWindowManager"
    }

    suspend fun slide(noOfItemsToSlide: Int) {
        withContext(Dispatchers.Main.immediate) {
            // Clamped to the items left, e.g. size 5, index 3 and a request of 4 start 2; zero or
            // negative requests start none.
            val itemsToSlide = minOf(noOfItemsToSlide, mListOfItems.size - index)

            logMessage("items to be slided as input and in the list- $noOfItemsToSlide and ${mListOfItems.size}")
            logMessage("index of the slidewindow - $index")
            logMessage("no of Items to be slided- $itemsToSlide")

            repeat(itemsToSlide) { processNext() }
        }
    }

    fun cancel() {
        logMessage("Cancelling slidingWindow flow")
        scope.cancel()
    }


    private fun cancelSliding() {
        cancel()
    }

    private fun logMessage(message: String) {
        Logger.iLog(TAG, message)
    }

    // Hands the next item to the worker; a true result moves the window on by one more item,
    // a false result stops the whole flow.
    private suspend fun processNext() {
        withContext(Dispatchers.Main.immediate) {
             if (index < mListOfItems.size) {
                var emittingItem: X = mListOfItems[index++]
                scope.launch {
                    if (mWorker.shouldSlide(emittingItem)) {
                        logMessage("slideWindow")
                        processNext()
                     } else {
                        logMessage("stopSliding")
                        cancelSliding()
                     }
                }
            } else
                Logger.iLog(TAG, "No items left to process, waiting for the Auction logic to complete")
        }
    }

}
