/*
 * Glide bitmap transformation that center-crops each bitmap to the requested size, passing the
 * pool and the bitmap to TransformationUtils.centerCrop. Its cache identity is a fixed byte string
 * written into disk-cache keys, plus equals and hashCode that make every instance interchangeable.
 */
package io.nn.neun;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CenterCropTransformation extends BitmapTransformation
{
    public static final String ID = "com.bumptech.glide.load.resource.bitmap.CenterCrop";
    public static final byte[] ID_BYTES = ("com.bumptech.glide.load.resource.bitmap.CenterCrop").getBytes(Key.CHARSET);

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest)
    {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public Bitmap transform(
        @NonNull BitmapPool pool,
        @NonNull Bitmap toTransform, int outWidth, int outHeight)
    {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof CenterCropTransformation;
    }

    @Override
    public int hashCode()
    {
        // A constant hash keeps hashCode consistent with equals, which treats all instances of
        // this class as equal.
        return -599754482;
    }
}
