package family.group

/**
 * The family group store is declared once, as [repository.GroupRepository]; this name points at it.
 */
typealias FamilyRepository = repository.GroupRepository
