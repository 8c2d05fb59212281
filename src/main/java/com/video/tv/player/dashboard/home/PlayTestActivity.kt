/*
 * Shows a six-column grid of VOD movies, but only after the SDK database reports that VOD data
 * exists. In onCreate, the root view is padded for the system bars, the availability check
 * requests page 1 of "All Movies", and an observer is attached to recentMovies. Each list
 * delivered either replaces the adapter or, when loadingMore is set, is appended to the current
 * one. The activity also serves as the grid's SmoothScrollByBehavior, so the grid asks it for the
 * duration and interpolator of each smoothScrollBy.
 */
package com.video.tv.player.dashboard.home

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.Interpolator
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.dashboard.utils.CustomLayoutManager
import io.nn.neun.ActivityPlayTestBinding
import io.nn.neun.AppLogger
import io.nn.neun.BaseActivity
import io.nn.neun.MoviesViewModel
import io.nn.neun.MovieListAdapter
import io.nn.neun.ResourceUtils
import io.nn.neun.SmoothInterpolator
import io.nn.neun.SmoothScrollByBehavior
import io.nn.neun.setSmoothScrollByBehavior
import io.nn.neun.setSmoothScrollMaxPendingMoves
import io.nn.neun.setSmoothScrollSpeedFactor
import io.nn.neun.smoothScrollMaxPendingMoves
import io.nn.neun.smoothScrollSpeedFactor
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList

class PlayTestActivity : BaseActivity(), SmoothScrollByBehavior {
    private val viewModel: MoviesViewModel by viewModel()
    //viewBinding
    private lateinit var binding: ActivityPlayTestBinding
    private var adapter:MovieListAdapter? = null

    /// adater utils
    private var selectedPosition: Int = -1
    /**
     * Starts at 1 to match the first page requested, and goes up by one for every non-empty list
     * the observer delivers.
     */
    private var pageNumber = 1
    private var loadingMore = false
    private var initialLoad = true
    private var lastItemCount = 0
    /**
     * Size of the last list that replaced the whole adapter. For example, it is 40 if the first
     * page held 40 movies.
     */
    private var pageSize: Int = 0
    private var scrollPosition = 0
    private var focusedColumn = 0
    private var focusedRow = 0
    private var columnSpacing = 0

    companion object {
        const val TAG = "HUHA_PLAYTEST:"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityPlayTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // enableEdgeToEdge lets content draw under the system bars, so the main view is padded by
        // each bar's size. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                left = systemBars.left,
                top = systemBars.top,
                right = systemBars.right,
                bottom = systemBars.bottom
            )
            insets
        }
        checkForVODData()
        setObserver()
    }

    private fun checkForVODData(){
        // The grid's visibility and the first page load are both decided inside the callback, so
        // nothing is requested when the SDK reports no VOD data.
        PurpleSDK.db.isDataAvailable(PSStreamType.VOD){ isVOD ->
            if (isVOD ) {
                binding.vgvMovie.visibility = View.VISIBLE
                binding.vgvMovie.setNumColumns(6)
                viewModel.loadMovies(isFirstPage = true, categoryId = "All Movies", page = 1)

            }else{
                binding.vgvMovie.visibility = View.GONE
            }
        }
    }

    private fun setObserver(){
        viewModel.recentMovies.observe(this){list ->
            AppLogger.log(TAG, "setObserver >> category get channels list = ${list?.size}")
            // A null or empty list installs an empty adapter, so old movies are cleared from the
            // grid. pageNumber does not change in this case.
            if(list.isNullOrEmpty()){
                setMovieListAdapter(ArrayList())
            }else {
                updatePageList(list)
            }
        }
    }

    private fun updatePageList(currentPageList: List<BaseModel>) {
        AppLogger.log(TAG, "setObserver >> category set up pagination  loadMore=$loadingMore")
        pageNumber++
        if (loadingMore) {
            loadingMore = false
            initialLoad = false
            AppLogger.log(TAG, "setObserver >> category set up pagination list update in page")
            // The count is read before updateItems so the inserted range starts at the old end.
            // For example, 30 existing items plus 20 new ones notifies positions 30 to 49.
            val itemCount = adapter?.itemCount ?: 0
            adapter?.updateItems(currentPageList)
            adapter?.notifyItemRangeInserted(itemCount, currentPageList.size)
        } else {
            pageSize = currentPageList.size
            // The list is copied into a new ArrayList, so the adapter gets its own list object
            // rather than the one the LiveData emitted.
            val movieList = ArrayList(currentPageList)
            setMovieListAdapter(movieList)
        }
    }

    private fun setMovieListAdapter(movieList:ArrayList<BaseModel>){
        binding.vgvMovie.adapter = null
        adapter = null
        // The card width is one sixth of the grid width, matching the six columns. For example, a
        // 1920 px grid gives 320 px cards. Integer division drops any remainder.
        val cardWidth = binding.vgvMovie.width/6
        val cornerRadius = ResourceUtils.getDimensionPx(this, R.dimen.radius_2)
        adapter = MovieListAdapter(this,cardWidth,true,movieList,cornerRadius,
            onItemClick = { position, channel ->
                selectedPosition = position
            },
            onOptionMenuClick = { channel ->

            }
        )
        AppLogger.log(TAG, "setObserver >> category set adapter")
        val interpolator: Interpolator = SmoothInterpolator() // Your custom interpolator
        val layoutManager = CustomLayoutManager(this, interpolator)
        val hand = binding.vgvMovie.smoothScrollSpeedFactor
        // Diagnostic message is built but not logged
        "setMovieListAdapter: $hand"
        // These scroll and prefetch settings are applied again each time the adapter is rebuilt.
        binding.vgvMovie.setSmoothScrollSpeedFactor(5.0f) // Adjust as needed
        binding.vgvMovie.setSmoothScrollMaxPendingMoves(1) // Adjust as needed
        binding.vgvMovie.setInitialPrefetchItemCount(1) // Adjust as needed

        binding.vgvMovie.setSmoothScrollByBehavior(this)
        Handler().postDelayed({
            val fhand = binding.vgvMovie.smoothScrollSpeedFactor
            "setMovieListAdapter hand: $fhand"

            val fpending =  binding.vgvMovie.smoothScrollMaxPendingMoves
            "setMovieListAdapter hand: $fpending"

            val finitial =  binding.vgvMovie.initialPrefetchItemCount
            "setMovieListAdapter hand: $finitial"
        }, 5000)

        // The adapter is attached last, after the scroll settings and behavior are in place.
        binding.vgvMovie.setAdapter(adapter)

    }

    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
        // Returns 0 for every dx and dy, so the value never depends on the scroll distance.
        return 0
    }

    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator? {
        // Builds a new SmoothInterpolator on every call instead of reusing one.
        return SmoothInterpolator()
    }
}
