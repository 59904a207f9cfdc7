package com.norvabex.sspsdk.constant;

/**
 * Clicked areas. Layer areas are on the end card; their values end with the plain area's value.
 */
public enum ClickType {
    GRAPHIC("graphic", 1, true, false),
    BUTTON("button", 2, true, true),
    CLICK_AREA_PLAYER("player", 3, true, false),
    LAYER_GRAPHIC("layer_graphic", 4, true, false),
    LAYER_BUTTON("layer_button", 5, true, true),
    CLOSE("close", 6, false, false),
    NEGATIVE("negative", 7, false, false);

    private final String value;
    private final int code;
    private final boolean openPage;
    private final boolean download;

    ClickType(String value, int code, boolean openPage, boolean download) {
        this.value = value;
        this.code = code;
        this.openPage = openPage;
        this.download = download;
    }

    public String getValue() {
        return value;
    }

    public int getCode() {
        return code;
    }

    /**
     * A click on the ad itself, reported as click tracking.
     */
    public boolean isOpenPage() {
        return openPage;
    }

    /**
     * No area opens a deeplink by itself; deeplinks follow from the ad's click type.
     */
    public boolean isDeepLink() {
        return false;
    }

    public boolean isDownload() {
        return download;
    }
}
