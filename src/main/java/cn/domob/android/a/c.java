/*
 * Callback that forwards events to its owner: a status code is passed to w.sendEmptyMessage, and
 * an error reason calls the owner's b(), an optional static hook, and a(6) on i when i is set.
 */
package cn.domob.android.a;

import cn.domob.android.ads.ae;

final class c implements f {
    final a_2 a;

    c(a_2 owner) {
        this.a = owner;
    }

    @Override
    public final void a(int status) {
        this.a.w.sendEmptyMessage(status);
    }

    @Override
    public final void a(String reason) {
        ae shared = a_2.c;
        a_2 owner = this.a;
        String message = this.a.q + "下载线程出错，错误原因：" + reason;
        this.a.b();
        if (a_2.u)
            a_2.access$1900(this.a);
        if (this.a.i != null)
            this.a.i.a(6);
    }
}
