package app.permission.key

/**
 * A key that tells apart several definitions of one type in the dependency container; the keys of
 * this package are Koin qualifiers.
 */
typealias Qualifier = org.koin.core.qualifier.Qualifier
