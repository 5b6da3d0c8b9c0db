// Stand-in for the client framework's colour picker: a grid of preset swatches plus a swatch of the current colour.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;

public class ColorPicker extends LinearLayout {

    public interface ColorPickerDelegate {
        void setColor(int color, int num, boolean applyNow);
    }

    private static final int[] PRESETS = {
            0xffe53935, 0xffd81b60, 0xff8e24aa, 0xff3949ab,
            0xff1e88e5, 0xff00acc1, 0xff43a047, 0xfffdd835,
            0xfffb8c00, 0xff6d4c41, 0xff757575, 0xff000000
    };

    private final ColorPickerDelegate delegate;
    private final View[] swatches = new View[PRESETS.length];
    private final View currentSwatch;
    private int currentColor = Color.WHITE;

    public ColorPicker(Context context, boolean hasChanges, ColorPickerDelegate delegate) {
        super(context);
        this.delegate = delegate;
        setOrientation(VERTICAL);
        currentSwatch = createSwatch(context);
        addView(currentSwatch, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 40, Gravity.TOP, 16, 8, 16, 8));
        for (int row = 0; row < 3; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 4; col++) {
                int index = row * 4 + col;
                View swatch = createSwatch(context);
                swatch.setTag(PRESETS[index]);
                swatch.setOnClickListener(v -> select((Integer) v.getTag()));
                swatches[index] = swatch;
                LinearLayout.LayoutParams params = LayoutHelper.createLinear(0, 48, Gravity.CENTER, 6, 6, 6, 6);
                params.weight = 1;
                line.addView(swatch, params);
            }
            addView(line, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP, 10, 0, 10, 0));
        }
        updateSwatches();
    }

    private View createSwatch(Context context) {
        View view = new View(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(AndroidUtilities.dp(6));
        view.setBackground(drawable);
        return view;
    }

    private void select(int color) {
        currentColor = color;
        updateSwatches();
        if (delegate != null) {
            // The delegate always gets num 0 and applyNow true because this stub keeps a single
            // colour. The real picker can edit several colours and passes the index of the one
            // that changed.
            delegate.setColor(color, 0, true);
        }
    }

    private void updateSwatches() {
        for (int i = 0; i < swatches.length; i++) {
            boolean selected = PRESETS[i] == currentColor;
            swatches[i].setSelected(selected);
            paint(swatches[i], PRESETS[i], selected);
        }
        paint(currentSwatch, currentColor, true);
    }

    private void paint(View view, int color, boolean selected) {
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        drawable.setColor(color);
        drawable.setStroke(selected ? AndroidUtilities.dp(3) : 0, 0xff888888);
    }

    /**
     * num is ignored here because this stub holds only one colour.
     */
    public void setColor(int color, int num) {
        currentColor = color;
        updateSwatches();
    }

    public int getColor() {
        return currentColor;
    }
}
