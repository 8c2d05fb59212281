package io.nn.neun

/** Fixed texts of the panel API calls (ApiRepository). */
object Constants {

    /** The error message of a panel call answered with a non-2xx status. */
    fun defaultErrorMessage(): String = "Something went wrong. Please try again."
}
