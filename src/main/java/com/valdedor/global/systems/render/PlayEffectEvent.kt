package com.valdedor.global.systems.render

import com.valdedor.utils.events.Event

/**
 * A request to play a post-processing effect; PostProcessingSystem's listener plays it.
 */
class PlayEffectEvent(val effect: PostProcessingSystem.PostProcessingEffect) : Event
