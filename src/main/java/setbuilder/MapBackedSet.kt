/*
 * Wraps a MapBuilder so that its keys act as a mutable set, with every call sent to the backing
 * map. The single-element operations call the map's key methods directly. The bulk operations
 * first call checkIsMutable and then hand off to the AbstractMutableSet loops. Calling build
 * freezes the backing map, and the set shared by every empty result then stands in for an empty
 * one.
 */
package setbuilder

import java.io.Serializable
import kotlin.collections.AbstractMutableSet

// Mutable set whose elements are the keys of a MapBuilder.
public class MapBackedSet :
    AbstractMutableSet<Any>,
    Serializable {

    /**
     * All set state lives in this map: size, membership and iteration read it, and every mutation
     * goes through it.
     */
    private val backing: MapBuilder<Any, *>

    public constructor(backing: MapBuilder<Any, *>) : super() {
        this.backing = backing
    }

    public constructor() : super() {
        backing = MapBuilder()
    }

    public constructor(initial: Int) : super() {
        backing = MapBuilder(initial)
    }

    public override val size: Int
        get() = backing.size

    public override fun isEmpty(): Boolean = backing.isEmpty()

    public override fun iterator(): MutableIterator<Any> = backing.keysIterator()

    public override fun contains(element: Any): Boolean = backing.containsKey(element)

    public override fun add(element: Any): Boolean {
        // A non-negative result from addKey is taken to mean the key was added.
        return backing.addKey(element) >= 0
    }

    public override fun remove(element: Any): Boolean {
        return backing.removeKey(element) >= 0
    }

    public override fun removeAll(elements: Collection<Any>): Boolean {
        // The check runs up front because, for an empty argument, the inherited loop never reaches
        // the backing map, so no check would happen there.
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    public override fun retainAll(elements: Collection<Any>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    public override fun addAll(elements: Collection<Any>): Boolean {
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    public override fun clear() {
        backing.clear()
    }

    // Freezes the backing map; an empty result is replaced by the shared empty set.
    public fun build(): Set<Any> {
        backing.build()
        // An empty set returns EMPTY, so this instance is not handed out.
        return if (size > 0) this else MapBackedSet.EMPTY
    }

    private companion object {

        /**
         * Built over MapBuilder.emptyBuilder(), so every empty build result is this one object.
         */
        private val EMPTY: MapBackedSet = MapBackedSet(MapBuilder.emptyBuilder())
    }
}
