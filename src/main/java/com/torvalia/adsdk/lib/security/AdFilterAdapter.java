/*
 * Declares what a filter source supplies: its AdInfo, membership checks against keyword and app
 * sets, and a BlockPacket check.
 */
package com.torvalia.adsdk.lib.security;

import com.torvalia.adsdk.lib.dispatcher.policy.BlockPacket;
import com.torvalia.adsdk.lib.model.AdInfo;

import java.util.Set;

public interface AdFilterAdapter {

    AdInfo getAdInfo();

    boolean inKeywordList(Set<String> keywords);

    boolean inAppList(Set<String> apps);

    AdFilterResult inBlockPacket(Set<BlockPacket> set, int i);
}
