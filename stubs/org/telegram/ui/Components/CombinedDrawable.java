// Stand-in for the client framework's combined drawable: draws a background with an icon on top of it.
package org.telegram.ui.Components;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

public class CombinedDrawable extends LayerDrawable {

    public CombinedDrawable(Drawable background, Drawable icon) {
        super(new Drawable[]{orEmpty(background), orEmpty(icon)});
        setLayerGravity(1, Gravity.CENTER);
    }

    private static Drawable orEmpty(Drawable drawable) {
        return drawable != null ? drawable : new ColorDrawable(Color.TRANSPARENT);
    }

    public void setFullsize(boolean fullsize) {
        setLayerGravity(1, fullsize ? Gravity.FILL : Gravity.CENTER);
        onBoundsChange(getBounds());
        invalidateSelf();
    }
}
