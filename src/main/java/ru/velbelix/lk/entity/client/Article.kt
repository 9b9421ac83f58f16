/*
 * Holds a Java-serializable article record as Gson reads it, with its balances, blocks, fields
 * hint and the uids of articles it cannot be combined with.
 */
package ru.velbelix.lk.entity.client

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Article : Serializable {
    var amount: Int? = null
    var balanses: List<Balance>? = null
    var blocks: List<Block>? = null

    @SerializedName("entity_type")
    var entityType: EntityType? = null

    @SerializedName("fields_hint")
    var fieldsHint: String? = null

    @SerializedName("incompatible_articles")
    var incompatibleArticles: List<String>? = null
    var name: String? = null
    var uid: String? = null

    // Positive amount if set, otherwise the negated monthly quote (or 0)
    val amount_2: Int
        get() {
            if (amount != null && amount!! > 0) return amount!!
            // Only the first balance typed "MONTH" counts. For example, amount 0 with a MONTH
            // quote of 5 gives -5, and no such balance or a null quote gives 0.
            val month = balanses?.firstOrNull { it.type.equals("MONTH") }
            return month?.quote?.let { -it } ?: 0
        }
}
