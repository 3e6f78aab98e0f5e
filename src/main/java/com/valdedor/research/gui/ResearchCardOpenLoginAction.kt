/*
 * Click action that switches the screen to the login and register component. It is offered when a
 * skip is tried without credentials.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.valdedor.TPT
import com.valdedor.loginregister.gui.LoginRegisterScreenComponent

internal object ResearchCardOpenLoginAction : (InputEvent) -> Unit {
    override fun invoke(it: InputEvent) = TPT.rxScreen.setComponent(LoginRegisterScreenComponent)
}
