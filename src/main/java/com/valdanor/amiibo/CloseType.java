package com.valdanor.amiibo;

/**
 * Why an ad closed: the user closed it, or it ended by itself (countdown, jump to the ad).
 */
public enum CloseType {
    USER_CLOSE,
    OTHER
}
