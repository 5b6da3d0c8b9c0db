/*
 * Builds a settings row with an icon at the start, a single-line label and a check box at the end,
 * swapping start and end under a right-to-left locale. setTextAndIcon fills all three and sets
 * whether a divider is drawn under the row, while setChecked changes only the box. onMeasure makes
 * the row take the full offered width, and onDraw paints the divider.
 */
package org.telegram.Others.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/** A chat-type row of the sorting screen: an icon, the type's name and a check box showing whether it is sorted. */
public class ChatSortingCell extends FrameLayout {

    private final ImageView imageView;
    private final TextView textView;
    private final CheckBox checkBox;
    private boolean needDivider;

    public ChatSortingCell(Context context) {
        super(context);
        // FrameLayout skips onDraw unless this is cleared; without it the divider would never
        // appear.
        setWillNotDraw(false);
        setMinimumHeight(AndroidUtilities.dp(50));
        // start and end swap under RTL, so the icon and the box trade sides without a second
        // layout.
        int start = LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT;
        int end = LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT;

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(imageView, LayoutHelper.createFrame(24, 24, start | Gravity.CENTER_VERTICAL, 21, 0, 21, 0));

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(start | Gravity.CENTER_VERTICAL);
        // 72dp on the icon side clears the icon (21 + 24 + 21 = 66dp) with a gap, and 70dp on the
        // other side keeps the label off the check box.
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, start | Gravity.CENTER_VERTICAL, LocaleController.isRTL ? 70 : 72, 0, LocaleController.isRTL ? 72 : 70, 0));

        checkBox = new CheckBox(context);
        // The box takes neither clicks nor focus, so a tap reaches the row and the list's item
        // click decides what happens; the box only shows the state passed in.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        addView(checkBox, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, end | Gravity.CENTER_VERTICAL, 14, 0, 14, 0));
    }

    public void setTextAndIcon(String text, int iconResId, boolean checked, boolean divider) {
        textView.setText(text);
        imageView.setImageResource(iconResId);
        checkBox.setChecked(checked);
        needDivider = divider;
        // Redraws the row so a changed divider flag shows at once.
        invalidate();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Turns an AT_MOST width into an EXACTLY one of the same size so the row fills the list;
        // an UNSPECIFIED width is passed on unchanged.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider && Theme.dividerPaint != null) {
            // y is the bottom pixel row; the line starts 72dp in from the start edge, under the
            // label, and runs to the other edge.
            float y = getMeasuredHeight() - 1;
            canvas.drawLine(LocaleController.isRTL ? 0 : AndroidUtilities.dp(72), y, getMeasuredWidth() - (LocaleController.isRTL ? AndroidUtilities.dp(72) : 0), y, Theme.dividerPaint);
        }
    }
}
