/*
 * Builds one row of a global leaderboard as a clickable span holding the rank, the username, the
 * formatted paper amount and a currency icon. render picks the row background by comparing the
 * signed-in user's name with this row's username. It then styles the span and each child the same
 * way: it takes a CssMedia from the libGDX pool, fills its mobile block, assigns it, applies it
 * with calculateProperty and returns it to the pool. isGolden only switches the rank and score
 * text to gold.
 */
package com.valdedor.global.gui.globalranking

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.Events
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.Span
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.utils.ToiletPaperAmountUtil
import com.valdedor.utils.Utils
import java.math.BigInteger

/**
 * ranking is shown exactly as given, paperAmount is shown only after passing through
 * convertToPrettyString, and isGolden defaults to plain black text.
 */
class GlobalRankingActor(val ranking: String,
                         val username: String,
                         val paperAmount: BigInteger,
                         val isGolden: Boolean = false) : RXComponent() {
  override fun RXElementConsumer.render() {
    span {
      val span: Span = this
      // If no one is signed in, credentials is null, the safe call yields null, null never equals
      // username, and the row falls back to the generic background.
      span.background = if (NetworkSystem.credentials?.username == username)
        Utils.assetManager.getAsyncAtlasRegionDrawable("global_rank_own_profile")
      else
        Utils.assetManager.getAsyncAtlasRegionDrawable("global_rank_profile")
      // Styles are applied through a pooled CssMedia that is released right afterwards
      val spanCss = Pools.obtain(CssMedia::class.java)
      spanCss.mobile {
        width = FitProperty()
        // Height is set as 100 against a reference of 1080, the same ratio form used below for the
        // rank font size (42 against 1080).
        height = relativeTo(
            PixelProperty(100),
            PixelProperty(1080)
        )
        marginBottom = PercentageProperty(2f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }
        marginLeft = PercentageProperty(2.5f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }
        marginRight = PercentageProperty(2.5f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }
        // This enables hit detection on the span so the click listener added below can receive
        // taps, but it only takes effect when the mobile block runs.
        span.touchable = Touchable.enabled

        align = Align.center
      }
      // calculateProperty must run while this media is assigned and before Pools.free, because a
      // later obtain may hand out the same object again.
      span.cssMedia.media = spanCss
      span.cssMedia.calculateProperty()
      Pools.free(spanCss)

      // A click first reports a button click with the span itself, then asks for this row's
      // profile by username.
      span.addListener(object : ClickListener() {
        override fun clicked(event: InputEvent, x: Float, y: Float) {
          Events.BUTTON_CLICKED.dispatch(span)
          Events.OPEN_PROFILE_EVENT.dispatch(username)
        }
      })

      span.label {
        name = "rank"
        appendText(ranking)
        val rankCss = Pools.obtain(CssMedia::class.java)
        rankCss.mobile {
          height = FitProperty()
          width = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
          // A golden row shows its rank in gold, and the score label below follows the same rule.
          color = if (isGolden) Color.GOLD else Color.BLACK
          fontSize = relativeTo(
              PixelProperty(42),
              PixelProperty(1080)
          )
          align = Align.left
          marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }
        }
        cssMedia.media = rankCss
        cssMedia.calculateProperty()
        Pools.free(rankCss)
      }

      span.label {
        name = "username"
        appendText(username)
        setAlignment(Align.left)

        val usernameCss = Pools.obtain(CssMedia::class.java)
        usernameCss.mobile {
          // apply switches the direction to HEIGHT after construction, so these 40 percent are
          // taken along the height, while the width on the next line stays a percentage of width.
          height = PercentageProperty(40f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.HEIGHT }
          width = PercentageProperty(40f, PercentageProperty.Direction.WIDTH)

          color = Color.BLACK
          align = Align.left
          fontSize = FitProperty()

          marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }
          marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }
        }
        cssMedia.media = usernameCss
        cssMedia.calculateProperty()
        Pools.free(usernameCss)
      }

      span.label {
        name = "score"
        // The BigInteger amount is never shown raw; the label shows only the string from
        // convertToPrettyString.
        appendText(ToiletPaperAmountUtil.convertToPrettyString(paperAmount))
        setAlignment(Align.right)
        val scoreCss = Pools.obtain(CssMedia::class.java)
        scoreCss.mobile {
          height = PercentageProperty(40f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.HEIGHT }
          width = PercentageProperty(20f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }

          align = Align.right
          marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }
          marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }

          color = if (isGolden) Color.GOLD else Color.BLACK
          fontSize = FitProperty()
        }
        cssMedia.media = scoreCss
        cssMedia.calculateProperty()
        Pools.free(scoreCss)
      }

      // The currency icon uses 5 percent of width for both width and height, so it stays square,
      // and only a right margin separates it from the row edge.
      span.image {
        image = Utils.assetManager.getAsyncAtlasRegionDrawable("currency")
        val imageCss = Pools.obtain(CssMedia::class.java)
        imageCss.mobile {
          width = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }
          height = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }

          color = Color.BLACK

          marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }
        }
        cssMedia.media = imageCss
        cssMedia.calculateProperty()
        Pools.free(imageCss)
      }
    }
  }
}
