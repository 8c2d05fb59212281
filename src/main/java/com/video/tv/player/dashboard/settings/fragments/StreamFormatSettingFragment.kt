/*
 * Live TV playback settings, made of three single-choice groups (stream format, catch-up server
 * type and maximum buffer duration) plus an infinite-retry toggle, each backed by a stored
 * preference. onViewCreated first sets every option's selected state from the stored values and
 * then wires the click listeners. The click helpers clear all options in their group, mark the
 * clicked view and write the value immediately. Buffer durations are stored in milliseconds, while
 * the helpers take seconds.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.video.tv.player.base.BaseFragment
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import io.nn.neun.StreamFormatSettingBinding

class StreamFormatSettingFragment : BaseFragment() {
    private lateinit var binding: StreamFormatSettingBinding

    companion object {
        fun newInstance() = StreamFormatSettingFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = StreamFormatSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The value is read twice with default "ts"; a stored value other than "ts" or "m3u8"
        // leaves neither option selected.
        binding.streamFormatTs.isSelected =
            AppDeviceHolder.getString(PrefKeys.KEY_SETTINGS_STREAM_FORMAT_FOR_LIVE_TV, "ts") == "ts"
        binding.streamFormatM3u8.isSelected =
            AppDeviceHolder.getString(PrefKeys.KEY_SETTINGS_STREAM_FORMAT_FOR_LIVE_TV, "ts") == "m3u8"

        binding.xstreamCatchupOn.isSelected =
            AppDeviceHolder.getBoolean(PrefKeys.KEY_SETTINGS_IS_XSTREAM_CATCHUP_SERVER)
        // This is the negation of the same read, so exactly one of on and off starts out selected.
        binding.xstreamCatchupOff.isSelected =
            !AppDeviceHolder.getBoolean(PrefKeys.KEY_SETTINGS_IS_XSTREAM_CATCHUP_SERVER)

        // The value is in milliseconds; a stored value such as 15000 matches none of the five
        // options, so none is shown as selected.
        val maxBuffer = AppDeviceHolder.getInt(PrefKeys.KEY_EXO_MAX_BUFFER_DURATION, 10000)
        binding.buffer10.isSelected = maxBuffer == 10000
        binding.buffer20.isSelected = maxBuffer == 20000
        binding.buffer30.isSelected = maxBuffer == 30000
        binding.buffer40.isSelected = maxBuffer == 40000
        binding.buffer50.isSelected = maxBuffer == 50000

        // Infinite retry counts as on when nothing has been stored yet.
        binding.autoRetryInfiniteToggle.isSelected =
            AppDeviceHolder.getBoolean(PrefKeys.KEY_EXO_AUTO_RETRY_INFINITE, true)
        binding.autoRetryInfiniteToggle.setOnClickListener {
            binding.autoRetryInfiniteToggle.isSelected = !binding.autoRetryInfiniteToggle.isSelected
            AppDeviceHolder.put(PrefKeys.KEY_EXO_AUTO_RETRY_INFINITE, binding.autoRetryInfiniteToggle.isSelected)
        }

        binding.streamFormatTs.setOnClickListener { selectStreamFormat(it, "ts") }
        binding.streamFormatM3u8.setOnClickListener { selectStreamFormat(it, "m3u8") }

        binding.xstreamCatchupOn.setOnClickListener {
            resetXstreamSelection(it)
            AppDeviceHolder.put(PrefKeys.KEY_SETTINGS_IS_XSTREAM_CATCHUP_SERVER, true)
        }
        binding.xstreamCatchupOff.setOnClickListener {
            resetXstreamSelection(it)
            AppDeviceHolder.put(PrefKeys.KEY_SETTINGS_IS_XSTREAM_CATCHUP_SERVER, false)
        }

        // These pass seconds; selectBufferDuration converts them to milliseconds before storing.
        binding.buffer10.setOnClickListener { selectBufferDuration(it, 10) }
        binding.buffer20.setOnClickListener { selectBufferDuration(it, 20) }
        binding.buffer30.setOnClickListener { selectBufferDuration(it, 30) }
        binding.buffer40.setOnClickListener { selectBufferDuration(it, 40) }
        binding.buffer50.setOnClickListener { selectBufferDuration(it, 50) }
    }

    /**
     * This only updates the selection; the caller writes the matching boolean afterwards.
     */
    fun resetXstreamSelection(selectedView: View) {
        binding.xstreamCatchupOn.isSelected = false
        binding.xstreamCatchupOff.isSelected = false
        selectedView.isSelected = true
    }

    /**
     * For example, seconds = 30 stores 30000, which the buffer30 check above matches the next time
     * the view opens.
     */
    fun selectBufferDuration(selectedView: View, seconds: Int) {
        binding.buffer10.isSelected = false
        binding.buffer20.isSelected = false
        binding.buffer30.isSelected = false
        binding.buffer40.isSelected = false
        binding.buffer50.isSelected = false
        AppDeviceHolder.put(PrefKeys.KEY_EXO_MAX_BUFFER_DURATION, seconds * 1000)
        selectedView.isSelected = true
    }

    /**
     * Both options are cleared before the clicked one is marked, so tapping the already selected
     * option keeps it selected and rewrites the same value.
     */
    fun selectStreamFormat(selectedView: View, streamType: String) {
        binding.streamFormatTs.isSelected = false
        binding.streamFormatM3u8.isSelected = false
        selectedView.isSelected = true
        AppDeviceHolder.put(PrefKeys.KEY_SETTINGS_STREAM_FORMAT_FOR_LIVE_TV, streamType)
    }
}
