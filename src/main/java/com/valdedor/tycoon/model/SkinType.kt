package com.valdedor.tycoon.model

import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.valdedor.shared.SkinID
import com.valdedor.tycoon.gui.clicker.PaperRollActor
import com.valdedor.tycoon.gui.clicker.skins.AnimatedPaperRollActor
import com.valdedor.tycoon.gui.clicker.skins.SimplePaperRollActor
import com.valdedor.utils.Utils

/**
 * One entry per [SkinID] of the same name. Animated skins name their normal and golden frame atlases
 * (queued in LoadingScreen); the others use the regions `skin_<name>` and `skin_<name>_gold`.
 */
enum class SkinType(private val frames: String? = null, private val goldenFrames: String? = frames) {
    Prison, Blue, Red, Green, Magenta, Black, Mud,
    Cyan_Crystal, Blue_Crystal, DarkBlue_Crystal, Red_Crystal, Pink_Crystal, Purple_Crystal, Green_Crystal, Unicorn, Zebra,
    ONE_Year_Celebration, Hacker, Rainbow("rainbow_skin.atlas"),
    Galaxy, Poison, Glitch_Skin, Fire("fire_skin.pack", "fire_skin_gold.pack"), Water("water_skin.pack", "water_skin_gold.pack"),
    Inversion_Skin, Electric("electric_skin.atlas", "electric_gold_skin.atlas"), Cyborg("cyborg_skin.atlas", "cyborg_gold_skin.atlas");

    val skinID = SkinID.valueOf(name)

    /**
     * Created on first use, because the actor reads its atlas regions in its constructor.
     */
    val actor: PaperRollActor by lazy {
        if (frames != null) AnimatedPaperRollActor(animation(frames), animation(goldenFrames!!), "flying_toiletpaper_normal", "flying_toiletpaper_gold")
        else SimplePaperRollActor("skin_${name.lowercase()}", "skin_${name.lowercase()}_gold", "flying_toiletpaper_normal", "flying_toiletpaper_gold")
    }

    private fun animation(atlas: String) = Animation<TextureRegion>(0.1f, Utils.assetManager.get<TextureAtlas>(atlas).regions)

    companion object {
        val skinTypeValues = values()

        fun getSkinByID(id: String): SkinType? = skinTypeValues.firstOrNull { it.skinID.id == id }

        fun getSkinByID(id: SkinID): SkinType? = skinTypeValues.firstOrNull { it.skinID == id }
    }
}
