// Stand-in for the client framework's fragment: an action bar over a view, hosted in LaunchActivity's stack.
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.telegram.messenger.ContactsController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.LaunchActivity;

public class BaseFragment {

    protected ActionBar actionBar;
    protected View fragmentView;
    protected Bundle arguments;
    protected int currentAccount = UserConfig.selectedAccount;
    private LaunchActivity parentActivity;
    private LinearLayout fragmentLayout;
    private Dialog visibleDialog;

    public BaseFragment() {
    }

    public BaseFragment(Bundle args) {
        arguments = args;
    }

    public boolean onFragmentCreate() {
        return true;
    }

    public void onFragmentDestroy() {
        if (visibleDialog != null && visibleDialog.isShowing()) {
            visibleDialog.dismiss();
        }
    }

    public View createView(Context context) {
        return null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void setParentActivity(LaunchActivity activity) {
        parentActivity = activity;
    }

    /**
     * The action bar above the fragment's own view; made once and kept until clearViews.
     */
    public View getFragmentLayout() {
        if (fragmentLayout == null) {
            fragmentLayout = new LinearLayout(parentActivity);
            fragmentLayout.setOrientation(LinearLayout.VERTICAL);
            actionBar = new ActionBar(parentActivity);
            fragmentLayout.addView(actionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View view = createView(parentActivity);
            fragmentLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        return fragmentLayout;
    }

    public void clearViews() {
        if (fragmentLayout != null && fragmentLayout.getParent() != null) {
            ((ViewGroup) fragmentLayout.getParent()).removeView(fragmentLayout);
        }
        fragmentLayout = null;
        fragmentView = null;
        actionBar = null;
    }

    public ActionBar getActionBar() {
        return actionBar;
    }

    public Activity getParentActivity() {
        return parentActivity;
    }

    public boolean presentFragment(BaseFragment fragment) {
        return parentActivity != null && parentActivity.presentFragment(fragment);
    }

    public void finishFragment() {
        if (parentActivity != null) {
            parentActivity.removeFragment(this);
        }
    }

    public Dialog showDialog(Dialog dialog) {
        if (parentActivity == null || parentActivity.isFinishing()) {
            return null;
        }
        if (visibleDialog != null && visibleDialog.isShowing()) {
            visibleDialog.dismiss();
        }
        visibleDialog = dialog;
        dialog.show();
        return dialog;
    }

    public MessagesController getMessagesController() {
        return MessagesController.getInstance(currentAccount);
    }

    public NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance(currentAccount);
    }

    public UserConfig getUserConfig() {
        return UserConfig.getInstance(currentAccount);
    }

    public ContactsController getContactsController() {
        return ContactsController.getInstance(currentAccount);
    }

    public SendMessagesHelper getSendMessagesHelper() {
        return SendMessagesHelper.getInstance(currentAccount);
    }
}
