/*
 * Measures used and total bytes of internal and external storage into a StorageInfo for the given
 * activity. Before Android O it reads StatFs on the data directory and on the second app-specific
 * external files directory. From O on it walks the StorageManager volumes and asks
 * StorageStatsManager for each volume's total and free bytes. Any failure outside the per-volume
 * handling yields null.
 */
package io.nn.neun;

import android.app.Activity;
import android.app.usage.StorageStatsManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.video.tv.player.models.StorageInfo;

import java.io.File;
import java.util.List;
import java.util.UUID;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class StorageInfoProvider {
    @NotNull
    public static final StorageInfoProvider INSTANCE = new StorageInfoProvider();
    /**
     * INSTANCE is declared first, so it is already set when this initializer calls getClass on it.
     */
    public static final String TAG = INSTANCE.getClass().getSimpleName();

    @Nullable
    public final StorageInfo getStorageInfo(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            // Starts from four zeros, so a size that is never measured, such as external storage
            // when no second volume exists, stays at whatever this constructor sets.
            StorageInfo storageInfo = new StorageInfo(0, 0, 0, 0);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
                long blockSizeLong = statFs.getBlockSizeLong();
                long availableBlocksLong = statFs.getAvailableBlocksLong();
                // Total bytes are block count times block size. For example, 1000 blocks of 4096
                // bytes with 250 free give a total of 4,096,000, free space of 1,024,000 and
                // 3,072,000 used.
                long blockCountLong = statFs.getBlockCountLong() * blockSizeLong;
                long availableBytes = availableBlocksLong * blockSizeLong;
                storageInfo.setUsedInternalSize(blockCountLong - availableBytes);
                storageInfo.setTotalInternalSize(blockCountLong);
                if (Intrinsics.areEqual(Environment.getExternalStorageState(), "mounted")) {
                    File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(activity, null);
                    Intrinsics.checkNotNullExpressionValue(externalFilesDirs, "getExternalFilesDirs(...)");
                    // getExternalFilesDirs lists the primary shared storage first, so only a
                    // second entry is treated as an external volume.
                    List<File> asList = ArraysKt.asList(externalFilesDirs);
                    if (asList.size() > 1) {
                        StatFs statFs2 = new StatFs(asList.get(1).getPath());
                        long blockSizeLong2 = statFs2.getBlockSizeLong();
                        long availableBlocksLong2 = statFs2.getAvailableBlocksLong();
                        long blockCountLong2 = statFs2.getBlockCountLong() * blockSizeLong2;
                        long availableBytes2 = availableBlocksLong2 * blockSizeLong2;
                        storageInfo.setUsedExternalSize(blockCountLong2 - availableBytes2);
                        storageInfo.setTotalExternalSize(blockCountLong2);
                    }
                }
            } else {
                // The strings are the system-service names for StorageStatsManager and
                // StorageManager; if either service is unavailable, the method returns null.
                StorageStatsManager storageStatsManager = (StorageStatsManager) activity.getSystemService("storagestats");
                StorageManager storageManager = (StorageManager) activity.getSystemService("storage");
                if (storageManager == null || storageStatsManager == null) {
                    return null;
                }
                // When several non-primary volumes are measured, each one overwrites the external
                // sizes, so the last one in list order is what is returned.
                for (StorageVolume storageVolume : storageManager.getStorageVolumes()) {
                    UUID uuid;
                    try {
                        uuid = UUID.fromString(storageVolume.getUuid());
                    } catch (Exception ignored) {
                        // The primary volume has no UUID and is the default volume. A removable
                        // card's short filesystem id (e.g. "1234-ABCD") is no UUID either, so
                        // StorageStatsManager cannot measure it: it is skipped.
                        if (!storageVolume.isPrimary()) continue;
                        uuid = StorageManager.UUID_DEFAULT;
                    }
                    try {
                        String description = storageVolume.getDescription(activity);
                        // A null description throws here and is caught below, so that volume adds
                        // no sizes.
                        Intrinsics.checkNotNull(description);
                        // A volume other than the primary shared volume is counted as external.
                        if (storageVolume.isPrimary()) {
                            storageInfo.setTotalInternalSize(storageStatsManager.getTotalBytes(uuid));
                            storageInfo.setUsedInternalSize(storageStatsManager.getTotalBytes(uuid)
                                    - storageStatsManager.getFreeBytes(uuid));
                        } else {
                            storageInfo.setTotalExternalSize(storageStatsManager.getTotalBytes(uuid));
                            storageInfo.setUsedExternalSize(storageStatsManager.getTotalBytes(uuid)
                                    - storageStatsManager.getFreeBytes(uuid));
                        }
                    } catch (Exception e) {
                        // Failures are handled per volume: the loop goes on with the next volume,
                        // and sizes already set are kept.
                        e.printStackTrace();
                    }
                }
            }
            return storageInfo;
        } catch (Exception e2) {
            e2.printStackTrace();
            // Any exception from StatFs, the external directory lookup or the service setup ends
            // here, so callers must handle a null result.
            return null;
        }
    }
}
