/*
 * Stand-in for the outside ad SDK's banner view (an ad service is not rebuilt here). It is
 * inflated from the layout contentread, keeps the listener it is given, and shows no ad (an
 * empty layout, so it takes no room).
 */
package cn.domob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DomobAdView extends LinearLayout {
    t listener;

    public DomobAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(t listener) {
        this.listener = listener;
    }
}
