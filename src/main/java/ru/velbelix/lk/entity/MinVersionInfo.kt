/*
 * Holds version-requirement details that Gson fills from the JSON keys shown, with separate title
 * and comment texts for the forced case.
 */
package ru.velbelix.lk.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MinVersionInfo : Serializable {

	@SerializedName("version")
	var version: String? = null

	/**
	 * Stays null when the is_force key is absent, which differs from false.
	 */
	@SerializedName("is_force")
	var isForced: Boolean? = null

	@SerializedName("title")
	var title: String? = null

	@SerializedName("comment")
	var comment: String? = null

	@SerializedName("title_force")
	var titleForced: String? = null

	@SerializedName("comment_force")
	var commentForced: String? = null

	@SerializedName("document_flag")
	var documentFlag: String? = null
}
