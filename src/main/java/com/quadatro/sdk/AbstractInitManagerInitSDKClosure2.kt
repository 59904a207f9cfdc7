package com.quadatro.sdk

/**
 * Adds nothing to UserPrivateController.
 */
class AbstractInitManagerInitSDKClosure2 : UserPrivateController() {
}
