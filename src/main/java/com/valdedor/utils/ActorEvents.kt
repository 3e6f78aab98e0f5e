/*
 * Extension helpers that attach a scene2d listener to an actor and forward one kind of input
 * callback (drag, pan or mouse move) to a lambda. Each helper builds the listener, adds it to the
 * actor and returns it, so the caller can later remove it with removeListener.
 */
package com.valdedor.utils

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

inline fun <T : Actor> T.onTouchDragged(
	crossinline listener: T.(x: Float, y: Float, pointer: Int) -> Unit,
): InputListener {
	val listenerInstance = object : ClickListener() {
		override fun touchDragged(event: InputEvent?, x: Float, y: Float, pointer: Int) {
			// The lambda runs first, with the actor as receiver, and then the base handler runs so
			// ClickListener keeps updating its own press and drag state.
			listener(this@onTouchDragged, x, y, pointer)
			super.touchDragged(event, x, y, pointer)
		}
	}
	addListener(listenerInstance)
	return listenerInstance
}

inline fun <T : Actor> T.onPan(
	crossinline listener: T.(event: InputEvent, x: Float, y: Float, deltaX: Float, deltaY: Float) -> Unit,
): ActorGestureListener {
	val listenerInstance = object : ActorGestureListener() {
		override fun pan(event: InputEvent, x: Float, y: Float, deltaX: Float, deltaY: Float) {
			// The gesture listener's own pan handling still runs after the lambda, because
			// super.pan is called next.
			listener(this@onPan, event, x, y, deltaX, deltaY)
			super.pan(event, x, y, deltaX, deltaY)
		}
	}
	addListener(listenerInstance)
	return listenerInstance
}

inline fun <T : Actor> T.onMouseMoved(
	crossinline listener: (event: InputEvent, x: Float, y: Float) -> Unit,
): ClickListener {
	val listenerInstance = object : ClickListener() {
		override fun mouseMoved(event: InputEvent, x: Float, y: Float): Boolean {
			// Unlike the other helpers, this lambda gets no actor receiver, and the base result is
			// returned unchanged.
			listener(event, x, y)
			return super.mouseMoved(event, x, y)
		}
	}
	addListener(listenerInstance)
	return listenerInstance
}
