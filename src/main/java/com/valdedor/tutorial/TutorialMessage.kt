package com.valdedor.tutorial

import com.valdedor.dialog.DialogSystem

/**
 * One step of a [TutorialConversation]: the character image and the language code of its text.
 */
data class TutorialMessage(val image: DialogSystem.DialogImage, val text: String)
