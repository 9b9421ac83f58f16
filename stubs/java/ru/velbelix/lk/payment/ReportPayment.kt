// Stand-in for the report payment service that CheckFormViewModel.payForReport calls, not the
// service itself: none can be had here. It takes no payment and answers unpaid; only a test's own
// call to setPaidForTest changes the answer.
package ru.velbelix.lk.payment

import android.app.Activity

object ReportPayment {

    @Volatile
    private var paid = false

    /** Tests only: the answer that later payments give. */
    fun setPaidForTest(value: Boolean) {
        paid = value
    }

    /** Answers [onResult] with whether the report [productId] is paid; [onError] is not called. */
    @Suppress("UNUSED_PARAMETER")
    fun pay(activity: Activity, productId: String, onResult: (Boolean) -> Unit, onError: (Throwable) -> Unit) {
        onResult(paid)
    }
}
