/*
 * An immutable value describing an output Surface with its width, height and orientation in
 * degrees. Construction rejects any orientation other than 0, 90, 180 or 270. equals and hashCode
 * cover all four fields, so two descriptions with equal parts compare equal and hash alike.
 */
package io.nn.neun;

import android.view.Surface;

import androidx.annotation.Nullable;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class SurfaceInfo {

    public final int height;

    public final int orientationDegrees;

    public final Surface surface;

    public final int width;

    public SurfaceInfo(Surface surface, int width, int height) {
        // The three-argument form fixes the orientation at 0.
        this(surface, width, height, 0);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        boolean isSurfaceInfo = obj instanceof SurfaceInfo;
        boolean result = false;
        if (!isSurfaceInfo) {
            return false;
        }
        SurfaceInfo surfaceInfo = (SurfaceInfo) obj;
        // Dimensions and orientation are compared first, and the surface is checked only when all
        // three match. If any of them differs, result stays false.
        if (this.width == surfaceInfo.width && this.height == surfaceInfo.height && this.orientationDegrees == surfaceInfo.orientationDegrees) {
            result = true;
            if (!this.surface.equals(surfaceInfo.surface)) {
                return false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals uses with multiplier 31. For example, a
        // surface with hash h at 1920x1080 and 90 degrees gives ((h*31+1920)*31+1080)*31+90, with
        // int overflow simply wrapping.
        return (((((this.surface.hashCode() * 31) + this.width) * 31) + this.height) * 31) + this.orientationDegrees;
    }

    public SurfaceInfo(Surface surface, int width, int height, int orientationDegrees) {
        // Any other value, such as 45 or -90, makes checkArgument throw IllegalArgumentException
        // with this message.
        Assertions.checkArgument(orientationDegrees == 0 || orientationDegrees == 90 || orientationDegrees == 180 || orientationDegrees == 270, "orientationDegrees must be 0, 90, 180, or 270");
        this.surface = surface;
        this.width = width;
        this.height = height;
        this.orientationDegrees = orientationDegrees;
    }
}
