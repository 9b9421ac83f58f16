package ru.velbelix.lk.model.interactor

import java.io.File

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment

/**
 * Помещает файл в сущность. Для дальнейшей работы с ним.
 *
 * @param file Файл, который прикрепляется к сущности.
 */
private class SingleAttachFileMapper(private val file: File) : (ApiResponse<IndividualAttachment>) -> IndividualAttachment {
    /**
     * Same as AttachFileMapper: the file is written into response.data, which is returned instead
     * of the wrapper.
     */
    override fun invoke(response: ApiResponse<IndividualAttachment>) = response.data.apply { this.file = this@SingleAttachFileMapper.file }
}
