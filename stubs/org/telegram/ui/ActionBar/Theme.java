// Stand-in for the client framework's theme: one light theme as a key-to-colour table, and the drawables the screens ask for.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;

public class Theme {

    public static final String key_dialogTextBlue2 = "dialogTextBlue2";
    public static final String key_windowBackgroundWhite = "windowBackgroundWhite";
    public static final String key_windowBackgroundWhiteBlackText = "windowBackgroundWhiteBlackText";
    public static final String key_windowBackgroundGrayShadow = "windowBackgroundGrayShadow";
    public static final String key_windowBackgroundWhiteBlueHeader = "windowBackgroundWhiteBlueHeader";
    public static final String key_windowBackgroundGray = "windowBackgroundGray";
    public static final String key_radioBackground = "radioBackground";
    public static final String key_dialogRadioBackgroundChecked = "dialogRadioBackgroundChecked";
    public static final String key_avatar_backgroundActionBarBlue = "avatar_backgroundActionBarBlue";
    public static final String key_actionBarDefaultSelector = "actionBarDefaultSelector";
    public static final String key_actionBarActionModeDefaultSelector = "actionBarActionModeDefaultSelector";

    /**
     * One fixed light palette that never changes at run time. The framework's Theme takes its
     * colours from the active theme and replaces them when the user switches themes.
     */
    private static final HashMap<String, Integer> colors = new HashMap<>();
    /**
     * Made when the class loads, so it is never null here. The framework's divider paint stays
     * null until its common resources are created.
     */
    public static final Paint dividerPaint = new Paint();

    static {
        colors.put("windowBackgroundWhite", 0xffffffff);
        colors.put("windowBackgroundGray", 0xfff0f0f0);
        colors.put("windowBackgroundGrayShadow", 0xffffffff);
        colors.put("windowBackgroundWhiteBlackText", 0xff222222);
        colors.put("windowBackgroundWhiteGrayText", 0xff6f6f6f);
        colors.put("windowBackgroundWhiteGrayText2", 0xff6f6f6f);
        colors.put("windowBackgroundWhiteBlueHeader", 0xff3a8bd0);
        colors.put("windowBackgroundWhiteValueText", 0xff3a8bd0);
        colors.put("windowBackgroundChecked", 0xff5fade0);
        colors.put("windowBackgroundUnchecked", 0xff9da7b1);
        colors.put("dialogTextBlack", 0xff222222);
        colors.put("dialogTextBlue2", 0xff3a8bd0);
        colors.put("dialogTextRed2", 0xffd24949);
        colors.put("dialogBackground", 0xffffffff);
        colors.put("dialogBadgeText", 0xffffffff);
        colors.put("dialogBadgeBackground", 0xff3a8bd0);
        colors.put("radioBackground", 0xffb3b3b3);
        colors.put("dialogRadioBackgroundChecked", 0xff37a9f0);
        colors.put("switchTrack", 0xffb0b5ba);
        colors.put("switchTrackChecked", 0xff52ade9);
        colors.put("divider", 0xffd9d9d9);
        colors.put("avatar_backgroundActionBarBlue", 0xff5a8fbb);
        colors.put("actionBarDefault", 0xff527da3);
        colors.put("actionBarDefaultTitle", 0xffffffff);
        colors.put("actionBarDefaultSelector", 0xff406d94);
        colors.put("actionBarActionModeDefaultSelector", 0xfff0f0f0);
        dividerPaint.setColor(getColor("divider"));
        dividerPaint.setStrokeWidth(1);
    }

    public static int getColor(String key) {
        Integer color = colors.get(key);
        return color != null ? color : 0xff000000;
    }

    public static Drawable createRoundRectDrawable(int rad, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(rad);
        drawable.setColor(color);
        return drawable;
    }

    public static Drawable createSimpleSelectorRoundRectDrawable(int rad, int defaultColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, createRoundRectDrawable(rad, pressedColor));
        drawable.addState(new int[]{android.R.attr.state_selected}, createRoundRectDrawable(rad, pressedColor));
        drawable.addState(new int[0], createRoundRectDrawable(rad, defaultColor));
        return drawable;
    }

    public static Drawable getThemedDrawable(Context context, int resId, String key) {
        Drawable drawable = context.getResources().getDrawable(resId).mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(getColor(key), PorterDuff.Mode.MULTIPLY));
        return drawable;
    }

    public static Drawable createEditTextDrawable(Context context, boolean alert) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0);
        drawable.setStroke(AndroidUtilities.dp(1), getColor(alert ? "dialogTextRed2" : "windowBackgroundWhiteBlueHeader"));
        return drawable;
    }
}
