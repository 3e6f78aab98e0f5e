/*
 * Builds a profile screen as a singleton reactive component that also handles network responses
 * carrying public user data. A successful response is applied on the render thread to the
 * profileUser state. render binds that state, so updates reach the header, details and owned-skins
 * sections built from it. When the response belongs to the signed-in user, the same data also
 * updates the network system's personal profile. Failures are only printed, and the shown state
 * stays unchanged.
 */
package com.valdedor.global.gui.profile

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.utils.Pools
import com.valdedor.api.connection.ResponseHandler
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.scrollPane
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.shared.ErrorResponse
import com.valdedor.shared.tptresponsedata.data.PublicUserResponseData
import com.valdedor.skinselect.gui.ScreenHeaderComponent
import com.valdedor.skinselect.model.SkinPresentationData
import com.valdedor.tycoon.model.SkinType
import com.valdedor.utils.Utils

object ProfileScreen : RXComponent(), ResponseHandler<PublicUserResponseData> {
    /**
     * Starts from ProfileUserMock so render has a user value to bind before any response has
     * arrived.
     */
    val profileUser: SafeState<PublicUserResponseData> = SafeState(ProfileUserMock)

    override fun handleSuccess(data: PublicUserResponseData) {
        // postRunnable defers both state updates to the libGDX application thread instead of
        // running them on the thread that delivered the response.
        Gdx.app.postRunnable {
            profileUser.set(data)
            // Only the signed-in user's own profile is mirrored into personalUserProfile; when
            // credentials is null the right-hand side is null.
            if (data.username == NetworkSystem.credentials?.username) {
                NetworkSystem.personalUserProfile.set(data)
            }
        }
    }

    override fun handleFailure(errorResponse: ErrorResponse) {
        // Nothing is set here, so profileUser keeps whatever value it held before the failed
        // request.
        println(errorResponse.errors)
    }

    override fun RXElementConsumer.render() {
        div {
            background = NinePatchDrawable(
                NinePatch(
                    Utils.assetManager.getAtlasRegion("windowbackground"),
                    50,
                    50,
                    50,
                    50
                )
            )

            // The pooled CssMedia is filled, applied and calculated before it is freed, because
            // after free the pool can hand the same object to another caller.
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = FitProperty()
                height = FitProperty()
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)

            +ScreenHeaderComponent("")

            // Binding ties this div to profileUser; the single user value read here feeds the
            // header, details and skins sections below.
            val user = profileUser.bind(this)
            +ProfileHeader(user)

            scrollPane {
                name = "profile_detailed_scrollPane"
                overscrollLeft = false
                overscrollRight = false

                div {
                    name = "profile_detailed_content"
                    +ProfileDetails(user)

                    +ProfileHeadLine("profile.achievements.headline")
                    div {
                        name = "profile_achievements_content"

                        scrollPane {
                            name = "profile_achievements_scrollPane"

                            div {
                                name = "profile_achievements_scrollPane_content"
                            }
                        }
                    }


                    +ProfileHeadLine("profile.skins.headline")
                    div {
                        name = "profile_skins_content"

                        val skinsOwn = user.skinsOwn
                        // Keeps the SkinType values whose skinID appears in the user's skinsOwn,
                        // in skinTypeValues order. Each is wrapped as presentation data with false
                        // as the third argument.
                        val skinPresentationDataList =
                            SkinType.skinTypeValues.filter { skinsOwn.contains(it.skinID) }.map {
                                SkinPresentationData(
                                    it.skinID.displayNameCode,
                                    it.actor,
                                    false,
                                    it
                                )
                            }

                        val iterator = skinPresentationDataList.iterator()

                        // Skins are laid out in rows of up to three
                        while (iterator.hasNext()) {
                            val skinPresentationData1 = iterator.next()
                            // Rows are taken three at a time; for example, 7 owned skins give rows
                            // of 3, 3 and 1. The last row gets null for its second and third
                            // slots.
                            val skinPresentationData2 = if (iterator.hasNext()) iterator.next() else null
                            val skinPresentationData3 = if (iterator.hasNext()) iterator.next() else null

                            span {
                                val spanCss = Pools.obtain(CssMedia::class.java)
                                spanCss.mobile {
                                    width = FitProperty()
                                    // Margins are given as 28 and 30 pixels relative to a
                                    // 1080-pixel reference rather than as fixed pixel values.
                                    marginRight = relativeTo(PixelProperty(28f), PixelProperty(1080f))
                                    marginLeft = relativeTo(PixelProperty(28f), PixelProperty(1080f))
                                    marginBottom = relativeTo(PixelProperty(30f), PixelProperty(1080f))
                                }
                                cssMedia.setMedia(spanCss)
                                cssMedia.calculateProperty()
                                Pools.free(spanCss)

                                // Every row includes three containers, even when slots 2 and 3
                                // receive null data.
                                include(ProfileSkinPresentationContainerComponent(skinPresentationData1))
                                include(ProfileSkinPresentationContainerComponent(skinPresentationData2))
                                include(ProfileSkinPresentationContainerComponent(skinPresentationData3))
                            }
                        }
                    }
                }
            }
        }
    }
}
