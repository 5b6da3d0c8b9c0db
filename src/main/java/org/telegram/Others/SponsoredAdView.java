/*
 * Renders one native ad as a list row: a vertical layout holding a UnifiedNativeAdView above a
 * thin divider. The ad view holds the imageView field, a headline, a body and a Sponsored badge.
 * The constructor builds and positions these views once, mirroring margins and gravity when
 * LocaleController.isRTL is set. setAdd then fills them from a UnifiedNativeAd and hands the ad to
 * the ad view.
 */
package org.telegram.Others;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.rm;

public class SponsoredAdView extends LinearLayout {
	private rm imageView;
	private TextView titleView;
	private TextView bodyView;
	private UnifiedNativeAdView adView;
	public SponsoredAdView(@NonNull Context context) {
		super(context);
		this.setOrientation(VERTICAL);
		adView = new UnifiedNativeAdView(context);
		adView.setSelected(true);
		addView(adView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP|Gravity.LEFT));
		// Registering the ad view itself as the call-to-action view makes a tap anywhere on the ad
		// count as the action.
		adView.setCallToActionView(adView);

		imageView = new rm(context);
		imageView.getImageReceiver().setRoundRadius(AndroidUtilities.dp(2));
		// Sized 60 by 60 dp at the start edge. Under RTL the margins swap, so 10 dp stays on the
		// outer side and 16 dp faces the text.
		adView.addView(imageView, LayoutHelper.createFrame(60, 60, LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT, LocaleController.isRTL ? 16 : 10, 15, LocaleController.isRTL ? 10 : 16, 10));

		titleView = new TextView(context);
		titleView.setMaxLines(1);
		titleView.setPadding(0, 0, AndroidUtilities.dp(5), 0);
		titleView.setTextColor(Theme.getColor("dialogTextBlack"));
		titleView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
		titleView.setTextSize(15);
		titleView.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
		// Starts 80 dp from the start edge, past the 70 dp taken by the 10 dp margin and the 60 dp
		// square, and keeps 70 dp free at the end for the badge.
		adView.addView(titleView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT, LocaleController.isRTL ? 70 : 80, 14, LocaleController.isRTL ? 80 : 70, 0));

		bodyView = new TextView(context);
		bodyView.setTextSize(13);
		bodyView.setMaxLines(3);
		bodyView.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
		bodyView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText"));
		// Placed 40 dp from the top, below the single-line title at 14 dp, with the same 80 dp
		// start inset and at most three lines.
		adView.addView(bodyView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT, LocaleController.isRTL ? 20 : 80, 40, LocaleController.isRTL ? 80 : 20, 0));

		TextView sponsoredTextView = new TextView(context);
		sponsoredTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmono.ttf"));
		sponsoredTextView.setTextSize(9);
		sponsoredTextView.setTextColor(Theme.getColor("dialogBadgeText"));
		sponsoredTextView.setGravity(Gravity.CENTER);
		sponsoredTextView.setBackgroundDrawable(Theme.createRoundRectDrawable(AndroidUtilities.dp(12.5f), Theme.getColor("dialogBadgeBackground")));
		sponsoredTextView.setBackgroundDrawable(Theme.createRoundRectDrawable(AndroidUtilities.dp(5), Theme.getColor("windowBackgroundWhiteGrayText")));
		sponsoredTextView.setPadding(AndroidUtilities.dp(5), AndroidUtilities.dp(5), AndroidUtilities.dp(5), AndroidUtilities.dp(5));

		sponsoredTextView.setText("Sponsored");
		sponsoredTextView.setTypeface(sponsoredTextView.getTypeface(), Typeface.BOLD);
		// The badge is pinned to the top end corner, 12 dp down and 14 dp in from the end; under
		// RTL it moves to the left side.
		adView.addView(sponsoredTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, LocaleController.isRTL ? 14 : 0, 12, LocaleController.isRTL ? 0 : 14, 0));


		View lineView = new View(context);
		lineView.setBackgroundColor(Theme.dividerPaint.getColor());
		// A 0.5 dp rule below the ad, indented 72 dp on the start side; the indent moves to the
		// right under RTL.
		addView(lineView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 0.5f, Gravity.BOTTOM, LocaleController.isRTL ? 0 : 72, 0, LocaleController.isRTL ? 72 : 0, 0));
	}

	/**
	 * Only the first image is used, and only if it has a drawable; otherwise imageView keeps
	 * whatever it already shows.
	 */
	public void setAdd(UnifiedNativeAd ad) {
		List<NativeAd.Image> images = ad.getImages();
		if (images.size() > 0) {
			NativeAd.Image img = images.get(0);
			if (img != null && img.getDrawable() != null) imageView.setImageDrawable(img.getDrawable());
		}

		// INVISIBLE hides a missing headline while keeping its space in the layout; the body below
		// is handled the same way.
		if (ad.getHeadline() == null) {
			titleView.setVisibility(View.INVISIBLE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(ad.getHeadline());
		}

		if (ad.getBody() == null) {
			bodyView.setVisibility(View.INVISIBLE);
		} else {
			bodyView.setVisibility(View.VISIBLE);
			bodyView.setText(ad.getBody());
		}

		// The ad is handed to the view only after its headline, body and image have been filled
		// in.
		adView.setNativeAd(ad);
	}
}
