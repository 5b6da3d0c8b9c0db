// Stand-in for the client framework's third switch row: TextCheckCell with a detail line and a ripple behind the switch.
package org.telegram.ui.Cells;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;

public class TextCheckCell3 extends TextCheckCell {

    public TextCheckCell3(Context context) {
        super(context);
    }

    public void setDrawCheckRipple(boolean value) {
        checkBox.setBackground(value ? new RippleDrawable(ColorStateList.valueOf(0x20000000), null, null) : null);
    }

    public void setTextDetailAndCheck(String text, String detail, boolean checked, boolean multiline, boolean divider) {
        setTextAndValueAndCheck(text, detail, checked, multiline, divider);
    }
}
