/*
 * Stand-in for the outside ad SDK's listener type (an ad service is not rebuilt here). The
 * callbacks are, in order: ad received, ad failed, landing page opening, landing page closed.
 */
package cn.domob.android.ads;

public interface t {
    void a();

    void b();

    void c();

    void d();
}
