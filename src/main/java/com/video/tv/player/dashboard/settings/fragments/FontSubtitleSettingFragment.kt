package com.video.tv.player.dashboard.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import io.nn.neun.AppDeviceHolder
import io.nn.neun.FontSize
import io.nn.neun.FontSubtitleBinding
import io.nn.neun.PrefKeys

class FontSubtitleSettingFragment : BaseFragment() {

    companion object {
        fun newInstance() = FontSubtitleSettingFragment()
    }

    lateinit var binding: FontSubtitleBinding

    /**
     * Toggle the selected state of the ImageView backing the subtitle switch and persist the new value.
     *
     * When toggled, the UI selection is inverted and the new selection state is stored under KEY_IS_SUBTITLE.
     */
    private fun onSubtitleToggleClicked(view: View) {
        // The stored value is read back from the view's new selected state, so the UI and the
        // preference cannot diverge on a click.
        binding.subtitleImage.isSelected = !binding.subtitleImage.isSelected
        AppDeviceHolder.put(PrefKeys.KEY_IS_SUBTITLE, binding.subtitleImage.isSelected)
    }

    /**
     * Toggles the selected state of the series auto-play image and stores the new state.
     *
     * Updates the value under KEY_IS_AUTO_PLAY_SERIES to reflect the current selection state of the auto-play toggle.
     */
    private fun onAutoPlayToggleClicked(view: View) {
        binding.seriesAutoPlayImage.isSelected = !binding.seriesAutoPlayImage.isSelected
        AppDeviceHolder.put(PrefKeys.KEY_IS_AUTO_PLAY_SERIES, binding.seriesAutoPlayImage.isSelected)
    }

    /**
     * Sets the UI to "Large" font size (marks it selected), persists the choice, updates the app theme, and notifies app data.
     */
    private fun onLargeFontClicked(view: View) {
        applyFontSize(view, FontSize.LARGE)
    }

    /**
     * Sets the app font size to MEDIUM by updating the UI selection, persisting the choice, and notifying the app's font size subscribers.
     */
    private fun onMediumFontClicked(view: View) {
        applyFontSize(view, FontSize.MEDIUM)
    }

    /**
     * Selects the small font size option in the UI and applies the SMALL font size.
     *
     * Updates the selected state of the font option views, persists the chosen font size,
     * applies the corresponding theme resource, and notifies observers.
     */
    private fun onSmallFontClicked(view: View) {
        applyFontSize(view, FontSize.SMALL)
    }

    /**
     * Applies the selected font size: updates the UI selection, persists the choice, applies the matching theme, and notifies observers.
     *
     * @param view The clicked font option view whose selected state should be set to `true`.
     * @param fontSize The selected font size; one of FontSize.LARGE, FontSize.MEDIUM, or FontSize.SMALL.
     */
    private fun applyFontSize(view: View, fontSize: FontSize) {
        // All three options are cleared before the clicked one is set, so exactly one shows as
        // selected.
        binding.fontLargeLayout.isSelected = false
        binding.fontMediumLayout.isSelected = false
        binding.fontSmallLayout.isSelected = false
        view.isSelected = true

        AppDeviceHolder.put(PrefKeys.KEY_FONT_SIZE, fontSize.name)

        // This when has no else branch, so a new FontSize constant will not compile until it is
        // mapped to a style here.
        val theme = when (fontSize) {
            FontSize.SMALL -> R.style.FontSizeSmall
            FontSize.MEDIUM -> R.style.FontSizeMedium
            FontSize.LARGE -> R.style.FontSizeLarge
        }
        // Activity.setTheme only affects views inflated after this call. Views already on screen
        // are not restyled, so observers are notified below.
        requireActivity().setTheme(theme)

        // Subscribers are notified last, after the choice is stored and the theme is set.
        getAppData().fontSizeSubject.onNext(fontSize)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FontSubtitleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.subtitleImage.isSelected = AppDeviceHolder.getBoolean(PrefKeys.KEY_IS_SUBTITLE, false)
        // With nothing stored, auto-play starts on and subtitles start off.
        binding.seriesAutoPlayImage.isSelected = AppDeviceHolder.getBoolean(PrefKeys.KEY_IS_AUTO_PLAY_SERIES, true)
        // The default "MEDIUM" and these literals must equal FontSize names, because applyFontSize
        // stores fontSize.name. A stored value matching none of them leaves no option selected.
        binding.fontLargeLayout.isSelected = AppDeviceHolder.getString(PrefKeys.KEY_FONT_SIZE, "MEDIUM") == "LARGE"
        binding.fontMediumLayout.isSelected = AppDeviceHolder.getString(PrefKeys.KEY_FONT_SIZE, "MEDIUM") == "MEDIUM"
        binding.fontSmallLayout.isSelected = AppDeviceHolder.getString(PrefKeys.KEY_FONT_SIZE, "MEDIUM") == "SMALL"

        binding.subtitleLayout.setOnClickListener { onSubtitleToggleClicked(it) }
        binding.seriesAutoPlayLayout.setOnClickListener { onAutoPlayToggleClicked(it) }
        binding.fontLargeLayout.setOnClickListener { onLargeFontClicked(it) }
        binding.fontMediumLayout.setOnClickListener { onMediumFontClicked(it) }
        binding.fontSmallLayout.setOnClickListener { onSmallFontClicked(it) }

    }


}
