package com.valdedor.jobs.core

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.valdedor.Player
import com.valdedor.loading.systems.HackerFileModificationDetectionUtils
import com.valdedor.scene2d_rx.ui.RXStage
import com.valdedor.scene2d_rx.ui.rx.elements.RXImage

/** Before the start: a save of an earlier start on this version, in English, signed as the game signs it, intro seen. */
fun save(vararg entries: Pair<String, String>, introSeen: Boolean = true) {
    Player.prefs().apply {
        (listOf("version" to "63", "selectedLanguage" to "english") + entries).forEach { (k, v) -> putString(k, v) }
        HackerFileModificationDetectionUtils.createPreferencesFileHashcodeAndFlush(this)
    }
    Player.prefs("ValdeDorTutorial").putBoolean("introExplained", introSeen).flush()
}

/** The first visible actor named [name]. */
fun named(name: String): Actor = Player.gdx { Player.actors().first { Player.visible(it) && it.name == name } }

/** The first visible image under [root] showing the atlas region [region]. */
fun image(region: String, root: Group = RXStage.root): Actor = Player.gdx {
    Player.actors(root).first { Player.visible(it) && (((it as? RXImage)?.drawable as? TextureRegionDrawable)?.region as? AtlasRegion)?.name == region }
}
