/*
 * search turns free text, sent as q, into a list of GeoAddressDto matches. reverse turns a lat/lon
 * pair into a single GeoAddressDto. format is passed through unchanged.
 */
package app.api

import retrofit2.http.GET
import retrofit2.http.Query
import ru.brivarix.safety.family.network.dto.geo.address.GeoAddressDto

interface GeoApi {
    @GET("geo/search")
    suspend fun search(
        @Query("q") query: String,
        @Query("format") format: String
    ): List<GeoAddressDto>

    @GET("geo/reverse")
    suspend fun reverse(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("format") format: String
    ): GeoAddressDto
}
