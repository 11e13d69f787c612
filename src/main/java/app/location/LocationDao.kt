package app.location;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Suspending storage for locations; every call takes a Continuation from the caller.
 */
public interface LocationDao {

    Object insertLocation(LocationDto locationDto, Continuation continuation);

    Object getAllLocations(Continuation continuation);

    Object deleteLocations(List list, Continuation continuation);

}
