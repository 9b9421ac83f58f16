/*
 * Replaces the contents of the activity's feature list in place with the given features, so the
 * same list object is kept.
 */
package ru.velbelix.lk.ui.compose.main

import ru.velbelix.lk.entity.user.FeatureType

class MainActivityArticlesListFeatures(
    private val activity: MainActivity
) : (List<FeatureType>) -> Unit {

    override fun invoke(features: List<FeatureType>) {
        activity.featuresData.value.clear()
        activity.featuresData.value.addAll(features)
    }
}
