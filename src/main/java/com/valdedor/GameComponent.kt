/*
 * Builds the game's root interface and registers the style rules it depends on. render creates a
 * root div sized and centred to the game's runtime width and height. It places a scroll pane
 * holding the shop, tycoon and research screens inside that div, followed by overlay components
 * added in the listed order. The init block touches a set of CSS singletons to force their
 * initializers, then declares the id-based rules for the defence shop.
 */
package com.valdedor

import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.credits.gui.CreditScreenCss
import com.valdedor.defence.gui.shop.DefenceShopElementCss
import com.valdedor.global.gui.bottomscrollpane.BottomScrollPaneComponent
import com.valdedor.global.gui.confirmFrame.ConfirmFrameCSS
import com.valdedor.global.gui.globalranking.GlobalRankingCSS
import com.valdedor.global.gui.info.InfoTableComponent
import com.valdedor.global.gui.not_logged_in_warning.NotLoggedInWarningCSS
import com.valdedor.global.gui.offlinemoney.OfflineMoneyCSS
import com.valdedor.global.gui.offlinemoney.OfflineMoneyComponent
import com.valdedor.global.gui.profile.ProfileCSS
import com.valdedor.global.gui.profile.ProfileHeaderCss
import com.valdedor.global.gui.textitem.TextItemActor
import com.valdedor.language.gui.LanguageScreenCss
import com.valdedor.loginregister.gui.login.LoginCSS
import com.valdedor.loginregister.gui.register.RegisterCSS
import com.valdedor.loginregister.gui.verification.VerificationCSS
import com.valdedor.research.gui.ResearchScreenComponent
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.settings.gui.AccountDeletionFrameCSS
import com.valdedor.settings.gui.AccountDeletionFrameComponent
import com.valdedor.shop.gui.ShopScreenComponent
import com.valdedor.shop.gui.ShopScreenComponentCSS
import com.valdedor.shop.gui.offer.confirm.PurchaseConfirmFrame
import com.valdedor.tycoon.gui.TycoonScreenComponent
import com.valdedor.tycoon.gui.shop.ShopComponentCSS
import com.valdedor.tycoon.gui.shop.UpgradeComponentCSS

/**
 * The default ties the component to TPTModel; passing another model changes the size source, the
 * particle actor and the data handed to every child built with it.
 */
class GameComponent(
  private val gameModel: GameModel = TPTModel
) : RXComponent() {

  override fun RXElementConsumer.render() {
    div {
      name = "gameComponent_rootDiv"

      // pooled media is only used to transfer the properties and is returned right after
      val pooledCss = Pools.obtain(CssMedia::class.java)
      pooledCss.mobile {
        width = gameModel.gameRuntimeProperties.gameWidth
        height = gameModel.gameRuntimeProperties.gameHeight
        align = Align.center
      }
      cssMedia.setMedia(pooledCss)
      // Computing the property before the free matters: libGDX Pools.free may reset an object that
      // implements Poolable, so freeing first could feed empty values into the calculation.
      cssMedia.calculateProperty()
      Pools.free(pooledCss)

      // These three screens are children of the scroll pane, not of the root div, so they share
      // its scrolling. The components after the block sit directly on the root.
      include(GameScrollPaneComponent(gameModel)) {
        +ShopScreenComponent
        +TycoonScreenComponent(gameModel)
        +ResearchScreenComponent(gameModel)
      }
      +InfoTableComponent(gameModel)
      +PurchaseConfirmFrame
      +AccountDeletionFrameComponent()
      +BottomScrollPaneComponent(gameModel)
      +gameModel.gameRuntimeProperties.fullscreenParticle
      +TextItemActor
      +OfflineMoneyComponent
    }
  }


  init {
    //ensure css classes are initialized in order to register bindings
    GlobalRankingCSS
    NotLoggedInWarningCSS
    ProfileCSS
    ProfileHeaderCss
    LoginCSS
    ConfirmFrameCSS
    AccountDeletionFrameCSS
    RegisterCSS
    VerificationCSS
    OfflineMoneyCSS
    ShopComponentCSS
    UpgradeComponentCSS
    CreditScreenCss
    // DefenceShopElementCss is a class, not an object, so it is constructed here. This creates a
    // new instance for every GameComponent, whereas the singletons above initialize only once.
    DefenceShopElementCss()
    ShopScreenComponentCSS
    LanguageScreenCss

    // These rules are keyed by id, so they apply to whichever elements carry the ids defence_shop,
    // defence_shop_title and defence_shop_scrollPane.
    Css {
      id("defence_shop") {
        mobile {
          display = CssProperties.Display.Fixed
          width = FitProperty()
          height = AspectRatioProperty(0.53425926f)
        }
      }
      id("defence_shop_title") {
        mobile {
          // Height, right margin and font size all use the same 1080-pixel reference, so they keep
          // the 135:82:68 proportion to one another.
          height = relativeTo(PixelProperty(135f), PixelProperty(1080f))
          width = FitProperty()
          marginRight = relativeTo(PixelProperty(82f), PixelProperty(1080f))
          fontSize = relativeTo(PixelProperty(68f), PixelProperty(1080f))
        }
      }
      id("defence_shop_scrollPane") {
        mobile {
          width = FitProperty()
          height = FitProperty()
        }
      }
    }
  }
}
