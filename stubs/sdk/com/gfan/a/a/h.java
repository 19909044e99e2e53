/*
 * Stand-in for the outside statistics SDK that the activities call in onCreate, onResume and
 * onPause. The real SDK is not served by any registry; this one records nothing and sends nothing.
 */
package com.gfan.a.a;

import android.content.Context;

public final class h {
    private h() {
    }

    public static void a(Context context) {
    }

    public static void a(boolean enabled) {
    }

    public static void b(Context context) {
    }
}
