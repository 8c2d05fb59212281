package com.dorvobex.purplesdk.sdkmodels

/**
 * Common supertype of the items the screens list and open alike (live channels, films, series,
 * episodes): adapters hold them as BaseModel and cast to the concrete model where they need its
 * fields.
 */
abstract class BaseModel
