/*
 * Supplies the ordering used to sort the update dialog's changelog, comparing entries by version
 * code.
 */
package io.nn.neun;

import com.video.tv.player.models.VersionChangelog;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nComparisons.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Comparisons.kt\nkotlin/comparisons/ComparisonsKt__ComparisonsKt$compareByDescending$1\n+ 2 UpdateAppDialog.kt\ncom/video/tv/player/utils/dialogs/UpdateAppDialog\n*L\n1#1,121:1\n76#2:122\n*E\n")
public final class VersionCodeComparator<T> implements Comparator<T> {
    // Orders changelog entries by version code, highest first.
    @Override
    public final int compare(T t, T t2) {
        // Passing t2 before t reverses the order: codes 10 and 12 give a positive result, so 12
        // comes first.
        return ComparisonsKt.compareValues(((VersionChangelog) t2).getVersion_code(), ((VersionChangelog) t).getVersion_code());
    }
}
