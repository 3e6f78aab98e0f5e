package com.valdedor.jobs.account

import com.valdedor.GameComponent
import com.valdedor.Player
import com.valdedor.jobs.defence.dialogs
import com.valdedor.language.gui.LanguageScreenComponent
import com.valdedor.loginregister.gui.ChooseUsernameComponent
import com.valdedor.loginregister.gui.LoginRegisterScreenComponent
import com.valdedor.loginregister.gui.login.LoginScreenComponent
import com.valdedor.loginregister.gui.register.RegisterScreenComponent
import org.junit.Test

/**
 * Job 30: the login hub after the first start. Fast login ends at the desktop stand-in's error (choose a username),
 * "Log in" and "Register" open their screens; each closes to the game, whose profile button leads back to the hub;
 * "Log in later" goes to the game.
 */
class LoginHubTest {

    @Test
    fun hubLeadsToEachWay() {
        Player.start()
        Player.waitUntil { Account.screen() is LanguageScreenComponent }
        Player.touch("English")
        for ((button, screen) in listOf("Play Games" to ChooseUsernameComponent::class.java,
                "Log in" to LoginScreenComponent.javaClass, "Register" to RegisterScreenComponent.javaClass)) {
            Player.waitUntil { Account.screen() === LoginRegisterScreenComponent }
            Account.touch(button)
            Player.waitUntil { screen.isInstance(Account.screen()) }
            Account.tap(Account.button("close_button_up"))
            Player.waitUntil { Account.screen() is GameComponent }
            dialogs()
            Account.tap(Account.find("infoTable_profile_button")!!)
        }
        Player.waitUntil { Account.screen() === LoginRegisterScreenComponent }
        Account.touch("Log in later")
        Player.waitUntil { Account.screen() is GameComponent }
    }
}
