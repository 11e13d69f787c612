package groupitem

/** One group of list rows, [recycler.PlaceGroupItem], under the name this package's callers import. */
typealias PlaceGroupItem = recycler.PlaceGroupItem
