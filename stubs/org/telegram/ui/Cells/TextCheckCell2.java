// Stand-in for the client framework's action row: one text, as TextSettingsCell shows it without a value.
package org.telegram.ui.Cells;

import android.content.Context;

/**
 * Unlike the real cell, which shows a switch at its end, this one has no switch and no
 * setTextAndCheck.
 */
public class TextCheckCell2 extends TextSettingsCell {

    public TextCheckCell2(Context context) {
        super(context);
    }
}
