/*
 * Builds a profile header from an optional public user as a span holding an image box and a
 * details box. The details box shows the username in a left-aligned label and lays out one image
 * per badge name inside a scroll pane. A null user still renders the whole structure, with a
 * fallback username string and no badges. Each badge image borrows a CssMedia from the libGDX
 * pool, applies it, then frees it.
 */
package com.valdedor.global.gui.profile

import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.scrollPane
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.shared.tptresponsedata.data.PublicUserResponseData

class ProfileHeader(
    val user: PublicUserResponseData?,
) : RXComponent() {

    override fun RXElementConsumer.render() {
        span {
            name = "profile_header"
            div {
                name = "profile_header_image_background"

                setBackground("profile_pb_background")

                image {
                    name = "profile_header_image"
                    // This image is fixed and does not depend on the user data.
                    setImage("toiletpaper_gold")
                }
            }
            div {
                name = "profile_header_details"

                setBackground("profile_username_background")

                label {
                    name = "profile_header_username"
                    setAlignment(Align.left)

                    // Clears text codes before appending literal text, so the label holds the
                    // username as plain text.
                    clearTextCode()
                    appendText(user?.username ?: "1234567891113116")
                }
                scrollPane {
                    name = "profile_header_badge_scroll_pane"
                    span {
                        name = "profile_header_badge_content"
                        // A null user or null badge list skips the loop and leaves the span empty,
                        // and duplicate names produce duplicate images.
                        user?.badges?.forEach { badgeName ->
                            image(badgeName) {
                                // Apply mobile sizing through a pooled media query, then return it to the pool
                                val pooledCss = Pools.obtain(CssMedia::class.java)
                                pooledCss.mobile {
                                    // Width is 50 px expressed relative to 1080 px, and height
                                    // follows width through a 1:1 aspect ratio.
                                    width = PixelProperty(50f) relativeTo PixelProperty(1080)
                                    height = AspectRatioProperty(1f)
                                }
                                cssMedia.setMedia(pooledCss)
                                // Calculated before the free because a returned pooled object can
                                // be handed out again to another caller.
                                cssMedia.calculateProperty()
                                Pools.free(pooledCss)
                            }
                        }
                    }
                }

            }
        }
    }
}
