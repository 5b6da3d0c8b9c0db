// Stand-in for the client framework's header cell: a blue section title above a group of rows.
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class HeaderCell extends FrameLayout {

    private final TextView textView;
    private final int topMargin;

    public HeaderCell(Context context) {
        this(context, "windowBackgroundWhiteBlueHeader", 21, 15, false);
    }

    public HeaderCell(Context context, int paddingDp) {
        this(context, "windowBackgroundWhiteBlueHeader", paddingDp, 15, false);
    }

    /**
     * text2 is ignored, so no second text view is ever made. With it set, the framework's header
     * cell adds one next to the title.
     */
    public HeaderCell(Context context, String textColorKey, int paddingDp, int topMarginDp, boolean text2) {
        super(context);
        topMargin = topMarginDp;
        int start = LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT;
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(Theme.getColor(textColorKey));
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(start | Gravity.TOP);
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, start | Gravity.TOP, paddingDp, topMarginDp, paddingDp, 0));
        setHeight(40);
    }

    public void setHeight(int dp) {
        textView.setMinHeight(AndroidUtilities.dp(dp) - AndroidUtilities.dp(topMargin));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
