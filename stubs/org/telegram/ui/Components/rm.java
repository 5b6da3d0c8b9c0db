// Stand-in for the client framework's avatar image view: an ImageView clipped to the round radius of its image receiver.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import org.telegram.messenger.ImageReceiver;

public class rm extends ImageView {

    private final ImageReceiver imageReceiver;

    public rm(Context context) {
        super(context);
        imageReceiver = new ImageReceiver(this);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), imageReceiver.getRoundRadius());
            }
        });
        setClipToOutline(true);
    }

    public ImageReceiver getImageReceiver() {
        return imageReceiver;
    }
}
