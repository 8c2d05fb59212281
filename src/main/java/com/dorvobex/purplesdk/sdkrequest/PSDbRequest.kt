package com.dorvobex.purplesdk.sdkrequest

import com.dorvobex.purplesdk.sdkcore.PSData
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase

/** Receiver of the SDK's database requests: the database and the session they work on. */
class PSDbRequest(val psDatabase: PSDatabase, val psData: PSData)
