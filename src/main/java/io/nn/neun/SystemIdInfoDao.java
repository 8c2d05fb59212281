/*
 * A Room data-access interface for SystemIdInfo rows, keyed by a work spec id and a generation.
 * Queries delete, find and list rows by those columns, and insertSystemIdInfo inserts with
 * conflict strategy 1. The two methods that take a WorkGenerationalId carry no query. DefaultImpls
 * supplies static bodies for them that pass the dao itself to WorkSpecDaoHelper.
 */
package io.nn.neun;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.WorkGenerationalId;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@Dao
public interface SystemIdInfoDao {

    /**
     * Default bodies for the interface methods that take a WorkGenerationalId. Both reject a null id
     * and forward to WorkSpecDaoHelper.
     */
    public static final class DefaultImpls {
        @Deprecated
        @Nullable
        public static SystemIdInfo getSystemIdInfo(@NonNull SystemIdInfoDao systemIdInfoDao, @NonNull WorkGenerationalId id) {
            // Fails fast on a null id before anything reaches the helper.
            Intrinsics.checkNotNullParameter(id, "id");
            return WorkSpecDaoHelper.getSystemIdInfo(systemIdInfoDao, id);
        }

        @Deprecated
        public static void removeSystemIdInfo(@NonNull SystemIdInfoDao systemIdInfoDao, @NonNull WorkGenerationalId id) {
            Intrinsics.checkNotNullParameter(id, "id");
            WorkSpecDaoHelper.removeSystemIdInfo(systemIdInfoDao, id);
        }
    }

    /**
     * Removes the rows of every generation of the given work spec.
     */
    @Query("DELETE FROM SystemIdInfo where work_spec_id=:workSpecId")
    void deleteByWorkSpecId(@NonNull String workSpecId);

    /**
     * Narrower than deleteByWorkSpecId: only the row with the given generation is removed.
     */
    @Query("DELETE FROM SystemIdInfo where work_spec_id=:workSpecId AND generation=:generation")
    void deleteSystemIdInfo(@NonNull String workSpecId, int generation);

    /**
     * Returns null when no row matches both the id and the generation.
     */
    @Nullable
    @Query("SELECT * FROM SystemIdInfo WHERE work_spec_id=:workSpecId AND generation=:generation")
    SystemIdInfo findSystemIdInfo(@NonNull String workSpecId, int generation);

    /**
     * Has no query annotation; DefaultImpls.getSystemIdInfo holds the body that resolves it.
     */
    @Nullable
    SystemIdInfo getSystemIdInfo(@NonNull WorkGenerationalId id);

    /**
     * DISTINCT collapses the several generations of one work spec into a single id.
     */
    @NonNull
    @Query("SELECT DISTINCT work_spec_id FROM SystemIdInfo")
    List<String> getWorkSpecIds();

    @Insert(onConflict = 1)
    void insertSystemIdInfo(@NonNull SystemIdInfo systemIdInfo);

    /**
     * Has no query annotation; DefaultImpls.removeSystemIdInfo holds the body that performs it.
     */
    void removeSystemIdInfo(@NonNull WorkGenerationalId id);
}
