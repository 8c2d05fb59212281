package io.nn.neun

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkmodels.BaseModel

/**
 * PlayTestActivity's films grid: MovieAdapter's cards, a click reporting the card's position and
 * film, updateItems appending a page. The cards have no option menu, so onOptionMenuClick is not called.
 */
@Suppress("UNUSED_PARAMETER")
class MovieListAdapter(
    context: Context,
    itemWidth: Int,
    parentalEnabled: Boolean,
    private val movies: ArrayList<BaseModel>,
    cornerRadius: Int,
    onItemClick: (Int, BaseModel) -> Unit,
    onOptionMenuClick: (BaseModel) -> Unit
) : RecyclerView.Adapter<MovieAdapter.MovieHolder>() {
    private val cards = MovieAdapter(itemWidth, parentalEnabled, movies, cornerRadius, { _, _ -> }) {
        onItemClick(movies.indexOf(it), it)
    }

    override fun getItemCount(): Int = cards.itemCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = cards.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: MovieAdapter.MovieHolder, position: Int) = cards.onBindViewHolder(holder, position)

    fun updateItems(items: List<BaseModel>) = cards.appendItems(items)
}
