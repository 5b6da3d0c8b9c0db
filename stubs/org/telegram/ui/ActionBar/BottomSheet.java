// Stand-in for the client framework's bottom sheet: a dialog at the bottom of the screen showing one custom view.
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import org.telegram.messenger.AndroidUtilities;

public class BottomSheet extends Dialog {

    private View customView;
    private boolean applyTopPadding = true;
    private boolean applyBottomPadding = true;

    public BottomSheet(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customView.setPadding(0, applyTopPadding ? AndroidUtilities.dp(8) : 0, 0, applyBottomPadding ? AndroidUtilities.dp(8) : 0);
        setContentView(customView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Theme.getColor("windowBackgroundWhite")));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Setters write into the builder's sheet, so they also apply after create().
     */
    public static class Builder {

        private final BottomSheet bottomSheet;

        public Builder(Context context) {
            bottomSheet = new BottomSheet(context);
        }

        public Builder setCustomView(View view) {
            bottomSheet.customView = view;
            return this;
        }

        public Builder setApplyTopPadding(boolean value) {
            bottomSheet.applyTopPadding = value;
            return this;
        }

        public Builder setApplyBottomPadding(boolean value) {
            bottomSheet.applyBottomPadding = value;
            return this;
        }

        public Runnable getDismissRunnable() {
            return bottomSheet::dismiss;
        }

        public BottomSheet create() {
            return bottomSheet;
        }
    }
}
