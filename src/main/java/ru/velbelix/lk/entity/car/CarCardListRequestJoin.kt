/*
 * Names two query aliases and the mark that joins them.
 */
package ru.velbelix.lk.entity.car

import androidx.annotation.Keep

@Keep
class CarCardListRequestJoin(
    val alias: String,
    val alias2: String,
    val mark: String
)
