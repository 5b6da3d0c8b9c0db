/*
 * A TextCheckCell whose setTextAndValue takes divider before checked and forwards both to
 * setTextAndValueAndCheck, always passing false between them.
 */
package org.telegram.Others.Cells;

import android.content.Context;

import org.telegram.ui.Cells.TextCheckCell;

/** A mode row holding a value: the mode's name, its current value below and a check while the mode is active. */
public class ValueCell extends TextCheckCell {

    public ValueCell(Context context) {
        super(context);
    }

    public void setTextAndValue(String text, String value, boolean divider, boolean checked) {
        setTextAndValueAndCheck(text, value, checked, false, divider);
    }
}
