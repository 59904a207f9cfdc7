/*
 * Subclass of UserPrivateController that adds nothing and keeps all inherited behavior.
 */
package com.quadatro.sdk

class FallbackUserPrivateController : UserPrivateController() {
}
