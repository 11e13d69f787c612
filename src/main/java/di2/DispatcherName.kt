package di2

/**
 * Qualifier names for the SDK's coroutine dispatchers: a dispatcher is defined and looked up
 * with `named(DispatcherName.X)`.
 */
enum class DispatcherName {
    /** The IO pool used by the SDK's repositories for network and cache work. */
    IO
}
