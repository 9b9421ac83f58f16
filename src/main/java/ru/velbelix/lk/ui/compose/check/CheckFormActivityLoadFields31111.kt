package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import ru.velbelix.lk.ui.compose.main.NoInternetScreen

/**
 * Card content shown on the internet error branch of loadFields. The key -1191686099 must match
 * the composableLambda key that wraps this class.
 */
internal class CheckFormActivityLoadFields31111(
        private val activity: CheckFormActivity
) : Function2<Composer, Int, Unit> {

        override fun invoke(
                composer: Composer,
                changed: Int
        ) {
                // The mask 0b1011 with result 0b0010 means "no parameter changed". Composition
                // skips only when that holds and the composer allows skipping.
                if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                        if (isTraceInProgress()) {
                                // Trace start and end must stay paired inside the same branch.
                                traceEventStart(
                                        -1191686099,
                                        changed,
                                        -1,
                                        "ru.velbelix.lk.ui.compose.check.CheckFormActivity.loadFields.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CheckFormActivity.kt:278)"
                                )
                        }

                        NoInternetScreen(
                                CheckFormActivityLoadFields3111111(activity),
                                composer,
                                0
                        )

                        if (isTraceInProgress()) {
                                traceEventEnd()
                        }
                } else {
                        composer.skipToGroupEnd()
                }
        }
}
