// Stand-in for the ads SDK's native ad: holds the headline, body and images that its creator sets.
package com.google.android.gms.ads.formats;

import java.util.List;

public class UnifiedNativeAd {

    private final String headline;
    private final String body;
    private final List<NativeAd.Image> images;

    public UnifiedNativeAd(String headline, String body, List<NativeAd.Image> images) {
        this.headline = headline;
        this.body = body;
        this.images = images;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }
}
