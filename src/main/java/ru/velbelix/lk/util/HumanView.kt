/*
 * Turns exceptions and attachment types into localized text through the given ResourceManager, and
 * builds the prepositional form of a Russian month name. The functions do not call each other and
 * share no state.
 */
package ru.velbelix.lk.util

import java.io.IOException
import retrofit2.HttpException
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType
import ru.velbelix.lk.model.system.ResourceManager

/**
 * An HttpException is matched on its status code. Any other IOException gets the network message,
 * and everything else, including unlisted codes such as 504, falls back to the unknown-error
 * string.
 */
fun Throwable.userMessage(resourceManager: ResourceManager): String {
    return when (this) {
        is HttpException -> {
            when (this.code()) {
                400 -> resourceManager.getString(R.string.bad_request_error)
                // A 401 is always shown as a wrong login or password, whichever request returned
                // it.
                401 -> resourceManager.getString(R.string.sign_in_error_incorrect_login_or_password)
                403 -> resourceManager.getString(R.string.forbidden_error)
                404 -> resourceManager.getString(R.string.not_found_error)
                405 -> resourceManager.getString(R.string.method_not_allowed_error)
                409 -> resourceManager.getString(R.string.conflict_error)
                422 -> resourceManager.getString(R.string.unprocessable_error)
                500, 501, 502, 503 -> resourceManager.getString(R.string.server_error_error)
                304 -> resourceManager.getString(R.string.not_modified_error)
                else -> resourceManager.getString(R.string.unknown_error)
            }
        }
        is IOException -> resourceManager.getString(R.string.network_error)
        else -> resourceManager.getString(R.string.unknown_error)
    }
}

/**
 * Attachment types without a branch produce an empty string rather than an exception.
 */
fun IndividualAttachment.toHumanName(resourceManager: ResourceManager): String {
    return when (this.type) {
        IndividualAttachmentType.PASSPORT_MAIN -> resourceManager.getString(R.string.individual_attachment_passport_main)
        IndividualAttachmentType.PASSPORT_REGISTRATION -> resourceManager.getString(R.string.individual_attachment_passport_registration)
        IndividualAttachmentType.AGREEMENT -> resourceManager.getString(R.string.individual_attachment_agreement)
        IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011 -> resourceManager.getString(R.string.individual_attachment_driver_front)
        IndividualAttachmentType.DRIVER_LICENSE_REAR_2011 -> resourceManager.getString(R.string.individual_attachment_driver_rear)
        else -> ""
    }
}

// Turns a Russian month name into its prepositional form by replacing the final soft ending with "е"
fun getMonthNamePrepNoun(month: String): String {
    // Only one trailing letter is removed. For example, "январь" becomes "январе" and "май"
    // becomes "мае", while "март" matches no ending and becomes "марте".
    val lastCharRemoved = if (
        month.endsWith("ь") ||
        month.endsWith("й") ||
        month.endsWith("а") ||
        month.endsWith("я")
    ) {
        month.dropLast(1)
    } else {
        month
    }
    return "${lastCharRemoved}е"
}
