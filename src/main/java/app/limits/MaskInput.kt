package app.limits

/**
 * Text to put through a mask, with the cursor's place in it ([newCursorPosition]) and what the
 * cursor does ([cursorMode]).
 */
class MaskInput(
    val text: String,
    val newCursorPosition: Int,
    val cursorMode: CursorMode = CursorMode.Advancing(false),
) {

    sealed class CursorMode {
        /**
         * The cursor moves forward past the characters typed. With [autocomplete], the fixed
         * characters that follow the last typed one are written too when the cursor is at the
         * end (so "+7" becomes "+7 " for the mask "+7 [000]").
         */
        class Advancing(val autocomplete: Boolean) : CursorMode()

        /** The cursor stays before the characters typed (deleting backwards); nothing is added. */
        object Backward : CursorMode()
    }
}
