/*
 * Builds each requested ViewModel by asking the Toothpick scope named "app scope" for an instance
 * of that class.
 */
package ru.velbelix.lk.ui.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Singleton
import toothpick.Toothpick

@Singleton
class ViewModelFactory @Inject constructor() : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return Toothpick.openScope("app scope").getInstance(modelClass)
    }
}
