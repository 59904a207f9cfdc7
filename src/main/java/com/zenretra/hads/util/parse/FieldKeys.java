package com.zenretra.hads.util.parse;

/**
 * JSON and extra keys of the house-ad protocol, kept as byte arrays. Their values are not in the
 * tree: every key is empty, so the fields keyed by them read nothing.
 */
public final class FieldKeys {

    public static final byte[]
            AD_INFO = {}, AD_TYPE = {}, APP_ACTIVE_FINISH_FOLLOW_URLS = {}, APP_NAME = {},
            CLICK_FOLLOW_URLS = {}, CLICK_URL = {}, CODE = {}, CREATIVE_VIEW_URLS = {}, DATA = {},
            DEEP_LINK = {}, DOWNLOAD_FINISH_FOLLOW_URLS = {}, DOWNLOAD_FINISH_URLS = {},
            DOWNLOAD_START_FOLLOW_URLS = {}, DOWNLOAD_START_URLS = {}, DOWNLOAD_URLS = {},
            ENDCARD_URLS = {}, END_CARD_CLICK_URLS = {}, END_CARD_CONTENT = {},
            END_CARD_IMAGE = {}, END_CARD_SHOW_URLS = {}, END_CARD_TITLE = {}, END_CARD_URLS = {},
            ERROR_URLS = {}, EXIT_FULLSCREEN_URLS = {}, EXTRA_INFO = {}, FULLSCREEN_URLS = {},
            HTML_DATA = {}, HTML_SNIPPET = {}, ICON_IMAGE = {}, INSTALL_FINISH_FOLLOW_URLS = {},
            INSTALL_START_FOLLOW_URLS = {}, INSTALL_URLS = {}, IOC_IMAGE = {}, IS_HTML = {},
            KEY_PKG_NAME = {}, KEY_URL = {}, MAIN_IMAGE = {}, MSG = {}, MUTE_URLS = {},
            PACKAGE_NAME = {}, PAGE_URL = {}, PAUSE_URLS = {}, PREFETCH = {}, REPLAY_URLS = {},
            REPORT_TYPE = {}, RESUME_URLS = {}, SHOW_FOLLOW_URLS = {}, SHOW_TYPE = {},
            SKIP_ENABLED = {}, SKIP_URLS = {}, START_URLS = {}, TITLE = {}, TOUCH = {},
            TRACKING = {}, UNMUTE_URLS = {}, UPSCROLL_URLS = {}, VIDEO_CLOSE_URLS = {},
            VIDEO_END_URLS = {}, VIDEO_LOADED_TRACKERS = {}, VIDEO_START_URLS = {}, VIDEO_URL = {},
            adIdKey = {}, androidId = {}, androidIdHash = {}, appNameKey = {}, baseStationId = {},
            bootMark = {}, brand = {}, bssid = {}, cellId = {}, clickUrlKey = {},
            clickUrlsKey = {}, connectionType = {}, country = {}, defaultDeviceId = {},
            deviceId = {}, deviceIdHash = {}, deviceInfoKey = {}, downloadFinishUrlsKey = {},
            downloadStartUrlsKey = {}, dynamicViewUrlsKey = {}, errorUrlsKey = {}, htmlKey = {},
            installFinishUrlsKey = {}, installStartUrlsKey = {}, keyDevice = {}, keyPosId = {},
            lac = {}, latitude = {}, localIp = {}, longitude = {}, mac = {}, mainImageKey = {},
            manufacturer = {}, mcc = {}, mnc = {}, model = {}, navCoreMark = {}, networkType = {},
            oaid = {}, orientation = {}, os = {}, osVersion = {}, packageName = {},
            packageNameKey = {}, pauseUrlsKey = {}, resolution = {}, resumeUrlsKey = {},
            rooted = {}, screenDensity = {}, screenHeight = {}, screenWidth = {}, showUrlsKey = {},
            simOperator = {}, ssid = {}, subscriberId = {}, touchKey = {}, versionCode = {},
            versionName = {}, videoStartUrlsKey = {}, videoUrlKey = {};
}
