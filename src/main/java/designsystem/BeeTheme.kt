package designsystem

/** The app's Compose theme values, [theme.AppTheme], under the name this package's callers import. */
typealias BeeTheme = theme.AppTheme
