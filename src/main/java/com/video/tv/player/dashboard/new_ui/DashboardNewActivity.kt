/*
 * Hosts one dashboard screen chosen by the serialized DashboardNewType extra "STREAM_TYPE",
 * falling back to live TV when there is none. onCreate inflates the layout, maps the type to a
 * fragment, keeps it in currentFragment and places it in containerDashboardNew through
 * replaceFragment. onKeyDown later type-checks that same fragment to send D-pad up and left
 * presses to its focus helpers. For some fragments it moves focus to the clMenuRow view instead.
 * Keys that no branch returns for go to the base activity.
 */
package com.video.tv.player.dashboard.new_ui

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.video.tv.player.R
import com.video.tv.player.dashboard.favorite.FavoriteFragment
import com.video.tv.player.dashboard.home.HomeFragment
import com.video.tv.player.dashboard.livetv.LiveTVFragment
import com.video.tv.player.dashboard.movies.MoviesFragment
import com.video.tv.player.dashboard.reports.ReportFragment
import com.video.tv.player.dashboard.search.SearchFragment
import com.video.tv.player.dashboard.series.SeriesFragment
import com.video.tv.player.dashboard.settings.SettingFragment
import com.video.tv.player.dashboard.settings.fragments.ChangeLogsSettingFragment
import com.video.tv.player.dashboard.tmdb.TmdbFragment
import com.video.tv.player.download.DownloadFragment
import io.nn.neun.ActivityDashboardNewBinding
import io.nn.neun.BaseActivity
import io.nn.neun.DashboardNewType

class DashboardNewActivity : BaseActivity() {

    /**
     * Set once in onCreate; onKeyDown routes keys by this object's runtime type, so it must be the
     * same instance that was placed in the container.
     */
    private var currentFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDashboardNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On API 33 and above the typed overload is used; below it, an extra that isn't a
        // DashboardNewType casts to null instead of throwing.
        val streamType = intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("STREAM_TYPE", DashboardNewType::class.java)
            } else {
                it.getSerializableExtra("STREAM_TYPE") as? DashboardNewType
            }
        }

        // A missing intent or extra gives null here, so the screen shows live TV; for example, a
        // launch with no extras shows LiveTVFragment.
        when (streamType ?: DashboardNewType.DASH_NEW_LIVE_TV) {
            DashboardNewType.DASH_NEW_SEARCH -> {
                currentFragment = SearchFragment.newInstance()

            }

            DashboardNewType.DASH_NEW_LIVE_TV -> {
                currentFragment = LiveTVFragment.newInstance()

            }

            DashboardNewType.DASH_NEW_MOVIE -> {
                currentFragment = MoviesFragment.newInstance()

            }

            DashboardNewType.DASH_NEW_SERIES -> {
                currentFragment = SeriesFragment.newInstance()

            }

            DashboardNewType.DASH_NEW_CATCHUP -> {
                // Catchup reuses the live TV fragment with the flag set, so onKeyDown treats it
                // like live TV and sends D-pad up to focusCategoryButton.
                currentFragment = LiveTVFragment.newInstance(true)

            }

            DashboardNewType.DASH_NEW_FAVORITE -> {
                currentFragment = FavoriteFragment.newInstance()

            }

            DashboardNewType.DASH_NEW_DOWNLOADS -> {
                currentFragment = DownloadFragment.getInstance()

            }

            DashboardNewType.DASH_NEW_REPORTS -> {
                currentFragment = ReportFragment.newInstance()

            }

            DashboardNewType.DASH_NEW_TMDB_REQUEST -> {
                currentFragment = TmdbFragment.newInstance()
            }

            // Both settings entries build the same fragment type and differ only in the Int
            // argument passed to newInstance.
            DashboardNewType.DASH_NEW_SETTINGS -> {
                currentFragment = SettingFragment.newInstance(0)

            }

            DashboardNewType.DASH_NEW_SETTINGS_OPEN_PARENTAL_LOCK -> {
                currentFragment = SettingFragment.newInstance(11)

            }

            DashboardNewType.DASH_NEW_CHANGE_LOGS -> {
                currentFragment = ChangeLogsSettingFragment.newInstance()
            }

            else -> {}
        }
        // A type with no branch above leaves currentFragment null, so nothing is placed and the
        // container stays empty.
        currentFragment?.let {
            replaceFragment(it, R.id.containerDashboardNew)
        }

    }

    /**
     * Only ACTION_DOWN events are routed. For D-pad up the fragment helper's Boolean is returned
     * directly, so even false skips super; for example, MoviesFragment returns whatever
     * requestGridFocus gives. For D-pad left, Search returns its result directly, while Home and
     * Favorite fall through to super when their check is false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (currentFragment is HomeFragment) {
                        return (currentFragment as HomeFragment).handleDpad()
                    } else if (currentFragment is LiveTVFragment) {
                        return (currentFragment as LiveTVFragment).focusCategoryButton()
                    } else if (currentFragment is MoviesFragment) {
                        return (currentFragment as MoviesFragment).requestGridFocus()
                    } else if (currentFragment is SeriesFragment) {
                        return (currentFragment as SeriesFragment).requestGridFocus()
                    } else if (currentFragment is ChangeLogsSettingFragment) {
                        return (currentFragment as ChangeLogsSettingFragment).restoreFocus()
                    } else if (currentFragment is TmdbFragment) {
                        return (currentFragment as TmdbFragment).handleDpadFocus()
                    } else if (currentFragment is ReportFragment) {
                        return (currentFragment as ReportFragment).moveFocusToFilter()
                    }
                }

                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (currentFragment is SearchFragment) {
                        return (currentFragment as SearchFragment).handleLeftKey(true)
                    } else if (currentFragment is HomeFragment) {
                        // Forward to Home first; when it reports true, move focus to the menu row
                        if ((currentFragment as HomeFragment).handleDpad(true)) {
                            // Once Home reports true, the result depends on the menu row: false if
                            // the view isn't found or refuses focus, and super is skipped either
                            // way.
                            val sideNav = findViewById<RelativeLayout>(R.id.clMenuRow)
                            return sideNav?.requestFocus() ?: false
                        }
                    } else if (currentFragment is FavoriteFragment) {
                        // Favorite follows the same pattern as Home: true moves focus to the menu
                        // row, false lets the key reach super below.
                        val handled = (currentFragment as FavoriteFragment).hasListFocus(true)
                        if (handled) {
                            val sideNav = findViewById<android.widget.RelativeLayout>(R.id.clMenuRow)
                            return sideNav?.requestFocus() ?: false
                        }
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
