/*
 * Passes the full-report result pair, whose car card may be null, unchanged to onReady. The class
 * only adapts that handler to the Function1 shape.
 */
package ru.velbelix.lk.ui.compose.check

import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.checking.CarStartCheckingResponse

internal class GetFullReportReadyAction(
    private val onReady: (Pair<CarCard?, CarStartCheckingResponse>) -> Unit
) : Function1<Pair<CarCard?, CarStartCheckingResponse>, Unit> {
    override fun invoke(result: Pair<CarCard?, CarStartCheckingResponse>) {
        onReady.invoke(result)
    }
}
