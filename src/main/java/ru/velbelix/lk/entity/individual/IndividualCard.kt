/*
 * Holds one individual card as Gson reads it, keeping nullable raw fields private and exposing
 * non-null or read-write views over them. Every derived value, such as names, the match summary
 * and scoring blocks, is recomputed on each read from the current query and the report block list.
 * Replacing query through its setter therefore changes all of them at once.
 */
package ru.velbelix.lk.entity.individual

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.threeten.bp.LocalDateTime
import ru.velbelix.lk.entity.individual.block.IndividualCardBlock
import ru.velbelix.lk.entity.individual.group.IndividualGroup
import ru.velbelix.lk.util.formatDriverLicense
import ru.velbelix.lk.util.formatPassport

data class IndividualCard(
    @SerializedName("uid") val id: String? = null,
    @SerializedName("_virtual") private var _isVirtual: Boolean = false,
    @SerializedName("updated_at") private val _updatedAt: LocalDateTime? = null,
    @SerializedName("created_at") private val _createdAt: LocalDateTime? = null,
    @SerializedName("_in_trash") private val _isInTrash: Boolean = false,
    @SerializedName("parent_uid") private val _parentId: String? = null,
    @SerializedName("version_uid") private val _versionId: String? = null,
    @SerializedName("secondVersion") private val secondVersion: Boolean? = null,

    @SerializedName("query") private var _query: IndividualCardQuery = IndividualCardQuery(),

    var group: IndividualGroup? = null,

    private val reportBlocks: List<IndividualCardBlock>? = null,
    @SerializedName("reportExist") private var _reportExist: Boolean? = null,
    @SerializedName("reportHistoryExist") private var _reportHistoryExist: Boolean? = null,
    @SerializedName("attachments") val _attachments: List<String>? = null
): Serializable {

    /* shortcuts to child variables */
    val isV2: Boolean get() = secondVersion == true
    var isVirtual: Boolean
        get()      = _isVirtual
        set(value) { _isVirtual = value }

    /**
     * A missing timestamp falls back to the current time on every read, so two reads of the same
     * card can differ.
     */
    val updatedAt: LocalDateTime get() = _updatedAt ?: LocalDateTime.now()
    val createdAt: LocalDateTime get() = _createdAt ?: LocalDateTime.now()
    val isInTrash: Boolean        get() = _isInTrash
    /**
     * Missing ids read as an empty string rather than null.
     */
    val parentId: String          get() = _parentId ?: ""
    val versionId: String         get() = _versionId ?: ""

    var query: IndividualCardQuery
        get()      = _query
        set(value) { _query = value }

    /**
     * A null flag reads as false. The setter stores the flag, so the value is no longer null
     * afterwards.
     */
    var hasReport: Boolean get() = _reportExist == true
    set(value) { _reportExist = value }

    var hasReportHistory: Boolean
        get() = _reportHistoryExist == true
        set(value) { _reportHistoryExist = value }

    /**
     * Returns the first block of this type. It is null when no blocks were sent or none match, and
     * later duplicates are ignored.
     */
    val scoringFz: IndividualCardBlock?
        get() = reportBlocks?.firstOrNull { it.type == "SCORING_FZ" }

    val scoringPb: IndividualCardBlock?
        get() = reportBlocks?.firstOrNull { it.type == "SCORING_PB" }

    val scoringDq: IndividualCardBlock?
        get() = reportBlocks?.firstOrNull { it.type == "SCORING_DQ" }

    /**
     * Missing parts become empty strings, and trim removes only the outer spaces. For example,
     * "Ivanov", "Ivan" and a null patronymic give "Ivanov Ivan ", which trims to "Ivanov Ivan".
     */
    val fio: String get() =
        ("${query.lastName ?: ""} " +
                "${query.firstName ?: ""} " +
                "${query.patronymic ?: ""}").trim()

    /**
     * Puts the patronymic on its own line. When it is missing, trim drops the trailing newline, so
     * the result stays on one line.
     */
    val fioWithNewlinePatronymic: String get() =
        ("${query.lastName ?: ""} " +
                "${query.firstName ?: ""}" +
                "\n" +
                "${query.patronymic ?: ""}").trim()

    val coincidenceInfo: String
        get() {
            // Each part ends with a space and the final trim removes the last one. If the card has
            // no year, passport, licence or region, the result is an empty string.
            return buildString {
                if (query.birthYear.isNotBlank()) append("${query.birthYear} г.р. ")

                if (!query.passport.isNullOrBlank()) {
                    // The `!!` is reached only after the null-or-blank check above passes.
                    append("Паспорт: ${query.passport!!.formatPassport()} ")
                }

                if (!query.driverLicense.isNullOrBlank()) {
                    append("ВУ: ${query.driverLicense!!.formatDriverLicense()} ")
                }

                if (query.regionString.isNotBlank()) append("Регион: ${query.searchRegionString}")
            }.trim()
        }
}
