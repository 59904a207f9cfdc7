// Replacement for AndPermission's Action (com.yanzhenjie.permission, not served under the names the
// callers use).
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
