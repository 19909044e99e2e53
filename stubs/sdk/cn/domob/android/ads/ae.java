/*
 * Stand-in for a type of the outside ad SDK, named only by the first commit's
 * cn.domob.android.a.c. It holds nothing.
 */
package cn.domob.android.ads;

public class ae {
}
