package app.onboarding

/**
 * The texts of one onboarding story page: a headline and the line shown under it.
 */
data class StoryItem(
    val title: String,
    val description: String,
)
