package app.errors

/** The app's error mapper is [errors.ErrorHandler]; this name points at it. */
typealias ErrorHandler = errors.ErrorHandler
