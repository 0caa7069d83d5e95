package com.brasanix.base.android.ui.widget.gifview;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view for animated GIFs (an animated drawable runs by itself). free() stops the
 * animation and lets the frames go; it may be called on a view that never showed one, and again.
 */
public class GifView extends ImageView {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void free() {
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).stop();
        }
        setImageDrawable(null);
    }
}
