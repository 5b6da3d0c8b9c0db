// Stand-in for the client framework's profile screen: shows whose profile it is.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.R;
import org.telegram.tgnet.User;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

public class ProfileActivity extends BaseFragment {

    public ProfileActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        User user = getMessagesController().getUser(arguments.getInt("user_id"));
        actionBar.setTitle(user != null ? user.firstName : String.valueOf(arguments.getInt("user_id")));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                finishFragment();
            }
        });
        // The body stays an empty FrameLayout, where the real profile screen shows the user's
        // avatar and details.
        fragmentView = new FrameLayout(context);
        return fragmentView;
    }
}
