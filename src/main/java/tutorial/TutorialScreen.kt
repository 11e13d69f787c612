package tutorial

/**
 * The screens that show a one-time tutorial. TutorialManager remembers each by its [name] once
 * its tutorial was handed out, so renaming an entry shows that tutorial again.
 */
enum class TutorialScreen {
    MainScreen,
    Sos,
    Details,
}
