/*
 * A join linking two aliases by mark, as c, h, history.
 */
package ru.velbelix.lk.entity.individual

class IndividualCardListRequestJoin(
        val alias: String,
        val alias2: String,
        val mark: String
)
