package io.nn.neun

import com.dorvobex.purplesdk.sdknums.PSLoginType

/**
 * What the user typed to log in to a provider at [domainUrl]. [replaceExisting] overwrites a
 * saved connection with the same uid instead of keeping it.
 */
data class LoginCredentials(
    val domainUrl: String?,
    val username: String?,
    val password: String?,
    val loginType: PSLoginType? = PSLoginType.DEFAULT,
    val playlistName: String? = null,
    val playlistId: String? = null,
    val codeModeToken: String? = null,
    val loginCode: String? = null,
    val codeLoginPlaylistName: String? = null,
    val replaceExisting: Boolean = false
)
