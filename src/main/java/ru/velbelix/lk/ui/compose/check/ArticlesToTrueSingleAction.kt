/*
 * Turns any article list, including an empty one, into a Single that emits true and discards the
 * articles.
 */
package ru.velbelix.lk.ui.compose.check

import io.reactivex.Single
import io.reactivex.SingleSource
import ru.velbelix.lk.entity.client.Article

internal object ArticlesToTrueSingleAction :
    Function1<List<Article>, SingleSource<out Boolean>> {
    override fun invoke(it: List<Article>): SingleSource<out Boolean> {
        return Single.just(true)
    }
}
