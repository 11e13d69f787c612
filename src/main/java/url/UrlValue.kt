package url

/**
 * This link as the value a QR code or a share carries: without surrounding blanks, and with
 * "https://" in front when it has no scheme, so a scanner opens it as a web link.
 */
fun String.toUrlValue(): String {
    val link = trim()
    return if (link.isEmpty() || link.contains("://")) link else "https://$link"
}
