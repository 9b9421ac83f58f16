package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import ru.velbelix.lk.ui.compose.main.NoInternetScreen

/**
 * No-internet content composed from onCreate. The key -2061051939 identifies this lambda.
 */
internal class CheckFormActivityOnCreate1111(
    private val activity: CheckFormActivity
) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Skipping happens only when no parameter changed and the composer allows skipping.
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2061051939,
                    changed,
                    -1,
                    "ru.velbelix.lk.ui.compose.check.CheckFormActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CheckFormActivity.kt:152)"
                )
            }

            NoInternetScreen(CheckFormActivityOnCreate11111(activity), composer, 0)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
