/*
 * Exposes a given map as attributes, converting each value with StringUtils.toStringOrEmpty.
 */
package app.analytics2

import utils.StringUtils

class ParamsEvent(private val params: Map<String, Any?>) : AttributesProvider {
    override fun getAttributes(): Map<String, Any?> = params.mapValues { StringUtils.toStringOrEmpty(it.value) }
}
