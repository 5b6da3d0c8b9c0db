// Stand-in for the client framework's switch row: a text, an optional grey value below it and a switch at the end; as high as its content, whatever height the list offers.
package org.telegram.ui.Cells;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class TextCheckCell extends FrameLayout {

    private final TextView textView;
    private final TextView valueTextView;
    final Switch checkBox;
    private boolean needDivider;

    public TextCheckCell(Context context) {
        super(context);
        setWillNotDraw(false);
        setMinimumHeight(AndroidUtilities.dp(50));
        int start = LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT;
        int end = LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT;

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(0, AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8));
        addView(texts, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, start | Gravity.CENTER_VERTICAL, LocaleController.isRTL ? 70 : 21, 0, LocaleController.isRTL ? 21 : 70, 0));

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(start);
        texts.addView(textView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        valueTextView = new TextView(context);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        valueTextView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText2"));
        valueTextView.setGravity(start);
        valueTextView.setVisibility(View.GONE);
        texts.addView(valueTextView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, start, 0, 2, 0, 0));

        checkBox = new Switch(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        int[][] states = {{android.R.attr.state_checked}, {}};
        checkBox.setTrackTintList(new ColorStateList(states, new int[]{Theme.getColor("switchTrackChecked"), Theme.getColor("switchTrack")}));
        addView(checkBox, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, end | Gravity.CENTER_VERTICAL, 14, 0, 14, 0));
    }

    public void setTextAndCheck(String text, boolean checked, boolean divider) {
        setTextAndValueAndCheck(text, null, checked, false, divider);
    }

    public void setTextAndValueAndCheck(String text, String value, boolean checked, boolean multiline, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        valueTextView.setVisibility(value == null ? View.GONE : View.VISIBLE);
        valueTextView.setSingleLine(!multiline);
        valueTextView.setEllipsize(multiline ? null : TextUtils.TruncateAt.END);
        checkBox.setChecked(checked);
        needDivider = divider;
        invalidate();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /**
     * The height here always follows the content, with a 50dp minimum. The client framework's
     * TextCheckCell, unless it is multiline, measures to a fixed height that depends on whether
     * the value line is shown.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider && Theme.dividerPaint != null) {
            float y = getMeasuredHeight() - 1;
            canvas.drawLine(LocaleController.isRTL ? 0 : AndroidUtilities.dp(20), y, getMeasuredWidth() - (LocaleController.isRTL ? AndroidUtilities.dp(20) : 0), y, Theme.dividerPaint);
        }
    }
}
