/*
 * Home dashboard screen showing four poster tiles with their last-refresh times, an account expiry
 * label, an unread-notification badge and a row of menu buttons that open activities or dialogs.
 * Setup waits 100 ms after onViewCreated, then initialize runs bindViews, setObservers and
 * setListeners in that order. Each onResume asks the view model to reload refresh data and
 * notifications, and the observers write the results into the binding. Two stored millisecond
 * marks decide which notifications count as unread and which pop up. The child fragment back stack
 * controls the inner container's visibility and what showPopupOrBack does.
 */
package com.video.tv.player.dashboard.new_ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.google.gson.Gson
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.XstreamUserInfoModel
import com.dorvobex.purplesdk.sdkmodels.mode_code.ModelServerInfo
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import com.video.tv.player.dashboard.epg.EpgViewActivity
import com.video.tv.player.dashboard.home.MultiScreenDialog
import com.video.tv.player.dashboard.home.appslist.AppListActivity
import com.video.tv.player.dashboard.home.notifications.NotificationActivity
import com.video.tv.player.dashboard.sport.SportGuideActivity
import com.video.tv.player.models.AppSettingModel
import com.video.tv.player.models.NotificationData
import com.video.tv.player.models.NotificationModel
import io.nn.neun.AppDeviceHolder
import io.nn.neun.AppDialog
import io.nn.neun.BaseActivity
import io.nn.neun.DashboardNewType
import io.nn.neun.DashboardNewViewModel
import io.nn.neun.DateTimeUtils
import io.nn.neun.FormatUtils
import io.nn.neun.FragmentDashboardNewBinding
import io.nn.neun.PrefKeys
import io.nn.neun.ResourceUtils
import io.nn.neun.ViewExtKt
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment is its own click and focus listener, so onClick and onFocusChange pick a branch by
 * comparing the incoming view with binding fields.
 */
class DashboardNewFragment : BaseFragment(), View.OnFocusChangeListener, View.OnClickListener {

    companion object {
        fun newInstance() = DashboardNewFragment()
    }

    /**
     * Assigned in onCreateView; the delayed initialize in onViewCreated reads it, so it must not
     * run before inflation.
     */
    private lateinit var binding: FragmentDashboardNewBinding
    /**
     * Koin view model delegate, resolved on first access.
     */
    val viewModel: DashboardNewViewModel by viewModel()

    // ------------------------------------------------------------------------
    // Initialise fragment
    // ------------------------------------------------------------------------
    private fun bindViews() {
        // Gives the Live TV tile focus first, so the first key navigation starts from it.
        binding.flLiveTv.requestFocus()
        // The safe cast sets the text to null when the host activity is not a BaseActivity.
        binding.txtVersion.text = (activity as? BaseActivity)?.setVersionInfo()

        // Corner radius in pixels from the dimension resource; falls back to 1 when the fragment
        // has no activity.
        val radius = activity?.let { ResourceUtils.getDimensionPx(it, R.dimen.radius_2) } ?: 1
        ViewExtKt.loadResIdWithPlaceholder(binding.imgShadowLiveTv, R.drawable.ic_poster_livetv_shadow, null, radius)
        ViewExtKt.loadResIdWithPlaceholder(binding.imgShadowCatchup, R.drawable.ic_poster_livetv_shadow, null, radius)
        ViewExtKt.loadResIdWithPlaceholder(binding.imgShadowMovie, R.drawable.ic_poster_movie_shadow, null, radius)
        ViewExtKt.loadResIdWithPlaceholder(binding.imgShadowSeries, R.drawable.ic_poster_movie_shadow, null, radius)

        val appSetting: AppSettingModel? = AppDeviceHolder.getAppSetting()
        // Poster URLs come from the stored app settings and may be null when no settings are held;
        // each tile also passes its own drawable resource.
        ViewExtKt.loadPosterImage(binding.imgPosterLiveTv, appSetting?.data?.live_tv_image_url, R.drawable.dummy_poster_4, radius)
        ViewExtKt.loadPosterImage(binding.imgPosterCatchup, appSetting?.data?.catchup_image_url, R.drawable.dummy_poster_1, radius)
        ViewExtKt.loadPosterImage(binding.imgPosterMovie, appSetting?.data?.movies_image_url, R.drawable.dummy_poster_2, radius)
        ViewExtKt.loadPosterImage(binding.imgPosterSeries, appSetting?.data?.shows_image_url, R.drawable.dummy_poster_3, radius)


        // Both labels start hidden. The badge is shown only by the notifications observer (set up
        // after this), and the expiry only after a date formats.
        binding.txtNotificationCount.visibility = View.GONE
        binding.txtExpiryDate.visibility = View.GONE

        // Code-login accounts keep server info as JSON in loginInfo.codeLoginData, parsed here
        // with Gson; other accounts read the expiry from the SDK database through a callback.
        if (appData.isCodeLogin(appData.loginInfo)) {
            val serverInfo = Gson().fromJson(appData.loginInfo.codeLoginData, ModelServerInfo::class.java)
            // The expiry is read as seconds and multiplied by 1000 for milliseconds, e.g.
            // "1700000000" becomes 1700000000000 before formatting as dd-MMM-yyyy.
            val dateFormat = DateTimeUtils.formatDate((
                    FormatUtils.parseLongOrZero(
                        serverInfo.userInfo.expDate
                    ) * 1000), "dd-MMM-yyyy")

            // A null result from formatDate keeps the label hidden instead of showing a prefix
            // with no date.
            if (dateFormat != null) {
                binding.txtExpiryDate.visibility = View.VISIBLE
                binding.txtExpiryDate.text = String.format("Expires on: %s", dateFormat)
            } else {
                binding.txtExpiryDate.visibility = View.GONE
            }
        } else {
            // The callback may pass a null model, in which case a null expiry_date goes to
            // parseLongOrZero.
            PurpleSDK.db.xstreamUserInfo().getXstreamUserInfo { model: XstreamUserInfoModel? ->
                val dateFormatted = DateTimeUtils.formatDate((
                        FormatUtils.parseLongOrZero(model?.expiry_date) * 1000), "dd-MMM-yyyy")

                if (dateFormatted != null) {
                    binding.txtExpiryDate.visibility = View.VISIBLE
                    binding.txtExpiryDate.text = String.format("Expires on: %s", dateFormatted)
                } else {
                    binding.txtExpiryDate.visibility = View.GONE
                }
            }
        }
    }

    /**
     * bindViews must run before setObservers, because it resets the notification badge to GONE,
     * which would otherwise overwrite a count the observer had already shown.
     */
    private fun initialize() {
        bindViews()
        setObservers()
        setListeners()
        // Keeps the inner container in step with the child back stack whenever entries are pushed
        // or popped.
        childFragmentManager.addOnBackStackChangedListener {
            updateContainerVisibility()
        }
    }

    private fun updateContainerVisibility() {
        // The container is VISIBLE only while some child fragment occupies
        // R.id.containerDashboardNew.
        binding.containerDashboardNewFrag.visibility =
            if (childFragmentManager.findFragmentById(R.id.containerDashboardNew) != null) View.VISIBLE else View.GONE
    }

    /**
     * Only the top-row buttons that have a menu label get focus listeners; search, the four tiles
     * and the lower buttons get click listeners only.
     */
    private fun setListeners() {
        binding.btnProfile.onFocusChangeListener = this
        binding.btnNotification.onFocusChangeListener = this
        binding.btnApps.onFocusChangeListener = this
        binding.btnMultiScreen.onFocusChangeListener = this
        binding.btnSportGuide.onFocusChangeListener = this
        binding.btnChangeLogs.onFocusChangeListener = this

        binding.btnNotification.setOnClickListener(this)
        binding.btnApps.setOnClickListener(this)
        binding.btnMultiScreen.setOnClickListener(this)
        binding.btnSportGuide.setOnClickListener(this)

        binding.btnProfile.setOnClickListener(this)
        binding.btnSearch.setOnClickListener(this)

        binding.flLiveTv.setOnClickListener(this)
        binding.flMovie.setOnClickListener(this)
        binding.flSeries.setOnClickListener(this)
        binding.flCatchup.setOnClickListener(this)


        binding.btnTvGuide.setOnClickListener(this)
        binding.btnFavorite.setOnClickListener(this)
        binding.btnDownloads.setOnClickListener(this)
        binding.btnReports.setOnClickListener(this)
        binding.btnTmdbRequest.setOnClickListener(this)
        binding.btnSettings.setOnClickListener(this)

        binding.btnChangeLogs.setOnClickListener(this)
    }

    private fun setObservers() {
        // One LIVE entry fills both the Live TV and the Catchup labels. Other stream types are
        // ignored. If several entries share a type, the last one in the list wins.
        viewModel.refreshDataList.observe(viewLifecycleOwner) { modelUpdate: List<RefreshDataModel>? ->
            modelUpdate?.forEach {
                when (it.streamType) {
                    PSStreamType.LIVE -> {
                        binding.txtLiveTvUpdate.text = DateTimeUtils.formatUpdatedAt(it.updated_at)
                        binding.txtCatchupUpdate.text = DateTimeUtils.formatUpdatedAt(it.updated_at)
                    }

                    PSStreamType.VOD -> {
                        binding.txtMoviesUpdate.text = DateTimeUtils.formatUpdatedAt(it.updated_at)
                    }

                    PSStreamType.SERIES -> {
                        binding.txtSeriesUpdate.text = DateTimeUtils.formatUpdatedAt(it.updated_at)
                    }
                    else -> {}
                }
            }
        }
        
        // Recomputes the unread badge and the popup list on every emission, using the two stored
        // marks read from AppDeviceHolder.
        viewModel.notifications.observe(viewLifecycleOwner) { notificationModel: NotificationModel? ->
            notificationModel?.data?.let { notifications ->
                var unreadCount = 0
                val inAppNotifications = ArrayList<NotificationData>()

                // Sorting by ascending id means showNotificationDialog, which takes from the end,
                // shows the highest id first.
                notifications.sortedBy { it.id }.forEach { notificationData ->
                    val time = DateTimeUtils.parseMillis(notificationData.created_at)
                    // A notification counts as unread when it was created after the stored mark;
                    // e.g. with a mark of 1000 and created_at parsing to 1500, it is counted.
                    if (time > AppDeviceHolder.getLong(PrefKeys.KEY_NOTIFICATION_MILLISECOND)) {
                        unreadCount++
                    }

                    // Popups need show_in_popup == 1 and a creation time after a separate popup
                    // mark, so the badge and the popups are tracked independently.
                    if (notificationData.show_in_popup == 1 && (DateTimeUtils.parseMillis(
                            notificationData.created_at
                        ) > AppDeviceHolder.getLong(PrefKeys.KEY_NOTIFICATION_MILLISECOND_IN_POPUP))
                    ) {
                        inAppNotifications.add(notificationData)
                    }
                }

                if (unreadCount > 0) {
                    binding.txtNotificationCount.visibility = View.VISIBLE
                    binding.txtNotificationCount.text = unreadCount.toString()
                } else {
                    binding.txtNotificationCount.visibility = View.GONE
                }

                if (inAppNotifications.isNotEmpty()) {
                    // The popup mark moves to now before the dialogs show, so a later emission,
                    // such as the reload in onResume, does not queue the same popups again.
                    AppDeviceHolder.put(
                        PrefKeys.KEY_NOTIFICATION_MILLISECOND_IN_POPUP, System.currentTimeMillis()
                    )
                    showNotificationDialog(inAppNotifications)
                }
            } ?: run {
                // A null model or null data hides the badge.
                binding.txtNotificationCount.visibility = View.GONE
            }
        }
    }

    /**
     * Sets the label text and, when an anchor is given, constrains the label's start and end to
     * the anchor so it sits horizontally over that button; with a null anchor only the text
     * changes.
     */
    private fun setMenuLabel(anchorView: View?, menuName: String) {
        binding.txtMenuName.text = menuName

        anchorView?.let {
            binding.txtMenuName.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart = anchorView.id
                endToEnd = anchorView.id
            }
        }
    }

    // Shows the popups one after another, starting with the last one in the list
    private fun showNotificationDialog(
        notificationList: ArrayList<NotificationData>

    ) {
        // Recursion ends when the list is empty. Each call removes one item from the shared list,
        // and the dialog's dismiss or close callback calls this again for the next one.
        if (notificationList.isNotEmpty()) {
            val notification = notificationList.removeAt(notificationList.size - 1)

            AppDialog.Builder(requireActivity())
                .setTitle(R.string.notification)
                .setMessage(notification.message)
                .setOnDismiss {
                    showNotificationDialog(notificationList)
                }
                .setPositiveButton(R.string.close) {
                    showNotificationDialog(notificationList)
                }
                .show()
        }
    }

    // ------------------------------------------------------------------------
    // Public Functions
    // ------------------------------------------------------------------------

    fun showPopupOrBack(showPopup: () -> Unit) {
        // Back handling pops the top child fragment synchronously when there is one, which also
        // fires the back stack listener that updates the container; with an empty stack it runs
        // the caller's popup instead.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStackImmediate()
        } else {
            showPopup()
        }
    }

    fun openParentalLock() {
        // Opens the settings screen of DashboardNewActivity in parental-lock mode; does nothing
        // when the fragment has no activity.
        activity?.let {
            it.startActivity(Intent(it, DashboardNewActivity::class.java).apply {
                putExtra("STREAM_TYPE", DashboardNewType.DASH_NEW_SETTINGS_OPEN_PARENTAL_LOCK)
            })
        }
    }

    // ------------------------------------------------------------------------
    // Listeners
    // ------------------------------------------------------------------------

    override fun onClick(v: View?) {
        // Null or unmatched views fall through with no action. Most branches start
        // DashboardNewActivity with a STREAM_TYPE extra that selects its section; a few start
        // dedicated activities, and the multi-screen and profile buttons show dialogs in the child
        // fragment manager.
        when (v) {
            binding.btnNotification -> {
                activity?.let {
                    it.startActivity(Intent(it, NotificationActivity::class.java))
                }
            }

            binding.btnApps -> {
                activity?.let {
                    it.startActivity(Intent(it, AppListActivity::class.java))
                }
            }

            binding.btnSportGuide -> {
                activity?.let {
                    it.startActivity(Intent(it, SportGuideActivity::class.java))
                }
            }

            binding.btnTvGuide -> {
                activity?.let {
                    it.startActivity(Intent(it, EpgViewActivity::class.java))
                }
            }
            binding.btnMultiScreen -> {
                // Passes appData.isMobileMode into the dialog.
                MultiScreenDialog.newInstance(appData.isMobileMode)
                    .show(childFragmentManager, MultiScreenDialog.TAG)
            }

            binding.btnProfile -> {
                ProfileDialog.newInstance().show(childFragmentManager, ProfileDialog.TAG)
            }

            binding.btnSearch -> {
                activity?.let {
                    it.startActivity(Intent(it, DashboardNewActivity::class.java).apply {
                        putExtra("STREAM_TYPE", DashboardNewType.DASH_NEW_SEARCH)
                    })
                }
            }

            // Each tile reuses DashboardNewActivity, and only the DashboardNewType value in the
            // extra differs.
            binding.flLiveTv -> {
                activity?.let {
                    it.startActivity(Intent(it, DashboardNewActivity::class.java).apply {
                        putExtra("STREAM_TYPE", DashboardNewType.DASH_NEW_LIVE_TV)
                    })
                }
            }

            binding.flMovie -> {
                activity?.let {
                    it.startActivity(Intent(it, DashboardNewActivity::class.java).apply {
                        putExtra("STREAM_TYPE", DashboardNewType.DASH_NEW_MOVIE)
                    })
                }
            }

            binding.flSeries -> {
                activity?.let {
                    it.startActivity(Intent(it, DashboardNewActivity::class.java).apply {
                        putExtra("STREAM_TYPE", DashboardNewType.DASH_NEW_SERIES)
                    })
                }
            }

            binding.flCatchup -> {
                activity?.let {
                    it.startActivity(Intent(it, DashboardNewActivity::class.java).apply {
                        putExtra("STREAM_TYPE", DashboardNewType.DASH_NEW_CATCHUP)
                    })
                }
            }

            binding.btnFavorite -> {
                activity?.let {
                    it.startActivity(Intent(it, DashboardNewActivity::class.java).apply {
                        putExtra("STREAM_TYPE", DashboardNewType.DASH_NEW_FAVORITE)
                    })
                }
            }

            binding.btnDownloads -> {
                activity?.let {
                    it.startActivity(Intent(it, DashboardNewActivity::class.java).apply {
                        putExtra("STREAM_TYPE", DashboardNewType.DASH_NEW_DOWNLOADS)
                    })
                }
            }

            binding.btnReports -> {
                activity?.let {
                    it.startActivity(Intent(it, DashboardNewActivity::class.java).apply {
                        putExtra("STREAM_TYPE", DashboardNewType.DASH_NEW_REPORTS)
                    })
                }
            }

            binding.btnTmdbRequest -> {
                activity?.let {
                    it.startActivity(Intent(it, DashboardNewActivity::class.java).apply {
                        putExtra("STREAM_TYPE", DashboardNewType.DASH_NEW_TMDB_REQUEST)
                    })
                }
            }

            binding.btnSettings -> {
                activity?.let {
                    it.startActivity(Intent(it, DashboardNewActivity::class.java).apply {
                        putExtra("STREAM_TYPE", DashboardNewType.DASH_NEW_SETTINGS)
                    })
                }
            }

                // The change-log button, like the other top-row buttons, also sets a focus label
                // in onFocusChange.
                binding.btnChangeLogs -> {
                activity?.let {
                    it.startActivity(Intent(it, DashboardNewActivity::class.java).apply {
                        putExtra("STREAM_TYPE", DashboardNewType.DASH_NEW_CHANGE_LOGS)
                    })
                }
            }


        }
    }


    // ------------------------------------------------------------------------
    // onCreateView / onViewCreated
    // ------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, since the fragment manager adds the root view to the
        // container itself.
        binding = FragmentDashboardNewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check skips initialize if the view was destroyed or replaced during the 100 ms
        // delay, so the listeners and observers only bind to the current view.
        Handler(Looper.getMainLooper()).postDelayed({ if (getView() === view) initialize() }, 100L)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Clears the label on every focus change, so a focus loss, or focus on a view with no
        // label, leaves it empty.
        setMenuLabel(null, "")
        if (hasFocus && v != null) {
            // Only the six top-row buttons that got this listener have labels; the tiles never
            // reach this method.
            when (v) {
                binding.btnProfile -> {
                    setMenuLabel(v, getString(R.string.profile))
                }

                binding.btnNotification -> {
                    setMenuLabel(v, getString(R.string.notification))
                }

                binding.btnApps -> {
                    setMenuLabel(v, getString(R.string.apps))
                }

                binding.btnMultiScreen -> {
                    setMenuLabel(v, getString(R.string.multi_screens))
                }

                binding.btnSportGuide -> {
                    setMenuLabel(v, getString(R.string.sports))
                }

                binding.btnChangeLogs -> {
                    setMenuLabel(v, getString(R.string.change_logs))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, which can happen before the delayed initialize has registered the
        // observers; a null user_id is passed when no device data is stored.
        viewModel.loadRefreshData()
        viewModel.loadNotifications(AppDeviceHolder.getAppDevice()?.data?.user_id)
    }
}
