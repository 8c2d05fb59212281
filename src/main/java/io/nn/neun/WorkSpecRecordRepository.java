/*
 * A lookup contract for WorkSpecRecord. find returns one record by key and may return null,
 * findAll returns every record matching a query, and canApply gives a boolean check of a query
 * against a WorkInfoState.
 */
package io.nn.neun;

import java.util.Collection;

public interface WorkSpecRecordRepository {
    @Nullable1
    WorkSpecRecord find(@NonNull WorkSpecKey input);

    boolean canApply(@NonNull WorkSpecQuery selector, @NonNull WorkInfoState state);

    @NonNull
    Collection<WorkSpecRecord> findAll(@NonNull WorkSpecQuery selector);
}
