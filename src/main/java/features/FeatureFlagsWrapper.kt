package features

import app.flags.FeatureFlags

/** Hands the remote feature flags on to the screens that take them through this wrapper. */
class FeatureFlagsWrapper(val flags: FeatureFlags)
