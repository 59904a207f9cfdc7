/*
 * String constants naming the states a view moves through, from created and loading to loaded,
 * failed, rendered or expanded, plus one shared instance.
 */
package com.poly.base;

import org.jetbrains.annotations.NotNull;

public final class ViewStates {
    @NotNull
    public static final String stateCreated = "STATE_CREATED";
    @NotNull
    public static final String stateLoading = "STATE_LOADING";
    @NotNull
    public static final String stateAvailable = "STATE_AVAILABLE";
    @NotNull
    public static final String stateLoaded = "STATE_LOADED";
    @NotNull
    public static final String stateFailed = "STATE_FAILED";
    @NotNull
    public static final String stateRendered = "STATE_RENDERED";
    @NotNull
    public static final String stateExpanded = "STATE_EXPANDED";

    /**
     * One shared object, though every constant is static.
     */
    @NotNull
    public static final ViewStates instance = new ViewStates();
}
