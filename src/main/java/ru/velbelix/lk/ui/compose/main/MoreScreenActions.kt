/*
 * Each function returns a lambda that captures the activity and calls one of its methods only when
 * the lambda runs, so building the actions has no effect of its own.
 */
package ru.velbelix.lk.ui.compose.main

/*
 * Click actions of the More tab. Each returns the action that hands the tap to the activity.
 */

internal fun aboutClick(activity: MainActivity): () -> Unit = { activity.showAbout() }

internal fun personalDataClick(activity: MainActivity): () -> Unit = { activity.showPolicy() }

internal fun userGuideClick(activity: MainActivity): () -> Unit = { activity.showInstructions() }

internal fun offerClick(activity: MainActivity): () -> Unit = { activity.showOffer() }

internal fun supportClick(activity: MainActivity): () -> Unit = { activity.showSupport() }

/**
 * The red button of the More tab signs the user out.
 */
internal fun redButtonClick(activity: MainActivity): () -> Unit = { activity.logout() }
