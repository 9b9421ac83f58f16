/*
 * Loads shared data, the user's features and the user when the menu first attaches or on retry,
 * then drives the MenuView progress, error and app states. The common load must finish before the
 * feature load and user fetch start. A user with no default service and at most one feature gets a
 * start feature saved before the result is shown.
 */
package ru.velbelix.lk.presentation.menu

import androidx.fragment.app.Fragment
import io.reactivex.Single
import javax.inject.Inject
import moxy.InjectViewState
import ru.velbelix.lk.Screens
import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.model.interactor.CommonInteractor
import ru.velbelix.lk.model.interactor.UserInteractor
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.presentation._global.ErrorHandler
import ru.terrakok.cicerone.Router

@InjectViewState
class MenuPresenter @Inject constructor(
    private val userInteractor: UserInteractor,
    private val commonInteractor: CommonInteractor,
    private val router: Router,
    private val errorHandler: ErrorHandler
) : BasePresenter<MenuView>() {

    /**
     * Runs only for the first attached view, so a recreated view gets the replayed state instead
     * of a new load.
     */
    override fun onFirstViewAttach() {
        loadCommonInformation()
    }

    fun onRetryClicked() {
        loadCommonInformation()
    }

    fun onBackPressed() {
        router.exit()
    }

    private fun loadCommonInformation() {
        val loadCommon = commonInteractor.loadCommonInformation()
        // flatMap makes the user fetch wait for the feature list to load.
        val loadCompanies = userInteractor.loadFeaturesAvailable(true)
        val loadUser = loadCompanies.flatMap { userInteractor.getUser() }

        // Without a default service and with a single feature, that feature becomes the start one
        val operation = loadCommon.andThen(
            loadUser.flatMap {
                if(it.advanced.defaultService == null) {
                    val features = userInteractor.features
                    // An empty list makes first() throw inside flatMap, which ends in the error
                    // callback below.
                    when (features.size > 1) {
                        true -> Single.just(it)
                        else -> userInteractor.saveStartFeature(features.first())
                    }
                }
                else Single.just(it)
            }
        )

        // Each subscribe hides the error and shows progress, and doAfterTerminate hides progress
        // after both success and failure.
        val disposable = operation
            .doOnSubscribe { viewState.showInitialProgress(true) }
            .doOnSubscribe { viewState.showError(false) }
            .doAfterTerminate { viewState.showInitialProgress(false) }
            .subscribe({
                viewState.showApp(it.advanced.defaultService)
                // Checks the user emitted by the chain, so one still lacking a default service
                // after the save step goes to the profile screen.
                if(it.advanced.defaultService == null) router.navigateTo(Screens.MoreProfileScreen)
            }, {
                errorHandler.proceed(it) { message -> viewState.showMessage(message) }
                // Shown after the message, so the retry layout stays until onRetryClicked
                // subscribes again.
                viewState.showError(true)
            })
        connect(disposable)
    }

    fun showStartScreen(featureType: FeatureType, target: Fragment) {
        // Only person and vehicle features have a save screen, and any other type does nothing.
        when(featureType) {
            FeatureType.PERSON -> router.navigateTo(Screens.IndividualSaveScreen(target = target))
            FeatureType.VEHICLE -> router.navigateTo(Screens.CarSaveScreen(target = target))
            else -> Unit
        }
    }

}
