/*
 * Replaces Toast.makeText under Robolectric. It builds the toast the usual shadow way, then
 * attaches a LinearLayout holding one TextView with the same text, so code that looks up and
 * restyles the toast's view finds the structure it expects.
 */
package org.telegram;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The app targets SDK 29, where a text toast carries its own view (a layout holding a TextView)
 * that the app restyles; Robolectric's toast has none, so this one gives it that view.
 */
@Implements(Toast.class)
public class LegacyToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // Delegates first so ShadowToast still handles the text and duration as usual.
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout layout = new LinearLayout(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        layout.addView(textView);
        toast.setView(layout);
        return toast;
    }
}
