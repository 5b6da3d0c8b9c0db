// Stand-in for the client framework's check box cell: a row with a check box, a text and an optional value.
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class CheckBoxCell extends FrameLayout {

    private final TextView textView;
    private final TextView valueTextView;
    private final CheckBox checkBox;
    private boolean needDivider;

    public CheckBoxCell(Context context, int type) {
        super(context);
        setWillNotDraw(false);
        setMinimumHeight(AndroidUtilities.dp(50));
        int start = LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT;
        int end = LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT;

        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        addView(checkBox, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, start | Gravity.CENTER_VERTICAL, 14, 0, 14, 0));

        textView = new TextView(context);
        textView.setTextColor(Theme.getColor(type == 1 ? "dialogTextBlack" : "windowBackgroundWhiteBlackText"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(start | Gravity.CENTER_VERTICAL);
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, start | Gravity.CENTER_VERTICAL, LocaleController.isRTL ? 70 : 60, 0, LocaleController.isRTL ? 60 : 70, 0));

        valueTextView = new TextView(context);
        valueTextView.setTextColor(Theme.getColor("windowBackgroundWhiteValueText"));
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueTextView.setSingleLine(true);
        valueTextView.setGravity(end | Gravity.CENTER_VERTICAL);
        addView(valueTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, end | Gravity.CENTER_VERTICAL, 17, 0, 17, 0));
    }

    public void setText(String text, String value, boolean checked, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        valueTextView.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        checkBox.setChecked(checked);
        needDivider = divider;
        invalidate();
    }

    /**
     * The animated flag is ignored and the box changes at once. The framework's cell animates the
     * change when the flag is true.
     */
    public void setChecked(boolean checked, boolean animated) {
        checkBox.setChecked(checked);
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
            canvas.drawLine(LocaleController.isRTL ? 0 : AndroidUtilities.dp(60), y, getMeasuredWidth() - (LocaleController.isRTL ? AndroidUtilities.dp(60) : 0), y, Theme.dividerPaint);
        }
    }
}
