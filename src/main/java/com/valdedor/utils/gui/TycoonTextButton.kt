/*
 * Builds a clickable button whose textures, enabled state and content are picked from reactive
 * state values that render reads through bind. The content is a spinning loading image when
 * loading is set, otherwise an icon with a label when an icon texture name is set, otherwise a
 * plain label. Each label gets any stored label logic and the text code. The label created is kept
 * in label for callers. The two setSafe methods write their state only when the new value differs
 * from the current one.
 */
package com.valdedor.utils.gui

import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.NullableState
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.RXImage
import com.valdedor.scene2d_rx.ui.rx.elements.RXLabel
import com.valdedor.scene2d_rx.ui.rx.elements.button
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.utils.SemiTransparentNinePatchDrawable
import com.valdedor.utils.Utils

class TycoonTextButton(var code: String,
                       var cssId: String? = null,
                       var cssMedia: CssMedia? = null,
                       var onClickListener: InputListener? = null,
                       var iconConfiguration: ((RXImage) -> Unit)? = null) : RXComponent() {

  /**
   * Assigned only when render takes a non-loading branch, so reading it before such a render
   * throws UninitializedPropertyAccessException.
   */
  lateinit var label: RXLabel
  val labelLogicState = NullableState<ElementLogic<RXLabel>>()
  val deactivatedState = SafeState(false)
  val isGreen = SafeState(false)
  val isRed = SafeState(false)
  val isLoadingState = SafeState(false)
  val showIcon = NullableState<String>(null)

  override fun RXElementConsumer.render() {
    button {
      touchable = Touchable.enabled
      // When a CssMedia was passed in, it is applied to the button and its properties are
      // calculated. Otherwise cssId becomes the element name, and no media is set here.
      if (this@TycoonTextButton.cssMedia != null) {
        val media = this@TycoonTextButton.cssMedia
        if (media != null) {
          this.cssMedia.setMedia(media)
          this.cssMedia.calculateProperty()
        } else {
          val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
          this.cssMedia.setMedia(pooledCss)
          this.cssMedia.calculateProperty()
          Pools.free(pooledCss)
        }
      } else {
        name = this@TycoonTextButton.cssId
      }

      val upTexture: String
      val downTexture: String
      // Green is checked first, so when both isGreen and isRed are true the green textures win.
      if (isGreen.bind(this)) {
        upTexture = "button_up_green"
        downTexture = "button_down_green"
      } else if (isRed.bind(this)) {
        upTexture = "button_red_up"
        downTexture = "button_red_down"
      } else {
        upTexture = "button_up"
        downTexture = "button_down"
      }

      // Each NinePatch keeps 40 pixels fixed on the left and right and 15 on the top and bottom,
      // so only the middle of the region stretches to the button size.
      upDrawable = SemiTransparentNinePatchDrawable(
          NinePatch(Utils.assetManager.getAtlasRegion(upTexture), 40, 40, 15, 15))
      downDrawable = SemiTransparentNinePatchDrawable(
          NinePatch(Utils.assetManager.getAtlasRegion(downTexture), 40, 40, 15, 15))
      // The disabled look reuses the down texture, so a deactivated button looks pressed.
      disabledDrawable = SemiTransparentNinePatchDrawable(
          NinePatch(Utils.assetManager.getAtlasRegion(downTexture), 40, 40, 15, 15))

      val isLoading = isLoadingState.bind(this)

      // The click listener is added only when the button is not deactivated, so a deactivated
      // button never gets onClickListener.
      if (deactivatedState.bind(this)) {
        isDisabled = true
      } else {
        isDisabled = false
        this@TycoonTextButton.onClickListener?.let { addListener(it) }
      }

      if (isLoading) {
        image("loading") {
          // A pooled CssMedia gives the spinner a 1:1 aspect width, a fitted height and fitted
          // side margins. It is freed back to the pool only after calculateProperty has run on it.
          val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
          pooledCss.mobile {
            width = AspectRatioProperty(1f)
            height = FitProperty()
            marginLeft = FitProperty()
            marginRight = FitProperty()
          }
          this.cssMedia.setMedia(pooledCss)
          this.cssMedia.calculateProperty()
          Pools.free(pooledCss)

          addLogic(object : ElementLogic<RXImage> {
            override fun processLogic(element: RXImage, delta: Float) {
              // Spin the loading indicator around its center
              element.originX = element.getWidth() / 2
              element.originY = element.getHeight() / 2
              // Turns by 300 degrees per second of frame time; for example, a delta of 0.016 turns
              // it by about 4.8 degrees. Subtracting makes it turn clockwise in libGDX's
              // counterclockwise-positive rotation.
              element.rotation -= 300 * delta
            }
          })
        }
      } else {
        // These states are read only when not loading, so changing them while the spinner shows
        // has no effect on this build.
        val logic = labelLogicState.bind(this)
        val iconTextureName = showIcon.bind(this)

        if (iconTextureName != null) {
          val moneyLabel = IconLabelComponent(iconTextureName, cssMedia = CssMedia {
            mobile {
              width = FitProperty()
              height = FitProperty()
              marginLeft = PercentageProperty(10f, PercentageProperty.Direction.WIDTH)
              marginRight = PercentageProperty(6f, PercentageProperty.Direction.WIDTH)
              // This one icon gets a 15% right margin in place of the usual 6%.
              if (iconTextureName == "smaragd_role") {
                marginRight = PercentageProperty(15f, PercentageProperty.Direction.WIDTH)
              }
            }
          }, labelConfiguration = {
            logic?.let { addLogic(it) }
            appendCode(this@TycoonTextButton.code)
          }, iconConfiguration = this@TycoonTextButton.iconConfiguration)

          include(moneyLabel)

          // Points label at the IconLabelComponent's inner label, so label logic and text changes
          // reach the icon variant too.
          this@TycoonTextButton.label = moneyLabel.label
        } else {
          this@TycoonTextButton.label = label {
            logic?.let { addLogic(it) }
            appendCode(this@TycoonTextButton.code)

            val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
              width = FitProperty()
              height = FitProperty()
              fontSize = FitProperty()

              // Draw some margin to avoid text displaying at the borders
              marginLeft = PercentageProperty(10f, PercentageProperty.Direction.WIDTH)
              marginRight = PercentageProperty(10f, PercentageProperty.Direction.WIDTH)
              // The property is created with WIDTH and then switched to HEIGHT, so the vertical
              // margins are 25% of the height.
              marginTop = PercentageProperty(25f, PercentageProperty.Direction.WIDTH).apply {
                direction = PercentageProperty.Direction.HEIGHT
              }
              marginBottom = PercentageProperty(25f, PercentageProperty.Direction.WIDTH).apply {
                direction = PercentageProperty.Direction.HEIGHT
              }
            }
            this.cssMedia.setMedia(pooledCss)
            this.cssMedia.calculateProperty()
            Pools.free(pooledCss)
          }
        }
      }
    }
  }

  fun setSafeShowIcon(textureName: String?) {
    // The comparison skips set when the value is unchanged, so repeated calls with the same name
    // write nothing.
    if (this.showIcon.get() != textureName) {
      this.showIcon.set(textureName)
    }
  }

  fun setSafeIsDeactivated(isDeactivated: Boolean) {
    if (this.deactivatedState.get() != isDeactivated) {
      this.deactivatedState.set(isDeactivated)
    }
  }

}
