/*
 * Builds a SponsoredAdView straight from the application context, without launching a screen, and
 * feeds it two UnifiedNativeAd values through setAdd. The same view is reused, so the second ad
 * must bring back what the first one hid.
 */
package org.telegram.Others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.telegram.ScreenTest;
import org.telegram.ui.Components.rm;

public class SponsoredAdViewTest extends ScreenTest {

    @Test
    public void rowShowsHeadlineBodyImageAndBadgeAndHidesAMissingHeadline() {
        ColorDrawable drawable = new ColorDrawable(Color.RED);
        SponsoredAdView row = new SponsoredAdView(RuntimeEnvironment.getApplication());

        // With a null headline the first TextView becomes INVISIBLE, keeping its space, and
        // texts(row) skips it, leaving only the body and the "Sponsored" badge.
        row.setAdd(new UnifiedNativeAd(null, "Fresh bread daily", Collections.emptyList()));
        assertEquals(View.INVISIBLE, find(row, TextView.class).getVisibility());
        assertEquals(Arrays.asList("Fresh bread daily", "Sponsored"), texts(row));

        // This ad has a headline and one image: the headline must show again, and the image's
        // drawable must reach the rm view as the same object.
        row.setAdd(new UnifiedNativeAd("Corner Bakery", "Fresh bread daily", Collections.singletonList(new NativeAd.Image(drawable))));
        assertEquals(Arrays.asList("Corner Bakery", "Fresh bread daily", "Sponsored"), texts(row));
        assertSame(drawable, find(row, rm.class).getDrawable());
    }
}
