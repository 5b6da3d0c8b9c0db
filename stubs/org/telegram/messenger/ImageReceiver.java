// Stand-in for the client framework's image receiver: holds the round radius of the view that shows the image.
package org.telegram.messenger;

import android.view.View;

public class ImageReceiver {

    private final View parentView;
    private int roundRadius;

    public ImageReceiver(View parentView) {
        this.parentView = parentView;
    }

    public void setRoundRadius(int value) {
        roundRadius = value;
        if (parentView != null) {
            parentView.invalidateOutline();
            parentView.invalidate();
        }
    }

    public int getRoundRadius() {
        return roundRadius;
    }
}
