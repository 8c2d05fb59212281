/*
 * Turns a login response string into a stored connection and user record, then reports the result
 * through LoginCallback on the main thread via launchOnMain. The invoke method reads user_info,
 * then server_info, into an XstreamUserInfoModel. It rejects a missing or inactive account, and
 * for an active one builds a ConnectionInfoModel from the LoginCredentials. That model is put in
 * the SessionHolder store, and the later steps read it back from there. The connection is then
 * saved, its uid looked up and copied onto the user info, the model written to preferences, and
 * the user info saved through Room transactions.
 */
package io.nn.neun

import androidx.room.CoroutinesRoom
import com.google.gson.Gson
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.XstreamUserInfoModel
import com.dorvobex.purplesdk.sdkmodels.mode_code.ModelServerInfo
import com.dorvobex.purplesdk.sdknums.PSConnectionType
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSPlaylistType
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Parses the Xtream login JSON string, builds the user/server info models,
 * persists the connection and user info, and reports the outcome to [callback]
 * on the main thread.
 */
class LoginConnectionTask(
    private val session: SessionHolder,
    private val credentials: LoginCredentials,
    private val input: Any?,
    private val callback: LoginCallback
) {
    /**
     * Being an operator, this runs as task(scope). Each branch ends by handing exactly one
     * callback to launchOnMain, and the early exits return straight after it.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Anything other than a String response is treated as a failed login.
        val input = input as? String ?: run {
            launchOnMain { callback.onInvalidResponse() }
            return
        }

        try {
            // A body that is not a JSON object throws JSONException here, which leads to
            // onParseError.
            val root = JSONObject(input)

            // ── Early-rejection guards ──────────────────────────────────────────────
            // No `user_info` object -> bail.
            if (!root.has("user_info")) {
                launchOnMain { callback.onUserInfoMissing() }
                return
            }
            // If user_info exists but is not an object, this throws JSONException as well.
            val userInfo = root.getJSONObject("user_info")

            // No `status` in user_info -> malformed response, bail.
            if (!userInfo.has("status")) {
                launchOnMain { callback.onStatusMissing() }
                return
            }

            // ── Subscription info from user_info ────────────────────────────────────
            val userInfoModel = XstreamUserInfoModel()
            userInfoModel.username = JsonFieldReader.readString(userInfo, "username")
            userInfoModel.password   = JsonFieldReader.readString(userInfo, "password")
            userInfoModel.account_status = JsonFieldReader.readString(userInfo, "status")
            userInfoModel.expiry_date   = JsonFieldReader.readString(userInfo, "exp_date")
            userInfoModel.active_connection = JsonFieldReader.readString(userInfo, "active_cons")
            userInfoModel.created_at    = JsonFieldReader.readString(userInfo, "created_at")
            userInfoModel.max_connection = JsonFieldReader.readString(userInfo, "max_connections")

            // `is_trial`: "0" -> "No", any other non-empty value -> "Yes", empty or "null" -> null.
            val isTrialStr = userInfo.optString("is_trial") ?: ""
            // A JSON null read through optString comes back as the text "null", which is why that
            // text is treated like an empty value.
            userInfoModel.set_is_trial = if (isTrialStr.isEmpty() || isTrialStr.equals("null", true)) {
                null
            } else if (isTrialStr.equals("0", true)) {
                "No"
            } else {
                "Yes"
            }

            // Expiry date as stored in the response; -1 when absent or empty.
            val expireDate = userInfoModel.expiry_date
            // A numeric text such as "12345" becomes 12345L. Non-numeric text throws
            // NumberFormatException, which is caught by the generic handler and reported as
            // onError.
            val mExpireDate: Long = if (expireDate.isNullOrEmpty()) -1L else expireDate.toLong()

            val accountStatus = userInfoModel.account_status

            // `allowed_output_formats` array -> collect every entry except "rtmp".
            // The collected formats are not used further.
            if (userInfo.has("allowed_output_formats")) {
                // The type check keeps getJSONArray from throwing when the key holds a plain
                // string.
                if (userInfo.get("allowed_output_formats") is JSONArray) {
                    val formatsArr = userInfo.getJSONArray("allowed_output_formats")
                    val allowedFormats = mutableListOf<String>()
                    for (i in 0 until formatsArr.length()) {
                        // toString turns numbers or other non-string entries into text before the
                        // comparison.
                        val format = formatsArr.get(i).toString()
                        // skip (not append) when equalsIgnoreCase("rtmp")
                        if (format.equals("rtmp", true)) continue
                        allowedFormats.add(format)
                    }
                }
            }

            // ── server_info from root ───────────────────────────────────────────────
            val serverInfo = root.optJSONObject("server_info")
            // server_info is optional, so when it is absent the server fields stay unset and the
            // stored timezone preference is left as it was.
            if (serverInfo != null) {
                userInfoModel.timezone = JsonFieldReader.readString(serverInfo, "timezone")
                userInfoModel.url          = JsonFieldReader.readString(serverInfo, "url")
                userInfoModel.port         = JsonFieldReader.readString(serverInfo, "port")
                userInfoModel.https_port   = JsonFieldReader.readString(serverInfo, "https_port")
                userInfoModel.server_protocol = JsonFieldReader.readString(serverInfo, "server_protocol")
                userInfoModel.rtmp_port    = JsonFieldReader.readString(serverInfo, "rtmp_port")
                userInfoModel.timestamp_now = JsonFieldReader.readString(serverInfo, "timestamp_now")
                userInfoModel.time_now     = JsonFieldReader.readString(serverInfo, "time_now")

                val tz = userInfoModel.timezone
                // A null timezone is stored as an empty string, so the key is always written
                // whenever server_info is present.
                PrefsStore.put(PrefKeys.PS_KEY_TIMEZONE, tz ?: "")
            }

            // ─────────────────────────────────────────────────────────────────────
            // Branch: inactive account
            // ─────────────────────────────────────────────────────────────────────
            if (!accountStatus.equals("Active", true)) {
                // The status is checked only after server_info has been read, so the timezone
                // preference is updated even for an account that is not Active. A null status also
                // lands here.
                launchOnMain { callback.onAccountInactive() }
                return
            }

            // ─────────────────────────────────────────────────────────────────────
            // Branch: active account
            // ─────────────────────────────────────────────────────────────────────
            val model = ConnectionInfoModel().apply {
                // A null playlist name becomes "PlayList".
                this.playlistName = credentials.playlistName ?: "PlayList"
                online      = false
                lastLoginDate = System.currentTimeMillis()
                domainUrl   = credentials.domainUrl
                username    = credentials.username
                password    = credentials.password
                codeModeToken = credentials.codeModeToken
                epgMode     = "Normal"
                this.expireDate = mExpireDate
                epgOffset   = "0"
                groupChannelNumbering = "Yes"
                lastLogin   = false
                defaultLoginProfile = true
                mainProfile = true
                subProfile  = false
                parentProfileId = 1
                defaultSubLoginProfile = false
                lastSubProfileLogin = false
                loginType   = credentials.loginType ?: PSLoginType.DEFAULT
                if (credentials.loginType != PSLoginType.ONESTREAM) {
                    playlistType = PSPlaylistType.XSTREAM
                    type        = PSConnectionType.PORTAL
                } else {
                    playlistType = PSPlaylistType.ONESTREAM
                    type        = PSConnectionType.ONESTREAM
                }
                this.playlistId = credentials.playlistId

                // Code based logins keep a login code, falling back to the stored one.
                if (credentials.loginType == PSLoginType.LOGIN_WITH_CODE
                    || credentials.loginType == PSLoginType.MAC_KEY
                    || credentials.loginType == PSLoginType.ACTIVATE_DEVICE
                    || credentials.loginType == PSLoginType.CODELOGIN
                ) {
                    val codeNumber = credentials.loginCode
                    // An empty or literal "null" code falls back to the code already held in the
                    // session store. For example, a loginCode of "null" keeps the previous value.
                    loginCode = if (codeNumber != null && !codeNumber.isEmpty() && !codeNumber.equals("null", true)) {
                        codeNumber
                    } else {
                        SessionHolder.sessionStore(session).connectionInfoModel.loginCode
                    }
                }
                if (credentials.loginType == PSLoginType.CODELOGIN) {
                    // The whole response is kept as text, and Gson parses it again into
                    // ModelServerInfo. This inner model shadows the outer one only inside this
                    // block.
                    codeLoginData = root.toString()
                    val model = Gson().fromJson(root.toString(), ModelServerInfo::class.java)
                    username = model.userInfo.username
                    password = model.userInfo.password
                    codeModeToken = model.userInfo.token

                    if (model.serverInfo.livetv.type.equals(PSPlaylistType.XSTREAM.name, true)) {
                        type = PSConnectionType.PORTAL
                        playlistType = PSPlaylistType.XSTREAM
                    } else if (model.serverInfo.livetv.type.equals(PSPlaylistType.M3U.name, true)) {
                        type = PSConnectionType.PLAYLIST
                        playlistType = PSPlaylistType.M3U
                    }
                    playlistName = credentials.codeLoginPlaylistName ?: "PlayList"
                }
            }
            // From here on every step reads the model back from the session store, so this
            // assignment has to come first.
            SessionHolder.sessionStore(session).connectionInfoModel = model

            // Store the connection; the returned id is reported on success.
            val lastInsertId: Long = if (credentials.replaceExisting) {
                val connectionDao = SessionHolder.database(session).connectionDao()
                // Both branches yield the value returned by the DAO, and that value, not the uid
                // found below, is what onLoginSuccess receives.
                connectionDao.replaceConnection(SessionHolder.sessionStore(session).connectionInfoModel)
            } else {
                val connectionDao = SessionHolder.database(session).connectionDao()
                connectionDao.insertConnection(SessionHolder.sessionStore(session).connectionInfoModel)
            }

            // Look up the stored connection by type, name, domain, password and username.
            val storedConnection = SessionHolder.database(session).connectionDao()
                .findConnection(
                    SessionHolder.sessionStore(session).connectionInfoModel.type,
                    SessionHolder.sessionStore(session).connectionInfoModel.playlistName,
                    SessionHolder.sessionStore(session).connectionInfoModel.domainUrl,
                    SessionHolder.sessionStore(session).connectionInfoModel.password,
                    SessionHolder.sessionStore(session).connectionInfoModel.username
                )
            // When a matching row exists, its uid goes onto both the user info and the session
            // model, which ties the saved user info to this connection.
            if (storedConnection != null) {
                val uid = storedConnection.uid
                userInfoModel.connectionId = uid
                SessionHolder.sessionStore(session).connectionInfoModel.uid = uid
            } else {
                // The instance is created with the user info and the session, and its result is
                // not kept.
                ConnectionIdUpdater(userInfoModel, session)
            }

            // The model is serialized only after the uid step, so when a match was found the
            // stored JSON includes that uid.
            val modelJson = Gson().toJson(SessionHolder.sessionStore(session).connectionInfoModel)
            PrefsStore.prefEditor.putString("PS_KEY_CONNECTION_INFO_MODEL", modelJson)
            PrefsStore.prefEditor.commit()

            // Both user info operations run inside a database transaction.
            val userInfoDaoToClear = SessionHolder.database(session).userInfoDao()
            // This runs and completes before the insert below, in its own transaction.
            CoroutinesRoom.execute(userInfoDaoToClear.database, true, ConnectionSaver(userInfoDaoToClear))
            val userInfoDaoToInsert = SessionHolder.database(session).userInfoDao()
            // The user info saved here carries the connectionId set above, if a stored connection
            // was found.
            CoroutinesRoom.execute(userInfoDaoToInsert.database, true, UserInfoSaver(userInfoDaoToInsert, arrayOf(userInfoModel)))

            // Success is reported only after both transactions have returned. An exception in
            // either one goes to onError instead.
            launchOnMain { callback.onLoginSuccess(lastInsertId) }
        } catch (e: JSONException) {
            // JSONException is caught before Exception because it is a subclass, so parse failures
            // get their own callback.
            launchOnMain { callback.onParseError() }
            e.printStackTrace()
        } catch (e: Exception) {
            // Covers every other failure, such as a bad expiry number or a database error.
            launchOnMain { callback.onError() }
            e.printStackTrace()
        }
    }
}
