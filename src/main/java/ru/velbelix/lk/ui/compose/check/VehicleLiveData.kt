package ru.velbelix.lk.ui.compose.check

import androidx.lifecycle.LiveData

/**
 * Храним данные о машине в состоянии, которое доступно извне, в том числе извне композиций
 */
class VehicleLiveData(data: VehicleData): LiveData<VehicleData>(data) {
}
