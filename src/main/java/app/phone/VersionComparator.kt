package app.phone

object VersionComparator {
    // Returns 1 if version1 is newer, -1 if older, 0 if equal.
    fun compareVersions(version1: String, version2: String): Int {
        // Parts compare numerically from major down, so "1.10" is newer than "1.9".
        val (major1, minor1, patch1) = parseVersion(version1)
        val (major2, minor2, patch2) = parseVersion(version2)
        return when {
            major1 > major2 -> 1
            major1 < major2 -> -1
            minor1 > minor2 -> 1
            minor1 < minor2 -> -1
            patch1 > patch2 -> 1
            patch1 < patch2 -> -1
            else -> 0
        }
    }

    // Takes the first three numeric groups; missing components count as 0.
    private fun parseVersion(version: String): Triple<Int, Int, Int> {
        val intValues = "(\\d+)".toRegex()
            .findAll(version)
            .map { it.value.toInt() }
            .toList()

        // Missing parts count as 0, so "1.2" equals "1.2.0"; groups after the third are ignored.
        return Triple(
            intValues.getOrElse(0) { 0 },
            intValues.getOrElse(1) { 0 },
            intValues.getOrElse(2) { 0 },
        )
    }
}
