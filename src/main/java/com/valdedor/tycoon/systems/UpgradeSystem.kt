package com.valdedor.tycoon.systems

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.valdedor.Events
import com.valdedor.GameModel
import com.valdedor.ValdeDor
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.global.systems.money.MoneySystem
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.tycoon.model.UpgradeModel
import com.valdedor.utils.ToiletPaperAmountUtil

@AutoLoad(index = 10, name = "systems")
class UpgradeSystem : IntervalSystem() {

    val gameModel: GameModel = ValdeDor.instance.gameModel

    init {
        // register event when shop upgrade item is clicked
        Events.TYCOON_SHOP_UPGRADE_CLICKED.register {
            // Clicks that carry no upgrade model are ignored.
            val upgradeModel = it.upgradeModel ?: return@register
            val upgradeType = upgradeModel.upgradeType

            // Total price for buying `times` units at the current unit cost, e.g. cost 50 and
            // times 3 gives 150.
            val itemCost = (upgradeModel.cost.get() * it.times.toBigInteger())

            // check if we have enough money
            val isBuyable = ToiletPaperAmountUtil.isBuyable(
                itemCost,
                gameModel.money.get(),
            )

            // When the player can't afford it, nothing happens: no sound, no count change and no
            // money removed.
            if (!isBuyable) return@register

            // play buy sound
            Events.PLAY_FIRST_SOUND.dispatch(SoundSystem.SoundType.BUY)

            // increase bought amount
            upgradeModel.set((upgradeModel.boughtAmount.get() + it.times.toBigInteger()))

            // remove amount of money
            Events.REMOVE_MONEY.dispatch(itemCost)

            // validate upgrades that belong to this type
            MoneySystem.validateUpgradesByType(upgradeType)
        }

        // check all upgrades if they are affordable
        Events.ADD_MONEY.register {
            gameModel.upgradeModels.loadedModels.forEach {
                processIsBuyable(it)
            }
        }

        // check all upgrades if they are affordable
        Events.REMOVE_MONEY.register {
            gameModel.upgradeModels.loadedModels.forEach {
                processIsBuyable(it)
            }
        }

        // check all upgrades if they are affordable
        Events.LOADING_COMPLETE.register {
            gameModel.upgradeModels.loadedModels.forEach {
                processIsBuyable(it)
            }
        }
    }

    override fun onTick() {
    }

    /**
     * Flashes green and then back to white, 0.04 s each, 0.08 s in total.
     */
    fun getBuyAction(): Action =
        Actions.parallel(
            Actions.sequence(Actions.color(Color.GREEN, .04f), Actions.color(Color.WHITE, .04f))
        )


    // Update the buyable flag of the upgrade when its affordability changed
    private fun processIsBuyable(upgradeModel: UpgradeModel) {
        // Only one unit is checked here, with no click multiplier.
        val itemCost = upgradeModel.cost.get()

        val isBuyable = ToiletPaperAmountUtil.isBuyable(
            itemCost,
            gameModel.money.get(),
        )

        // The flag is written only when affordability actually changes, so an unchanged flag is
        // never set again.
        when {
            isBuyable && !upgradeModel.isBuyable.get() -> upgradeModel.isBuyable.set(true)
            !isBuyable && upgradeModel.isBuyable.get() -> upgradeModel.isBuyable.set(false)
            else -> {
                // do nothing
            }
        }
    }
}
