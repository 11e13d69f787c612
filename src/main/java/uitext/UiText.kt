package uitext

/** A text to show, [text.Text], under the name this package's callers import. */
typealias UiText = text.Text
