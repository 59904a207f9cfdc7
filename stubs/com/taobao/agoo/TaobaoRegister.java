// Stand-in for Agoo's TaobaoRegister (com.taobao.agoo, part of Umeng push, a service that can't be
// had here).
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    public static void setAccsConfigTag(Context context, String tag) {
    }
}
