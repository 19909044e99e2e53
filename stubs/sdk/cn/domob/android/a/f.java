/*
 * Stand-in for the outside ad SDK's download listener, which the first commit's
 * cn.domob.android.a.c implements: a status code, or a failure with its reason.
 */
package cn.domob.android.a;

interface f {
    void a(int status);

    void a(String reason);
}
