package features

import app.mapui.FeatureToggles

/**
 * Whether the settings offer the row that switches the backend stand; see
 * [FeatureToggles.isChangeStandEnabled].
 */
fun isChangeStandAvailable(): Boolean = FeatureToggles.isChangeStandEnabled()
