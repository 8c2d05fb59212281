package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dorvobex.purplesdk.sdknums.PSConnectionType
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSPlaylistType

/**
 * One saved provider login. The same object is kept as JSON in the prefs
 * (PS_KEY_CONNECTION_INFO_MODEL), so a new instance must hold harmless defaults.
 */
@Entity
data class ConnectionInfoModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
    var playlistName: String? = null,
    var playlistId: String? = null,
    var type: PSConnectionType = PSConnectionType.PORTAL,
    var playlistType: PSPlaylistType = PSPlaylistType.XSTREAM,
    var loginType: PSLoginType = PSLoginType.DEFAULT,
    var domainUrl: String? = null,
    var username: String? = null,
    var password: String? = null,
    var codeModeToken: String? = null,
    var loginCode: String? = null,
    var codeLoginData: String? = null,
    var online: Boolean = false,
    var lastLoginDate: Long = 0,
    var expireDate: Long = -1,
    var epgMode: String? = null,
    var epgOffset: String? = null,
    var groupChannelNumbering: String? = null,
    var lastLogin: Boolean = false,
    var defaultLoginProfile: Boolean = false,
    var mainProfile: Boolean = false,
    var subProfile: Boolean = false,
    var parentProfileId: Long = 0,
    var defaultSubLoginProfile: Boolean = false,
    var lastSubProfileLogin: Boolean = false
)
