/*
 * Builds the conditions a count request sends for one IndividualGroup. Every request matches
 * report_entity_type PERSON and parent_uid NOT_EQUALLY an empty string. The group's id then
 * chooses between folder contents and the trash.
 */
@file:JvmName("IndividualCountForGroupRequestKt")

package ru.velbelix.lk.entity.individual.group

fun IndividualGroup.toCountRequest(): IndividualCountForGroupRequest {
    // Starts with the PERSON condition alone; offset, limit and orderBy stay null.
    val result = IndividualCountForGroupRequest(
        fields = mutableListOf(
            IndividualCountForGroupRequestField(
                value = "PERSON",
                name = "report_entity_type",
                type = "STRING",
                compareMark = "EQUALLY")
        )
    )
    // fields was just set to a list, so this block always runs.
    result.fields?.let { fields ->
        if (id != "trash") {
            // Только содержимое папки вне корзины
            fields.add(
                IndividualCountForGroupRequestField(
                    value = id,
                    name = "parent_uid",
                    type = "STRING",
                    compareMark = "EQUALLY"
                )
            )
            // For id "abc", the folder branch adds parent_uid = abc and is_in_trash = false.
            fields.add(
                IndividualCountForGroupRequestField(
                    value = false,
                    name = "is_in_trash",
                    type = "BOOLEAN",
                    compareMark = "EQUALLY"
                )
            )
        } else {
            // Отображаем только корзину
            fields.add(
                IndividualCountForGroupRequestField(
                    value = true,
                    name = "is_in_trash",
                    type = "BOOLEAN",
                    compareMark = "EQUALLY"
                )
            )
        }
        // Added in both branches, so trash yields three conditions and a folder yields four.
        fields.add(
            IndividualCountForGroupRequestField(
                value = "",
                name = "parent_uid",
                type = "STRING",
                compareMark = "NOT_EQUALLY"
            )
        )
    }

    return result
}
