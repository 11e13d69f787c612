package resend.countdown

sealed class ResendState {
    object Idle : ResendState()
    object Ready : ResendState()      // можно повторить отправку
    /**
     * Driven by ResendViewModel, this runs from the start value down to 1, never 0.
     */
    class Countdown(val seconds: Int) : ResendState() // текущее время отсчёта
}
