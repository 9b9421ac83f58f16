/*
 * Builds a Cicerone around a FlowRouter that wraps the global router, binding its router and
 * navigator holder, so a scope installing this module navigates inside its flow.
 */
package ru.velbelix.lk.di.module

import ru.velbelix.lk.model.system.flow.FlowRouter
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router

import toothpick.config.Module

/**
 * Модуль навигации для flow
 */
class FlowNavigationModule(globalRouter: Router) : Module() {

    init {
        val cicerone = Cicerone.create(FlowRouter(globalRouter))
        bind(FlowRouter::class.java).toInstance(cicerone.router)
        bind(NavigatorHolder::class.java).toInstance(cicerone.navigatorHolder)
    }
}
