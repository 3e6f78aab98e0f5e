/*
 * Ready-made particle templates. Each constant holds one instance that is copied into pooled
 * particles when spawning.
 */
package com.valdedor.global.gui.particle

import com.valdedor.reward.gui.GreenUpArrowParticle
import com.valdedor.utils.Utils

enum class Particles(val particle: Particle) {

    FLYING_PAPER_STAR(SimpleFlyingPaperParticle(Utils.assetManager.getAsyncAtlasRegion("star"))),
    GREEN_ARROW_UP(GreenUpArrowParticle())

}
