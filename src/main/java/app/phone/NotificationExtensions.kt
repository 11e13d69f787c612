/*
 * Configures a BigTextStyle through a lambda, then sets it on the builder.
 */
package app.phone

import androidx.core.app.NotificationCompat

fun NotificationCompat.Builder.applyBigTextStyle(block: (NotificationCompat.BigTextStyle) -> Unit) {
    val style = NotificationCompat.BigTextStyle()
    block(style)
    setStyle(style)
}
