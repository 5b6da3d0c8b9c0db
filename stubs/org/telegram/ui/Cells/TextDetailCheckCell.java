// Stand-in for the client framework's picker row: a text with the picked value on the line below.
package org.telegram.ui.Cells;

import android.content.Context;

public class TextDetailCheckCell extends TextDetailSettingsCell {

    public TextDetailCheckCell(Context context) {
        super(context);
    }

    public void setTextAndValueAndCheck(String text, String value, boolean divider) {
        setTextAndValue(text, value, divider);
    }
}
