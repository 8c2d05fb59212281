package io.nn.neun

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.video.tv.player.utils.AppData
import com.video.tv.player.utils.MyApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.URI

/** What the app hands to Koin (MyApplication starts it with the SDK's module). */
object AppKoinModules {

    fun getAppModule(): Module = module {
        single { panelApi() }
        single { ApiRepository(get()) }
        viewModel { SettingsModel(get()) }
        single { AppData() }
        viewModel { ActivateDeviceViewModel(get()) }
        viewModel { AutoRefreshManager(get()) }
        viewModel { MoviesViewModel() }
        viewModel { LiveTvViewModel(get()) }
        viewModel { ReportViewModel(get()) }
        viewModel { NotificationViewModel(get()) }
        viewModel { SettingViewModel() }
        viewModel { HiddenCategoryViewModel() }
        viewModel { TmdbViewModel(get()) }
        viewModel { TmdbSeriesViewModel(get()) }
        viewModel { FavoriteViewModel() }
        viewModel { MovieSeriesViewModel(get()) }
        viewModel { SeriesViewModel() }
        viewModel { EpgViewModel() }
        viewModel { HomeViewModel(get(), get()) }
        viewModel { DashboardNewViewModel(get()) }
    }

    /**
     * The panel's Retrofit API. Its base URL is the origin of the config URL
     * (MyApplication.fjaoiigjeusirgn), through PurpleSDK.serverUrl; calls with full URLs from the
     * config go where those URLs point.
     */
    private fun panelApi(): ApiService {
        val origin = URI(MyApplication.fjaoiigjeusirgn()).resolve("/").toString()
        return Retrofit.Builder()
            .baseUrl(PurpleSDK.serverUrl(origin))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
