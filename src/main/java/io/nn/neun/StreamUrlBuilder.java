/*
 * Builds playback URLs for catch-up, timeshift and ordinary streams from the current session's
 * login details. With a code login, each call parses the stored code-login JSON with Gson into
 * server info and takes the URL, username and password from the matching block. Otherwise it uses
 * the session's domain URL, username and password. The timeshift-style methods return null when
 * the start time cannot be formatted, and choose between a query form on /streaming/timeshift.php
 * and a path form ending in .ts.
 */
package io.nn.neun;

import com.google.gson.Gson;
import com.dorvobex.purplesdk.sdkmodels.CatchupShowModel;
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModelDescription;
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModelForSc;
import com.dorvobex.purplesdk.sdkmodels.mode_code.Livetv;
import com.dorvobex.purplesdk.sdkmodels.mode_code.ModelServerInfo;
import com.dorvobex.purplesdk.sdkmodels.mode_code.ServerInfo;
import com.dorvobex.purplesdk.sdknums.PSStreamType;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class StreamUrlBuilder implements KoinComponent {

    /**
     * Resolved through SessionInitializer on first access and reused afterwards, so every
     * getSession call returns the same repository.
     */
    public final Lazy session$delegate = LazyKt.lazy(new SessionInitializer(this));

    public final ConnectionRepository getSession() {
        return (ConnectionRepository) this.session$delegate.getValue();
    }

    /**
     * The duration comes from the show's stop and start timestamps, while the start parameter is
     * formatted from its separate start value.
     */
    public final String getCatchupUrl(CatchupShowModel catchup, boolean useXstreamCatchupServer) {
        Livetv livetv;
        Intrinsics.checkNotNullParameter(catchup, "catchup");
        String start = DateFormatter.formatStart(catchup.getStart());
        // The gap between the two timestamps is divided by 60 and truncated: a difference of 3659
        // gives 60, and a stop before the start gives a negative duration.
        long stop_timestamp = (catchup.getStop_timestamp() - catchup.getStart_timestamp()) / 60;
        String url = null;
        if (start != null) {
            // Query form: username, password, stream id, start and duration are passed as
            // parameters of timeshift.php.
            if (useXstreamCatchupServer) {
                if (getSession().isCodeLogin()) {
                    // The JSON is parsed again on each call; a missing server info or livetv block
                    // makes the chained calls throw NullPointerException.
                    livetv = new Gson().fromJson(getSession().getLoginInfo().getCodeLoginData(), ModelServerInfo.class).getServerInfo().getLivetv();
                    url = livetv.getUrl() + "/streaming/timeshift.php?username=" + livetv.getUsername() + "&password=" + livetv.getPassword() + "&stream=" + catchup.getStream_id() + "&start=" + start + "&duration=" + stop_timestamp;
                } else {
                    url = getSession().getLoginInfo().getDomainUrl() + "/streaming/timeshift.php?username=" + getSession().getLoginInfo().getUsername() + "&password=" + getSession().getLoginInfo().getPassword() + "&stream=" + catchup.getStream_id() + "&start=" + start + "&duration=" + stop_timestamp;
                }
            } else if (getSession().isCodeLogin()) {
                livetv = new Gson().fromJson(getSession().getLoginInfo().getCodeLoginData(), ModelServerInfo.class).getServerInfo().getLivetv();
                // The path form orders its segments as username, password, duration, start, then
                // the stream id with a .ts suffix.
                url = livetv.getUrl() + "/timeshift/" + livetv.getUsername() + "/" + livetv.getPassword() + "/" + stop_timestamp + "/" + start + "/" + catchup.getStream_id() + ".ts";
            } else {
                url = getSession().getLoginInfo().getDomainUrl() + "/timeshift/" + getSession().getLoginInfo().getUsername() + "/" + getSession().getLoginInfo().getPassword() + "/" + stop_timestamp + "/" + start + "/" + catchup.getStream_id() + ".ts";
            }
        }
        return url;
    }

    /**
     * Same URL rules as getCatchupUrl, but the stream id comes from the caller and the start and
     * duration come from the EPG entry's start and end times.
     */
    public final String getTimeshiftUrl(EPGModelDescription epg, String streamId, boolean useXstreamCatchupServer) {
        Livetv livetv;
        Intrinsics.checkNotNullParameter(epg, "epg");
        Intrinsics.checkNotNullParameter(streamId, "streamId");
        String formatTime = DateFormatter.formatTime(epg.getStart_time());
        // The end-minus-start difference is divided by 60000, so 5400000 becomes 90; any remainder
        // is dropped.
        long end_time = (epg.getEnd_time() - epg.getStart_time()) / 60000;
        String url = null;
        if (formatTime != null) {
            if (useXstreamCatchupServer) {
                if (getSession().isCodeLogin()) {
                    livetv = new Gson().fromJson(getSession().getLoginInfo().getCodeLoginData(), ModelServerInfo.class).getServerInfo().getLivetv();
                    url = livetv.getUrl() + "/streaming/timeshift.php?username=" + livetv.getUsername() + "&password=" + livetv.getPassword() + "&stream=" + streamId + "&start=" + formatTime + "&duration=" + end_time;
                } else {
                    url = getSession().getLoginInfo().getDomainUrl() + "/streaming/timeshift.php?username=" + getSession().getLoginInfo().getUsername() + "&password=" + getSession().getLoginInfo().getPassword() + "&stream=" + streamId + "&start=" + formatTime + "&duration=" + end_time;
                }
            } else if (getSession().isCodeLogin()) {
                livetv = new Gson().fromJson(getSession().getLoginInfo().getCodeLoginData(), ModelServerInfo.class).getServerInfo().getLivetv();
                url = livetv.getUrl() + "/timeshift/" + livetv.getUsername() + "/" + livetv.getPassword() + "/" + end_time + "/" + formatTime + "/" + streamId + ".ts";
            } else {
                url = getSession().getLoginInfo().getDomainUrl() + "/timeshift/" + getSession().getLoginInfo().getUsername() + "/" + getSession().getLoginInfo().getPassword() + "/" + end_time + "/" + formatTime + "/" + streamId + ".ts";
            }
        }
        return url;
    }

    /**
     * Same as getTimeshiftUrl, with the start, end and stream id all read from the live channel
     * entry.
     */
    public final String getLiveTimeshiftUrl(LiveChannelModelForSc epg, boolean useXstreamCatchupServer) {
        Livetv livetv;
        Intrinsics.checkNotNullParameter(epg, "epg");
        String formatTime = DateFormatter.formatTime(epg.getStart_time());
        long end_time = (epg.getEnd_time() - epg.getStart_time()) / 60000;
        String url = null;
        if (formatTime != null) {
            if (useXstreamCatchupServer) {
                if (getSession().isCodeLogin()) {
                    livetv = new Gson().fromJson(getSession().getLoginInfo().getCodeLoginData(), ModelServerInfo.class).getServerInfo().getLivetv();
                    url = livetv.getUrl() + "/streaming/timeshift.php?username=" + livetv.getUsername() + "&password=" + livetv.getPassword() + "&stream=" + epg.getStream_id() + "&start=" + formatTime + "&duration=" + end_time;
                } else {
                    url = getSession().getLoginInfo().getDomainUrl() + "/streaming/timeshift.php?username=" + getSession().getLoginInfo().getUsername() + "&password=" + getSession().getLoginInfo().getPassword() + "&stream=" + epg.getStream_id() + "&start=" + formatTime + "&duration=" + end_time;
                }
            } else if (getSession().isCodeLogin()) {
                livetv = new Gson().fromJson(getSession().getLoginInfo().getCodeLoginData(), ModelServerInfo.class).getServerInfo().getLivetv();
                url = livetv.getUrl() + "/timeshift/" + livetv.getUsername() + "/" + livetv.getPassword() + "/" + end_time + "/" + formatTime + "/" + epg.getStream_id() + ".ts";
            } else {
                url = getSession().getLoginInfo().getDomainUrl() + "/timeshift/" + getSession().getLoginInfo().getUsername() + "/" + getSession().getLoginInfo().getPassword() + "/" + end_time + "/" + formatTime + "/" + epg.getStream_id() + ".ts";
            }
        }
        return url;
    }

    /**
     * Returns streamId unchanged when it already starts with "http", matched case-sensitively.
     * Otherwise it builds a full URL of the form
     * base/segment/username/password/streamId.extension.
     */
    public final String getStreamUrl(PSStreamType streamType, String streamId, String extension) {
        Intrinsics.checkNotNullParameter(streamType, "streamType");
        Intrinsics.checkNotNullParameter(streamId, "streamId");
        Intrinsics.checkNotNullParameter(extension, "extension");
        if (!StringsKt.startsWith(streamId, "http", false)) {
            if (getSession().isCodeLogin()) {
                // Under a code login each stream type uses its own credential block: LIVE uses
                // livetv, VOD uses movie, SERIES uses show and _247 uses live247.
                ServerInfo serverInfo = new Gson().fromJson(getSession().getLoginInfo().getCodeLoginData(), ModelServerInfo.class).getServerInfo();
                switch (streamType) {
                    case LIVE:
                        streamId = serverInfo.getLivetv().getUrl() + "/" + streamType.getPathSegment() + "/" + serverInfo.getLivetv().getUsername() + "/" + serverInfo.getLivetv().getPassword() + "/" + streamId + "." + extension;
                        break;
                    case VOD:
                        streamId = serverInfo.getMovie().getUrl() + "/" + streamType.getPathSegment() + "/" + serverInfo.getMovie().getUsername() + "/" + serverInfo.getMovie().getPassword() + "/" + streamId + "." + extension;
                        break;
                    case SERIES:
                        streamId = serverInfo.getShow().getUrl() + "/" + streamType.getPathSegment() + "/" + serverInfo.getShow().getUsername() + "/" + serverInfo.getShow().getPassword() + "/" + streamId + "." + extension;
                        break;
                    case _247:
                        // _247 uses a fixed live segment instead of the type's path segment,
                        // unlike the other types and unlike the domain-login branch below.
                        streamId = serverInfo.getLive247().getUrl() + "/live/" + serverInfo.getLive247().getUsername() + "/" + serverInfo.getLive247().getPassword() + "/" + streamId + "." + extension;
                        break;
                    default:
                        // Any other stream type yields null under a code login, while the
                        // domain-login branch builds a URL for every type.
                        return null;
                }
            } else {
                // Example: stream id 42 with extension m3u8 ends the URL in /42.m3u8, after the
                // domain, the type's path segment, the username and the password.
                streamId = getSession().getLoginInfo().getDomainUrl() + "/" + streamType.getPathSegment() + "/" + getSession().getLoginInfo().getUsername() + "/" + getSession().getLoginInfo().getPassword() + "/" + streamId + "." + extension;
            }
        }
        return streamId;
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
