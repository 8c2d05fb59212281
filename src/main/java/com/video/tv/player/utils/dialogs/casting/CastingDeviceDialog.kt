/*
 * Shows a dialog that lists cast devices found by a bound background search service and connects
 * to the device the user taps. onViewCreated builds the adapter over the shared devices list,
 * binds the service and registers a Wi-Fi state receiver. Once the service is bound, discovery
 * callbacks add and remove devices, and UI updates are posted back through a handler or the
 * activity's UI thread. A tap attaches deviceListener and connects; after any pairing prompt,
 * onDeviceReady stores the device in CastUtils, sends it an image, notifies the
 * CastDeviceConnectedListener and closes the dialog. Disconnects and failures clear the shared
 * CastUtils state.
 */
package com.video.tv.player.utils.dialogs.casting

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.connectsdk.core.AppInfo
import com.connectsdk.core.MediaInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.DeviceService
import com.video.tv.player.R
import com.video.tv.player.services.CastDeviceSearchServices
import com.video.tv.player.utils.CastUtils
import com.video.tv.player.utils.MyApplication
import com.video.tv.player.utils.PathUtil
import io.nn.neun.CastDeviceConnectedListener
import com.connectsdk.service.command.ServiceCommandError as CommandError
import io.nn.neun.AppDialog as CustomAlertDialog
import io.nn.neun.DialogCastingDeviceBinding
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.MediaPlayer
import io.nn.neun.PinCodeDialog
import com.connectsdk.service.capability.listeners.ResponseListener
import io.nn.neun.ViewExtKt.setDialogSizePercent
import io.nn.neun.showToast
import java.io.File
import java.io.UnsupportedEncodingException

/**
 * fromPlayer only chooses the sizing in onStart: 80 by 50 percent when true, wrap-content
 * otherwise.
 */
class CastingDeviceDialog(private val fromPlayer: Boolean = true) : DialogFragment() {

    lateinit var binding: DialogCastingDeviceBinding
    var confirmDialog: Dialog? = null
    var pinDialog: Dialog? = null
    /**
     * Set to true only when onServiceConnected runs, and back to false on service disconnect or in
     * unbindSearchService; bindSearchService checks it so it does not bind twice.
     */
    var serviceBound = false

    var searchService: CastDeviceSearchServices? = null
    /**
     * onDeviceItemClick sets this to false before each connect, and onDeviceReady passes it to
     * connectDevice as sendToNextOrNot.
     */
    var pendingConnect = false
    var mediaControl: MediaPlayer? = null
    var adapter: CastDeviceAdapter? = null

    private lateinit var castDeviceConnectedListener: CastDeviceConnectedListener
    /**
     * The adapter holds this same list instance, so any change here appears only after the adapter
     * is notified. Binding, unbinding and discovery failure all clear it.
     */
    var devices = ArrayList<ConnectableDevice>()
    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment, and
     * postNotifyAdapter queues adapter updates on it.
     */
    private val handler = Handler()

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            StringBuilder().append("castnet12345_onServiceConnected: ").append(className)
            val binder = service as CastDeviceSearchServices.CastDeviceSearchBinder
            searchService = binder.service
            // The list is emptied on every bind and then seeded with the device already in
            // CastUtils, so a connected device stays listed while discovery starts over.
            devices.clear()
            val current = CastUtils.mCurrentDevice
            if (current != null) {
                if (devices.isEmpty()) {
                    devices.add(current)
                    postNotifyAdapter()
                }
            }
            // The spinner is shown here and hidden later by refreshListVisibility when the list is
            // empty, or by hideProgressAndRefresh.
            binding.progressBar.setVisibility(View.VISIBLE)
            searchService?.setListener(discoveryListener)
            searchService?.startDiscovery()
            // Refresh the list once discovery has had time to find devices
            Handler().postDelayed({ scheduleListRefresh() }, 10000)
            // The flag is set only after discovery has started, so it means both that the service
            // is bound and that the listener is attached.
            serviceBound = true
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            serviceBound = false
            searchService = null
        }
    }

    private val discoveryListener: DiscoveryManagerListener = object : DiscoveryManagerListener {
        @SuppressLint("NotifyDataSetChanged")
        override fun onDeviceAdded(manager: DiscoveryManager, device: ConnectableDevice) {
            val stringBuilder = StringBuilder()
            stringBuilder.append("onDeviceAdded: ")
            stringBuilder.append(device.getFriendlyName())
            // addDeviceToList may reject the device (null, or no connected service names), but the
            // visibility refresh runs either way.
            addDeviceToList(device)
            scheduleListRefresh()
        }

        override fun onDeviceRemoved(manager: DiscoveryManager, device: ConnectableDevice) {
            StringBuilder().append("onDeviceRemoved: ").append(device)
            // Removal uses equals on the device object; if the device is not in the list, nothing
            // changes.
            devices.remove(device)
            scheduleListRefresh()
        }

        override fun onDeviceUpdated(manager: DiscoveryManager, device: ConnectableDevice) {
            StringBuilder().append("onDeviceUpdated: ").append(device)
        }

        @SuppressLint("LongLogTag")
        override fun onDiscoveryFailed(manager: DiscoveryManager, error: CommandError) {
            val stringBuilder = StringBuilder()
            stringBuilder.append("onDiscoveryFailed: ")
            stringBuilder.append(error.message)
            // A discovery failure empties the whole list, not just the device involved.
            devices.clear()
            postNotifyAdapter()
        }
    }

    private val networkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only Wi-Fi state broadcasts are handled. CONNECTED hides the no-Wi-Fi text and
            // rebinds after 1000 ms; DISCONNECTED shows the text and tears down discovery. Every
            // other state is ignored.
            if ("android.net.wifi.STATE_CHANGE" == intent.action) {
                val networkInfo = intent.getParcelableExtra<NetworkInfo>(
                    "networkInfo"
                )
                when (networkInfo!!.state) {
                    NetworkInfo.State.CONNECTED -> {
                        binding.txtNoWifi.setVisibility(View.GONE)
                        Handler().postDelayed(Runnable { bindSearchService() }, 1000)
                    }

                    NetworkInfo.State.DISCONNECTED -> {
                        binding.txtNoWifi.setVisibility(View.VISIBLE)
                        unbindSearchService()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Bridges the adapter's click interface to onDeviceItemClick.
     */
    private val itemClickListener =
        CastDeviceAdapter.OnDeviceClickListener { device: ConnectableDevice, position: Int ->
            onDeviceItemClick(
                device,
                position
            )
        }

    private val deviceListener: ConnectableDeviceListener = object : ConnectableDeviceListener {
        override fun onPairingRequired(
            device: ConnectableDevice,
            service: DeviceService,
            pairingType: DeviceService.PairingType
        ) {
            val stringBuilder = StringBuilder()
            stringBuilder.append("2ndScreenAPP onPairingRequired: Connected to ")
            stringBuilder.append(device.getIpAddress())
            // FIRST_SCREEN pairing shows a confirm dialog whose Cancel button calls reshowDialogs.
            // PIN_CODE and MIXED store the PIN dialog in pinDialog so that onDeviceReady and
            // clearConnection can dismiss it. Any other pairing type shows nothing.
            when (pairingType) {
                DeviceService.PairingType.FIRST_SCREEN -> {
                    if (context != null) {
                        CustomAlertDialog.Builder(requireActivity()).setCancelable(false)
                            .setTitle(getString(R.string.pairing_with_tv))
                            .setMessage(getString(R.string.please_confirm_the_connection_with_tv))
                            .setPositiveButton(R.string.ok) { }
                            .setNegativeButton(R.string.cancel) { reshowDialogs() }
                            .show()
                    }
                }

                DeviceService.PairingType.PIN_CODE, DeviceService.PairingType.MIXED -> {
                    if (context != null) {
                        pinDialog = PinCodeDialog.show(context!!, device) { reshowDialogs() }
                    }
                }

                else -> {}
            }
        }

        // Runs once the connection and any pairing are complete. It closes any open prompt, starts
        // an asynchronous fetch of the device's app list, and then calls connectDevice without
        // waiting for that fetch.
        override fun onDeviceReady(device: ConnectableDevice) {
            if (confirmDialog != null && confirmDialog!!.isShowing) {
                confirmDialog!!.dismiss()
            }
            if (pinDialog != null && pinDialog!!.isShowing) {
                pinDialog!!.dismiss()
            }

            if (device.launcher != null) {
                device.launcher.getAppList(object : Launcher.AppListListener {
                    override fun onSuccess(appInfoArrayList: List<AppInfo>) {
                        // Clearing before addAll replaces the cached app list instead of adding to
                        // it.
                        if (CastUtils.appInfoArrayList.isNotEmpty()) {
                            CastUtils.appInfoArrayList.clear()
                        }
                        CastUtils.appInfoArrayList.addAll(appInfoArrayList)
                    }

                    override fun onError(error: CommandError) {
                    }
                })
            }
            try {
                connectDevice(device, pendingConnect)
            } catch (e: UnsupportedEncodingException) {
                // connectDevice declares UnsupportedEncodingException, and this listener method
                // cannot throw checked exceptions, so the exception is wrapped.
                throw RuntimeException(e)
            }
        }

        override fun onDeviceDisconnected(device: ConnectableDevice) {
            // The web app is closed only if the device has a web app launcher and a session was
            // stored by connectDevice. launchSession is cleared only when the close succeeds.
            if (device.webAppLauncher != null && CastUtils.launchSession != null) {
                device.webAppLauncher.closeWebApp(
                    CastUtils.launchSession,
                    object : ResponseListener<Any> {
                        override fun onSuccess(`object`: Any?) {
                            CastUtils.launchSession = null
                        }

                        override fun onError(error: CommandError) {
                        }
                    })
            }
            // resetSession runs at once, without waiting for closeWebApp to report back.
            resetSession(device)
        }

        override fun onConnectionFailed(device: ConnectableDevice, error: CommandError) {
            clearConnection(device)
        }

        override fun onCapabilityUpdated(
            device: ConnectableDevice,
            added: List<String>,
            removed: List<String>
        ) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState)

    /**
     * Closes any pairing prompt and detaches deviceListener from the given device. Unlike
     * resetSession, it clears the CastUtils state only when the failed device is the current one.
     */
    @SuppressLint("LongLogTag")
    fun clearConnection(device: ConnectableDevice?) {
        if (confirmDialog != null && confirmDialog!!.isShowing) {
            confirmDialog!!.dismiss()
        }
        if (pinDialog != null && pinDialog!!.isShowing) {
            pinDialog!!.dismiss()
        }

        // The listener is removed from the device passed in; the global current device is cleared
        // only when it is that device.
        device?.removeListener(deviceListener)
        if (CastUtils.mCurrentDevice != null && CastUtils.mCurrentDevice == device) {
            CastUtils.modelPlay = null
            CastUtils.mCurrentDevice.removeListener(deviceListener)
            CastUtils.mCurrentDevice = null
        }
    }

    /**
     * Unlike clearConnection, this clears the cached app list and drops whatever device is
     * current, whether or not it matches the argument. When a context is available it also deletes
     * a folder named after the app inside the first external files dir. For example, if that dir
     * is /x/files and app_name is V, the path is /x/files/V.
     */
    fun resetSession(device: ConnectableDevice?) {
        if (confirmDialog != null) {
            if (confirmDialog!!.isShowing) {
                confirmDialog!!.dismiss()
            }
        }
        if (pinDialog != null) {
            if (pinDialog!!.isShowing) {
                pinDialog!!.dismiss()
            }
        }
        if (CastUtils.appInfoArrayList != null) {
            CastUtils.appInfoArrayList.clear()
        }

        if (CastUtils.mCurrentDevice != null) {
            CastUtils.modelPlay = null
            CastUtils.mCurrentDevice.removeListener(deviceListener)
            CastUtils.mCurrentDevice = null
            val context = context
            if (context != null) {
                val externalFilesDirs = ContextCompat.getExternalFilesDirs(context, null)
                val storagePath = externalFilesDirs[0].absolutePath + File.separator +
                        resources.getString(R.string.app_name)
                PathUtil(context).deleteFileFromExternal(storagePath)
            }
        }
    }

    /**
     * Called from the Cancel button of a pairing prompt and only acts when this dialog is not
     * visible. If a current device exists, it is disconnected if connected; if none exists, the
     * stored PIN dialog is shown again.
     */
    fun reshowDialogs() {
        if (!isVisible) {
            if (CastUtils.mCurrentDevice != null) {
                if (CastUtils.mCurrentDevice.isConnected) {
                    CastUtils.mCurrentDevice.disconnect()
                }
            } else if (pinDialog != null) {
                pinDialog!!.show()
            }
        }
    }

    /**
     * Defers the adapter refresh to the handler's looper instead of notifying from the calling
     * thread.
     */
    fun postNotifyAdapter() {
        handler.post { notifyAdapterChanged() }
    }

    private fun notifyAdapterChanged() {
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * The service is started before it is bound, and the bind uses flags 0 (no auto-create), so
     * the bind only attaches to the already-started service. A NullPointerException while building
     * the intent is caught and ignored.
     */
    fun bindSearchService() {
        try {
            val serviceIntent = Intent(context, CastDeviceSearchServices::class.java)
            if (context != null) {
                requireContext().startService(serviceIntent)
            }
            if (!serviceBound) {
                if (context != null) {
                    requireContext().bindService(serviceIntent, serviceConnection, 0)
                }
            }
        } catch (e: NullPointerException) {
            e.localizedMessage
        }
    }

    fun unbindSearchService() {
        // The list is cleared on every call; the service teardown below runs only if a bound
        // service is present.
        devices.clear()
        if (searchService != null && serviceBound) {
            // Refreshes the UI to its empty state, since the list was just cleared.
            scheduleListRefresh()
            searchService!!.destroyDiscovery()
            try {
                if (context != null) {
                    requireContext().unbindService(serviceConnection)
                }
            } catch (e: Exception) {
                e.localizedMessage
            } finally {
                // In finally, so the flag is reset even when unbindService throws.
                serviceBound = false
            }
            val serviceIntent = Intent(context, CastDeviceSearchServices::class.java)
            if (context != null) {
                requireContext().stopService(serviceIntent)
            }
        }
    }

    @Throws(UnsupportedEncodingException::class)
    fun connectDevice(targetDevice: ConnectableDevice, sendToNextOrNot: Boolean) {
        try {
            CastUtils.mCurrentDevice = targetDevice
            val appName = resources.getString(R.string.app_name)
            val info: MediaInfo = MediaInfo.Builder(
                "https://files.example/uploads/activate_device.jpg",
                "image/jpeg"
            ).setTitle(appName).build()

            mediaControl = targetDevice.getCapability(MediaPlayer::class.java)

            // Roku devices are not sent the connection image
            targetDevice.friendlyName.apply {
                // The second argument is ignoreCase = false, so the prefix must match
                // case-sensitively; matching devices get no image.
                if (this.startsWith("roku", false)) {

                } else {
                    mediaControl?.displayImage(info, object : MediaPlayer.LaunchListener {
                        override fun onSuccess(launchObject: MediaPlayer.MediaLaunchObject) {
                            CastUtils.launchSession = launchObject.launchSession
                        }

                        override fun onError(error: CommandError) {

                        }

                    })
                }
            }

            castDeviceConnectedListener.onConnected(targetDevice)

            // Either value of sendToNextOrNot shows the same connected toast.
            if (!sendToNextOrNot) {
                showToast(
                    requireActivity(),
                    R.string.str_device_connected_successfully
                )
            } else {
                showToast(
                    requireActivity(),
                    R.string.str_device_connected_successfully
                )
            }

            dismiss()
        } catch (e: Exception) {
            e.localizedMessage
        }
    }

    /**
     * The listener is attached before connect(), so pairing and ready callbacks from this
     * connection attempt reach deviceListener.
     */
    fun startConnect(device: ConnectableDevice) {
        device.addListener(deviceListener)
        device.connect()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without a parent; the dialog window supplies the container.
        binding = DialogCastingDeviceBinding.inflate(inflater)
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(true)
        }
        val root: View = binding.root
        return root
    }

    /**
     * Unregisters the receiver that onViewCreated registered, then stops discovery and the
     * service.
     */
    override fun onDestroy() {
        if (context != null) {
            requireContext().unregisterReceiver(networkReceiver)
        }
        unbindSearchService()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Discovery is restarted when the dialog comes back into view, because onStop destroys it.
        if (searchService != null && serviceBound) {
            searchService!!.startDiscovery()
        }
        setCancelable(true)
        if (fromPlayer) {
            setDialogSizePercent(this, 80, 50)
        } else {
            if (dialog != null) {
                val window = dialog!!.window
                if (window != null) {
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
                    window.setLayout(-2, -2)
                }
            }
        }

        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                window.setDimAmount(0.5f)
            }
        }
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                window.setGravity(Gravity.CENTER)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops discovery while the dialog is stopped; the binding stays open until onDestroy.
        if (searchService != null) {
            searchService!!.destroyDiscovery()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter receives the same devices list that the discovery callbacks change.
        adapter = CastDeviceAdapter(context, 0, devices)
        val recyclerView = binding.rvDevices
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        adapter!!.setOnDeviceClickListener(itemClickListener)
        bindSearchService()
        val filter = IntentFilter()
        filter.addAction("android.net.wifi.STATE_CHANGE")
        // From API 33, registerReceiver takes an export flag, and RECEIVER_NOT_EXPORTED is used
        // here. Both branches for older releases make the same call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (context != null) {
                    requireContext().registerReceiver(
                        networkReceiver,
                        filter,
                        Context.RECEIVER_NOT_EXPORTED
                    )
                }
            } else {
                if (context != null) {
                    requireContext().registerReceiver(networkReceiver, filter)
                }
            }
        } else {
            if (context != null) {
                requireContext().registerReceiver(networkReceiver, filter)
            }
        }
        // The Disconnect button is shown only when a connected current device exists.
        if (CastUtils.mCurrentDevice != null && CastUtils.mCurrentDevice.isConnected) {
            binding.txtDisconnect.visibility = View.VISIBLE
        }
        binding.txtDisconnect.setOnClickListener { view: View -> onDisconnectClick(view) }
        binding.txtCancel.setOnClickListener { view: View -> onCancelClick(view) }

    }

    /**
     * Leaves the actual disconnect to the connected listener; this dialog only closes.
     */
    fun onDisconnectClick(view: View?) {
        castDeviceConnectedListener.onDisconnected()
        dismiss()
    }

    fun onCancelClick(view: View?) {
        dismiss()
    }


    fun setConnectedListener(listener: CastDeviceConnectedListener) {
        castDeviceConnectedListener = listener
    }

    /**
     * Does nothing while the fragment is detached, because activity is null then.
     */
    fun scheduleListRefresh() {
        val activity = activity
        if (activity != null) {
            activity.runOnUiThread { refreshListVisibility() }
        }
    }

    /**
     * An empty list hides the spinner and shows the no-device text. A non-empty list shows the
     * list but leaves the spinner as it is, for hideProgressAndRefresh to hide.
     */
    fun refreshListVisibility() {
        StringBuilder().append("triggerUpdateForList: ").append(devices)
        if (devices.isEmpty()) {
            binding.progressBar.visibility = View.GONE
            binding.txtNoDevice.visibility = View.VISIBLE
        } else {
            binding.txtNoDevice.visibility = View.GONE
            binding.rvDevices.visibility = View.VISIBLE
        }
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Ignores null devices and devices with empty connectedServiceNames, and removes duplicates by
     * friendly name. For example, a second device named "Den" reached through another service is
     * not added.
     */
    fun addDeviceToList(device: ConnectableDevice?) {
        if (device != null && !TextUtils.isEmpty(device.connectedServiceNames)) {
            val found = devices.any { it.friendlyName == device.friendlyName }
            if (!found) {
                devices.add(device)
            }

            // This assigns the same list instance rather than a copy, so the add below also grows
            // the list that the adapter shows.
            MyApplication.deviceList = devices

            var current = CastUtils.mCurrentDevice
            current?.let {
                // The current device is looked up first by equality and then by friendly name; it
                // is added only if neither check finds it.
                var onList = (MyApplication.deviceList as ArrayList<ConnectableDevice>).contains(it)
                if (!onList) {
                    var list = MyApplication.deviceList
                    if (list != null) {
                        var foundInList = list.any { it.friendlyName == current.friendlyName }
                        if (!foundInList)
                            MyApplication.deviceList?.add(current)
                    }
                }
            }

            postNotifyAdapter()
            // Each accepted device schedules its own refresh 8000 ms (2 × 4000) later.
            Handler().postDelayed({ hideProgressAndRefresh() }, 2 * 4000)
        }
    }

    fun hideProgressAndRefresh() {
        binding.progressBar.visibility = View.GONE
        scheduleListRefresh()
    }


    fun onDeviceItemClick(device: ConnectableDevice?, position: Int) {
        // Any connected current device is disconnected first, which fires its listener's
        // disconnect handling before the new connection starts.
        if (CastUtils.mCurrentDevice != null && CastUtils.mCurrentDevice.isConnected) {
            CastUtils.mCurrentDevice.disconnect()
        }
        pendingConnect = false
        if (device != null) {
            startConnect(device)
        }
    }

}
