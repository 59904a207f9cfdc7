// Stand-in for the host video app's account service (com.baidu.video.core.service.account; sign-in
// is not rebuilt here): no one is ever signed in.
package com.baidu.video.core.service.account;

public class LoginManager {

    public static boolean isLoggedIn() {
        return false;
    }
}
