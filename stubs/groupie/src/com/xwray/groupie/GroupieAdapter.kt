// Stand-in for the groupie library (com.xwray.groupie), written from this app's callers.
package com.xwray.groupie

/** A [GroupAdapter] over plain [GroupieViewHolder]s. */
open class GroupieAdapter : GroupAdapter<GroupieViewHolder>()
