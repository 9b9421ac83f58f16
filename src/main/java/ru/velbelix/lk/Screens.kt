/*
 * Maps every navigation destination in the app to the Cicerone screen that builds it, so routers
 * can be handed a screen object instead of creating fragments themselves. Each screen's
 * getFragment makes a new fragment through a factory or constructor, passing on the screen's
 * arguments. Screens that expect an answer attach the caller as the target fragment with a request
 * code, so the result comes back to that caller's onActivityResult. The request codes declared in
 * this object are all different from one another, so a fragment that opens several of these
 * screens can tell their results apart.
 */
package ru.velbelix.lk

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.checking.CarStartCheckingResponse
import ru.velbelix.lk.entity.common.Country
import ru.velbelix.lk.entity.common.Region
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.entity.individual.attachments.TempAttachment
import ru.velbelix.lk.entity.individual.checking.IndividualStartCheckingResponse
import ru.velbelix.lk.ui.camera.CameraFragment
import ru.velbelix.lk.ui.car.CarFlowFragment
import ru.velbelix.lk.ui.car.detail.CarDetailFragment
import ru.velbelix.lk.ui.car.detail.history.CarDetailHistoryFragment
import ru.velbelix.lk.ui.car.detail.info.CarDetailInfoFragment
import ru.velbelix.lk.ui.car.detail.report.CarDetailReportFragment
import ru.velbelix.lk.ui.car.detail.report.CarReportSourceWrapper
import ru.velbelix.lk.ui.car.detail.startChecking.CarDetailStartCheckingFragment
import ru.velbelix.lk.ui.car.detail.startChecking.error.CarDetailStartCheckingErrorFragment
import ru.velbelix.lk.ui.car.main.CarMainFragment
import ru.velbelix.lk.ui.car.save.CarSaveFragment
import ru.velbelix.lk.ui.car.save.coincidence.CarCoincidenceFragment
import ru.velbelix.lk.ui.firm.FirmFlowFragment
import ru.velbelix.lk.ui.firm.main.FirmMainFragment
import ru.velbelix.lk.ui.individual.IndividualFlowFragment
import ru.velbelix.lk.ui.individual.country.IndividualCountryFragment
import ru.velbelix.lk.ui.individual.detail.IndividualDetailFragment
import ru.velbelix.lk.ui.individual.detail.attachments.IndividualDetailAttachmentsFragment
import ru.velbelix.lk.ui.individual.detail.attachments.image.IndividualDetailAttachmentsImageFragment
import ru.velbelix.lk.ui.individual.detail.history.IndividualDetailHistoryFragment
import ru.velbelix.lk.ui.individual.detail.info.IndividualDetailInfoFragment
import ru.velbelix.lk.ui.individual.detail.report.IndividualDetailReportFragment
import ru.velbelix.lk.ui.individual.detail.report.IndividualReportSourceWrapper
import ru.velbelix.lk.ui.individual.detail.startChecking.IndividualDetailStartCheckingFragment
import ru.velbelix.lk.ui.individual.detail.startChecking.error.IndividualDetailStartCheckingErrorFragment
import ru.velbelix.lk.ui.individual.main.IndividualMainFragment
import ru.velbelix.lk.ui.individual.region.IndividualRegionFragment
import ru.velbelix.lk.ui.individual.save.IndividualSaveFragment
import ru.velbelix.lk.ui.individual.save.attachments.IndividualSaveAttachmentsFragment
import ru.velbelix.lk.ui.individual.save.coincidence.IndividualCoincidenceFragment
import ru.velbelix.lk.ui.menu.MenuFragment
import ru.velbelix.lk.ui.more.MoreFlowFragment
import ru.velbelix.lk.ui.more.aboutApplication.MoreAboutApplicationFragment
import ru.velbelix.lk.ui.more.main.MoreMainFragment
import ru.velbelix.lk.ui.more.offer.MoreOfferFragment
import ru.velbelix.lk.ui.more.personalData.MorePersonalDataFragment
import ru.velbelix.lk.ui.more.profile.MoreProfileFragment
import ru.velbelix.lk.ui.more.profile.edit.MoreProfileEditFragment
import ru.velbelix.lk.ui.more.rules.MoreRulesFragment
import ru.velbelix.lk.ui.more.support.MoreSupportFragment
import ru.velbelix.lk.ui.realty.RealtyFlowFragment
import ru.velbelix.lk.ui.realty.main.RealtyMainFragment
import ru.velbelix.lk.ui.sign.SignFlowFragment
import ru.velbelix.lk.ui.sign.`in`.SignInFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * The screens are nested here so that callers write Screens.SomeScreen; the classes with
 * constructor arguments carry them until the navigator asks for the fragment, while argument-free
 * destinations are plain objects.
 */
object Screens {

    /**
     * A null target gives a camera fragment with no target, so no photo result is routed back to
     * any fragment.
     */
    data class CameraScreen(
        private val target: Fragment?
    ) : SupportAppScreen() {

        /**
         * apply runs on the new fragment before it is returned, so the target and request code are
         * already set when the navigator adds it.
         */
        override fun getFragment(): Fragment? = CameraFragment.getInstance().apply {
            target?.also { setTargetFragment(it, REQUEST_CODE_TAKE_PHOTO) }
        }

        /**
         * ARG_PHOTO_URI is kept beside request code 9 so the code that sends and the code that
         * reads the photo result share one key.
         */
        companion object {
            const val ARG_PHOTO_URI = "photoUri"
            const val REQUEST_CODE_TAKE_PHOTO = 9
        }
    }

    /**
     * The candidate list is handed to the fragment unchanged; the target gets the answer under
     * code 104, which differs from the individual coincidence code 3.
     */
    data class CarCoincidenceScreen(
        private val target: Fragment,
        private val coincidenceList: List<CarCard>
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = CarCoincidenceFragment
            .getInstance(coincidenceList)
            .apply { setTargetFragment(target, REQUEST_CODE_COINCIDENCE) }

        companion object {
            const val REQUEST_CODE_COINCIDENCE = 104
        }
    }

    /**
     * Shows the history of one car card, with no target, so it returns no result.
     */
    data class CarDetailHistoryScreen(
        private val carCard: CarCard
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = CarDetailHistoryFragment.getInstance(carCard)
    }

    data class CarDetailInfoScreen(
        private val carCard: CarCard
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = CarDetailInfoFragment.getInstance(carCard)
    }

    /**
     * The report source arrives already wrapped, and the screen passes the wrapper on as is.
     */
    data class CarDetailReportScreen(
        private val carReportSourceWrapper: CarReportSourceWrapper
    ) : SupportAppScreen() {
        /**
         * The return type is narrowed to CarDetailReportFragment, which Kotlin allows for an
         * override, so code holding this screen type gets the concrete fragment without a cast.
         */
        override fun getFragment(): CarDetailReportFragment =
            CarDetailReportFragment.getInstance(carReportSourceWrapper)
    }

    /**
     * tabPosition defaults to 0, so callers that give no position open the first tab of the detail
     * view.
     */
    data class CarDetailScreen(
        private val carCard: CarCard,
        private val target: Fragment?,
        private val tabPosition: Int = 0
    ) : SupportAppScreen() {
        /**
         * Declared as nullable although the factory result is passed straight through apply; a
         * null target only skips setTargetFragment, so the caller hears nothing under code 107.
         */
        override fun getFragment(): Fragment? = CarDetailFragment
            .getInstance(carCard, tabPosition)
            .apply { target?.also { setTargetFragment(it, REQUEST_CODE_CAR_DETAIL) } }

        companion object {
            const val REQUEST_CODE_CAR_DETAIL = 107
        }
    }

    /**
     * hasSuccessItems goes to the fragment together with the failed responses, and the target gets
     * the outcome under code 103.
     */
    data class CarDetailStartCheckingErrorScreen(
        private val target: Fragment,
        private val items: List<CarStartCheckingResponse>,
        private val hasSuccessItems: Boolean
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = CarDetailStartCheckingErrorFragment
            .getInstance(items, hasSuccessItems)
            .apply { setTargetFragment(target, REQUEST_CODE_CHECKING_ERROR) }

        companion object {
            const val REQUEST_CODE_CHECKING_ERROR = 103
        }
    }

    /**
     * Opens the start of a check for one car card; no target is set, so no result is sent back.
     */
    data class CarDetailStartCheckingScreen(
        private val carCard: CarCard
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = CarDetailStartCheckingFragment.getInstance(carCard)
    }

    /**
     * Flow screens build their fragment with a plain constructor rather than getInstance, and
     * every call returns a new instance.
     */
    object CarFlowScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = CarFlowFragment()
    }

    object CarMainScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = CarMainFragment.getInstance()
    }

    /**
     * The save form gets no card argument, and its outcome goes to the target under code 108.
     */
    data class CarSaveScreen(
        private val target: Fragment
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = CarSaveFragment.getInstance()
            .apply { setTargetFragment(target, REQUEST_CODE_CAR_SAVE) }

        /**
         * The three ARG keys name the card entries that go with the save result: a saved card, a
         * deleted card and a restored card.
         */
        companion object {
            const val ARG_CAR_CARD = "carCard"
            const val ARG_DELETED_CARD = "deletedCarCard"
            const val ARG_RESTORED_CARD = "restoredCarCard"
            const val REQUEST_CODE_CAR_SAVE = 108
        }
    }

    /**
     * Overrides only getActivityIntent, so this screen leads to an activity instead of a fragment:
     * an ACTION_VIEW intent for the uri, which lets the system pick an app that can show it.
     */
    data class ExternalScreen(
        private val uri: Uri
    ) : SupportAppScreen() {
        override fun getActivityIntent(context: Context): Intent =
            Intent(Intent.ACTION_VIEW, uri)
    }

    object FirmFlowScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = FirmFlowFragment()
    }

    object FirmMainScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = FirmMainFragment.getInstance()
    }

    /**
     * Works like the car coincidence screen but uses request code 3, so a fragment that opens both
     * can still tell the answers apart.
     */
    data class IndividualCoincidenceScreen(
        private val target: Fragment,
        private val coincidenceList: List<IndividualCard>
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = IndividualCoincidenceFragment
            .getInstance(coincidenceList)
            .apply { setTargetFragment(target, REQUEST_CODE_COINCIDENCE) }

        companion object {
            const val REQUEST_CODE_COINCIDENCE = 3
        }
    }

    /**
     * country defaults to null and is handed to the picker unchanged; the chosen value comes back
     * to the target under code 6, with ARG_COUNTRY as its key.
     */
    data class IndividualCountryScreen(
        private val target: Fragment?,
        private val country: Country? = null
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = IndividualCountryFragment
            .getInstance(country)
            .apply { target?.also { setTargetFragment(it, REQUEST_CODE_SELECT_COUNTRY) } }

        companion object {
            const val ARG_COUNTRY = "country"
            const val REQUEST_CODE_SELECT_COUNTRY = 6
        }
    }

    /**
     * Shows a single attachment of an individual card; it takes no target and returns nothing.
     */
    data class IndividualDetailAttachmentsImageScreen(
        private val individualAttachment: IndividualAttachment
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = IndividualDetailAttachmentsImageFragment
            .getInstance(individualAttachment)
    }

    data class IndividualDetailAttachmentsScreen(
        private val individualCard: IndividualCard
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = IndividualDetailAttachmentsFragment
            .getInstance(individualCard)
    }

    data class IndividualDetailHistoryScreen(
        private val individualCard: IndividualCard
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = IndividualDetailHistoryFragment
            .getInstance(individualCard)
    }

    data class IndividualDetailInfoScreen(
        private val individualCard: IndividualCard
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = IndividualDetailInfoFragment
            .getInstance(individualCard)
    }

    /**
     * Like the car report screen, the return type is narrowed so callers get
     * IndividualDetailReportFragment without a cast.
     */
    data class IndividualDetailReportScreen(
        private val individualReportSourceWrapper: IndividualReportSourceWrapper
    ) : SupportAppScreen() {
        override fun getFragment(): IndividualDetailReportFragment = IndividualDetailReportFragment
            .getInstance(individualReportSourceWrapper)
    }

    /**
     * Same pattern as CarDetailScreen: tab 0 by default, and the target, when present, receives
     * code 7.
     */
    data class IndividualDetailScreen(
        private val individualCard: IndividualCard,
        private val target: Fragment?,
        private val tabPosition: Int = 0
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = IndividualDetailFragment
            .getInstance(individualCard, tabPosition)
            .apply { target?.also { setTargetFragment(it, REQUEST_CODE_INDIVIDUAL_DETAIL) } }

        companion object {
            const val REQUEST_CODE_INDIVIDUAL_DETAIL = 7
        }
    }

    /**
     * Unlike the car variant, this one takes no target and no success flag, so the error list is
     * only shown and no result comes back.
     */
    data class IndividualDetailStartCheckingErrorScreen(
        private val items: List<IndividualStartCheckingResponse>
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment =
            IndividualDetailStartCheckingErrorFragment.getInstance(items)
    }

    data class IndividualDetailStartCheckingScreen(
        private val individualCard: IndividualCard
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment =
            IndividualDetailStartCheckingFragment.getInstance(individualCard)
    }

    object IndividualFlowScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = IndividualFlowFragment()
    }

    object IndividualMainScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = IndividualMainFragment.getInstance()
    }

    /**
     * The caller supplies the request code, so one region picker can serve two fields: for
     * example, passing 4 marks the answer as the registration region and 5 as the search region,
     * and the target branches on that code.
     */
    data class IndividualRegionScreen(
        private val target: Fragment?,
        private val requestCode: Int,
        private val region: Region? = null
    ) : SupportAppScreen() {
        /**
         * region, null by default, is the value handed to the picker; with a null target the
         * request code is dropped because setTargetFragment is never called.
         */
        override fun getFragment(): Fragment? = IndividualRegionFragment
            .getInstance(region)
            .apply { target?.also { setTargetFragment(it, requestCode) } }

        /**
         * ARG_REGION and ARG_REGIONS are the result keys for one region and for a list of regions.
         */
        companion object {
            const val ARG_REGION = "region"
            const val ARG_REGIONS = "regions"
            const val REQUEST_CODE_SELECT_REGISTRATION_REGION = 4
            const val REQUEST_CODE_SELECT_SEARCH_REGION = 5
        }
    }

    /**
     * The temporary attachments collected so far are passed in, and the updated set returns to the
     * target under code 8, keyed by ARG_ATTACHMENTS.
     */
    data class IndividualSaveAttachmentsScreen(
        private val target: Fragment,
        private val attachments: List<TempAttachment>
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = IndividualSaveAttachmentsFragment
            .getInstance(attachments)
            .apply { setTargetFragment(target, REQUEST_CODE_ADD_ATTACHMENTS) }

        companion object {
            const val ARG_ATTACHMENTS = "attachments"
            const val REQUEST_CODE_ADD_ATTACHMENTS = 8
        }
    }

    /**
     * Without a card and with the default code 2 the request is treated as an edit; a caller
     * creating a card should pass REQUEST_CREATE_INDIVIDUAL_CARD (1) so the target can tell a new
     * card from an edited one.
     */
    data class IndividualSaveScreen(
        private val target: Fragment,
        private val individualCard: IndividualCard? = null,
        private val requestCode: Int = REQUEST_EDIT_INDIVIDUAL_CARD
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = IndividualSaveFragment
            .getInstance(individualCard)
            .apply { setTargetFragment(target, requestCode) }

        /**
         * REQUEST_CREATE_INDIVIDUAL_CARD and REQUEST_EDIT_INDIVIDUAL_CARD are the two codes the
         * target checks to tell a new card from an edited one.
         */
        companion object {
            const val ARG_INDIVIDUAL_CARD = "individualCard"
            const val REQUEST_CREATE_INDIVIDUAL_CARD = 1
            const val REQUEST_EDIT_INDIVIDUAL_CARD = 2
        }
    }

    /**
     * Each object screen has no arguments, so one shared instance serves every navigation to it,
     * while getFragment still builds a new fragment each time.
     */
    object MenuScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = MenuFragment.getInstance()
    }

    object MoreAboutApplicationScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = MoreAboutApplicationFragment.getInstance()
    }

    object MoreFlowScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = MoreFlowFragment()
    }

    object MoreMainScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = MoreMainFragment.getInstance()
    }

    object MoreOfferScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = MoreOfferFragment.getInstance()
    }

    object MorePersonalDataScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = MorePersonalDataFragment.getInstance()
    }

    /**
     * The profile editor reports back to the target under code 109, which is kept in a companion
     * constant named just REQUEST_CODE.
     */
    data class MoreProfileEditScreen(
        private val target: Fragment
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = MoreProfileEditFragment.getInstance()
            .apply { setTargetFragment(target, REQUEST_CODE) }

        companion object {
            const val REQUEST_CODE = 109
        }
    }

    object MoreProfileScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = MoreProfileFragment.getInstance()
    }

    object MoreRulesScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = MoreRulesFragment.getInstance()
    }

    object MoreSupportScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = MoreSupportFragment.getInstance()
    }

    object RealtyFlowScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = RealtyFlowFragment()
    }

    object RealtyMainScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = RealtyMainFragment.getInstance()
    }

    /**
     * The sign-in flow container is built with its constructor, like the other flow screens, while
     * SignInScreen below uses the factory for the sign-in form itself.
     */
    object SignFlowScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = SignFlowFragment()
    }

    object SignInScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = SignInFragment.getInstance()
    }
}
