/*
 * Shows the current user's notifications and lets them clear all of them. onCreate inflates the
 * binding, registers the two LiveData observers, resets the views and then asks the view model to
 * fetch notifications for the stored user id. The notifications observer counts entries newer than
 * a saved timestamp, saves the current time as the new mark and fills the list. Clearing goes
 * through a confirmation dialog, a delete request and handleDeleteResponse, which empties the list
 * only when the returned JSON has no errors field.
 */
package com.video.tv.player.dashboard.home.notifications

import android.os.Bundle
import android.view.View
import com.video.tv.player.R
import io.nn.neun.AppDeviceHolder
import io.nn.neun.BaseActivity
import io.nn.neun.AppDialog
import io.nn.neun.Logger
import io.nn.neun.NotificationAdapter
import io.nn.neun.NotificationBinding
import io.nn.neun.NotificationViewModel
import io.nn.neun.PrefKeys
import io.nn.neun.setVerticalLayout
import io.nn.neun.showMessage
import io.nn.neun.showToast
import io.nn.neun.toMillis
import org.json.JSONObject
import org.koin.android.ext.android.get

class NotificationActivity : BaseActivity() {
    private lateinit var binding: NotificationBinding
    /**
     * Resolved lazily from Koin the first time setObserver reads it.
     */
    private val model: NotificationViewModel by lazy {
        get()
    }

    private fun setObserver() {

        // A null response or an empty data list takes the else branch, which shows the empty state
        // with the delete button hidden.
        model.notifications.observe(this) { response ->
            if (response?.data.isNullOrEmpty().not()) {
                response?.data?.let { notificationData ->
                    binding.btnDeleteNotification.visibility = View.VISIBLE
                    var newMessageCount = 0;
                    // Sorting by id only orders the log output; the count does not depend on
                    // order, and the adapter receives the unsorted list.
                    notificationData.sortedWith(NotificationComparator()).forEach {
                        Logger.log(
                            TAG, "setObserver >> id=${it.id}   ${it.created_at.toMillis()} > ${
                                AppDeviceHolder.getLong(
                                    PrefKeys.KEY_NOTIFICATION_MILLISECOND
                                )
                            }"
                        )
                        // Counts entries created after the stored mark, e.g. a mark of 1000 with
                        // entries at 500, 1500 and 2000 gives 2 new.
                        if (it.created_at.toMillis() > AppDeviceHolder.getLong(
                                PrefKeys.KEY_NOTIFICATION_MILLISECOND
                            )
                        ) {
                            newMessageCount++
                        }
                    }
                    // Written after counting so the next load compares against the time of this
                    // one; moving it before the loop would compare against the current time
                    // instead.
                    AppDeviceHolder.put(PrefKeys.KEY_NOTIFICATION_MILLISECOND, System.currentTimeMillis())
                    // With the example above this reads "2 New Messages | 3 Messages".
                    binding.txtNotificationCount.text = "$newMessageCount New Messages | ${notificationData.size} Messages"
                    binding.vgvNotification.visibility = View.VISIBLE
                    binding.vgvNotification.setVerticalLayout()
                    binding.vgvNotification.adapter = NotificationAdapter(notificationData)
                }
            } else {
                binding.txtNotificationCount.text = "0 Messages"
                binding.btnDeleteNotification.visibility = View.GONE
                binding.txtNoData.visibility = View.VISIBLE
            }
        }

        // Observe the delete result from the view model
        model.deleteResult.observe(this) { response ->
            hideLoader()
            handleDeleteResponse(response)
        }
    }

    /**
     * Puts every view in the hidden, zero-count state until the notifications observer decides
     * what to show.
     */
    private fun initViews() {
        val activity = this
        binding.txtNotificationCount.text = "0 Messages"
        binding.txtNoData.visibility = View.GONE
        binding.vgvNotification.visibility = View.GONE
        binding.btnDeleteNotification.visibility = View.GONE

        binding.btnDeleteNotification.setOnClickListener {
            showClearConfirmation(activity)
        }
    }

    /**
     * Only the positive button acts: it shows the loader and requests deletion for the stored user
     * id, which may be null; hideLoader runs when deleteResult emits.
     */
    private fun showClearConfirmation(activity: NotificationActivity) {
        AppDialog.Builder(activity)
            .setTitle(activity.getString(R.string.clear_notification))
            .setMessage(activity.getString(R.string.are_you_sure_want_to_clear_all_notification))
            .setNegativeButton(activity.resources.getString(R.string.cancel), {})
            .setPositiveButton(activity.resources.getString(R.string.yes), {
                showLoader()
                model.deleteNotifications(
                    AppDeviceHolder.getAppDevice()?.data?.user_id
                )
            })
            .show()

    }

    /**
     * A Throwable, or JSON with an errors key, shows a generic toast; anything else is parsed from
     * its toString, and a parse failure also ends in that toast.
     */
    private fun handleDeleteResponse(response: Any?) {
        when (response) {
            is Throwable -> {
                showToast(R.string.something_went_wrong)
            }

            else -> {
                try {
                    val jsonObject = JSONObject(response.toString())
                    // Check if the response contains an 'errors' field
                    if (jsonObject.has("errors")) {
                        showToast(R.string.something_went_wrong)
                    } else {
                        showMessage(jsonObject.optString("message"), R.string.notification_deleted)
                        binding.txtNotificationCount.text = "0 Messages"
                        binding.vgvNotification.adapter = null
                        binding.txtNoData.visibility = View.VISIBLE
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast(R.string.something_went_wrong)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Observers are registered before the fetch is started so its result reaches them.
        setObserver()
        initViews()
        model.fetchNotifications(AppDeviceHolder.getAppDevice()?.data?.user_id)
    }

}
