// Replacement for AndPermission's RequestExecutor (com.yanzhenjie.permission, not served under the
// names the callers use).
package com.yanzhenjie.permission;

public interface RequestExecutor {
    void execute();

    void cancel();
}
