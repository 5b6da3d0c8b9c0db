// Stand-in for the client framework's action bar: back button (id -1), title and a menu whose item ids reach the click listener.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

public class ActionBar extends LinearLayout {

    public static abstract class ActionBarMenuOnItemClickListener {
        public void onItemClick(int id) {
        }
    }

    private final ImageView backButton;
    private final TextView titleView;
    private ActionBarMenu menu;
    ActionBarMenuOnItemClickListener actionBarMenuOnItemClick;

    public ActionBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Theme.getColor("actionBarDefault"));
        backButton = new ImageView(context);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        backButton.setVisibility(GONE);
        backButton.setOnClickListener(v -> {
            if (actionBarMenuOnItemClick != null) {
                actionBarMenuOnItemClick.onItemClick(-1);
            }
        });
        addView(backButton, new LayoutParams(AndroidUtilities.dp(54), AndroidUtilities.dp(56)));
        titleView = new TextView(context);
        titleView.setTextColor(Theme.getColor("actionBarDefaultTitle"));
        titleView.setTextSize(20);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always 56dp here. The framework's bar takes its current height instead, which is smaller
        // in landscape on phones and larger on tablets.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(56), MeasureSpec.EXACTLY));
    }

    public void setBackButtonImage(int resource) {
        backButton.setImageResource(resource);
        backButton.setVisibility(VISIBLE);
    }

    public void setTitle(CharSequence value) {
        titleView.setText(value);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setActionBarMenuOnItemClick(ActionBarMenuOnItemClickListener listener) {
        actionBarMenuOnItemClick = listener;
    }

    public ActionBarMenu createMenu() {
        if (menu == null) {
            menu = new ActionBarMenu(getContext(), this);
            addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        return menu;
    }

    /**
     * The host activity keeps its content below the status bar, so the bar never draws under it.
     */
    public void setOccupyStatusBar(boolean value) {
    }

    public void setAllowOverlayTitle(boolean value) {
        titleView.setSingleLine(!value);
    }

    /**
     * This bar has no search field; closing it only hides the keyboard focus.
     */
    public void closeSearchField() {
        View focused = findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }
}
