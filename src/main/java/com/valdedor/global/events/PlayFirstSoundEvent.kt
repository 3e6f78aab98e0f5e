/*
 * Event that asks for a sound of a given type at a given volume. Dispatch overwrites both fields,
 * with the volume defaulting to 1, then calls the listeners stored under this class.
 */
package com.valdedor.global.events

import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event

data class PlayFirstSoundEvent(
    var soundType: SoundSystem.SoundType = SoundSystem.SoundType.SELECT,
    var volume: Float = 1f,
) : Event {
    fun dispatch(soundType: SoundSystem.SoundType, volume: Float = 1f) {
        this.soundType = soundType
        this.volume = volume
        Utils.eventHandler.listeners[PlayFirstSoundEvent::class]?.forEach { it(this) }
    }
}
