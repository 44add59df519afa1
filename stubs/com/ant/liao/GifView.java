/* Stand-in for the com.ant.liao GifView library, which can't be had here: a view that shows a GIF.
 * This one decodes the image with BitmapFactory, which gives the first frame, and shows that frame
 * (no animation), optionally at a fixed display size. Written from this app's calls. */
package com.ant.liao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

    /** How the image shows while it would be decoding; with a still first frame they all look the same. */
    public enum GifImageType {
        /** Show the first frame as a cover. */
        COVER
    }

    private GifImageType imageType = GifImageType.COVER;
    private int showWidth = -1;
    private int showHeight = -1;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the first frame of the GIF (or any image) in the given drawable/raw resource. */
    public void setGifImage(int resId) {
        Bitmap frame = null;
        try {
            frame = BitmapFactory.decodeResource(getResources(), resId);
        } catch (RuntimeException e) {
            frame = null;
        }
        if (frame != null) {
            setImageBitmap(frame);
        } else {
            setImageDrawable(null);
        }
    }

    /** Draws the image scaled to width x height pixels instead of its own size. */
    public void setShowDimension(int width, int height) {
        if (width > 0 && height > 0) {
            showWidth = width;
            showHeight = height;
            setScaleType(ScaleType.FIT_XY);
            requestLayout();
        }
    }

    /**
     * The type is kept but never read, so it changes nothing drawn; in the library it decides how
     * frames show while the GIF decodes.
     */
    public void setGifImageType(GifImageType type) {
        if (type != null) {
            imageType = type;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (showWidth > 0 && showHeight > 0) {
            int w = showWidth + getPaddingLeft() + getPaddingRight();
            int h = showHeight + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
