package model

/** The app's error model is [errors.ErrorData]; this name points at it. */
typealias ErrorData = errors.ErrorData
