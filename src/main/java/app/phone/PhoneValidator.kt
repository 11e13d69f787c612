package app.phone

/**
 * Input with a leading +7, spaces or dashes fails; only ten digits pass.
 */
object PhoneValidator {
    private const val countryPrefix = "+7"


    /**
     * Дополнительные форматы для маски ввода номера
     */
    fun getSuggestions(): List<String> = emptyList()

    // Номер без кода страны: ровно 10 цифр
    fun isValidPhone(phone: String): Boolean = phone.toCharArray().let { chars ->
        chars.size == 10 && chars.all { char -> char.isDigit() }
    }
}
