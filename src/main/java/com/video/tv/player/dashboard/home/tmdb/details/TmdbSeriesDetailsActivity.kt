/*
 * Shows a TV series passed in the launch intent, lists its seasons and episodes, and lets the user
 * send a request for one episode. onCreate reads the model, registers three LiveData observers on
 * the view model, then calls bindDetails, which hands the series id to the view model. Choosing a
 * season stores its number and posts a delayed load of that season's episodes on a main-thread
 * handler. Clicking an episode runs a chain of status, settings and air-date checks before
 * sendRequest. The request result observer then either shows an error or marks that episode as
 * requested and opens a dialog.
 */
package com.video.tv.player.dashboard.home.tmdb.details

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import com.video.tv.player.R
import com.video.tv.player.models.TmdbData
import io.nn.neun.ActivityTmdbSeriesDetailsBinding
import io.nn.neun.AppDeviceHolder
import io.nn.neun.BaseActivity
import io.nn.neun.AppDialog as CustomDialog
import io.nn.neun.DateUtils
import io.nn.neun.EpisodesAdapter
import io.nn.neun.RequestStatus
import io.nn.neun.RequestType
import io.nn.neun.ResourceUtils
import io.nn.neun.SeasonsAdapter
import io.nn.neun.TmdbSeriesViewModel
import io.nn.neun.getColorCompat
import io.nn.neun.isEmptyText
import io.nn.neun.loadImageWithError
import io.nn.neun.notifyItemChangedDelayed
import io.nn.neun.setHorizontalLayout
import io.nn.neun.showToast
import io.nn.neun.showToastWithDuration
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TmdbSeriesDetailsActivity : BaseActivity() {
    private lateinit var binding: ActivityTmdbSeriesDetailsBinding

    /**
     * Rebuilt each time an episode list arrives; the request result observer uses it to mark the
     * clicked row, so it stays null until episodes have loaded once.
     */
    private var episodesAdapter: EpisodesAdapter? = null
    private val viewModel: TmdbSeriesViewModel by viewModel()

    /**
     * Reads the "TMDB_MODEL" extra, using the typed getParcelable on API 33 and above and a cast
     * on older versions; it is null if the extra is missing or of another type, and onCreate then
     * finishes.
     */
    private val tmdbModel: TmdbData? by lazy {
        intent?.extras?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                bundle.getParcelable("TMDB_MODEL", TmdbData::class.java)
            else
                bundle.getParcelable<Parcelable>("TMDB_MODEL") as? TmdbData
        }
    }

    /**
     * Set on every episode click, including clicks later stopped by a check, and read only when a
     * request succeeds; it is -1 before any click.
     */
    private var episodePosition = -1

    /**
     * -1 means no usable season, so loadEpisodesForSeason does nothing; a season whose
     * season_number is null also maps to -1.
     */
    private var seasonNumber: Int = -1

    /**
     * One Runnable instance is shared so removeCallbacks can cancel a pending load, both on a new
     * season selection and in onDestroy.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    private val loadRunnable = Runnable { loadEpisodesForSeason() }

    private fun setObserver() {
        viewModel.seasons.observe(this) { seasons ->
            hideLoader()
            // A null response or null data shows a toast and closes the screen.
            seasons?.data?.let { data ->
                data.genres?.let { genres ->
                    binding.layoutDetails.txtGenre.text = genres.joinToString(", ") { it.name.orEmpty() }
                }
                val seasonList = data.seasons
                if (!seasonList.isNullOrEmpty()) {
                    // For 3 seasons this gives "3 " followed by the plural form that
                    // getQuantityString picks for 3.
                    binding.layoutDetails.txtSeasons.text = String.format(
                        "%d %s",
                        seasonList.size,
                        binding.layoutDetails.txtSeasons.resources.getQuantityString(R.plurals.season, seasonList.size)
                    )
                    val controller = AnimationUtils.loadLayoutAnimation(
                        this, R.anim.layout_animation_fall_up
                    )
                    binding.vgvSeasons.apply {
                        layoutAnimation = controller
                        setHorizontalLayout()
                        adapter = SeasonsAdapter(seasonList) { season ->
                            val sNum = season.season_number ?: -1
                            seasonNumber = sNum
                            // Episodes are loaded only after the selection has settled for a second
                            uiHandler.removeCallbacks(loadRunnable)
                            uiHandler.postDelayed(loadRunnable, 1000)
                        }
                        requestFocus()
                    }
                    // With access, position 0 is refreshed through notifyItemChangedDelayed with
                    // the argument 10.
                    if (seasonList.isNotEmpty() && appData.hasAccess()) {
                        binding.vgvSeasons.adapter?.let { adapter ->
                            adapter.notifyItemChangedDelayed(0, 10)
                        }
                    }
                }
            } ?: run {
                hideLoader()
                showToast(R.string.no_data_found)
                finish()
            }
        }

        viewModel.episodes.observe(this) { episodes ->
            hideLoader()
            // A null episode list only shows a toast; the screen stays open and the previous
            // adapter is kept.
            episodes?.data?.episodes?.let { episodes ->
                AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_up)
                    .also {
                        binding.vgvEpisodes.layoutAnimation = it
                        binding.vgvEpisodes.setHorizontalLayout()
                    }
                // The highlight colour is passed only when appData.hasAccess() is true; the series
                // status goes to the adapter as well.
                episodesAdapter = EpisodesAdapter(
                    if (appData.hasAccess()) getColorCompat(R.color.primary) else null,
                    ResourceUtils.getDimension(this, R.dimen.radius_2), episodes,
                    tmdbModel?.status
                ) { i, tmdb ->
                    episodePosition = i
                    // While the whole series is pending or in progress, every episode click is
                    // refused, before the episode's own status is read.
                    if (tmdbModel?.status.equals(RequestStatus.PENDING.title) || tmdbModel?.status.equals(
                            RequestStatus.IN_PROGRESS.title
                        )
                    ) {
                        showToast(R.string.send_tmdb_request_already_requested_msg)
                        return@EpisodesAdapter
                    }
                    if (tmdb.status == RequestStatus.PENDING.title || tmdb.status == RequestStatus.IN_PROGRESS.title) {
                        showToast(R.string.send_tmdb_request_already_requested_msg)
                        return@EpisodesAdapter
                    }
                    // CANT_COMPLETE shows the episode note, or the generic disabled text when the
                    // note is empty.
                    if (tmdb.status == RequestStatus.CANT_COMPLETE.title) {
                        val note = tmdb.note
                        showToast(
                            if (note.isEmptyText()) resources.getString(
                                R.string.temporarily_disabled
                            ) else note ?: ""
                        )
                        return@EpisodesAdapter
                    }
                    // For COMPLETE with a note, the note replaces "##" in the message, which is
                    // shown as a long toast.
                    if (tmdb.status == RequestStatus.COMPLETE.title) {
                        if (tmdb.note.isEmptyText()) {
                            showToast(R.string.now_available_in_app)
                        } else {
                            showToastWithDuration(
                                resources.getString(R.string.send_tmdb_request_already_in_app_msg)
                                    .replace("##", tmdb.note ?: ""), Toast.LENGTH_LONG
                            )
                        }
                        return@EpisodesAdapter
                    }

                    // A server-side settings flag can turn off all requests; its custom message
                    // falls back to the same disabled text.
                    if (AppDeviceHolder.settings?.data?.is_tmdb_request_disable == true) {
                        val customMsg = AppDeviceHolder.settings?.data?.tmdb_custom_msg
                        showToast(
                            if (customMsg.isEmptyText()) resources.getString(
                                R.string.temporarily_disabled
                            ) else customMsg ?: ""
                        )
                        return@EpisodesAdapter
                    }

                    // Episodes with an air date later than now are refused.
                    if (DateUtils.toMillis(tmdb.air_date, "yyyy-MM-dd") > System.currentTimeMillis()) {
                        showToast(resources.getString(R.string.episode_not_yet_released))
                        return@EpisodesAdapter
                    }

                    // An air date that DateUtils reports as invalid is treated the same as an
                    // unreleased episode.
                    if (DateUtils.isInvalid(
                            tmdb.air_date
                        )
                    ) {
                        showToast(resources.getString(R.string.episode_not_yet_released))
                        return@EpisodesAdapter
                    }

                    showLoader()
                    // Without a device model nothing is sent and the loader is hidden. For series
                    // "Foo", season 1, episode 2 named "Pilot", the title sent is "Foo > S1 >
                    // E2:Pilot". The image falls back from poster to backdrop, and the text from
                    // the episode overview to the series overview.
                    AppDeviceHolder.appDeviceModel?.data?.let { data ->
                        viewModel.sendRequest(
                            data.reseller_id,
                            data.user_id,
                            RequestType.EPISODE.value,
                            "${tmdbModel?.name} > S${tmdb.season_number} > E${tmdb.episode_number}:${tmdb.name}",
                            tmdb.air_date,
                            tmdbModel?.id?.toString(),
                            tmdb.id.toString(),
                            tmdbModel?.poster_path ?: tmdbModel?.backdrop_path,
                            tmdb.overview ?: tmdbModel?.overview
                        )
                    } ?: hideLoader()
                }
                binding.vgvEpisodes.adapter = episodesAdapter
            } ?: kotlin.run {
                showToast(R.string.no_episodes_found)
            }
        }

        // A Throwable means the call failed. Any other value is parsed as JSON from its toString:
        // status "error" shows the message or a generic one. Anything else counts as success, and
        // text that does not parse shows the generic error.
        viewModel.requestResult.observe(this) {
            hideLoader()
            if (it is Throwable) showToast(R.string.something_went_wrong)
            else {
                try {
                    val json = JSONObject(it.toString())
                    if (json.has("status") && json.getString("status") == "error") {
                        val msg = json.optString("message", getString(R.string.something_went_wrong))
                        showToast(msg)
                    } else {
                        // Marks the row whose index the click handler stored in episodePosition.
                        episodesAdapter?.markRequested(episodePosition)
                        CustomDialog.Builder(this).setTitle(R.string.tmdb_request)
                            .setMessage(R.string.send_tmdb_request_successfully_msg)
                            .setPositiveButton(
                                R.string.ok
                            ) { }.show()

                    }
                } catch (e: Exception) {
                    showToast(R.string.something_went_wrong)
                }
            }
        }
    }

    /**
     * Runs from the debounced runnable, so it reads whatever season was selected last.
     */
    private fun loadEpisodesForSeason() {
        if (seasonNumber != -1)
        {
            showLoader()
            viewModel.loadEpisodes(tmdbModel?.id?.toString(), seasonNumber)
        }
    }

    /**
     * Rating, favourite and parental-control views are hidden on this screen. Both image URLs use
     * the same fixed base path; the backdrop is the main image and the poster is the error
     * fallback.
     */
    fun bindDetails(tmdbData: TmdbData) {
        binding.layoutDetails.txtRating.visibility = View.GONE
        binding.layoutDetails.btnFavorite.visibility = View.GONE
        binding.layoutDetails.btnParentalControl.visibility = View.GONE

        val id = tmdbData.id
        viewModel.setTmdbId(id?.toString())

        loadImageWithError(
            binding.previewImage,
            "https://image.tmdb.org/t/p/original" + tmdbData.backdrop_path,
            "https://image.tmdb.org/t/p/original" + tmdbData.poster_path
        )
        binding.layoutDetails.apply {
            txtTitleEllipse.visibility = View.VISIBLE
            txtTitleEllipse.isSelected = true
            txtTitleEllipse.text = tmdbData.name
            txtDate.text = tmdbData.first_air_date
        }
    }

    /**
     * The observers are registered before bindDetails so that responses started from the id given
     * to the view model are not missed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTmdbSeriesDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tmdbModel?.let {
            showLoader()
            setObserver()
            bindDetails(it)
        } ?: run {
            showToast(R.string.no_data_found)
            finish()
        }

    }

    /**
     * Drops any pending episode load so it cannot run after the activity is destroyed.
     */
    override fun onDestroy() {
        uiHandler.removeCallbacks(loadRunnable)
        super.onDestroy()
    }
}
