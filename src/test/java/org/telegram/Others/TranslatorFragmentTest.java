/*
 * Runs the translator screen against a local TranslationServer that AppSettings points to, started
 * before each test and stopped after it. The checks cover translating into the second text field,
 * copying the result, sending it to a dialog, and choosing the target language from a list of
 * radio cells. translate() types into the first field and polls until the second one changes.
 */
package org.telegram.Others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.telegram.ScreenTest;
import org.telegram.messenger.R;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.ui.Cells.RadioColorCell;

import translateserver.TranslationServer;

public class TranslatorFragmentTest extends ScreenTest {

    private TranslationServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and getAddress passes the actual one to the
        // app.
        server = TranslationServer.start(0);
        AppSettings.setTranslatorHost(server.getAddress());
        // The target language starts as "es", so "good morning" must come back as "buenos días".
        AppSettings.setAppLanguage("es");
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void translatesCopiesAndSendsToTheDialog() throws Exception {
        launch();
        // The screen is opened with dialog_id 42, which is where the send action later posts.
        Bundle args = new Bundle();
        args.putLong("dialog_id", 42L);
        activity.presentFragment(new TranslatorFragment(args));
        idle();

        translate("good morning");
        assertEquals("buenos días", field(1).getText().toString());

        // The only ImageView in the content is the copy button; it must put the output on the
        // clipboard and show the TextCopied toast.
        find(content(), ImageView.class).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("buenos días", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(string(R.string.TextCopied), ShadowToast.getTextOfLatestToast());

        // With the server closed, the translation cannot arrive, so the output keeps "buenos días"
        // once translate() stops waiting.
        server.close();
        translate("good night");
        assertEquals("buenos días", field(1).getText().toString());

        ViewGroup actionBar = top().getActionBar();
        ((ViewGroup) actionBar.getChildAt(actionBar.getChildCount() - 1)).getChildAt(0).performClick();
        idle();
        assertEquals(Arrays.asList("buenos días"), SendMessagesHelper.getInstance(0).sentMessages.get(42L));
        assertEquals(1, activity.fragmentsStack.size());
    }

    @Test
    public void pickedTargetLanguageIsStoredShownAndUsed() throws Exception {
        launch();
        open(7);
        // Clicking the shown language name opens the picker dialog.
        withText(content(), "Spanish").performClick();
        idle();

        List<String> names = new ArrayList<>();
        List<Boolean> checks = new ArrayList<>();
        for (View cell : cells(latestDialog().getWindow().getDecorView(), new ArrayList<>())) {
            // Each cell's texts are joined into its name. indexOf and lastIndexOf both give 3, so
            // Spanish is the one and only checked cell.
            names.add(String.join("", texts(cell)));
            checks.add(checked(cell));
        }
        assertEquals(Arrays.asList("Arabic", "German", "English", "Spanish", "Persian", "French", "Italian",
                "Japanese", "Portuguese", "Russian", "Turkish", "Chinese"), names);
        assertEquals(3, checks.indexOf(true));
        assertEquals(3, checks.lastIndexOf(true));

        ((View) withText(latestDialog().getWindow().getDecorView(), "French").getParent()).performClick();
        idle();
        assertFalse(latestDialog().isShowing());
        assertEquals("fr", AppSettings.appLanguage);
        assertEquals("fr", activity.getSharedPreferences(AppSettings.PREFERENCES_NAME, Context.MODE_PRIVATE).getString("appLanguage", null));
        assertNotNull(withText(content(), "French"));

        translate("good morning");
        assertEquals("bonjour", field(1).getText().toString());
    }

    private ViewGroup content() {
        // Child 1 of the fragment layout holds the fields, buttons and language label.
        return (ViewGroup) ((ViewGroup) top().getFragmentLayout()).getChildAt(1);
    }

    private EditText field(int index) {
        // Fields are collected in child order: index 0 is the input and index 1 the output.
        List<EditText> fields = new ArrayList<>();
        for (int a = 0; a < content().getChildCount(); a++) {
            if (content().getChildAt(a) instanceof EditText) {
                fields.add((EditText) content().getChildAt(a));
            }
        }
        return fields.get(index);
    }

    /**
     * Depth-first walk that collects RadioColorCells in view order; it does not look inside a cell
     * once found, so nested views are never added.
     */
    private List<View> cells(View view, List<View> found) {
        if (view instanceof RadioColorCell) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int a = 0; a < ((ViewGroup) view).getChildCount(); a++) {
                cells(((ViewGroup) view).getChildAt(a), found);
            }
        }
        return found;
    }

    /**
     * Clicks Translate and waits until the translation changes, at most two seconds.
     */
    private void translate(String text) throws InterruptedException {
        String before = field(1).getText().toString();
        field(0).setText(text);
        withText(content(), string(R.string.Translate)).performClick();
        // Stops as soon as the output differs, or after 40 rounds of 50 ms. idle() runs queued
        // main-thread work, so a result that has come back from the server can reach the field.
        for (int a = 0; a < 40 && field(1).getText().toString().equals(before); a++) {
            idle();
            Thread.sleep(50);
        }
    }
}
