package io.nn.neun

import androidx.lifecycle.MutableLiveData
import com.video.tv.player.models.NotificationModel

/** The user's panel notifications (NotificationActivity) and clearing them all. */
open class NotificationViewModel(private val apiRepository: ApiRepository) : BaseViewModel() {

    /** The user's notifications; null when the panel could not be reached. */
    val notifications = MutableLiveData<NotificationModel?>()

    /** The panel's JSON reply to the clear, or false when it could not be sent. */
    val deleteResult = MutableLiveData<Any?>()

    fun fetchNotifications(userId: String?) {
        apiRepository.getNotificationsWithCallback(userId, { notifications.postValue(it) }, { notifications.postValue(null) })
    }

    fun deleteNotifications(userId: String?) {
        apiRepository.deleteAppNotification(ReportRequestBody(user_id = userId)) { deleteResult.postValue(it) }
    }
}
