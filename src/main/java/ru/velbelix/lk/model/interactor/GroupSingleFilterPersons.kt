/*
 * Reduces a group response to the groups for which isPerson() holds, then appends a gray "trash"
 * group typed as "PERSON", so the result always has at least one element.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.group.IndividualGroup
import ru.velbelix.lk.entity.individual.group.IndividualGroupMark

/**
 * Удаление всех групп из массива, кроме групп ФЛ,
 * добавление группы "Удалено", как группы ФЛ
 * */
internal object GroupSingleFilterPersons :
    (ApiResponse<List<IndividualGroup>>) -> List<IndividualGroup> {

    override fun invoke(data: ApiResponse<List<IndividualGroup>>): List<IndividualGroup> {
        val list = data.data
            .filter {
                it.isPerson()
            }
            .toMutableList()
        // Built anew on each call and always placed last, after the filtered groups.
        val trash = IndividualGroup(
            "trash",
            IndividualGroupMark.GRAY,
            "Удалено",
            "PERSON"
        )
        list.add(trash)
        return list.toList()
    }
}
