/*
 * Shows a list of tutorial messages one at a time through the dialog system, moving to the next
 * message from each dialog callback, then closes the dialog and runs the finish callback after the
 * last one.
 */
package com.valdedor.tutorial

import com.valdedor.dialog.DialogSystem

class TutorialConversation(private val messages: List<TutorialMessage>) {

    var messageIndex = 0
    private var onFinish: (() -> Unit)? = null

    fun show(onFinish: () -> Unit) {
        this.onFinish = onFinish
        messageIndex = 0
        showCurrentMessage()
    }

    private fun showCurrentMessage() {
        // The list must not be empty, or this index fails on the first call.
        val message = messages[messageIndex]
        DialogSystem.showMessage(message.image, message.text) {
            messageIndex++
            if (messageIndex < messages.size) {
                showCurrentMessage()
            } else {
                DialogSystem.closeMessage()
                onFinish?.invoke()
            }
        }
    }
}
