package io.nn.neun

/** Outcomes of a provider login (LoginConnectionTask), each reported on the main thread. */
interface LoginCallback {
    /** No answer, or not a text one. */
    fun onInvalidResponse()

    /** The answer has no user_info. */
    fun onUserInfoMissing()

    /** user_info has no status. */
    fun onStatusMissing()

    /** The account's status is not "Active" (e.g. expired). */
    fun onAccountInactive()

    /** The connection and the account details are saved; [connectionId] is the saved row's id. */
    fun onLoginSuccess(connectionId: Long)

    /** The answer is not the JSON a login answers. */
    fun onParseError()

    /** Any other failure, e.g. a non-numeric exp_date. */
    fun onError()
}
