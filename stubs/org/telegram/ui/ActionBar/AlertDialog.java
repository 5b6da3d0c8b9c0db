// Stand-in for the client framework's alert dialog: a platform alert whose builder makes its one dialog at once.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.telegram.messenger.AndroidUtilities;

/**
 * This stub extends the platform AlertDialog, so the builder's title, message and buttons go
 * through the platform dialog's setters. The client framework's AlertDialog extends Dialog and
 * lays out and draws its own content instead.
 */
public class AlertDialog extends android.app.AlertDialog {

    public AlertDialog(Context context, int progressStyle) {
        super(context);
        if (progressStyle == 3) {
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setPadding(0, AndroidUtilities.dp(24), 0, AndroidUtilities.dp(24));
            frameLayout.addView(new ProgressBar(context), new FrameLayout.LayoutParams(AndroidUtilities.dp(48), AndroidUtilities.dp(48), android.view.Gravity.CENTER));
            setView(frameLayout);
        }
    }

    /**
     * Setters write into the builder's dialog, so they also apply after create().
     */
    public static class Builder {

        private final AlertDialog alertDialog;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int progressViewStyle) {
            alertDialog = new AlertDialog(context, progressViewStyle);
        }

        public Builder setTitle(CharSequence title) {
            alertDialog.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            alertDialog.setMessage(message);
            return this;
        }

        public Builder setView(View view) {
            alertDialog.setView(view);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            alertDialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            alertDialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public Runnable getDismissRunnable() {
            return alertDialog::dismiss;
        }

        public AlertDialog create() {
            return alertDialog;
        }

        public AlertDialog show() {
            alertDialog.show();
            return alertDialog;
        }
    }
}
