/*
 * Routes each kind of item to the binder that fills its header, passing the header and a possibly
 * null item on unchanged.
 */
package io.nn.neun

import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

/** The home screens' description headers: a channel's (LiveTvDescriptionBinder), a film's or series' (MovieSeriesDescBinder). */
object DescriptionBinder {
    fun bindLive(header: IncludeLivetvHeaderDescriptionBinding, channel: LiveChannelModel?) = LiveTvDescriptionBinder.bind(header, channel)

    /**
     * A film goes through the header binding's own bindVod rather than one of the named binders.
     */
    fun bindVod(header: IncludeMoviesHeaderDescriptionBinding, film: VodModel?) = header.bindVod(film)

    fun bindSeries(header: IncludeMoviesHeaderDescriptionBinding, series: SeriesModel?) = MovieSeriesDescBinder.bindSeries(header, series)

    /**
     * Fills the same movies header as bindSeries, but from a media-info model.
     */
    fun bindMediaInfo(header: IncludeMoviesHeaderDescriptionBinding, info: MediaInfoModel?) = MovieSeriesDescBinder.bindMediaInfo(header, info)
}
