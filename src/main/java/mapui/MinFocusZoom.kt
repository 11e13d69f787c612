package mapui

/** The closest zoom level the map keeps at least when it focuses on one member (street level). */
fun minFocusZoom(): Float = 15f
