/*
 * Builds a settings row with a single-line label and a 24dp round colour swatch at the end,
 * mirrored under a right-to-left locale. setTextAndColor fills the swatch's drawable with the
 * given colour and sets whether a divider is drawn, onMeasure fills the offered width, and onDraw
 * paints the divider.
 */
package org.telegram.Others.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/** A toast colour row: the setting's name and a round swatch of the chosen colour at the end. */
public class ToastCell extends FrameLayout {

    private final TextView textView;
    private final View colorView;
    private final GradientDrawable colorDrawable;
    private boolean needDivider;

    public ToastCell(Context context) {
        super(context);
        // Needed for onDraw, and so for the divider, to run at all.
        setWillNotDraw(false);
        setMinimumHeight(AndroidUtilities.dp(50));
        int start = LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT;
        int end = LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT;

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(start | Gravity.CENTER_VERTICAL);
        // 60dp on the swatch side keeps the label clear of the 24dp swatch and its 21dp margin.
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, start | Gravity.CENTER_VERTICAL, LocaleController.isRTL ? 60 : 21, 0, LocaleController.isRTL ? 21 : 60, 0));

        // Kept as a field so later calls recolour the same drawable in place instead of building a
        // new background.
        colorDrawable = new GradientDrawable();
        colorDrawable.setShape(GradientDrawable.OVAL);
        colorView = new View(context);
        colorView.setBackground(colorDrawable);
        addView(colorView, LayoutHelper.createFrame(24, 24, end | Gravity.CENTER_VERTICAL, 21, 0, 21, 0));
    }

    public void setTextAndColor(String text, int color, boolean divider) {
        textView.setText(text);
        colorDrawable.setColor(color);
        // A 1dp grey outline keeps the swatch's edge visible even when the fill matches the row
        // background or is transparent.
        colorDrawable.setStroke(AndroidUtilities.dp(1), 0xffb0b0b0);
        // Only the drawable changed, not the view, so the swatch view is redrawn explicitly.
        colorView.invalidate();
        needDivider = divider;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider && Theme.dividerPaint != null) {
            float y = getMeasuredHeight() - 1;
            // Unlike the icon rows, the divider starts 20dp in, close to the label's 21dp start.
            canvas.drawLine(LocaleController.isRTL ? 0 : AndroidUtilities.dp(20), y, getMeasuredWidth() - (LocaleController.isRTL ? AndroidUtilities.dp(20) : 0), y, Theme.dividerPaint);
        }
    }
}
