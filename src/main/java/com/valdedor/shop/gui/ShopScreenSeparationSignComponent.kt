/*
 * Renders a section heading as a div with a category background around a centered label. The label
 * shows the text for the given code followed by the value of infoTextState, which starts empty.
 */
package com.valdedor.shop.gui

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label

internal class ShopScreenSeparationSignComponent(val code: String) : RXComponent() {
	val infoTextState = SafeState("")

	override fun RXElementConsumer.render() =
		div {
			name = "shopScreen_category"

			setBackground("shop_screen_category_label_background")

			label {
				name = "shopScreen_category_label"

				appendCode(code)
				// Binding attaches the label to infoTextState.
				appendText(infoTextState.bind(this))
				setAlignment(Align.center)
			}
		}
}
