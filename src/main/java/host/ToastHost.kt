package host

/** The activity's short notices, [toast.ToastHost], under the name this package's callers import. */
typealias ToastHost = toast.ToastHost
