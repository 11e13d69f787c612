package prompt

/**
 * Когда показали инфу о группе?
 *
 * [NotShowed] - никогда
 * [ShownOnce] - показали один раз
 * [Shown] - был показан второй раз - значит, уже больше не показываем!
 */
enum class PromptShowState(val code: Int) {
    NotShowed(0),
    ShownOnce(1),
    Shown(2);

    companion object {
        /**
         * Unknown codes fall back to NotShowed instead of throwing.
         */
        fun fromCode(code: Int): PromptShowState {
            return when (code) {
                NotShowed.code -> NotShowed
                ShownOnce.code -> ShownOnce
                Shown.code -> Shown
                else -> NotShowed
            }
        }
    }
}
