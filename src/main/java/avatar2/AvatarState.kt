package avatar2

/**
 * How an avatar is drawn: [Default] as is, [Disabled] faded, [Loading] with a progress ring and muted colours.
 */
enum class AvatarState {
    Default,
    Disabled,
    Loading
}
