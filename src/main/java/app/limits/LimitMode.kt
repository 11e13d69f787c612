package app.limits

/**
 * How a masked input picks among its masks (the primary one and the affine ones) for the text
 * typed so far; the mask with the highest affinity wins, the primary one on a tie.
 * - [WHOLE_STRING]: how many characters of the text stay where they are after formatting;
 * - [PREFIX]: how long the text's prefix is that the formatted text keeps unchanged;
 * - [CAPACITY]: how close the text's length is to how many characters the mask takes;
 * - [EXTRACTED_VALUE_CAPACITY]: the same for the extracted value and the mask's slots.
 */
enum class LimitMode {
    WHOLE_STRING,
    PREFIX,
    CAPACITY,
    EXTRACTED_VALUE_CAPACITY,
}

/** Same as [LimitMode], under the name the phone input uses. */
typealias MaskAffinity = LimitMode
