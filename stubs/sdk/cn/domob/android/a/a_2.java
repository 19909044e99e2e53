/*
 * Stand-in for the outside ad SDK's downloader that owns the first commit's
 * cn.domob.android.a.c. Only the members that c reads are here; no ad is downloaded.
 */
package cn.domob.android.a;

import android.os.Handler;

import cn.domob.android.ads.ae;

class a_2 {
    static ae c;
    static boolean u;
    Handler w;
    String q;
    f i;

    void b() {
    }

    static void access$1900(a_2 owner) {
    }
}
