/*
 * Declares a chainable request builder: onResponse and onError each return the builder, and
 * execute returns nothing.
 */
package com.dorvobex.purplesdk.sdkrequest

import com.dorvobex.purplesdk.sdkmodels.PSError

interface PSFetchDataRequestBuilder {
    fun onResponse(listener: (status: Int) -> Unit) : PSFetchDataRequestBuilder
    fun onError(listener: (e: PSError) -> Unit) : PSFetchDataRequestBuilder
    fun execute()
}
