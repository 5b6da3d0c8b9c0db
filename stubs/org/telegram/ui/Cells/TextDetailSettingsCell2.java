// Stand-in for the client framework's second detail row: the same text over a grey value as TextDetailSettingsCell.
package org.telegram.ui.Cells;

import android.content.Context;

public class TextDetailSettingsCell2 extends TextDetailSettingsCell {

    public TextDetailSettingsCell2(Context context) {
        super(context);
    }
}
