package ru.brivarix.safety.family.config

/**
 * The remote config is declared once, as [FamilyConfigStore]; this name points at it, so a Koin
 * definition under either name serves both.
 */
typealias FirebaseRemoteConfigRepository = FamilyConfigStore
