package io.nn.neun

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel

/** The TV guide screen's data: when each kind of content was last fetched (RefreshDataModel). */
class EpgViewModel : BaseViewModel() {
    private val refreshDataList = MutableLiveData<List<RefreshDataModel>>()

    fun getRefreshDataList(): LiveData<List<RefreshDataModel>> = refreshDataList

    /** Reads the fetch times from the database into [getRefreshDataList]. */
    fun loadRefreshData() = PurpleSDK.db.refreshData { refreshDataList.value = it }
}
