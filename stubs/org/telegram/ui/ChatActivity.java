// Stand-in for the client framework's chat screen: shows whose chat it is (user, group or secret chat).
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.User;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

public class ChatActivity extends BaseFragment {

    public ChatActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        String title;
        if (arguments.containsKey("user_id")) {
            User user = getMessagesController().getUser(arguments.getInt("user_id"));
            title = user.firstName;
        } else if (arguments.containsKey("chat_id")) {
            title = getMessagesController().getChat(arguments.getInt("chat_id")).title;
        } else {
            TLRPC.EncryptedChat encryptedChat = getMessagesController().getEncryptedChat(arguments.getInt("enc_id"));
            title = getMessagesController().getUser(encryptedChat.user_id).firstName;
        }
        actionBar.setTitle(title);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // Every menu item id closes the screen in this stub. The real chat screen handles
                // its many item ids in different ways.
                finishFragment();
            }
        });
        fragmentView = new FrameLayout(context);
        return fragmentView;
    }
}
