/*
 * date is a threeten LocalDateTime, so it carries no time zone.
 */
package ru.velbelix.lk.entity.client

import java.io.Serializable
import org.threeten.bp.LocalDateTime

/**
 * Who launched a report and when.
 */
class ReportCreator : Serializable {
    var date: LocalDateTime? = null
    var name: String? = null
}
