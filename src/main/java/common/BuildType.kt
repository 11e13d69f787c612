package common

import app.mapui.FeatureToggles

/**
 * True in a debug run (see [FeatureToggles]); crash reports are tagged with it.
 */
val isDebugBuild: Boolean
    get() = FeatureToggles.isDebug()
