/*
 * Checks and formats vehicle identifiers typed by the user. Four positional layouts,
 * acceptedFormatOne to acceptedFormatFour, state for each index whether a letter or a digit is
 * allowed. getValidLength and isValidGrz run all four side by side over one string: the first
 * finds how long a prefix is usable, the second decides whether the whole string fits one layout
 * at an allowed length. isValidInput picks the check by InputType, while formatGrz and
 * formatEngineHp only build display strings. isLetter and isDigit accept any Unicode letter or
 * digit.
 */
package ru.velbelix.lk.util

import ru.velbelix.lk.ui.car.save.InputType
import java.text.DecimalFormat

/**
 * Rebuilds the display form from the bare characters, choosing a layout by the leading characters
 * and the length; any other shape gives an empty string. Example: "A123BC77" becomes "A 123 BC |
 * 77".
 */
fun String?.formatGrz(): String {
    if (this == null) return ""

    val str = replace(" ", "")
        .replace("|", "")

    // From here the length is at least 7, so indices 0 to 6 exist in every branch.
    if (str.isEmpty() || str.count() < 7)  return ""

    // Only the first two characters are checked here; everything after index 5 goes after the bar,
    // whatever its length.
    if (str[0].isLetter() && str[1].isDigit() && str.count() > 7) { // А 111 АА | 111
        return "${str[0]} ${str[1]}${str[2]}${str[3]} ${str[4]}${str[5]} | ${str.substring(6)}"
    } else
    if (str[0].isLetter() && str[1].isLetter()) { // АА 111 | 11 или АА 1111 | 11
        // Lengths other than 7 or 8 drop out of the chain to the final empty result.
        if (str.count() == 7) {
            return "${str[0]}${str[1]} ${str[2]}${str[3]}${str[4]} | ${str[5]}${str[6]}"
        } else if (str.count() == 8) {
            return "${str[0]}${str[1]} ${str[2]}${str[3]}${str[4]}${str[5]} | ${str[6]}${str[7]}"
        }
    } else
    if (str[0].isDigit() && str[1].isDigit() && str[2].isDigit() && str.count() == 8) { // 1111 АА | 11
        return "${str[0]}${str[1]}${str[2]}${str[3]} ${str[4]}${str[5]} | ${str[6]}${str[7]}"
    }

    return ""
}

/**
 * DecimalFormat() uses the default locale's separators; 150.5f gives "150.5 л.с." under an English
 * locale and 150f gives "150 л.с.".
 */
fun Float?.formatEngineHp(): String {
    if (this == null) return ""

    val formatter = DecimalFormat()
    formatter.minimumFractionDigits = 0
    formatter.maximumFractionDigits = 2

    return "${formatter.format(this)} л.с."
}

/**
 * Returns the longest prefix that at least one layout accepts in full. Once a layout misses, its
 * counter can no longer exceed index, so the check below fires at the first index where every
 * layout has missed, and the largest counter there equals that index. Example: "A123BC7X" reaches
 * index 7 with counts 7, 4, 4, 6 and returns 7. If some layout never misses, the whole length is
 * returned.
 */
fun String.getValidLength(): Int {
    var oneCount = 0
    var twoCount = 0
    var threeCount = 0
    var fourCount = 0
    forEachIndexed { index, char ->
        if (acceptedFormatOne(char, index)) {
            oneCount++
        }
        if (acceptedFormatTwo(char, index)) {
            twoCount++
        }
        if (acceptedFormatThree(char, index)) {
            threeCount++
        }
        if (acceptedFormatFour(char, index)) {
            fourCount++
        }
        // No format accepts this character: the longest matched prefix is the valid length
        if (oneCount <= index && twoCount <= index &&
            threeCount <= index && fourCount <= index
        ) {
            return if (twoCount > oneCount) {
                twoCount
            } else {
                oneCount
            }.let {
                if (threeCount > it) {
                    threeCount
                } else {
                    it
                }
            }.let {
                if (fourCount > it) {
                    fourCount
                } else {
                    it
                }
            }
        }
    }

    return length
}

/**
 * VIN and body are checked by length only and OSAGO accepts anything; only GRZ looks at the
 * characters.
 */
fun String.isValidInput(inputType: InputType): Boolean {
    return when (inputType) {
        InputType.GRZ -> isValidGrz()
        InputType.VIN -> isValidVin()
        InputType.BODY -> isValidBody()
        InputType.OSAGO -> true
    }
}

/**
 * Counts, per layout, how many positions hold the right kind of character, then keeps the highest
 * count; validCount records which layout gave it, and ties go to the earlier layout because a
 * later one must be strictly higher. Example: "AB12345" scores 4, 7, 7, 3, so layout two wins with
 * validCount 1 and length 7 passes.
 */
private fun String.isValidGrz(): Boolean {
    var formatOneCount = 0
    var formatTwoCount = 0
    var formatThreeCount = 0
    var formatFourCount = 0
    var count = 0
    var validCount = 0
    forEachIndexed { index, char ->
        if (acceptedFormatOne(char, index)) {
            formatOneCount++
        }
        if (acceptedFormatTwo(char, index)) {
            formatTwoCount++
        }
        if (acceptedFormatThree(char, index)) {
            formatThreeCount++
        }
        if (acceptedFormatFour(char, index)) {
            formatFourCount++
        }

        count = if (formatTwoCount > formatOneCount) {
            validCount = 1
            formatTwoCount
        } else {
            validCount = 0
            formatOneCount
        }

        count = if (formatThreeCount > count) {
            validCount = 2
            formatThreeCount
        } else {
            count
        }

        count = if (formatFourCount > count) {
            validCount = 3
            formatFourCount
        } else {
            count
        }
    }

    // Every character must fit the chosen layout.
    if (count != length) return false

    // Allowed lengths per winning layout: one 8 to 9, two and three 7 to 8, four exactly 8.
    return when (validCount) {
        0 -> {
            if (count in 8..9) {
                return true
            }
            false
        }
        1, 2 -> {
            if (count in 7..8) {
                return true
            }
            false
        }
        3 -> {
            if (count == 8) {
                return true
            }
            false
        }
        else -> false
    }
}

private fun String.isValidVin(): Boolean {
    return length == 17
}

private fun String.isValidBody(): Boolean {
    return length in 9..12
}

/**
 * Layout one: a letter, three digits, two letters, then up to three digits; indices past 8 are
 * rejected, which also caps the length at 9.
 */
fun acceptedFormatOne(char: Char, index: Int): Boolean {
    return when (index) {
        0 -> char.isLetter()
        1 -> char.isDigit()
        2 -> char.isDigit()
        3 -> char.isDigit()
        4 -> char.isLetter()
        5 -> char.isLetter()
        6 -> char.isDigit()
        7 -> char.isDigit()
        8 -> char.isDigit()
        else -> false
    }
}

/**
 * Layout two: two letters then five digits, seven positions in all.
 */
fun acceptedFormatTwo(char: Char, index: Int): Boolean{
    return when (index) {
        0 -> char.isLetter()
        1 -> char.isLetter()
        2 -> char.isDigit()
        3 -> char.isDigit()
        4 -> char.isDigit()
        5 -> char.isDigit()
        6 -> char.isDigit()
        else -> false
    }
}

/**
 * Layout three: two letters then six digits, eight positions in all.
 */
fun acceptedFormatThree(char: Char, index: Int): Boolean{
    return when (index) {
        0 -> char.isLetter()
        1 -> char.isLetter()
        2 -> char.isDigit()
        3 -> char.isDigit()
        4 -> char.isDigit()
        5 -> char.isDigit()
        6 -> char.isDigit()
        7 -> char.isDigit()
        else -> false
    }
}

/**
 * Layout four: four digits, two letters, then two digits.
 */
fun acceptedFormatFour(char: Char, index: Int): Boolean{
    return when (index) {
        0 -> char.isDigit()
        1 -> char.isDigit()
        2 -> char.isDigit()
        3 -> char.isDigit()
        4 -> char.isLetter()
        5 -> char.isLetter()
        6 -> char.isDigit()
        7 -> char.isDigit()
        else -> false
    }
}

/**
 * Lower-case token for each input type, with every enum value mapped.
 */
fun InputType.toName() = when (this) {
    InputType.GRZ -> "grz"
    InputType.VIN -> "vin"
    InputType.BODY -> "body"
    InputType.OSAGO -> "osago"
}
