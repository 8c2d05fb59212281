package com.dorvobex.purplesdk.sdkmodels.mode_code

import com.google.gson.annotations.SerializedName

/** A code login's answer (kept as ConnectionInfoModel.codeLoginData): the account and its servers. */
data class ModelServerInfo(
    @SerializedName("user_info") val userInfo: UserInfo,
    @SerializedName("server_info") val serverInfo: ServerInfo
)

/** The account a login code stands for. */
data class UserInfo(
    val username: String?,
    val password: String?,
    val token: String?,
    val status: String?,
    /** Expiry in seconds since 1970. */
    @SerializedName("exp_date") val expDate: String?
)

/** The servers of a code login, one per kind of content (StreamUrlBuilder builds stream URLs on them). */
data class ServerInfo(
    val livetv: Livetv,
    val movie: Livetv,
    val show: Livetv,
    @SerializedName("247") val live247: Livetv
)

/** One server of a code login: [type] is a PSPlaylistType name (XSTREAM or M3U), [url] its base URL. */
data class Livetv(
    val type: String?,
    val url: String?,
    val username: String?,
    val password: String?
)
