// Stand-in for the client framework's action bar item: an icon, and sub-items shown in a drop-down popup.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/**
 * This stub item is a plain ImageView that shows its sub-items in a platform PopupWindow, whereas
 * the client framework's ActionBarMenuItem is a FrameLayout holding a separate icon view and uses
 * the framework's own popup window.
 */
public class ActionBarMenuItem extends ImageView {

    private final ActionBarMenu parentMenu;
    private LinearLayout popupLayout;
    private PopupWindow popupWindow;

    public ActionBarMenuItem(Context context, ActionBarMenu menu, int icon) {
        super(context);
        parentMenu = menu;
        setScaleType(ScaleType.CENTER);
        setImageResource(icon);
    }

    boolean hasSubItems() {
        return popupLayout != null;
    }

    public TextView addSubItem(int id, int icon, CharSequence text) {
        if (popupLayout == null) {
            popupLayout = new LinearLayout(getContext());
            popupLayout.setOrientation(LinearLayout.VERTICAL);
            popupLayout.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
        }
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextSize(16);
        cell.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        cell.setGravity(Gravity.CENTER_VERTICAL);
        cell.setCompoundDrawablePadding(AndroidUtilities.dp(16));
        cell.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        cell.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(24), 0);
        cell.setOnClickListener(v -> {
            toggleSubMenu();
            if (parentMenu.parentActionBar.actionBarMenuOnItemClick != null) {
                parentMenu.parentActionBar.actionBarMenuOnItemClick.onItemClick(id);
            }
        });
        popupLayout.addView(cell, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AndroidUtilities.dp(48)));
        return cell;
    }

    public void toggleSubMenu() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Theme.getColor("windowBackgroundWhite")));
            popupWindow.setElevation(AndroidUtilities.dp(4));
        }
        popupWindow.showAsDropDown(this);
    }
}
