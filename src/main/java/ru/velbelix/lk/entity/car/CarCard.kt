/*
 * Models a car card that Gson reads from JSON, keeping raw nullable backing fields private and
 * exposing properties that swap in defaults for missing values. Timestamps fall back to the
 * current time, ids to empty strings and report flags to false, while the query supplies the brand
 * and year text behind the display name.
 */
package ru.velbelix.lk.entity.car

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import org.threeten.bp.LocalDateTime

import ru.velbelix.lk.entity.car.group.CarGroup

data class CarCard(
	@SerializedName("uid") val id: String? = null,
	@SerializedName("_virtual") private var _isVirtual: Boolean = false,
	@SerializedName("updated_at") private val _updatedAt: LocalDateTime? = null,
	@SerializedName("created_at") private val _createdAt: LocalDateTime? = null,
	@SerializedName("_in_trash") private val _isInTrash: Boolean = false,
	@SerializedName("parent_uid") private val _parentId: String? = null,
	@SerializedName("version_uid") private val _versionId: String? = null,
	@SerializedName("query") private var _query: CarCardQuery = CarCardQuery(),
	var group: CarGroup? = null,
	@SerializedName("reportExist") private var _reportExist: Boolean? = null,
	@SerializedName("reportHistoryExist") private var _reportHistoryExist: Boolean? = null
) : Serializable {

	companion object {
		/**
		 * Sentinel card set apart only by its id string; all other fields keep their defaults.
		 */
		val ERROR_VALUE: CarCard = CarCard(id = "ERROR_VALUE")
	}


	val hasInfo: Boolean
		get() = this.query.techData != null && this.query.identifiers != null

	/**
	 * For brand "B" and year text "2015 X" this gives "B, 2015 X"; a blank brand leaves only the
	 * trimmed year text.
	 */
	val nameWithYearAndPrimaryField: String
		get() = if (query.brandName.isNotBlank()) {
			"${query.brandName}, ${query.yearWithPrimaryField}".trim()
		} else {
			query.yearWithPrimaryField.trim()
		}

	var isVirtual: Boolean
		get() = _isVirtual
		set(value) {
			_isVirtual = value
		}

	val updatedAt: LocalDateTime
		get() = _updatedAt ?: LocalDateTime.now()

	val createdAt: LocalDateTime
		get() = _createdAt?:LocalDateTime.now()

	val isInTrash: Boolean
		get() = _isInTrash

	val parentId: String
		get() = _parentId ?: ""

	val versionId: String
		get() = _versionId ?: ""

	var query: CarCardQuery
		get() = _query
		set(value) {
			_query = value
		}

	var hasReport: Boolean
		get() = _reportExist == true
		set(value) {
			_reportExist = value
		}

	var hasReportHistory: Boolean
		get() = _reportHistoryExist == true
		set(value) {
			_reportHistoryExist = value
		}
}
