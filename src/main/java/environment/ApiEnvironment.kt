package environment

/**
 * The backend stands the app can talk to. [value] is the form that is stored in preferences and
 * sent to analytics as the stand type.
 */
enum class ApiEnvironment(val value: String) {
    PROD("prod"),
    UAT("uat"),
    TEST("test");

    companion object {
        /**
         * The environment whose [value] or name matches [value], ignoring case; PROD when none
         * does, so an unknown stored value falls back to production.
         */
        fun fromString(value: String?): ApiEnvironment =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) || it.name.equals(value, ignoreCase = true) }
                ?: PROD
    }
}
