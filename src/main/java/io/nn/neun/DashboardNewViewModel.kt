package io.nn.neun

import androidx.lifecycle.MutableLiveData
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel

/** The home hub's state: when each part of the catalogue was last fetched, and the user's notifications. */
class DashboardNewViewModel(apiRepository: ApiRepository) : NotificationViewModel(apiRepository) {

    val refreshDataList = MutableLiveData<List<RefreshDataModel>>()

    fun loadRefreshData() = PurpleSDK.db.refreshData { refreshDataList.value = it }

    fun loadNotifications(userId: String?) = fetchNotifications(userId)
}
