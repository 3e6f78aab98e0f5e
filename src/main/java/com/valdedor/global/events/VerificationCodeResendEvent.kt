/*
 * Resend-code signal: dispatch calls the listeners stored under its class, or does nothing when
 * none exist.
 */
package com.valdedor.global.events

import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event

class VerificationCodeResendEvent: Event {
	fun dispatch() {
		Utils.eventHandler.listeners[VerificationCodeResendEvent::class]?.forEach { it(this) }
	}
}
