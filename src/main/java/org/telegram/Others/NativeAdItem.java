/*
 * Wraps a native ad in a w0 subclass, sets the inherited add flag to true and returns the ad from
 * getAd.
 */
package org.telegram.Others;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.telegram.tgnet.w0;

public class NativeAdItem extends w0 {
	public NativeAdItem(UnifiedNativeAd ad) {
		super();
		this.ad = ad;
		this.add = true;
	}

	private UnifiedNativeAd ad;

	public UnifiedNativeAd getAd() {
		return ad;
	}
}
