/*
 * Combines filters with logical AND: an item matches only if every filter accepts it, checked in
 * insertion order and stopping at the first rejection; an empty group matches everything.
 */
package com.torvalia.adsdk.lib.dispatcher.filter;

import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;

import java.util.ArrayList;
import java.util.List;

public class GroupFilter implements PolicyFilter {
    List<PolicyFilter> filters = new ArrayList<>();

    public GroupFilter(PolicyFilter ... makers){
        for(PolicyFilter filter:makers){
            filters.add(filter);
        }
    }

    public GroupFilter addFilter(PolicyFilter filter){
        filters.add(filter);

        return this;
    }

    @Override
    public boolean matchPolicyItem(DispatchPolicyCustomerItem item) {
        for (PolicyFilter filter:filters){
            if(!filter.matchPolicyItem(item)){
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean start() {
        // Starts filters in order and returns false at the first failure, leaving later filters
        // unstarted.
        for (PolicyFilter filter:filters){
            if(!filter.start()){
                return false;
            }
        }

        return true;
    }
}
