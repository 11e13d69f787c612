/*
 * Reports whether the build version sorts strictly before the configured one.
 */
package app.phone

object BuildVersionChecker {
    fun isOlderThan(buildVersion: String, configVersion: String): Boolean {
        return VersionComparator.compareVersions(buildVersion, configVersion) == -1
    }
}
