/*
 * Decides which screen becomes the navigation root at start-up and in response to selections.
 * coldStart picks the menu or the sign-in flow from the session state. The other methods map a
 * selected fragment class, report card, entity type, or region, country or camera request to a
 * Screens entry. Every branch calls newRootScreen, so each move clears the back stack and leaves
 * the chosen screen alone on it. onLaunch does nothing.
 */
package ru.velbelix.lk.presentation

import javax.inject.Inject

import ru.velbelix.lk.Screens
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.model.interactor.SessionInteractor
import ru.velbelix.lk.ui.car.detail.report.CarReportSourceWrapper
import ru.velbelix.lk.ui.individual.detail.report.IndividualReportSourceWrapper
import ru.velbelix.lk.ui.more.aboutApplication.MoreAboutApplicationFragment
import ru.velbelix.lk.ui.more.offer.MoreOfferFragment
import ru.velbelix.lk.ui.more.personalData.MorePersonalDataFragment
import ru.velbelix.lk.ui.more.profile.MoreProfileFragment
import ru.velbelix.lk.ui.more.rules.MoreRulesFragment
import ru.velbelix.lk.ui.more.support.MoreSupportFragment
import ru.terrakok.cicerone.Router

class AppLauncher @Inject constructor(
    private val sessionInteractor: SessionInteractor,
    private val router: Router
) {
    fun onLaunch() {
        // empty
    }

    /**
     * Signed-in users get MenuScreen as the root, and everyone else gets SignFlowScreen.
     */
    fun coldStart() {
        when {
            sessionInteractor.isSignedIn() -> {
                router.newRootScreen(Screens.MenuScreen)
            }
            else -> {
                router.newRootScreen(Screens.SignFlowScreen)
            }
        }
    }

    /**
     * Matches the fully qualified class name of a More-section fragment. For example,
     * MoreRulesFragment's name opens MoreRulesScreen. Any name not listed leaves navigation
     * unchanged.
     */
    fun onFragmentSelected(fragment: String) {
        when (fragment) {
            MoreProfileFragment::class.java.name -> {
                router.newRootScreen(Screens.MoreProfileScreen)
            }
            MoreSupportFragment::class.java.name -> {
                router.newRootScreen(Screens.MoreSupportScreen)
            }
            MoreAboutApplicationFragment::class.java.name -> {
                router.newRootScreen(Screens.MoreAboutApplicationScreen)
            }
            MorePersonalDataFragment::class.java.name -> {
                router.newRootScreen(Screens.MorePersonalDataScreen)
            }
            MoreRulesFragment::class.java.name -> {
                router.newRootScreen(Screens.MoreRulesScreen)
            }
            MoreOfferFragment::class.java.name -> {
                router.newRootScreen(Screens.MoreOfferScreen)
            }
        }
    }

    /**
     * A person's full report is the V2 report, which needs only the card id.
     */
    fun onPersonFullReportSelected(card: IndividualCard) {
        // Unlike onReportSelected, no share flag is passed here.
        router.newRootScreen(Screens.IndividualDetailReportScreen(
            IndividualReportSourceWrapper(
                card.id,
                isV2 = true
            )
        ))
    }

    fun onCarFullReportSelected(carCard: CarCard) {
        // The numeric card id is converted to a string because the wrapper takes the id as text,
        // just as onReportSelected passes it.
        router.newRootScreen(Screens.CarDetailReportScreen(
            CarReportSourceWrapper(
                carCard.id.toString()
            )
        ))
    }

    /**
     * Routes by entity type. PERSON opens the V2 individual report and VEHICLE the car report, and
     * both carry the share flag. Any other type does nothing.
     */
    fun onReportSelected(id: String, type: EntityType, share: Boolean) {
        when (type) {
            EntityType.PERSON -> {
                router.newRootScreen(Screens.IndividualDetailReportScreen(
                    IndividualReportSourceWrapper(
                        id,
                        isV2 = true,
                        share = share
                    )
                ))
            }
            EntityType.VEHICLE -> {
                router.newRootScreen(Screens.CarDetailReportScreen(
                    CarReportSourceWrapper(
                        id,
                        share = share
                    )
                ))
            }
            else -> {
            }
        }
    }

    fun onSelectRegion() {
        // Opens the region picker with no target, no preset region and a request code of -1.
        router.newRootScreen(
            Screens.IndividualRegionScreen(
                target = null, region = null, requestCode = -1
            ))
    }

    fun onSelectCountry() {
        // Like onSelectRegion and onTakePhoto, this opens its screen as the root with no target.
        router.newRootScreen(Screens.IndividualCountryScreen(
            target = null
        ))
    }

    fun onTakePhoto() {
        router.newRootScreen(Screens.CameraScreen(
            target = null
        ))
    }
}
