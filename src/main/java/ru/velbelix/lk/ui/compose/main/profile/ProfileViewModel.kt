/*
 * Thin view model over UserInteractor. loadUser fetches the user, and saveUserInfo brings both
 * phone numbers to a "+7" form and sends them with the other profile fields as a PERSON update
 * request. getRestorePasswordLink returns a fixed string.
 */
package ru.velbelix.lk.ui.compose.main.profile

import androidx.lifecycle.ViewModel
import io.reactivex.Single
import javax.inject.Inject
import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.entity.user.UserUpdateRequest
import ru.velbelix.lk.model.interactor.UserInteractor

class ProfileViewModel @Inject constructor(private val userInteractor: UserInteractor) :
    ViewModel() {

    fun loadUser(): Single<User> {
        return userInteractor.getUser(true)
    }

    fun saveUserInfo(position: String, phone: String, workPhone: String, skype: String, telegram: String, additional: String): Single<User> {
        // Blank or bare "+7" clears the number. Otherwise "9161234567" and "79161234567" both
        // become "+79161234567", and a value already starting with "+7" is kept.
        val userPhone = when {
            phone.isBlank() || phone == "+7" -> {
                ""
            }
            !phone.startsWith("+7") -> {
                if (phone.startsWith("7")) "+$phone" else "+7$phone"
            }
            else -> {
                phone
            }
        }
        // The work phone follows the same rules as the personal phone.
        val userWorkPhone = when {
            workPhone.isBlank() || workPhone == "+7" -> {
                ""
            }
            !workPhone.startsWith("+7") -> {
                if (workPhone.startsWith("7")) "+$workPhone" else "+7$workPhone"
            }
            else -> {
                workPhone
            }
        }
        val userUpdateRequest = UserUpdateRequest(position, userPhone, userWorkPhone, skype, telegram, additional, FeatureType.PERSON)
        return userInteractor.updateUser(userUpdateRequest)
    }

    /**
     * The value is constant and is built from no user data.
     */
    fun getRestorePasswordLink(): String {
        return "https://auth.example/realms/example/login-actions/reset-credentials?client_id=YOUR_CLIENT_ID"
    }
}
