package ru.velbelix.lk.ui.compose.check

import kotlin.text.Regex

object VehicleNumberHelper {

    val regexWrongGRZSymbol =
        Regex("[^МОРЕНАВКСТУХ0-9]+") // Д, Б, Ь, Ы, Й, И, Ю, Я не используются в ГРЗ
    val regexWrongVINSymbol = Regex("[^A-HJ-NPR-Z0-9]+") // I, O, Q не используются в номере VIN
    val regexBodyWrongSymbol =
        Regex("[^A-HJ-NPR-Z0-9\\- ]+") // I, O, Q не используются в номере кузова/шасси
    val regexOsagoWrongSymbol =
        Regex("[^А-ЯЁ0-9 ]+")
    val regexValidGRZ1 = Regex("^[МОРЕНАВКСТУХ]\\d{3}[МОРЕНАВКСТУХ]{2}\\d{2,3}$") // 1 гос номер, полные
    val regexValidGRZ2 = Regex("^[МОРЕНАВКСТУХ]{2}\\d{5,7}$") // 2 и 3 (прицеп) гос номер, полные
    val regexValidGRZ3 = Regex("^\\d{4}[МОРЕНАВКСТУХ]{2}\\d{2}$") // 4 (прицеп)  гос номер, полные
    val regexValidVIN = Regex("^[\\dA-HJ-NPR-Z]{17}$") // VIN 17 символов 0-9A-HJ-NPR-Z
    val regexCyrillicsOnly = Regex("[^А-ЯЁ]+")
    val regexNumbersOnly = Regex("\\D+")

    /**
     * MAX_LENGTH_GRZ is 9, which fits the longest GRZ1 form: 1 letter, 3 digits, 2 letters and 3
     * digits.
     */
    const val MAX_LENGTH_GRZ = 9
    const val MAX_LENGTH_VIN = 17
    const val MAX_LENGTH_BODY = 15
    /**
     * MAX_LENGTH_OSAGO is 14, which fits 3 letters, a space and 10 digits.
     */
    const val MAX_LENGTH_OSAGO = 14
    const val MIN_LENGTH = 7

    /**
     * Из введенного пользователем значения ГРЗ удаляем все лишние символы
     */
    fun cleanGRZ(grz: String) = regexWrongGRZSymbol.replace(grz, "").take(MAX_LENGTH_GRZ)

    /**
     * Из введенного пользователем значения VIN удаляем все лишние символы
     */
    fun cleanVIN(vin: String) = regexWrongVINSymbol.replace(vin, "").take(MAX_LENGTH_VIN)

    /**
     * Из введенного пользователем номера кузова удаляем все лишние символы
     */
    fun cleanBody(body: String) = regexBodyWrongSymbol.replace(body, "").take(MAX_LENGTH_BODY)

    /**
     * Из введенного пользователем номера полиса ОСАГО собираем серию (3 буквы) и номер (до 10 цифр)
     */
    fun cleanOsago(osago: String): String {
        // Letters and digits are pulled out separately, so their order and any separators in the
        // input are ignored.
        val s1 = regexCyrillicsOnly.replace(osago, "").take(3)
        val s2 = regexNumbersOnly.replace(osago, "").take(10)
        // Digits are kept only once the series has all 3 letters; for example "ХХХ 0123456789"
        // gives "ХХХ0123456789", and "Х 12" gives "Х".
        return if (s1.length < 3) s1 else s1 + s2
    }
}
