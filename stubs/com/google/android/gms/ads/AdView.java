/* Stand-in for Google's ad view (ad services are not rebuilt): an empty frame that takes the
 * request and shows no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike Google's, shows no ad.
     */
    public void loadAd(AdRequest request) {
    }
}
