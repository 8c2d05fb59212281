package io.nn.neun

/** What EmptyStringMapper maps (its content is never read). */
internal interface Item
