package text

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * A text to show that is either a string resource (read in the locale of the context that
 * resolves it) or a plain string.
 */
sealed class Text {

    /** The string resource [id], formatted with [args]. */
    class StringResource(@StringRes val id: Int, vararg val args: Any) : Text()

    /** A plain [value]. */
    class Plain(val value: String) : Text()

    /** The text as [context] shows it. */
    fun resolve(context: Context): String = when (this) {
        is StringResource -> if (args.isEmpty()) context.getString(id) else context.getString(id, *args)
        is Plain -> value
    }

    companion object {
        /** The string resource [id]. */
        fun resource(@StringRes id: Int): Text = StringResource(id)

        /** Same as [resource]. */
        fun fromResource(@StringRes id: Int): Text = StringResource(id)

        /** Same as [resource]. */
        fun factory(@StringRes id: Int): Text = StringResource(id)

        /** Same as [resource]. */
        fun of(@StringRes id: Int): Text = StringResource(id)

        /** Same as [resource]. */
        @Suppress("FunctionName")
        fun Resource(@StringRes id: Int): Text = StringResource(id)

        /** [text] as [context] shows it. */
        fun resolve(text: Text, context: Context): String = text.resolve(context)

        /** [text] as the composition's context shows it. */
        @Composable
        fun resolve(text: Text): String = text.resolve(LocalContext.current)

        /** Same as [resolve] in a composition. */
        @Composable
        fun resolveComposable(text: Text): String = text.resolve(LocalContext.current)
    }
}

/** [Text], under the name the screens that resolve texts import. */
typealias TextResolver = Text

/** [Text], under the name the screens that build texts import. */
typealias TextResource = Text

/** [Text], under the name the member card builds its tutorial texts by. */
typealias StringKey = Text
