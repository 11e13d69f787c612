package listbuilder

import app.expandable.ItemPosition

/** The scope a list row is built in: the position the row takes in its builder. */
typealias ItemScope = ItemPosition
