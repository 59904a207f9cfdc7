// Replacement for AndPermission's Rationale (com.yanzhenjie.permission, not served under the names
// the callers use): tells the user why permissions are needed, then goes on through the executor.
package com.yanzhenjie.permission;

import android.content.Context;

public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
