/*
 * Validates an ad request slot and looks for a non-empty provider policy from the dispatch
 * manager, starting at the slot's current layer. The check method reports each failure through the
 * Error callback with code 50002, 50010 or 50001 and returns null. Otherwise the private lookup
 * asks the manager for the current layer and, when that gives nothing, moves the same slot object
 * to the next layer the manager names and tries again.
 */
package com.torvalia.adsdk.lib.provider.layer;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.dispatcher.DispatchManager;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCandidate;
import com.torvalia.adsdk.lib.interf.Error;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.security.SecurityManager;
import com.torvalia.adsdk.lib.utils.Logger;

public class BaseAdLayerWrapper {
    // 最大层数，用于控制溢出
    public static final int LAYER_COUNT = 10;

    /**
     * 判断是否可以请求下一层
     *
     * @return true：请求下一层，否则不请求
     */
    protected static boolean needReqNextLevelAd(AdError error) {
        return true;
    }

    /**
     * 将AdSlot的层设置为指定的下一层
     *
     * @return 返回操作后的AdSlot
     */
    protected static AdSlot buildNextAdSlot(AdSlot adslot, int nextLayer) {
        // The passed slot is changed in place and returned, so the caller's slot keeps the new
        // layer after the search.
        adslot.setNextLayer(nextLayer);
        return adslot;
    }

    /**
     * 检查AdSlot并获取调度策略
     *
     * @param dispatchManager 调度中心
     * @param adslot          请求参数
     * @param error           错误回调
     * @return 返回获取到的策略，失败时返回null
     */
    protected static DispatchPolicyCandidate checkAndGetDispatchPolicyCandidate(DispatchManager dispatchManager,
            AdSlot adslot, Error error) {
        // The slot ID check runs before the device check, so an empty ID yields 50002 even when
        // validation would also fail.
        if (TextUtils.isEmpty(adslot.getPtgSlotID())) {
            Logger.e("ptgSlotId 为空, 请确认AdSlot参数");
            error.onError(new AdErrorImpl(50002, "ptgSlotId 为空, 请确认AdSlot参数"));
            return null;
        }
        if (!SecurityManager.getInstance().validate()) {
            Logger.e("当前设备环境不安全，请联系客服人员");
            error.onError(new AdErrorImpl(50010, "当前设备环境不安全，请联系客服人员"));
            return null;
        }
        DispatchPolicyCandidate candidate = getDispatchPolicyCandidate(dispatchManager, adslot);
        // A null result and an empty candidate both give 50001, which includes the case where the
        // layer passed LAYER_COUNT.
        if (candidate == null || candidate.isEmpty()) {
            error.onError(new AdErrorImpl(50001, "No provider"));
            return null;
        } else {
            return candidate;
        }
    }

    /**
     * 获取策略
     */
    private static DispatchPolicyCandidate getDispatchPolicyCandidate(DispatchManager dispatchManager, AdSlot adslot) {
        // Ends the search once the current layer exceeds LAYER_COUNT.
        if (adslot.getCurrentReqLayer() > LAYER_COUNT) {
            return null;
        }
        DispatchPolicyCandidate candidate = dispatchManager.dispatchPolicy(adslot.getPtgSlotID(),
                adslot.getCurrentReqLayer());
        if (candidate == null || candidate.isEmpty()) {
            int nextLayer = hasNextLevel(adslot, dispatchManager);
            // Zero or a negative value from the manager means there is no further layer.
            if (nextLayer > 0) {
                // 递归直到拿到策略,或者下一层为空时候退出
                return getDispatchPolicyCandidate(dispatchManager, buildNextAdSlot(adslot, nextLayer));
            } else {
                // 下一层为空，则当前slot没有下一层了，直接返回null
                return null;
            }
        } else {
            return candidate;
        }
    }

    /**
     * 是否存在下一层
     */
    protected static int hasNextLevel(AdSlot adSlot, DispatchManager dispatchManager) {
        // Queries the layer just above the current one, so a slot at layer 2 asks about layer 3;
        // the returned int is used as the layer to move to.
        return dispatchManager.hasNextLevel(adSlot.getPtgSlotID(), adSlot.getCurrentReqLayer() + 1);
    }
}
