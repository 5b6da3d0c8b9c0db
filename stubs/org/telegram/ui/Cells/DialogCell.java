// Stand-in for the client framework's dialog row: the dialog's name (the user's name or the chat's title) over its kind.
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.User;
import org.telegram.ui.ActionBar.Theme;

public class DialogCell extends LinearLayout {

    public boolean showDivider = true;
    private final TextView nameTextView;
    private final TextView kindTextView;

    /**
     * needCheck and forceThreeLines are ignored here. The framework's dialog cell uses them for
     * its check box and its line count.
     */
    public DialogCell(Context context, boolean needCheck, boolean forceThreeLines) {
        super(context);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(10), AndroidUtilities.dp(16), AndroidUtilities.dp(10));
        nameTextView = new TextView(context);
        nameTextView.setTextSize(17);
        nameTextView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        addView(nameTextView);
        kindTextView = new TextView(context);
        kindTextView.setTextSize(14);
        kindTextView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText"));
        addView(kindTextView);
    }

    /**
     * index and dialogsType are ignored, and the row shows only a name and a kind word. The
     * framework's cell also draws the avatar, the last message, its time and unread counters.
     */
    public void setDialog(TLRPC.Dialog dialog, int index, int dialogsType) {
        MessagesController controller = MessagesController.getInstance(UserConfig.selectedAccount);
        int lowerId = (int) dialog.id;
        int highId = (int) (dialog.id >> 32);
        String name = null;
        String kind;
        if (lowerId == 0) {
            TLRPC.EncryptedChat encryptedChat = controller.getEncryptedChat(highId);
            name = encryptedChat != null ? userName(controller.getUser(encryptedChat.user_id)) : null;
            kind = "secret chat";
        } else if (lowerId > 0 && highId != 1) {
            name = userName(controller.getUser(lowerId));
            kind = "user";
        } else {
            TLRPC.Chat chat = controller.getChat(highId == 1 ? lowerId : -lowerId);
            name = chat != null ? chat.title : null;
            kind = "group";
        }
        int gravity = LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT;
        nameTextView.setGravity(gravity);
        kindTextView.setGravity(gravity);
        nameTextView.setText(name != null ? name : String.valueOf(dialog.id));
        kindTextView.setText(kind);
        invalidate();
    }

    private static String userName(User user) {
        if (user == null) {
            return null;
        }
        return user.lastName != null ? user.firstName + " " + user.lastName : user.firstName;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows come without layout parameters; like the settings rows, they fill the list's width.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showDivider) {
            canvas.drawLine(AndroidUtilities.dp(16), getHeight() - 1, getWidth(), getHeight() - 1, Theme.dividerPaint);
        }
    }
}
