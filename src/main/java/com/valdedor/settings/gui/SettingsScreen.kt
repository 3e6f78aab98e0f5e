/*
 * Builds the settings screen as nested divs: an outer window with a header, and an inner content
 * column holding the sound and music toggles, navigation buttons and account actions. Each div
 * takes its style from SettingsCSS when one is defined, otherwise from an empty CssMedia borrowed
 * from the libGDX pool and freed once its properties are calculated. The debug button and the
 * account buttons are added only when DebugSystem.isDebug and NetworkSystem.isLoggedInState, read
 * via bind(this), allow them.
 */
package com.valdedor.settings.gui

import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.utils.Pools
import com.valdedor.Events
import com.valdedor.GameModel
import com.valdedor.TPT
import com.valdedor.TPTModel
import com.valdedor.ValdeDor
import com.valdedor.api.connection.ConnectionState
import com.valdedor.credits.gui.CreditScreenComponent
import com.valdedor.global.gui.confirmFrame.ConfirmFrameComponent
import com.valdedor.global.systems.debug.DebugSystem
import com.valdedor.global.systems.network.GameDataUploadSystem
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.language.gui.LanguageScreenComponent
import com.valdedor.scene2d_rx.ui.RXStage
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.skinselect.gui.ScreenHeaderComponent
import com.valdedor.utils.Utils
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener

/**
 * gameModel defaults to TPTModel and supplies only the initial sound and music flags. The language
 * and deletion actions use ValdeDor.instance.gameModel instead.
 */
class SettingsScreen(val gameModel: GameModel = TPTModel) : RXComponent() {
	override fun RXElementConsumer.render() {
		div {
			// The 50-pixel borders on every side keep the corners of the "windowbackground" region
			// fixed while its middle stretches.
			background = NinePatchDrawable(NinePatch(Utils.assetManager.getAtlasRegion("windowbackground"), 50, 50, 50, 50))

			val settingsRoot = SettingsCSS.settingsRoot
			if (settingsRoot != null) {
				cssMedia.setMedia(settingsRoot)
				cssMedia.calculateProperty()
			} else {
				// no style defined: apply an empty pooled media
				val pooledCss = Pools.obtain(CssMedia::class.java)
				cssMedia.setMedia(pooledCss)
				cssMedia.calculateProperty()
				Pools.free(pooledCss)
			}

			+ScreenHeaderComponent("settings")

			div {
				val settingsContent = SettingsCSS.settingsContent
				if (settingsContent != null) {
					cssMedia.setMedia(settingsContent)
					cssMedia.calculateProperty()
				} else {
					// no style defined: apply an empty pooled media
					val pooledCss = Pools.obtain(CssMedia::class.java)
					cssMedia.setMedia(pooledCss)
					cssMedia.calculateProperty()
					Pools.free(pooledCss)
				}

				+SettingsButtonComponent("settings_soundButton", "settings.sound", gameModel.isSoundOn)
				+SettingsButtonComponent("settings_musicButton", "settings.music", gameModel.isMusicOn)

				+TycoonTextButton("settings.button.change.language", cssMedia = SettingsCSS.defaultButton, onClickListener = ClickedListener { TPT.rxScreen.setComponent(LanguageScreenComponent(ValdeDor.instance.gameModel, false)) })
				+TycoonTextButton("settings.button.credits", cssMedia = SettingsCSS.defaultButton, onClickListener = ClickedListener { TPT.rxScreen.setComponent(CreditScreenComponent) })
				+TycoonTextButton("settings.button.privacy.settings", cssMedia = SettingsCSS.defaultButton, onClickListener = ClickedListener { ValdeDor.instance.adProvider.showConsentForm() })

				// With debug off, no Debug button is added at all.
				if (DebugSystem.isDebug.bind(this)) {
					+TycoonTextButton("Debug", cssMedia = SettingsCSS.defaultButton, onClickListener = ClickedListener { Events.OPEN_DEBUG.dispatch() })
				}

				div {
					val pooledCss = Pools.obtain(CssMedia::class.java)
					// This empty spacer between the navigation and account buttons gets a fit
					// height only under mobile media.
					pooledCss.mobile { height = FitProperty() }
					cssMedia.setMedia(pooledCss)
					cssMedia.calculateProperty()
					Pools.free(pooledCss)
				}

				// Logout and delete appear for any login state except NotLoggedIn.
				if (NetworkSystem.isLoggedInState.bind(this) != LoginState.NotLoggedIn) {
					+TycoonTextButton("settings.button.logout", cssMedia = SettingsCSS.defaultButton, onClickListener = ClickedListener {
						// When offline, the user must confirm in a frame before the logout
						// sequence runs. When connected, the same sequence runs at once.
						if (NetworkSystem.networkState.get() != ConnectionState.CONNECTED) {
							ConfirmFrameComponent.openFrame("confirm.frame.headline.confirm", "Currently you are not connected to the server and the latest save state might not be saved. Are you sure you want to logout now?", ClickedListener {
								// The upload is attempted before logout and before restoreDefaults
								// clears the model, so the current state is what gets sent. SAVE
								// follows the reset so the cleared data is written to disk.
								GameDataUploadSystem.updateGameDataAndWait() // one last try to update
								NetworkSystem.logout()
								TPTModel.restoreDefaults() //discard local save
								Events.SAVE.dispatch() // write the removed local data to disk
								RXStage.layoutRoot()
							})
						} else {
							GameDataUploadSystem.updateGameDataAndWait() // one last try to update
							NetworkSystem.logout()
							TPTModel.restoreDefaults() //discard local save
							Events.SAVE.dispatch() // write the removed local data to disk
							RXStage.layoutRoot()
						}
					})

					+TycoonTextButton("settings.button.delete", cssMedia = SettingsCSS.defaultButton, onClickListener = ClickedListener {
						// When offline, deletion only shows a notice whose confirm action does
						// nothing. When online, confirming sets
						// isAccountDeletionConfirmFrameVisible to true.
						if (NetworkSystem.networkState.get() != ConnectionState.CONNECTED) {
							ConfirmFrameComponent.openFrame("settings.button.delete", "account.deletion.confirm.no.internet", ClickedListener { })
						} else {
							ConfirmFrameComponent.openFrame("confirm.frame.headline.confirm", "account.deletion.confirm.info1", ClickedListener { ValdeDor.instance.gameModel.isAccountDeletionConfirmFrameVisible.set(true) })
						}
					})
							.also { it.isRed.set(true) }
				}

				+AccountDeletionFrameComponent()
			}
		}
	}
}
