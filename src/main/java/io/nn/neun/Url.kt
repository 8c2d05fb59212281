package io.nn.neun

import java.net.URI

/** [url] without surrounding blanks and with its "." and ".." path segments resolved. */
fun normalize(url: String): String =
    runCatching { URI(url.trim()).normalize().toString() }.getOrDefault(url.trim())

/** The last path segment of [url], without query or fragment: the media id MediaPlayer gives an item. */
fun toFileName(url: String): String =
    url.substringBefore('#').substringBefore('?').trimEnd('/').substringAfterLast('/')
