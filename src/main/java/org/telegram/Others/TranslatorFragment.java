/*
 * Translates typed text through an HTTP endpoint at AppSettings.translatorHost and lets the user
 * send the result to the dialog passed in the fragment arguments. createView builds the screen as
 * a FrameLayout of views placed by fixed top margins, and sets the source language to automatic
 * detection and the target to the app language. Pressing Translate calls translate(), which runs
 * the request on an AsyncTask: fetch reads the reply, parseResponse joins the translated segments,
 * and onPostExecute writes them into the editable result field on the UI thread. The send item
 * posts whatever that field then holds to dialogId and closes the screen, and the copy button puts
 * it on the clipboard.
 */
package org.telegram.Others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.telegram.Others.language.LanguageDialogs;
import org.telegram.Others.language.LanguageList;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.LaunchActivity;

public class TranslatorFragment extends BaseFragment {

    /**
     * Both languages are assigned only in createView, and translate() dereferences both, so
     * translate() must not run before the view exists.
     */
    private LanguageOption sourceLanguage;
    private LanguageOption targetLanguage;
    /**
     * These ids are read in onFragmentCreate and stay 0 when the arguments lack them; dialogId is
     * the target of the send item.
     */
    private int encryptedChatId;
    private int userId;
    private int chatId;
    private List<LanguageOption> languageOptions = new ArrayList<>();
    private long dialogId;
    private EditTextBoldCursor sourceText;
    private EditTextBoldCursor translatedText;

    /**
     * code is placed in the request URL; label is only displayed.
     */
    public class LanguageOption {
        public String code;
        public String label;
    }

    public TranslatorFragment(Bundle args) {
        super(args);
    }

    /**
     * The radii array holds an x and a y radius for each of the four corners, so eight equal
     * values round every corner by 10 pixels. Null inner shapes leave a filled shape, coloured
     * from the current theme. A new drawable is built on each call, so the two text fields do not
     * share one.
     */
    private ShapeDrawable createRoundedBackground() {
        float radius = 10; // Adjust as needed
        RoundRectShape roundRect = new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRect);
        shapeDrawable.getPaint().setColor(Theme.getColor(Theme.key_actionBarActionModeDefaultSelector));
        return shapeDrawable;
    }


    @SuppressLint("StaticFieldLeak")
    private void  translate(String text) {
        // The second argument of Uri.encode is a set of characters to leave unencoded, not a
        // charset; all of these are already left as they are, so the text is percent-encoded as
        // UTF-8 throughout.
        String encodedText = Uri.encode(text, "utf-8");

        // With source auto, a target code of es and the text "Hi there", the query ends in
        // sl=auto&tl=es&dt=t&q=Hi%20there.
        String apiURL = AppSettings.translatorHost + "/translate_a/single?client=gtx" +
                "&sl=" + sourceLanguage.code + "&tl=" + targetLanguage.code +
                "&dt=t&q=" + encodedText;

        Log.i("XLATE", apiURL);

        // The anonymous task keeps a reference to this fragment, which is what the lint
        // suppression covers.
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... urls) {
                // Any failure, network or parsing, including a ClassCastException from a reply of
                // another shape, becomes an empty string so onPostExecute takes its fallback
                // branch.
                try {
                    return fetch(urls[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String s) {
                // An empty result also comes back when the reply has no segments. In both cases
                // the old text stays and the hint goes back from "Translating" to "Translation".
                if (s != null && !s.isEmpty()) {
                    Log.i("XLATE--", s);
                    translatedText.setText(s);
                } else {
                    translatedText.setHint(LocaleController.getString("Translation", R.string.Translation));
                }
            }


            // A plain GET with a browser User-Agent header; an error status makes getInputStream
            // throw, which ends in the empty-string path.
            private String fetch(String address) throws IOException, JSONException {
                URL url = new URL(address);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");

                // use BufferedReader for reading the character stream from any connected resource;
                // the reader is closed and the connection released also when reading fails
                try (BufferedReader in = new BufferedReader(
                        new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                    // having a BufferedReader allows us to read the data line-by-line
                    String inputLine;
                    StringBuffer response = new StringBuffer();
                    // readLine strips line breaks, so the lines are joined without them; JSON
                    // allows line breaks only as whitespace outside strings, so the parse is
                    // unaffected.
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    return parseResponse(response.toString());
                } finally {
                    connection.disconnect();
                }
            }

            // Element 0 of the outer array lists the segments, and element 0 of each segment is
            // its translated text. For a reply such as [[["Hola ","Hello "],["mundo","world"]]],
            // the loop appends "Hola " then "mundo", giving "Hola mundo"; an empty segment list
            // gives "".
            private String parseResponse(String response) throws JSONException {
                StringBuilder responseStr = new StringBuilder();
                JSONArray jsonArray = new JSONArray(response);

                JSONArray responseArray = (JSONArray) jsonArray.get(0);
                for (int i = 0; i < responseArray.length(); i++) {
                    responseStr.append(responseArray.getJSONArray(i).get(0).toString());
                }
                return responseStr.toString();
            }

        }.execute(apiURL);
    }


    @Override
    public boolean onFragmentCreate() {
        // Without arguments all ids stay 0, and the screen is still created because this method
        // always returns true.
        if (arguments != null) {
            dialogId = arguments.getLong("dialog_id", 0);
            chatId = arguments.getInt("chat_id", 0);
            userId = arguments.getInt("user_id", 0);
            encryptedChatId = arguments.getInt("enc_id", 0);
        }


        return true;
    }

    @Override
    public View createView(Context context) {

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("Translator", R.string.Translator));

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // -1 (back) and 0 (the send item added below) both reach finishFragment; any other
                // id returns and leaves the screen open.
                switch (id) {
                    case -1:
                        break;
                    case 0:
                        getMessagesController().getUser(userId);
                        getMessagesController().getEncryptedChat(encryptedChatId);
                        getMessagesController().getChat(chatId);
                        // The text comes from the result field at the moment of the tap, so edits
                        // the user made after translating are what gets sent.
                        getSendMessagesHelper().sendMessage(translatedText.getText().toString(), dialogId, null, null, false, null, null, null, true, 0);
                        break;
                    default:
                        return;
                }
                finishFragment();
            }
        });


        // The source always starts as automatic detection. The target comes from
        // AppSettings.appLanguage, which the language dialog sets. Both must be set before the Translate button can call
        // translate(), which reads their codes.
        sourceLanguage = new LanguageOption();
        sourceLanguage.code = "auto";
        sourceLanguage.label = LocaleController.getString("DetectLanguage", R.string.DetectLanguage);
        targetLanguage = new LanguageOption();
        targetLanguage.code = AppSettings.appLanguage;
        // The label is looked up by code in LanguageList's map; a code missing there gives null,
        // which the TextView shows as empty text.
        targetLanguage.label = LanguageList.getInstance().languages.get(AppSettings.appLanguage);

        ShapeDrawable shapeDrawable;
        RectShape rectangle = new RectShape();
        shapeDrawable = new ShapeDrawable(rectangle);
        shapeDrawable.getPaint().setColor(Theme.getColor(Theme.key_actionBarDefaultSelector));
        shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
        shapeDrawable.getPaint().setStrokeWidth(5f); // Adjust the border width as needed


        // Id 0 here is the case 0 handled in onItemClick above.
        actionBar.createMenu().addItem(0, R.drawable.ic_send);

        fragmentView = new FrameLayout(context);
        FrameLayout layout = (FrameLayout) fragmentView;
        // The same variable is used twice: first for the source label inside infoContainer, then
        // reassigned to the target-language button; reassigning it leaves the first view in place.
        TextView language;


        FrameLayout infoContainer = new FrameLayout(context);


        language = new TextView(context);
        language.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlueHeader));
        language.setText(sourceLanguage.label);
        language.setTypeface(Typeface.DEFAULT_BOLD);
        language.setTextSize(18);


        TextView translate = new TextView(context);
        translate.setText(LocaleController.getString("Translate", R.string.Translate));
        translate.setTypeface(Typeface.DEFAULT_BOLD);
        translate.setTextSize(18);
        translate.setTextColor(Color.WHITE); // Set text color to white
        translate.setBackgroundDrawable(Theme.createSimpleSelectorRoundRectDrawable(AndroidUtilities.dp(4), 0xFF50A8EB, 0xFF439BDE));
        translate.setPadding(AndroidUtilities.dp(14), AndroidUtilities.dp(10), AndroidUtilities.dp(14), AndroidUtilities.dp(10)); // Add padding

        translate.setOnClickListener(view -> {
            // A hint is only visible while the field is empty, so when an earlier translation is
            // still shown the screen does not change until the reply arrives.
            translatedText.setHint(LocaleController.getString("Translating", R.string.Translating));
            translate(sourceText.getText().toString());
        });

        infoContainer.addView(language, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT));
        infoContainer.addView(translate, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT));

        // Views are stacked by top margin in LayoutHelper units: this row spans 16 to 64, the
        // source field 80 to 180, the target button 195 to 243, the result field 260 to 360 and
        // the copy button starts at 370. Changing one height means moving the margins below it.
        layout.addView(infoContainer, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 48, Gravity.TOP | Gravity.LEFT, 16, 16, 16, 16));

        sourceText = new EditTextBoldCursor(context);
        sourceText.setHint(LocaleController.getString("EnterMessage", R.string.EnterMessage));
        sourceText.setPadding(16, 16, 16, 16);
        sourceText.setTextSize(20);
        sourceText.setBackground(createRoundedBackground());
        sourceText.setTypeface(Typeface.DEFAULT_BOLD);
        sourceText.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));

        layout.addView(sourceText, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 100, Gravity.TOP | Gravity.LEFT, 16, 80, 16, 16));


        language = new TextView(context);
        language.setTextColor(Color.WHITE);
        language.setText(targetLanguage.label);
        language.setTypeface(Typeface.DEFAULT_BOLD);
        language.setTextSize(18);
        language.setBackgroundDrawable(Theme.createSimpleSelectorRoundRectDrawable(AndroidUtilities.dp(4), 0xFF50A8EB, 0xFF439BDE));
        language.setPadding(AndroidUtilities.dp(14), AndroidUtilities.dp(10), AndroidUtilities.dp(14), AndroidUtilities.dp(10)); // Add padding


        layout.addView(language, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, 48, Gravity.TOP | Gravity.LEFT, 16, 195, 16, 16));

        // The target label here is set only when createView runs, so a language picked in the
        // dialog shows only once this view is built again, which the callback requests through
        // rebuildAllFragments.
        language.setOnClickListener(v -> {
            LanguageDialogs.createLanguageDialog(context, (LaunchActivity) getParentActivity(), () -> ((LaunchActivity) getParentActivity()).rebuildAllFragments(true));
        });

        translatedText = new EditTextBoldCursor(context);
        translatedText.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        // The result field stays editable so the user can correct the translation before sending
        // or copying it.
        translatedText.setEnabled(true);
        translatedText.setHint(LocaleController.getString("Translation", R.string.Translation));
        translatedText.setPadding(16, 16, 16, 16);
        translatedText.setTextSize(20);
        translatedText.setBackground(createRoundedBackground());
        translatedText.setTypeface(Typeface.DEFAULT_BOLD);

        layout.addView(translatedText, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 100, Gravity.TOP | Gravity.LEFT, 16, 260, 16, 16));


        LinearLayout copyContainer = new LinearLayout(context);
        ImageView copy = new ImageView(context);
        copy.setPadding(AndroidUtilities.dp(4), AndroidUtilities.dp(4), AndroidUtilities.dp(4), AndroidUtilities.dp(4));
        copy.setBackgroundDrawable(Theme.createSimpleSelectorRoundRectDrawable(AndroidUtilities.dp(4), 0xFF50A8EB, 0xFF439BDE));
        copy.setScaleType(ImageView.ScaleType.CENTER);
        copy.setImageResource(R.drawable.ic_ab_copy);
        copy.setColorFilter(Color.WHITE);
        // A top margin of 370 places the button just under the result field, which ends at 360.
        layout.addView(copy, LayoutHelper.createFrame(70, 70, Gravity.TOP | Gravity.RIGHT, 0, 370, 36, 16));


        copy.setOnClickListener(view -> {
            // The field's content at the time of the click is copied, and the toast confirms it.
            AndroidUtilities.addToClipboard(translatedText.getEditableText());
            Toast.makeText(getParentActivity(), LocaleController.getString("TextCopied", R.string.TextCopied), Toast.LENGTH_SHORT).show();
        });



        return fragmentView;
    }
}
