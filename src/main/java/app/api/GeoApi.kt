package app.api;

import ec.t_2;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import ru.brivarix.safety.family.network.dto.geo.address.GeoAddressDto;

/**
 * Both lookups require a format string, and reverse takes latitude and longitude as doubles.
 */
public abstract interface GeoApi
{
  @ec.f_2("geo/search")
  public abstract Object search(@t_2("q") @NotNull String query, @t_2("format") @NotNull String format, @NotNull Continuation<? super List<GeoAddressDto>> continuation);
  
  @ec.f_2("geo/reverse")
  public abstract Object reverse(@t_2("lat") double lat, @t_2("lon") double lon, @t_2("format") @NotNull String format, @NotNull Continuation<? super GeoAddressDto> continuation);
}
