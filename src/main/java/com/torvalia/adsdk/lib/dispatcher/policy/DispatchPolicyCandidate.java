/*
 * Collects the customer items eligible for one slot, together with that slot's settings: maximum
 * frequency count, concurrency, extended priority mode, interaction URL and priority policy.
 * addCandidate keeps a running total of item weights, so getTotalWeight needs no rescan.
 */
package com.torvalia.adsdk.lib.dispatcher.policy;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper of a empty list of {@link DispatchPolicyCustomerItem}, used to store policies
 * fit for a specific slot and contains utility methods.
 */
public class DispatchPolicyCandidate {

    List<DispatchPolicyCustomerItem> candidates;

    int maxFrequencyCount = 0;
    int totalWeight = 0;
    private boolean isConcurrent;

    public String getInteractionAdvUrl() {
        return interactionAdvUrl;
    }

    String interactionAdvUrl;

    public int getPriorityExt() {
        return priorityExt;
    }

    public void setPriorityExt(int priorityExt) {
        this.priorityExt = priorityExt;
    }

    int priorityExt;

    private int priorityPolicy;

    /**
     * The PriorityPolicy parameter sets priorityPolicy. candidates always starts empty.
     */
    public DispatchPolicyCandidate(int maxFrequencyCount, boolean isConcurrent, int priorityExt, String interactionAdvUrl, int PriorityPolicy) {
        this.maxFrequencyCount = maxFrequencyCount;
        this.isConcurrent = isConcurrent;
        this.interactionAdvUrl = interactionAdvUrl;
        this.priorityExt = priorityExt;
        this.priorityPolicy = PriorityPolicy;
        this.candidates = new ArrayList<>();
    }

    /**
     * Every numeric setting is 0, concurrency is off, and the URL is empty.
     */
    public DispatchPolicyCandidate() {
        this(0, false, 0 , "", 0);
    }

    public void addCandidate(DispatchPolicyCustomerItem candidate) {
        // Adding an item raises totalWeight by its weight; for example, items of weight 3 and 5
        // give 8. getCandidates returns the live list, so items added through it are not counted
        // in totalWeight.
        totalWeight += candidate.getWeight();
        candidates.add(candidate);
    }

    public int getMaxFrequencyCount() {
        return maxFrequencyCount;
    }

    /**
     * Returns the same value as getPriorityPolicy.
     */
    public int getBestPriorityPolicy() {
        return getPriorityPolicy();
    }

    public List<DispatchPolicyCustomerItem> getCandidates() {
        return candidates;
    }

    public boolean isConcurrent() {
        return isConcurrent;
    }

    public boolean isEmpty() {
        return candidates.isEmpty();
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    public int getPriorityPolicy() {
        return priorityPolicy;
    }

}
