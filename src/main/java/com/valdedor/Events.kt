/*
 * Holds one shared instance of each event type, so every piece of code that names, for example,
 * Events.SAVE gets the same object. Kotlin creates the top-level instances together the first time
 * Events is accessed. Defence.TileMap and GameStateChoose are separate nested objects, and their
 * instances are created only when those objects are first touched. This grouping mirrors the
 * packages the event classes come from.
 */
package com.valdedor

import com.valdedor.defence.events.TileHoverEvent
import com.valdedor.defence.events.TiledClickedEvent
import com.valdedor.dialog.events.DialogClickedEvent
import com.valdedor.dialog.events.DialogTextPresentFinishedEvent
import com.valdedor.gamestatechoose.events.LoadGameStateEvent
import com.valdedor.global.events.AddMoneyEvent
import com.valdedor.global.events.AutoCloseTableCloseEvent
import com.valdedor.global.events.ButtonClickedEvent
import com.valdedor.global.events.GoldenEvent
import com.valdedor.global.events.OpenDebugEvent
import com.valdedor.global.events.OpenProfileEvent
import com.valdedor.global.events.PlayFirstSoundEvent
import com.valdedor.global.events.RemoveMoneyEvent
import com.valdedor.global.events.RequestRankingDataUpdateEvent
import com.valdedor.global.events.SaveEvent
import com.valdedor.loading.events.LoadingCompleteEvent
import com.valdedor.shop.events.ShowAdEvent
import com.valdedor.tycoon.events.PaperRollClickedEvent
import com.valdedor.tycoon.events.TycoonShopUpgradeClickedEvent

/**
 * Declaring these as vals on a singleton means nothing here ever creates a second instance.
 * Identity comparisons between these values therefore stay consistent.
 */
object Events {
  val ADD_MONEY = AddMoneyEvent()
  val REMOVE_MONEY = RemoveMoneyEvent()
  val LOADING_COMPLETE = LoadingCompleteEvent()
  val BUTTON_CLICKED = ButtonClickedEvent()
  val AUTO_CLOSE_TABLE_CLOSE = AutoCloseTableCloseEvent()
  val PAPER_ROLL_CLICKED = PaperRollClickedEvent()
  val PLAY_FIRST_SOUND = PlayFirstSoundEvent()
  val REQUEST_RANKING_DATA_UPDATE = RequestRankingDataUpdateEvent()
  val SAVE = SaveEvent()
  val OPEN_DEBUG = OpenDebugEvent()
  val SHOW_AD = ShowAdEvent()
  val GOLDEN = GoldenEvent()
  val OPEN_PROFILE_EVENT = OpenProfileEvent()
  val TYCOON_SHOP_UPGRADE_CLICKED = TycoonShopUpgradeClickedEvent()
  val DIALOG_CLICKED = DialogClickedEvent()
  val DIALOG_TEXT_PRESENT_FINISHED = DialogTextPresentFinishedEvent()

  /**
   * Nested objects are not created when Events is created; each one waits for its own first
   * access.
   */
  object Defence {
    object TileMap {
      /**
       * TiledClickedEvent is used under its own name; the constant is named TILE_CLICKED.
       */
      val TILE_CLICKED = TiledClickedEvent()
      val TILE_HOVER = TileHoverEvent()
    }
  }

  object GameStateChoose {
    val LOAD_GAME_STATE = LoadGameStateEvent()
  }
}
