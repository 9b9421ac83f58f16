/*
 * Models a report card received as JSON, which may be a person report or a vehicle report
 * depending on report_entity_type. Nullable backing fields are exposed through getters that fall
 * back to the current time, empty strings or empty lists. Display values such as title, indicators
 * and creationInfo are rebuilt from query, reportBlocks and createdBy on every read. The card can
 * be narrowed to an IndividualCard or a CarCard built from the same raw fields, or reduced to an
 * analytics Bundle that carries its type.
 */
package ru.velbelix.lk.entity.client

import android.os.Bundle
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.CarTechData
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment

data class Card(
    @SerializedName("uid") val id: String? = null,
    @SerializedName("is_virtual") private var _isVirtual: Boolean = false,

    @SerializedName("updated_at") private val _updatedAt: LocalDateTime? = null,
    @SerializedName("created_at") private val _createdAt: LocalDateTime? = null,
    @SerializedName("is_in_trash") private val _isInTrash: Boolean = false,
    @SerializedName("is_deleted") private val isDeleted: Boolean = false,
    @SerializedName("parent_uid") private val _parentId: String? = null,
    @SerializedName("version_uid") private val _versionId: String? = null,

    @SerializedName("reportExist") private var _reportExist: Boolean? = null,
    @SerializedName("reportHistoryExist") private var _reportHistoryExist: Boolean? = null,
    @SerializedName("reportBlocks") private var reportBlocks: ArrayList<ReportBlock>? = null,
    @SerializedName("launch_by") val createdBy: ReportCreator? = null,

    @SerializedName("report_entity_type") private val reportEntityType: String? = null,
    @SerializedName("query") var query: UserQuery? = null,

    @SerializedName("running_checks") private var runningChecks: ArrayList<RunningCheck>? = null,

    @SerializedName("has_attachments") val hasAttachments: Boolean = false,
    @SerializedName("attachments") var attachments: ArrayList<IndividualAttachment>? = null,
    @SerializedName("metadata") var metadata: CardMetadata? = null,
) : Serializable {

    /**
     * A missing timestamp reads as the current time, so two reads of an undated card can return
     * different values.
     */
    val updatedAt: LocalDateTime get() = _updatedAt ?: LocalDateTime.now()
    val createdAt: LocalDateTime get() = _createdAt ?: LocalDateTime.now()
    val isInTrash: Boolean get() = _isInTrash
    val parentId get() = _parentId.orEmpty()
    val versionId get() = _versionId.orEmpty()

    fun isPersonReport() = reportEntityType == "PERSON"
    fun isVehicleReport() = reportEntityType == "VEHICLE"

    /**
     * Any report_entity_type other than "PERSON" or "VEHICLE", including null, maps to ANY.
     */
    val type
        get() = when {
            isPersonReport() -> EntityType.PERSON
            isVehicleReport() -> EntityType.VEHICLE
            else -> EntityType.ANY
        }

    /**
     * Person titles are built from the name first and then from a chain of document fallbacks.
     * Vehicle titles are built from the brand, year and a primary identifier. Other types give
     * null, and the result is trimmed, which removes the leading spaces left by the appends.
     */
    val title: String?
        get() = when {
            this.isPersonReport() -> buildString {
                query?.lastName?.let { append(it) }
                query?.firstName?.let { append(" $it") }
                query?.patronymic?.let { append(" $it") }
                // Only the last four characters of birth are kept, so "01.02.1985" becomes "1985
                // г.р.".
                query?.birth?.takeIf { it.isNotBlank() }?.let { append(" ${it.takeLast(4)} г.р.") }

                // Without a name, fall back to the identifying documents one by one
                if (toString().isBlank()) {
                    // When both the Russian and the foreign passport numbers are present, both are
                    // listed.
                    if (query?.passport?.isNotBlank() == true && query?.foreignerPassportNumber?.isNotBlank() == true) {
                        append("Паспорт РФ ${query?.passport}");append(", паспорт ИГ ${query?.foreignerPassportNumber}")
                    } else {
                        // When the only passport value is blank, "-" is written as a placeholder.
                        // The next steps treat that placeholder as empty. With a null query,
                        // neither placeholder branch matches and nothing is appended.
                        if (query?.passport?.isBlank() == true && query?.foreignerPassportNumber?.isNotBlank() != true) {
                            append("-")
                        } else if (query?.passport?.isNotBlank() != true && query?.foreignerPassportNumber?.isBlank() == true) {
                            append("-")
                        } else if (query?.passport?.isNotBlank() == true) {
                            append("Паспорт " + (query?.passport?.takeIf { it.isNotBlank() } ?: "-"))
                        } else if (query?.foreignerPassportNumber?.isNotBlank() == true) {
                            append("Паспорт " + (query?.foreignerPassportNumber?.takeIf { it.isNotBlank() } ?: "-"))
                        }
                    }
                }


                // Each step from here runs only while the text is still blank or "-". It clears
                // the text and tries the next document. For example, with no name or passports,
                // inn "" and snils "123", the INN step writes "-" and the SNILS step then replaces
                // it with "СНИЛС 123".
                if (toString().isBlank() || toString().trim() == "-") {
                    clear()
                    when {
                        query?.inn?.isBlank() == true -> append("-")
                        query?.inn != null -> append("ИНН ${query?.inn}")
                    }
                }
                if (toString().isBlank() || toString().trim() == "-") {
                    clear()
                    when {
                        query?.snils?.isBlank() == true -> append("-")
                        query?.snils != null -> append("СНИЛС ${query?.snils}")
                    }
                }
                if (toString().isBlank() || toString().trim() == "-") {
                    clear()
                    when {
                        query?.driverLicense?.isBlank() == true -> append("-")
                        query?.driverLicense != null -> append("Водительское удостоверение ${query?.driverLicense}")
                    }
                }
                if (toString().isBlank() || toString().trim() == "-") {
                    clear()
                    when {
                        query?.phone?.isBlank() == true -> append("-")
                        query?.phone != null -> append("Телефон ${query?.phone}")
                    }
                }
                if (toString().isBlank() || toString().trim() == "-") {
                    clear()
                    when {
                        query?.medicalBook?.isBlank() == true -> append("-")
                        query?.medicalBook != null -> append("Медицинская книжка ${query?.medicalBook}")
                    }
                }

                // When every source is missing, the title is "-" rather than empty.
                if (toString().isBlank()) append("-")

            }.toString()
            this.isVehicleReport() -> buildString {
                // For example, brand name "Lada", year 2015 and primaryField "VIN" with vin "X1"
                // give "Lada 2015 г. VIN X1". A year of 0 is treated as missing.
                query?.techData?.brand?.let { append(it.name.original) }
                query?.techData?.year?.takeIf { it != 0 }?.let { append(" $it г.") }

                // primaryField is lower-cased before matching, so "GRZ" and "grz" both match. Any
                // other value, or null, shows the body number instead.
                when (query?.primaryField?.lowercase()) {
                    "grz" -> query?.grz?.let { append(" ГРЗ $it") }
                    "vin" -> query?.vin?.let { append(" VIN $it") }
                    "osago" -> query?.osago?.let { append(" Полис ОСАГО $it") }
                    else -> query?.body?.let { append(" Кузов $it") }
                }

                // If nothing was appended above, the plate number is used as a last resort.
                if (isBlank()) query?.grz?.let { append(" ГРЗ $it") }

            }.toString()
            else -> null
        }?.trim()

    /**
     * Flattens the non-null indicators of every block's shortSummary into one list, in block
     * order.
     */
    val indicators: List<String>
        get() = buildList {
            reportBlocks
                ?.forEach { reportBlock ->
                    reportBlock.shortSummary?.mapNotNull { it.indicator }?.let(::addAll)
                }
        }

    val blocks: List<ReportBlock> get() = reportBlocks.orEmpty()
    val checks: List<RunningCheck> get() = runningChecks.orEmpty()
    val documents: List<IndividualAttachment> get() = attachments.orEmpty()

    var folderColor: Int? = null


    /**
     * Only the report type name goes into the analytics bundle, under "report_entity_type".
     */
    fun toAnalyticsParams() = Bundle().apply {
        putString("report_entity_type", type.name)
    }

    /**
     * Passes the raw nullable fields rather than the defaulted getters, so the target card makes
     * its own choice about defaults.
     */
    fun toPersonCard() = IndividualCard(id, _isVirtual, _updatedAt, _createdAt, _isInTrash, _parentId, _versionId)
    fun toVehicleCard() = CarCard(id, _isVirtual, _updatedAt, _createdAt, _isInTrash, _parentId,_versionId)

    /**
     * Uses the creator's date when present and createdAt otherwise. For example, the result is
     * "05.03.2023 14:30, Name" with a creator name, or just the date when the name is null or
     * blank.
     */
    val creationInfo: String
        get() {
            val date = createdBy?.date ?: createdAt
            val dateString = date.format(dateFormatter)
            val creator = createdBy?.name

            return if (creator.isNullOrBlank()) {
                dateString
            } else {
                "$dateString, $creator"
            }
        }


    /**
     * Returns true as soon as any block has a summary whose indicator is null or does not contain
     * "PROGRESS". Blocks with a null shortSummary never count, so a card with no blocks returns
     * false.
     */
    fun isReady(): Boolean {
        return this.blocks
            .any { block ->
                block
                    .shortSummary
                    ?.find { summary ->
                        summary.indicator?.contains("PROGRESS") != true
                    } != null
            }
    }

    companion object {
        const val LOAD_LIMIT = 10
        /**
         * NULL is a single shared instance built entirely from the default arguments.
         */
        val NULL = Card()
        /**
         * The pattern gives day.month.year followed by 24-hour time, as in "05.03.2023 14:30".
         */
        val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
    }
}

/**
 * Internal to the module, so ShortSummary's comparator can use it too; null reads as 0.
 */
internal fun Int?.orZero() = this ?: 0
