/*
 * Holds a native ad together with an integer list position.
 */
package org.telegram.Others;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdEntry {

	public int position;
	public UnifiedNativeAd ad;

}
