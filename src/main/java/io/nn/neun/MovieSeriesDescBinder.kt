package io.nn.neun

import android.view.View
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

/** Fills a description block with a film: title (or its saved TMDB logo) and category. */
fun IncludeMoviesHeaderDescriptionBinding.bindVod(model: VodModel?) = bindTitle(model?.name, model?.category_name, model?.tmdb_logo)

/** The films screen's name for [bindVod]. */
fun IncludeMoviesHeaderDescriptionBinding.bindMovie(model: VodModel?) = bindVod(model)

fun IncludeMoviesHeaderDescriptionBinding.bindSeries(model: SeriesModel?) = bindTitle(model?.name, model?.category_name, model?.tmdb_logo)

/** The provider's details: duration and plot (both cleared for null). */
fun IncludeMoviesHeaderDescriptionBinding.bindMediaInfo(info: MediaInfoModel?) {
    txtDuration.text = info?.duration.orEmpty()
    txtDescription.text = info?.plot.orEmpty()
}

private fun IncludeMoviesHeaderDescriptionBinding.bindTitle(title: String?, genre: String?, logo: String?) {
    txtTitle.text = title.orEmpty()
    txtTitleEllipse.text = title.orEmpty()
    txtGenre.text = genre.orEmpty()
    logoImage.visibility = if (logo.isNullOrEmpty()) View.GONE else View.VISIBLE
    if (!logo.isNullOrEmpty()) {
        txtTitle.text = ""
        logoImage.loadImageWithCallback(logo) { loaded -> if (!loaded) txtTitle.text = title.orEmpty() }
    }
}

/** The same binders as called by the series screen. */
object MovieSeriesDescBinder {
    fun bindSeries(binding: IncludeMoviesHeaderDescriptionBinding, model: SeriesModel?) = binding.bindSeries(model)

    fun bindMediaInfo(binding: IncludeMoviesHeaderDescriptionBinding, info: MediaInfoModel?) = binding.bindMediaInfo(info)

    fun bindDetails(binding: IncludeMoviesHeaderDescriptionBinding, info: MediaInfoModel?) = binding.bindMediaInfo(info)
}
