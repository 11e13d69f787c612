package tutorial

/**
 * Screens that have a one-time tutorial. TutorialManager stores "shown" under the constant's name,
 * so renaming a constant shows that tutorial again.
 */
enum class TutorialTarget {
    MainScreen,
    Sos,
}
