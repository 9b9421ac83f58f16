/*
 * Builds the count request for a group. It always matches vehicle entries first, then adds either
 * child-of-group conditions or trash conditions, and closes with a NOT_EQUALLY check on
 * parent_uid.
 */
package ru.velbelix.lk.entity.car.group

fun CarGroup.toCountRequest(): CarCountForGroupRequest {
    val result = CarCountForGroupRequest(
        fields = mutableListOf(
            CarCountForGroupRequestField(
                value = "VEHICLE",
                name = "report_entity_type",
                type = "STRING",
                compareMark = "EQUALLY"
            )
        )
    )

    // The id "trash" selects every trashed entry regardless of parent; any other id gives
    // non-trashed entries whose parent_uid equals this id.
    if (id != "trash") {
        result.fields?.add(
            CarCountForGroupRequestField(
                value = id,
                name = "parent_uid",
                type = "STRING",
                compareMark = "EQUALLY"
            )
        )
        result.fields?.add(
            CarCountForGroupRequestField(
                value = false,
                name = "is_in_trash",
                type = "BOOLEAN",
                compareMark = "EQUALLY"
            )
        )

    } else {
        result.fields?.add(
            CarCountForGroupRequestField(
                value = true,
                name = "is_in_trash",
                type = "BOOLEAN",
                compareMark = "EQUALLY"
            )
        )
    }

    // This is added after both branches, so it is always the last condition; `fields` was set just
    // above, so every `?.add` here runs.
    result.fields?.add(
        CarCountForGroupRequestField(
            value = "",
            name = "parent_uid",
            type = "STRING",
            compareMark = "NOT_EQUALLY"
        )
    )

    return result
}
