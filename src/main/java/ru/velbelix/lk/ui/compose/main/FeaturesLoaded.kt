/*
 * Replaces the contents of `featuresData` with the loaded feature types, which requires that value
 * to already be a non-null ArrayList.
 */
package ru.velbelix.lk.ui.compose.main

import ru.velbelix.lk.entity.user.FeatureType

class FeaturesLoaded(
    private val activity: MainActivity
) : (List<FeatureType>) -> Unit {

    override fun invoke(it: List<FeatureType>) {
        (activity.featuresData.value as ArrayList).clear()
        (activity.featuresData.value as ArrayList).addAll(it)
    }

}
