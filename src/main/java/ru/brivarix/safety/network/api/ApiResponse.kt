/*
 * Pairs a response payload of type T with optional metadata.
 */
package ru.brivarix.safety.network.api

import network.api.MetaInfoDto

class ApiResponse<T>(
    val data: T,
    val meta: MetaInfoDto? = null
)
