// Stand-in for the Getui push SDK's GTTransmitMessage (com.igexin, a push service that can't be had
// here): a pass-through message; the callers only pass it on.
package com.igexin.sdk.message;

public class GTTransmitMessage {
}
