/*
 * Turns a Drawable into a Bitmap frame, reusing one cached bitmap and redrawing only when
 * getDrawable returns a drawable not equal to the last one. Subclasses supply the drawable for
 * each time, and of wraps a fixed drawable and FrameInfo.
 */
package io.nn.neun;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

@InternalApi
public abstract class DrawableFrameSource extends BitmapFrameSource {
    public Bitmap cachedBitmap;
    public Drawable lastDrawable;

    /**
     * Both methods ignore the time, so after the first getBitmap call every later call skips
     * redrawing.
     */
    public static DrawableFrameSource of(Drawable drawable, FrameInfo frameInfo) {
        return new DrawableFrameSource() {
            @Override
            public Drawable getDrawable(long time) {
                return drawable;
            }

            @Override
            public FrameInfo getFrameInfo(long time) {
                return frameInfo;
            }
        };
    }

    @Override
    public Bitmap getBitmap(long time) {
        Drawable drawable = getDrawable(time);
        // Redraw only when a different drawable is supplied
        if (!drawable.equals(lastDrawable)) {
            lastDrawable = drawable;
            Bitmap bitmap = this.cachedBitmap;
            // A new bitmap is made only when the cached size differs from the drawable's intrinsic
            // size; for example, a 64×64 cache is reused for another 64×64 drawable.
            if (bitmap == null || bitmap.getWidth() != lastDrawable.getIntrinsicWidth()
                    || this.cachedBitmap.getHeight() != lastDrawable.getIntrinsicHeight()) {
                this.cachedBitmap = Bitmap.createBitmap(lastDrawable.getIntrinsicWidth(),
                        lastDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(this.cachedBitmap);
            // Clears leftover pixels from the previous drawable before the new one is drawn.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            // Bounds set by the caller are kept; a drawable without bounds fills the bitmap.
            if (lastDrawable.getBounds().isEmpty()) {
                lastDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            }
            lastDrawable.draw(canvas);
        }
        return BitmapUtil.prepare(this.cachedBitmap);
    }

    public abstract Drawable getDrawable(long time);
}
