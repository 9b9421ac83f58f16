/*
 * Normalizes each edit of the search text field according to the search type currently checked on
 * the activity, then stores the result in the shared query state. The activity supplies the
 * selected tag, and the handler reads the previous query only in the OSAGO case. Writing
 * query.value last is what updates the field. Shared regexes come from Field, and vehicle-number
 * cleaning comes from VehicleNumberHelper.
 */
package ru.velbelix.lk.ui.compose.search

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.ui.compose.check.VehicleNumberHelper

internal class SearchQueryChangedHandler(
    private val query: MutableState<TextFieldValue>,
    private val activity: SearchReportActivity,
) : (TextFieldValue) -> Unit {
    /**
     * The tag is read on every call, so switching the chip changes how the next edit is cleaned;
     * NONE falls to the else branch and keeps the edit as typed.
     */
    override fun invoke(value: TextFieldValue) {
        var newValue = value
        when (val checkedTag = activity.checkedTag.value) {
            // Removes matches of Field.regexNumber and caps the text at ten characters; SNILS
            // below does the same with eleven.
            SearchTag.PASSPORT -> {
                newValue = newValue.copy(
                    text = Field.regexNumber.replace(newValue.text, "").take(10),
                )
            }

            SearchTag.DRIVER_LICENSE -> {
                val regexDriverLicense = Field.regexDriverLicenseNot
                val text = newValue.text.take(10)
                    .uppercase()
                // The text is cut to ten characters before cleaning, so removed characters can
                // leave it shorter than ten; a result that fails the full regexDriverLicense match
                // is then also stripped of regexNumber matches.
                val findDriverLicense = regexDriverLicense.replace(text, "")
                newValue = newValue.copy(
                    text = if (!Field.regexDriverLicense.matches(findDriverLicense)) {
                        Field.regexNumber.replace(findDriverLicense, "")
                    } else {
                        findDriverLicense
                    },
                )
            }

            SearchTag.SNILS -> {
                newValue = newValue.copy(
                    text = Field.regexNumber.replace(newValue.text, "").take(11),
                )
            }

            SearchTag.PHONE -> {
                val text = Field.regexNumber.replace(newValue.text, "")

                newValue = newValue.copy(
                    text = when {
                        // A lone 7 becomes empty. Longer text starting with 7 or 8 keeps its last
                        // ten characters, so 79161234567 turns into 9161234567, while any other
                        // start keeps the first ten.
                        text == "7" -> ""
                        text.startsWith("7") -> text.takeLast(10)
                        text.startsWith("8") -> text.takeLast(10)
                        else -> text.take(10)
                    },
                )
            }

            SearchTag.PATENT -> {
                newValue = newValue.copy(
                    text = Field.regexWhitespace.replace(newValue.text, ""),
                )
            }

            SearchTag.GRZ -> {
                newValue = newValue.copy(
                    text = VehicleNumberHelper.cleanGRZ(newValue.text.uppercase()),
                )
            }

            SearchTag.VIN -> {
                newValue = newValue.copy(
                    text = VehicleNumberHelper.cleanVIN(newValue.text.uppercase()),
                )
            }

            SearchTag.BODY -> {
                newValue = newValue.copy(
                    text = VehicleNumberHelper.cleanBody(newValue.text.uppercase()),
                )
            }

            SearchTag.OSAGO -> {
                // A length change made away from the end of the text clears the field
                val isDelete = query.value.text.length != newValue.text.length
                // query.value still holds the previous text here because the assignment happens at
                // the end. With old text ABC123 and a middle character removed, length 5 and caret
                // 2 give an empty field, while typing at the end is cleaned normally.
                val isEndCaret = newValue.selection.end == newValue.text.length
                newValue = if (checkedTag == SearchTag.OSAGO && isDelete && !isEndCaret) {
                    newValue.copy(text = "")
                } else {
                    newValue.copy(
                        text = VehicleNumberHelper.cleanOsago(newValue.text.uppercase()),
                    )
                }
            }

            else -> Unit
        }
        // Only this write updates the shared state, and it runs for every tag, including values
        // left unchanged.
        query.value = newValue
    }
}
