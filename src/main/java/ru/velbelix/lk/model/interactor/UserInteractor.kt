/*
 * Keeps an in-memory copy of the current user and of the available feature list, fetching both
 * through UserApi with requests on the io scheduler and results on the ui scheduler. Each
 * successful load or update stores the user in a field and pushes it into a BehaviorSubject, so
 * observeUser subscribers get the latest user at once. logout resets both caches and emits
 * User.NULL. The feature flags read the cached list, so they stay false until
 * loadFeaturesAvailable succeeds.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.entity.user.UserHint
import ru.velbelix.lk.entity.user.UserUpdateRequest
import ru.velbelix.lk.entity.user.toUserUpdateRequest
import ru.velbelix.lk.model.data.server.UserApi
import ru.velbelix.lk.model.system.SchedulersProvider

class UserInteractor @Inject constructor(
    private val api: UserApi,
    private val schedulers: SchedulersProvider
) {

    /**
     * Replays the most recent user to each new subscriber and emits nothing before the first
     * successful load, update or logout.
     */
    private val userSubject: BehaviorSubject<User> = BehaviorSubject.create()

    /**
     * User.NULL means no user is loaded, and getUser(false) checks for it to decide whether to
     * call the server.
     */
    private var user: User = User.NULL

    private val availableFeaturesList: MutableList<FeatureType> = mutableListOf()

    /**
     * Returns a copy, so callers cannot change the cached list.
     */
    val features: List<FeatureType> get() = availableFeaturesList.toList()

    val individualAvailable get() = availableFeaturesList.contains(FeatureType.PERSON)

    val carAvailable get() = availableFeaturesList.contains(FeatureType.VEHICLE)

    val realtyAvailable get() = false

    val firmsAvailable get() = false

    fun logout() {
        user = User.NULL
        availableFeaturesList.clear()
        userSubject.onNext(User.NULL)
    }

    fun observeUser(): Observable<User> {
        return userSubject.subscribeOn(schedulers.io()).observeOn(schedulers.ui())
    }

    fun loadUser(): Completable {
        return getUser().ignoreElement()
    }

    fun loadFeaturesAvailable(forceReload: Boolean): Single<List<FeatureType>> {
        // An empty cache counts as not loaded, so a server reply with no features is fetched again
        // even when forceReload is false.
        return if (forceReload || features.isEmpty()) {
            api.getFeaturesAvailable()
                .map(ApiResponse<List<FeatureType>>::data)
                .doOnSuccess { list ->
                    availableFeaturesList.clear()
                    // The old list is replaced only on success, and an error leaves it as it was.
                    availableFeaturesList.addAll(list)
                }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
        } else {
            Single.just(features)
        }
    }

    fun saveStartFeature(featureType: FeatureType): Single<User> {
        // Copies the nested advanced settings so only defaultService changes, and the field holds
        // this value before the server answers.
        user = user.copy(advanced = user.advanced.copy(defaultService = featureType))
        return updateUser(user.toUserUpdateRequest())
    }

    fun getUser(forceReload: Boolean = true): Single<User> {
        // The cache is used only when the caller passes false and a user is loaded, so the default
        // true always fetches.
        return if (!forceReload && user != User.NULL) {
            Single.just(user)
        } else {
            api.loadUser()
                .map(ApiResponse<User>::data)
                .doOnSuccess { user ->
                    this.user = user
                    userSubject.onNext(user)
                }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
        }
    }

    fun updateUser(userUpdateRequest: UserUpdateRequest): Single<User> {
        return api.updateUser(userUpdateRequest)
            .map(ApiResponse<User>::data)
            .doOnSuccess { user ->
                this.user = user
                // Stores and emits the user the server returns, the same way getUser does.
                userSubject.onNext(user)
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    fun getUserHints(): Single<List<UserHint>> {
        return api.getUserConfig()
            .map { it.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Switches off the hint with that key on the server and returns the clientId from the response
     * data.
     */
    fun confirm2FAWarned(): Single<String> {
        return api
            .switchHintOff("info_authorization")
            .map { it.data }
            .map { it.clientId }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

}
