package ru.velbelix.lk.ui.compose.check

import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.checking.CarStartCheckingResponse

// Forwards the car card and the start-checking response to the onReady callback.
internal class FullReportForwarder(
    private val onReady: (Pair<CarCard?, CarStartCheckingResponse>) -> Unit,
) : (Pair<CarCard?, CarStartCheckingResponse>) -> Unit {
    /**
     * Passes the pair through unchanged and returns nothing to the caller.
     */
    override fun invoke(pair: Pair<CarCard?, CarStartCheckingResponse>) {
        onReady(pair)
    }
}
