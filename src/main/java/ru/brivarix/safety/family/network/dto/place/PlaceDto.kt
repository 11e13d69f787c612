/*
 * A named, addressed place with a nullable id; its shape is an optional circle or polygon, and its
 * type defaults to Unknown.
 */
package ru.brivarix.safety.family.network.dto.place

data class PlaceDto(
    val id: Long?,
    val name: String,
    val address: String,
    val type: PlaceTypeEnum? = PlaceTypeEnum.Unknown,
    val circle: PlaceCircleDto? = null,
    val polygon: PlacePolygonDto? = null,
	//true - для доступно для изменения
    val canEdit: Boolean? = null,
    val category: String? = null
)
