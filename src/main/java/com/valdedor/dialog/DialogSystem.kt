/*
 * Drives a tutorial dialog by writing its visibility, image, text and start time into TPTModel and
 * reacting to two events. showMessage clears the tap-to-continue flag, the text-finished event
 * sets it, and only after that does a click act. onTick does nothing, so all behaviour comes from
 * these calls and events.
 */
package com.valdedor.dialog

import com.valdedor.Events
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.TPTModel
import com.valdedor.scene2d_rx.annotations.AutoLoad

@AutoLoad
object DialogSystem : IntervalSystem() {
    enum class DialogImage(val textureName: String) {
        WE_WANT_YOU("tutorial_we_want_you"),
        INSTRUCTION1("tutorial_instruction1"),
        INSTRUCTION2("tutorial_instruction2"),
        APPLAUD("tutorial_applaud"),
        CHEER("tutorial_cheer"),
        ACCORDING_TO_PLAN("tutorial_according_to_plan"),
        WARNING("tutorial_warning"),
        FREAK_OUT("tutorial_freak_out"),
        ANGRY("tutorial_angry"),
        DEVASTATED("tutorial_devastated"),
        DISAPPOINTED("tutorial_disappointed")
    }

    /**
     * Overwritten by every showMessage, even with null, so a callback never carries over to the
     * next message.
     */
    var onComplete: (() -> Unit)? = null

    init {
        Events.DIALOG_TEXT_PRESENT_FINISHED.register {
            // Show the "Tap to continue..." button.
            TPTModel.tutorialShowTapToContinue.set(true)
        }
        Events.DIALOG_CLICKED.register {
            // Do not close/hide the message when clicked, if the typing has not finished yet.
            if (TPTModel.tutorialShowTapToContinue.get()) {
                val onComplete = onComplete
                // When a callback is set, the dialog is not hidden here; it stays visible unless
                // the callback closes or replaces it.
                if (onComplete != null) onComplete.invoke() else closeMessage()
            }
        }
    }

    override fun onTick() {

    }

    fun showMessage(image: DialogImage, text: String, onComplete: (() -> Unit)? = null) {
        DialogSystem.onComplete = onComplete
        TPTModel.isDialogVisible.set(true)
        TPTModel.dialogImage.set(image)
        TPTModel.tutorialTextCode.set(text)
        TPTModel.tutorialStartTime.set(System.currentTimeMillis())
        TPTModel.tutorialShowTapToContinue.set(false)
    }

    fun closeMessage() {
        // Hide the dialog.
        TPTModel.isDialogVisible.set(false)
    }

    fun isShowingMessage(): Boolean {
        return TPTModel.isDialogVisible.get()
    }
}
