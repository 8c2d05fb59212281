package com.dorvobex.purplesdk.sdkmodels.mode_code

/** The code-login answer (ConnectionInfoModel.codeLoginData): one server per kind of content. */
data class ModelServerInfo(var serverInfo: ServerInfo = ServerInfo())

data class ServerInfo(
    var livetv: Livetv = Livetv(),
    var movie: Livetv = Livetv(),
    var show: Livetv = Livetv(),
    var jsonMember247: Livetv = Livetv()
)

/** One server of a code login: base URL and credentials. */
data class Livetv(
    var url: String? = null,
    var username: String? = null,
    var password: String? = null
)
