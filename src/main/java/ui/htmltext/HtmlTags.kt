/*
 * Declares the supported tag pairs in a fixed insertion order, which sets the order in which the
 * scanners try them. The entry extensions read each key as the opening tag and each value as the
 * closing tag.
 */
package ui.htmltext

object HtmlTags {
    val tagPairs: LinkedHashMap<String, String> = linkedMapOf(
        "<h1>" to "</h1>",
        "<h2>" to "</h2>",
        "<h3>" to "</h3>",
        "<h4>" to "</h4>",
        "<h5>" to "</h5>",
        "<h6>" to "</h6>",
        "<b>" to "</b>",
        "<strong>" to "</strong>",
        "<i>" to "</i>",
        "<em>" to "</em>",
        "<u>" to "</u>",
        "<s>" to "</s>",
        "<li>" to "</li>",
        "<ul>" to "</ul>",
        "<ol>" to "</ol>",
        "<small>" to "</small>",
        "<bee>" to "</bee>"
    )

    val Map.Entry<String, String>.closeTag
        get() = value
    val Map.Entry<String, String>.openTag
        get() = key

    val closeTags get() = tagPairs.values
    val openTags get() = tagPairs.keys
}
