/*
 * Starts per-category content refreshes through PurpleSDK and loads app settings through
 * ApiRepository. Each refresh method reads the stored settings and skips the fetch when that
 * category's hourly/daily field equals "daily", ignoring case. Otherwise it hands the SDK a
 * success callback and an error callback from this package. Skip, success and error each end in
 * one LOCAL_BROADCAST intent whose STREAM_TYPE is fixed per method and differs from the type
 * refreshed: live TV sends VOD, VOD sends SERIES, series sends EPG and EPG sends DEFAULT. Every
 * method is void, so results reach callers only through broadcasts and callbacks.
 */
package io.nn.neun;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;

import com.dorvobex.purplesdk.sdkcore.PurpleSDK;
import com.dorvobex.purplesdk.sdknums.PSStreamType;
import com.video.tv.player.models.AppSettingModel;
import com.video.tv.player.models.Data;

/** Manager for automatic data refresh operations. */
public final class AutoRefreshManager extends BaseViewModel {

    /**
     * Source of the settings requests in both loadAppSettings methods; the constructor sets it
     * once.
     */
    @NotNull
    public final ApiRepository apiRepository;

    public final String logTag = AutoRefreshManager.class.getSimpleName();

    public AutoRefreshManager(@NotNull ApiRepository apiRepository) {
        this.apiRepository = apiRepository;
    }

    /**
     * Refreshes the EPG unless the EPG setting is "daily" (ignoring case). A missing setting model or
     * data passes null to that check. Skip, success and error all broadcast DEFAULT.
     */
    public final void refreshEpg(@NotNull Context context) {
        AppSettingModel model = AppDeviceHolder.INSTANCE.getAppSetting();
        Data data = model != null ? model.getData() : null;
        if (StringsKt.equals(
                data != null ? data.getEpg_hourly_daily() : null,
                "daily",
                true)) {
            TaggedLog.Companion.log("REFRESSHHH_DATAAA", "AUTO-REFRESH-DATA >> EPG >> start -- skip as value is daily");
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("LOCAL_BROADCAST").putExtra("STREAM_TYPE", PSStreamType.DEFAULT.name()));
            return;
        }
        // The timestamp is written only on this non-skipped path and before fetchEpg runs, so it
        // is recorded even if the fetch then fails; the other refresh methods write no timestamp.
        AppDeviceHolder.INSTANCE.put(PrefKeys.KEY_LAST_REFRESH_DATA_TIME, System.currentTimeMillis());
        TaggedLog.Companion.log("REFRESSHHH_DATAAA", "AUTO-REFRESH-DATA >> EPG >> start");
        PurpleSDK.Companion.fetchEpg()
                .onResponse(new EpgSuccessCallback(context))
                .onError(new EpgErrorCallback(context))
                .execute();
    }

    /**
     * Refreshes live TV unless livetv_hourly_daily is "daily". A null model, data or field never
     * matches in the case-insensitive compare, so missing settings always lead to a fetch.
     */
    public final void refreshLiveTv(@NotNull Context context) {
        AppSettingModel model = AppDeviceHolder.INSTANCE.getAppSetting();
        Data data = model != null ? model.getData() : null;
        if (StringsKt.equals(
                data != null ? data.getLivetv_hourly_daily() : null,
                "daily",
                true)) {
            // The skip path sends VOD, the same value both LiveTv callbacks send, and unlike
            // refreshEpg it logs nothing.
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent("LOCAL_BROADCAST").putExtra("STREAM_TYPE", PSStreamType.VOD.name()));
            return;
        }
        PurpleSDK.Companion.fetchLiveTv()
                .onResponse(new LiveTvSuccessCallback(context))
                .onError(new LiveTvErrorCallback(context))
                .execute();
    }

    /**
     * Same flow for series using series_hourly_daily; skip, success and error all broadcast EPG.
     */
    public final void refreshSeries(@NotNull Context context) {
        AppSettingModel model = AppDeviceHolder.INSTANCE.getAppSetting();
        Data data = model != null ? model.getData() : null;
        if (StringsKt.equals(
                data != null ? data.getSeries_hourly_daily() : null,
                "daily",
                true)) {
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent("LOCAL_BROADCAST").putExtra("STREAM_TYPE", PSStreamType.EPG.name()));
            return;
        }
        PurpleSDK.Companion.fetchSeries()
                .onResponse(new SeriesSuccessCallback(context))
                .onError(new SeriesErrorCallback(context))
                .execute();
    }

    /**
     * Same flow for movies using movie_hourly_daily; skip, success and error all broadcast SERIES.
     */
    public final void refreshVod(@NotNull Context context) {
        AppSettingModel model = AppDeviceHolder.INSTANCE.getAppSetting();
        Data data = model != null ? model.getData() : null;
        if (StringsKt.equals(
                data != null ? data.getMovie_hourly_daily() : null,
                "daily",
                true)) {
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent("LOCAL_BROADCAST").putExtra("STREAM_TYPE", PSStreamType.SERIES.name()));
            return;
        }
        PurpleSDK.Companion.fetchVod()
                .onResponse(new VodSuccessCallback(context))
                .onError(new VodErrorCallback(context))
                .execute();
    }

    /**
     * Success stores the model and broadcasts APP_SETTING=true; failure goes to the shared
     * SettingsErrorCallback.INSTANCE, which only logs.
     */
    public final void loadAppSettings(@NotNull Context context, @NotNull String url) {
        this.apiRepository.getAppSettingWithCallback(url, new SettingsSuccessCallback(context), SettingsErrorCallback.INSTANCE);
    }

    /**
     * The response gets (true, model) on success and (true, null) on failure, so callers tell the
     * outcome by the null model, not by the Boolean.
     */
    public final void loadAppSettingsWithCallback(
            @NotNull String url,
            @NotNull Function2<? super Boolean, ? super AppSettingModel, Unit> response) {

        this.apiRepository.getAppSettingWithCallback(url, new SettingsResponseSuccessCallback(response), new SettingsResponseErrorCallback(response));
    }
}
