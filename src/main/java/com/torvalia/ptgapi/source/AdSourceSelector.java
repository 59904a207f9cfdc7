/*
 * Fans one ad load out to every configured AdSource and merges their asynchronous replies into one
 * answer for the caller. load builds a callback for the chosen strategy on each request and hands
 * that same instance to each source. That callback counts replies down from the source count, puts
 * arrived objects into the AdPool shared by all loads of this selector, and answers the caller
 * from that pool.
 */
package com.torvalia.ptgapi.source;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AdSourceSelector implements AdSource {


    /**
     * Any strategy other than these makes load report error 50008 without contacting a source.
     */
    public static final int STRATEGY_ALL                 = 0;
    public static final int STRATEGY_FIRST                = 1;

    private List<AdSource> sources = new ArrayList<>();
    private AdPool pool;
    private String tag = "unknown";
    private int strategy = STRATEGY_FIRST;

    public AdSourceSelector(AdPool pool, AdSource... adSources) {
        this(STRATEGY_FIRST, pool, adSources);
    }

    /**
     * A null pool is replaced by a fresh BaseAdPool unlocked with init(null), so put writes
     * straight into it instead of its pre-init buffer.
     */
    public AdSourceSelector(int strategy, AdPool pool,AdSource... adSources) {
        this.strategy = strategy;
        this.pool = pool;
        if(pool == null){
            this.pool = new BaseAdPool();
            this.pool.init(null);
        }
        if(adSources!=null){
            for (AdSource it: adSources) {
                sources.add(it);
            }
        }
    }

    @Override
    public boolean load(AdSlot adSlot, final Callback<AdObject> delegateCb) {
        Callback<AdObject> finalCb = null;
        if (strategy == STRATEGY_ALL) {
            finalCb = new AllStrategyCallback(pool, sources.size(),delegateCb);
        } else if (strategy == STRATEGY_FIRST) {
            finalCb = new FirstStrategyCallback(pool, sources.size(),delegateCb);
        } else {
            if(delegateCb !=null)delegateCb.onError(new AdErrorImpl(50008,"AdSource 必须配置 Source strategy 信息"));
        }

        if(finalCb != null){
            for (AdSource source :sources){
                source.load(adSlot,finalCb);
            }
        }

        return true;
    }

    @Override
    public String tag() {
        return tag;
    }




    /**
     * Completes on the first reply that wins hasSuccess. With three sources, an error from A takes
     * the count to 2, a success from B puts its object and hands the caller pool.pop(), and a
     * later error from C reaches 0 but loses the compareAndSet. If all three fail, the last error
     * to arrive is reported.
     */
    private class FirstStrategyCallback implements Callback<AdObject>{

        private AtomicInteger counter;
        private Callback<AdObject> delegateCb;
        private final AdPool pool;
        private AtomicBoolean hasSuccess = new AtomicBoolean();

        public FirstStrategyCallback(AdPool pool,int concurrencyNum,  Callback<AdObject> delegateCb) {
            this.pool =pool;
            this.counter = new AtomicInteger(concurrencyNum);
            this.delegateCb =delegateCb;
        }

        @Override
        public void onError(AdError adError) {
            if(counter.decrementAndGet() == 0) {
                if (hasSuccess.compareAndSet(false, true)) {
                    // A null last error is replaced by the library's no-ad error.
                    onCompleted(pool,adError==null? AdErrorImpl.noADError():adError);
                }
            }
        }

        @Override
        public void onSuccess(AdObject object) {
            counter.decrementAndGet();
            if(object!=null) {
                pool.put(object);
            }
            if(hasSuccess.compareAndSet(false,true)) {
                onCompleted(pool, null);
            }

        }

        // 完成之后的触发事件
        public void onCompleted(AdPool pool, AdError adError) {
            if (adError == null) {
                // pop takes the pool's head, which may be an object left by an earlier load rather
                // than the one just put.
                if(delegateCb !=null)delegateCb.onSuccess(pool.pop());
            } else {
                if(delegateCb !=null)delegateCb.onError(adError);
            }
        }
    }

    /**
     * Notifies only on the reply that brings the counter to zero, and answers with peek, so the
     * object stays in the pool. With no sources the counter starts at zero and no reply arrives,
     * so the caller hears nothing.
     */
    private class AllStrategyCallback implements Callback<AdObject> {

        /**
         * Plain volatile int; decrements are kept atomic because the callbacks below are
         * synchronized.
         */
        private volatile int counter = 0;
        private Callback<AdObject> delegateCb;
        private final List<AdError> adErrors = new ArrayList<>();
        private final AdPool pool;

        // 完成之后的触发事件
        public void onCompleted(AdPool pool,AdError adError) {
            if (adError == null) {
                if(delegateCb !=null)delegateCb.onSuccess(pool.peek());
            } else {
                if(delegateCb !=null)delegateCb.onError(adError);
            }
        }


        public AllStrategyCallback(AdPool pool, int concurrencyNum, Callback<AdObject> delegateCb) {
            this.pool =pool;
            this.counter = concurrencyNum;
            this.delegateCb = delegateCb;
        }

        private void checkAndNotifyCompleted() {
          if (counter == 0) {
            AdError tmpAdError = null;
            // Success is judged by the whole shared pool, so objects from earlier loads count too.
            // An empty pool reports the first collected error, or 50008 when no error was
            // collected.
            if (pool.isEmpty()) {
              if (adErrors.isEmpty()) {
                tmpAdError = new AdErrorImpl(50008,"No Ad");
              } else {
                tmpAdError = adErrors.get(0);
              }
            }
            onCompleted(pool,tmpAdError);
          }
        }

        @Override
        public synchronized void onError(AdError adError) {
          counter--;
          if (adError != null) {
            adErrors.add(adError);
          }
          checkAndNotifyCompleted();
        }

        @Override
        public synchronized void onSuccess(AdObject object) {
            counter--;
            if(object!=null) {
                pool.put(object);
            }
            checkAndNotifyCompleted();
        }
    }
}
