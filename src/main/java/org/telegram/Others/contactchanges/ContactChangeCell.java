/*
 * Shows one contact change as a row: an avatar with a letter laid over it, and a name line and an
 * about line beside it, mirrored under a right-to-left locale. setName has to be called before
 * setUser, because setUser takes the letter from the name already shown and picks the avatar
 * colour from the user's id. openProfile opens the profile screen for a user id through the
 * hosting activity.
 */
package org.telegram.Others.contactchanges;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.User;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.rm;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileActivity;

/**
 * One contact change: the user's avatar (a round swatch with the first letter), name and the
 * date of the change.
 */
public class ContactChangeCell extends FrameLayout {

    /**
     * Seven fill colours; setUser picks one by the user's id modulo the array length.
     */
    private static final int[] avatarColors = {0xffe56555, 0xfff28c48, 0xff8e85ee, 0xff76c84d, 0xff5fbed5, 0xff549cdd, 0xfff2749a};

    private final rm avatarImageView;
    private final TextView letterView;
    private final TextView nameTextView;
    private final TextView aboutTextView;

    public ContactChangeCell(Context context) {
        super(context);
        avatarImageView = new rm(context);
        avatarImageView.getImageReceiver().setRoundRadius(AndroidUtilities.dp(23));
        int gravity = LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT;
        addView(avatarImageView, LayoutHelper.createFrame(46, 46, gravity | Gravity.CENTER_VERTICAL, 13, 6, 13, 6));
        letterView = new TextView(context);
        letterView.setTextColor(0xffffffff);
        letterView.setTextSize(18);
        letterView.setGravity(Gravity.CENTER);
        // Uses the same frame as the avatar, so the letter sits centred on it.
        addView(letterView, LayoutHelper.createFrame(46, 46, gravity | Gravity.CENTER_VERTICAL, 13, 6, 13, 6));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        nameTextView = new TextView(context);
        nameTextView.setTextSize(17);
        nameTextView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        nameTextView.setGravity(gravity);
        texts.addView(nameTextView);
        aboutTextView = new TextView(context);
        aboutTextView.setTextSize(14);
        aboutTextView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText"));
        aboutTextView.setGravity(gravity);
        texts.addView(aboutTextView);
        // 72dp on the avatar side equals its 13dp margin plus 46dp width plus 13dp margin, so the
        // texts start just after it.
        addView(texts, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, gravity | Gravity.CENTER_VERTICAL,
                LocaleController.isRTL ? 16 : 72, 0, LocaleController.isRTL ? 72 : 16, 0));
    }

    /**
     * Only the avatar takes this listener, not the whole row.
     */
    public void setAvatarImageViewClickListener(OnClickListener listener) {
        avatarImageView.setOnClickListener(listener);
    }

    public void setName(String name) {
        nameTextView.setText(name);
    }

    public void setAbout(String about) {
        aboutTextView.setText(about);
    }

    public void setUser(User user) {

        GradientDrawable avatar = new GradientDrawable();
        // E.g. id 10 gives 10 % 7 = 3, the fourth colour; the same id always gets the same colour.
        avatar.setColor(avatarColors[Math.abs(user.id) % avatarColors.length]);
        avatarImageView.setImageDrawable(avatar);
        // Plus signs are dropped before the first character is taken: "+7 999" gives "7", "alice"
        // gives "A", and an empty name leaves no letter.
        String name = nameTextView.getText().toString().replace("+", "");
        letterView.setText(name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows come without layout parameters; like the settings rows, they fill the list's width.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The cell's context must be a LaunchActivity, or the cast below throws a ClassCastException.
     */
    public void openProfile(int id) {
        Bundle args = new Bundle();
        args.putInt("user_id", id);
        ((LaunchActivity) getContext()).presentFragment(new ProfileActivity(args));
    }
}
