package io.nn.neun;

import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.WorkGenerationalId;

/**
 * Helper for SystemIdInfoDao.DefaultImpls: the WorkGenerationalId overloads forward to the
 * (work spec ID, generation) queries.
 */
public final class WorkSpecDaoHelper {
    public static SystemIdInfo getSystemIdInfo(SystemIdInfoDao systemIdInfoDao, WorkGenerationalId id) {
        return systemIdInfoDao.findSystemIdInfo(id.getWorkSpecId(), id.getGeneration());
    }

    public static void removeSystemIdInfo(SystemIdInfoDao systemIdInfoDao, WorkGenerationalId id) {
        systemIdInfoDao.deleteSystemIdInfo(id.getWorkSpecId(), id.getGeneration());
    }
}
