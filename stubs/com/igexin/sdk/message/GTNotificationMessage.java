// Stand-in for the Getui push SDK's GTNotificationMessage (com.igexin, a push service that can't be
// had here): a notification; the callers only pass it on.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
