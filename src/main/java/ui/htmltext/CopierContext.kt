/*
 * Bundles the primary color that is passed to each SpanKind.applySpan call during Spannable
 * conversion.
 */
package ui.htmltext

import androidx.compose.ui.graphics.Color

internal data class CopierContext(
    val primaryColor: Color
)
