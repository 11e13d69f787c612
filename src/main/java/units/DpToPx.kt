package units

import utils.dpToPx as baseDpToPx

/** Same as [utils.dpToPx]: [dp] in pixels. */
fun dpToPx(dp: Int): Int = baseDpToPx(dp)
