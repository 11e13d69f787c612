package error

/** The app's error model is [errors.ErrorData]; this name points at it. */
typealias ErrorData = errors.ErrorData

/** Read under this name by the error alert handler. */
typealias AppError = errors.ErrorData
