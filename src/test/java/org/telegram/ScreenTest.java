/*
 * Base for Robolectric screen tests: the stub singletons are reset, LaunchActivity is started, and
 * the helpers drive the screens it shows. The helpers find views by type or exact text, lay list
 * rows out, and send touch events. After each step they idle the paused main looper so posted work
 * runs before the next check. The visible screen is always the last entry of LaunchActivity's
 * fragmentsStack. launch() must run before any helper that reads activity or top().
 */
package org.telegram;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

/**
 * Runs the app as LaunchActivity starts it, on a screen tall enough for every row, and reads
 * what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public abstract class ScreenTest {

    /**
     * Set by launch(); null before it, so top(), open() and back presses need launch() first.
     */
    protected LaunchActivity activity;

    @Before
    public void resetServerSide() {
        LocaleController.isRTL = false;
        SharedConfig.passcodeHash = "";
        MessagesController.getInstance(0).users.clear();
        MessagesController.getInstance(0).chats.clear();
        MessagesController.getInstance(0).encryptedChats.clear();
        MessagesController.getInstance(0).dialogs_dict.clear();
        SendMessagesHelper.getInstance(0).sentMessages.clear();
        ContactsController.getInstance(0).contacts.clear();
    }

    protected LaunchActivity launch() {
        // setup() takes the activity through create, start, resume and visible; idle() then runs
        // what that posted.
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Opens the home list's row at position and returns the screen it shows.
     */
    protected BaseFragment open(int homeRow) {
        // Taps the top screen's list, which is the home list only while nothing else is open; the
        // fragment returned is whatever is on top after the tap.
        click(list(top()), homeRow);
        return top();
    }

    protected BaseFragment top() {
        // Throws IndexOutOfBoundsException when the stack is empty.
        return activity.fragmentsStack.get(activity.fragmentsStack.size() - 1);
    }

    protected static void idle() {
        // Runs every task already due without moving the looper clock; delayed posts stay queued
        // until idleFor reaches them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the looper clock forward by millis and runs what falls due. The ContactsController
        // stub's 300 ms delete, for example, needs idleFor(300) or more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static RecyclerView list(BaseFragment fragment) {
        // Depth-first, so the first RecyclerView in child order wins, and null is returned if the
        // layout holds none.
        return find(fragment.getFragmentLayout(), RecyclerView.class);
    }

    protected static View row(RecyclerView list, int position) {
        int width = list.getWidth();
        // A 6000 px tall layout binds a holder for every position the tests read. A row that is
        // not laid out would give a null holder, and .itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void click(RecyclerView list, int position) {
        // No clock advance between down and up, so the list sees a tap.
        touch(list, position, 0);
    }

    protected static void longClick(RecyclerView list, int position) {
        // Holding 100 ms past the system long-press timeout lets the long-press callback fire
        // before the finger lifts.
        touch(list, position, ViewConfiguration.getLongPressTimeout() + 100);
    }

    /**
     * Presses a row as a finger does, at the list's right edge, and lifts the finger after hold ms.
     */
    private static void touch(RecyclerView list, int position, long hold) {
        View row = row(list, position);
        // The list's width itself is just outside its bounds, so width - 1 is its last pixel. y is
        // in list coordinates because getTop() is relative to the list.
        float x = list.getWidth() - 1;
        float y = row.getTop() + row.getHeight() / 2f;
        long downTime = SystemClock.uptimeMillis();
        // Both events share downTime, so the list treats them as one gesture. The up time is read
        // after idling, so it carries the hold.
        list.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        idleFor(hold);
        list.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * All texts shown in a view and its children, in drawing order.
     */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only each TextView's own visibility is checked; children of a hidden ViewGroup are still
        // walked and their texts returned.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int a = 0; a < ((ViewGroup) view).getChildCount(); a++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(a)));
            }
        }
        return texts;
    }

    protected static boolean checked(View view) {
        // find returns null when the view holds no CompoundButton, so this then throws
        // NullPointerException.
        return find(view, CompoundButton.class).isChecked();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View view, Class<T> type) {
        // The view itself is tested before its children, and the first match in child order wins;
        // null when nothing matches.
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int a = 0; a < ((ViewGroup) view).getChildCount(); a++) {
                T found = find(((ViewGroup) view).getChildAt(a), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The first view in the tree whose text is text.
     */
    protected static View withText(View view, String text) {
        // The whole text must match exactly, spans ignored, and hidden views match too, unlike in
        // texts().
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int a = 0; a < ((ViewGroup) view).getChildCount(); a++) {
                View found = withText(((ViewGroup) view).getChildAt(a), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String string(int res) {
        // The same context that the LocaleController stub's getString reads, so the text matches
        // what the screens show.
        return org.telegram.messenger.ApplicationLoader.applicationContext.getString(res);
    }
}
