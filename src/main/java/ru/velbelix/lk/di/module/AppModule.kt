/*
 * Toothpick module that App.initAppScope installs into the app scope, binding the app context, the
 * page size, Rx schedulers, the message notifier, Gson, HTTP and auth helpers, the server API
 * clients, the interactors and the global Cicerone navigation. A singleton binding makes Toothpick
 * build the class on first request and reuse it within the scope; providesSingleton does the same
 * for the value a provider returns. The three base URL strings are all of type String and are told
 * apart only by their qualifier annotations, and each passes through App.hostUrl, so the lk.server
 * system property redirects them all.
 */
package ru.velbelix.lk.di.module

import android.content.Context

import com.google.gson.Gson

import ru.velbelix.lk.App
import ru.velbelix.lk.di.ApiPath
import ru.velbelix.lk.di.DefaultPageSize
import ru.velbelix.lk.di.PrimitiveWrapper
import ru.velbelix.lk.di.ServerPath
import ru.velbelix.lk.di.SignApiPath
import ru.velbelix.lk.di.provider.CarApiProvider
import ru.velbelix.lk.di.provider.ClientApiProvider
import ru.velbelix.lk.di.provider.CommonApiProvider
import ru.velbelix.lk.di.provider.GsonProvider
import ru.velbelix.lk.di.provider.IndividualApiProvider
import ru.velbelix.lk.di.provider.SignApiProvider
import ru.velbelix.lk.di.provider.UserApiProvider
import ru.velbelix.lk.model.data.server.CarApi
import ru.velbelix.lk.model.data.server.ClientApi
import ru.velbelix.lk.model.data.server.CommonApi
import ru.velbelix.lk.model.data.server.IndividualApi
import ru.velbelix.lk.model.data.server.SignApi
import ru.velbelix.lk.model.data.server.UserApi
import ru.velbelix.lk.model.data.server.client.AuthHolder
import ru.velbelix.lk.model.data.server.client.Authenticator
import ru.velbelix.lk.model.data.server.client.OkHttpClientFactory
import ru.velbelix.lk.model.interactor.CarInteractor
import ru.velbelix.lk.model.interactor.ClientInteractor
import ru.velbelix.lk.model.interactor.CommonInteractor
import ru.velbelix.lk.model.interactor.IndividualInteractor
import ru.velbelix.lk.model.interactor.SessionInteractor
import ru.velbelix.lk.model.interactor.UserInteractor
import ru.velbelix.lk.model.system.AppSchedulers
import ru.velbelix.lk.model.system.ResourceManager
import ru.velbelix.lk.model.system.SchedulersProvider
import ru.velbelix.lk.model.system.message.SystemMessageNotifier
import ru.velbelix.lk.presentation._global.ErrorHandler

import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router

import toothpick.config.Module

/**
 * Модуль контекста приложения
 */
class AppModule(context: Context) : Module() {

    /**
     * The default page size is bound to the raw PrimitiveWrapper type, so a consumer must ask for
     * it with the DefaultPageSize name and cast its value, which is 15.
     */
    init {
        // Контекст приложения
        bind(Context::class.java).toInstance(context)
        // Значение по умолчанию для размера страницы с данными с сервера
        bind(PrimitiveWrapper::class.java).withName(DefaultPageSize::class.java).toInstance(PrimitiveWrapper(15))
        // Планировщики Rx
        bind(SchedulersProvider::class.java).toInstance(AppSchedulers())
        // Доступ к ресурсам приложения
        bind(ResourceManager::class.java).singleton()
        // Обработчик системных сообщений
        bind(SystemMessageNotifier::class.java).toInstance(SystemMessageNotifier())

        // Json сериализатор
        bind(Gson::class.java).toProvider(GsonProvider::class.java).providesSingleton()
        // Built once by Toothpick and shared by whatever needs it in this scope.
        bind(OkHttpClientFactory::class.java).singleton()
        // Auth realm root for the sign-in API; stays as written unless lk.server is set.
        bind(String::class.java).withName(SignApiPath::class.java).toInstance(App.hostUrl("https://auth.cabinet.example/realms/cabinet/"))
        bind(String::class.java).withName(ServerPath::class.java).toInstance(App.hostUrl("https://api.cabinet.example/"))
        bind(String::class.java).withName(ApiPath::class.java).toInstance(App.hostUrl("https://api.cabinet.example/api/v1/"))
        // The app's error handler, one for the whole app.
        bind(ErrorHandler::class.java).singleton()
        // Хранитель аутентификационных данных сессии
        bind(AuthHolder::class.java).singleton()

        // Singleton, so every user of the Authenticator shares one instance with the singleton
        // AuthHolder.
        bind(Authenticator::class.java).singleton()

        // Клиент общего API
        bind(CommonApi::class.java).toProvider(CommonApiProvider::class.java).providesSingleton()
        // Клиент API методов получения токена
        bind(SignApi::class.java).toProvider(SignApiProvider::class.java).providesSingleton()
        // Client API client, built once by its provider.
        bind(ClientApi::class.java).toProvider(ClientApiProvider::class.java).providesSingleton()

        // Клиент API услуг и сообщений для физ лиц
        bind(IndividualApi::class.java).toProvider(IndividualApiProvider::class.java).providesSingleton()
        // Клиент API услуг для транспортных средств
        bind(CarApi::class.java).toProvider(CarApiProvider::class.java).providesSingleton()
        // Клиент API пользователя
        bind(UserApi::class.java).toProvider(UserApiProvider::class.java).providesSingleton()

        // Интеракторы
        // Методы связанные с сессией
        bind(SessionInteractor::class.java).singleton()
        // Общие методы
        bind(CommonInteractor::class.java).singleton()
        // Interactor for client operations, one per scope.
        bind(ClientInteractor::class.java).singleton()
        // Услуги и сообщения для физ лиц
        bind(IndividualInteractor::class.java).singleton()
        // Услуги для транспортных средств
        bind(CarInteractor::class.java).singleton()
        // Пользователи
        bind(UserInteractor::class.java).singleton()
        // Навигация
        val cicerone = Cicerone.create()
        // Router and NavigatorHolder come from the same Cicerone, so commands sent to this router
        // reach whatever navigator is set on this holder.
        bind(Router::class.java).toInstance(cicerone.router)
        bind(NavigatorHolder::class.java).toInstance(cicerone.navigatorHolder)
    }

}
