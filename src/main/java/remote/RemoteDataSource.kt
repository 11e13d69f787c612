package remote;

import kotlin.coroutines.Continuation;

/**
 * Suspending calls: each takes a Continuation and returns either the result or a suspension
 * marker.
 */
public interface RemoteDataSource {
    Object fetchByIdAndKey(long id, String key, Continuation continuation);

    Object fetchByKey(String key, Continuation continuation);

    Object fetchByKeyPair(String firstKey, String secondKey, Continuation continuation);

    Object saveByIdAndKey(long id, String key, Continuation continuation);

    Object saveByKeyPair(String firstKey, String secondKey, Continuation continuation);
}
