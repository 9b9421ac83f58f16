/*
 * Loads the signed-in user when the view first attaches and lets the view edit and submit profile
 * fields. getUser updates the error and progress states, stores the result in currentUser and
 * hands the user plus the interactor's feature list to the view. onUpdateUserClicked first runs
 * fieldsHasErrors and, only if every field passes, sends a UserUpdateRequest whose two phone
 * values go through clearPhone. Both Rx chains are passed to connect from BasePresenter. Support,
 * password restore and back are plain router navigations.
 */
package ru.velbelix.lk.presentation.more.profile.edit

import android.net.Uri
import javax.inject.Inject
import moxy.InjectViewState
import ru.velbelix.lk.Screens
import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.entity.user.UserUpdateRequest
import ru.velbelix.lk.model.interactor.UserInteractor
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.presentation._global.ErrorHandler
import ru.velbelix.lk.util.clearPhone
import ru.velbelix.lk.util.isValidPhone
import ru.terrakok.cicerone.Router

@InjectViewState
class MoreProfileEditPresenter @Inject constructor(
    private val userInteractor: UserInteractor,
    private val router: Router,
    private val errorHandler: ErrorHandler
) : BasePresenter<MoreProfileEditView>() {

    /**
     * Assigned only in the getUser success callback, so reading it before the first load succeeds
     * throws UninitializedPropertyAccessException.
     */
    lateinit var currentUser: User

    override fun onFirstViewAttach() {
        getUser()
    }

    /**
     * Repeats the same load, which also hides any error state left by a failed attempt.
     */
    fun onRetryLoad() {
        getUser()
    }

    fun goToSupport() {
        router.navigateTo(Screens.MoreSupportScreen)
    }

    fun onUpdateUserClicked(position: String, phone: String, officePhone: String, skype: String,
                            telegram: String, additional: String, featureType: FeatureType?) {
        // On a validation failure the view has already been told which fields are wrong, and no
        // request is sent.
        if (fieldsHasErrors(phone, officePhone, featureType)) return
        // Only the phone fields are normalised with clearPhone; position, skype, telegram and
        // additional go out as typed. The update progress shows on subscribe and hides after
        // either success or error.
        userInteractor.updateUser(UserUpdateRequest(position, phone.clearPhone(),
            officePhone.clearPhone(), skype, telegram, additional, featureType))
            .doOnSubscribe { viewState.showUpdateUserProgress(true) }
            .doAfterTerminate { viewState.showUpdateUserProgress(false) }
            .subscribe({ viewState.showUpdatedSuccess() }, { errorHandler.proceed(it) { message -> viewState.showMessage(message) } })
            .connect()
    }

    fun onChangePasswordClicked() {
        val url = Uri.parse("https://cabinet.example/restore")
        router.navigateTo(Screens.ExternalScreen(url))
    }

    fun onBackPressed() {
        router.exit()
    }

    private fun getUser() {
        userInteractor.getUser()
            .doOnSubscribe { viewState.showError(false) }
            .doOnSubscribe { viewState.showProgress(true) }
            .doAfterTerminate { viewState.showProgress(false) }
            .subscribe({
                currentUser = it
                viewState.showUser(it, userInteractor.features)
            }, {
                viewState.showError(true)
                errorHandler.proceed(it) { message -> viewState.showMessage(message) }
            })
            .connect()
    }

    private fun fieldsHasErrors(phone: String, officePhone: String, featureType: FeatureType?): Boolean {
        // A field holding exactly "+7 (" is treated as left blank and passes. Anything longer,
        // such as "+7 (12", must satisfy isValidPhone.
        val phoneHasError = phone != "+7 (" && !phone.isValidPhone()
        val officePhoneHasError = officePhone != "+7 (" && !officePhone.isValidPhone()
        // A feature type is required only when there is a choice. With zero or one feature, a null
        // featureType passes.
        val featureTypeHasError = userInteractor.features.size > 1 && featureType == null
        // All three flags go to the view together, so each field's error state is set or cleared
        // in one call.
        return if (phoneHasError || officePhoneHasError || featureTypeHasError) {
            viewState.showFieldsErrors(phoneHasError, officePhoneHasError, featureTypeHasError)
            true
        } else {
            false
        }
    }

}
