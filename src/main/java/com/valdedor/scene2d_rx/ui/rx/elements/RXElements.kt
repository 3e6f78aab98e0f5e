package com.valdedor.scene2d_rx.ui.rx.elements

import com.badlogic.gdx.scenes.scene2d.Actor
import com.valdedor.scene2d_rx.ui.rx.GuiConsumer
import com.valdedor.scene2d_rx.ui.rx.RXElement
import com.valdedor.scene2d_rx.ui.rx.RXElementFactory
import com.valdedor.scene2d_rx.ui.rx.RXElementPoolFactory
import com.valdedor.scene2d_rx.ui.rx.elements.scrollpane.RXScrollPane

/**
 * Stores the block that every [RXElement.reInit] of this element runs.
 */
@Suppress("UNCHECKED_CAST")
fun <T : RXElement> T.setInit(init: T.() -> Unit) {
  when (this) {
    is RXGroup -> this.init = init as RXGroup.() -> Unit
    is RXActor -> this.init = init as Actor.() -> Unit
    is RXTextField -> this.init = init as RXTextField.() -> Unit
  }
}

/** Factory used by the builder functions below; defaults to [RXElementPoolFactory] */
var rxElementFactory: RXElementFactory = RXElementPoolFactory

/**
 * Instantiating a [Div].
 *
 * @param init will be executed every time this [Div] gets a [RXElement.reInit] call
 * @return the initialized [Div]
 */
@Suppress("UNCHECKED_CAST")
fun GuiConsumer.div(init: Div.() -> Unit): Div {
  // Every builder here takes elements from rxElementFactory, so reassigning it changes all of
  // them. The unchecked cast succeeds because function types are erased. The stored block fails
  // with a ClassCastException only if it is invoked on a receiver that is not a Div.
  val element: Div = rxElementFactory.createDiv()

  // Assignments
  element.setInit(init as RXElement.() -> Unit)

  // Call the init() function (once)
  consumeElement(element)
  // The element reaches the consumer before its init block runs for the first time.
  element.reInit()

  return element
}

/**
 * Instantiating a [Span].
 *
 * @param init will be executed every time this [Span] gets a [RXElement.reInit] call
 * @return the initialized [Span]
 */
@Suppress("UNCHECKED_CAST")
fun GuiConsumer.span(init: Span.() -> Unit): Span {
  // Same steps as div: create, store init, consume, then run init once.
  val element: Span = rxElementFactory.createSpan()

  // Assignments
  element.setInit(init as RXElement.() -> Unit)

  // Call the init() function (once)
  consumeElement(element)
  element.reInit()

  return element
}

/**
 * Instantiating a [RXStack].
 *
 * @param init will be executed every time this [RXStack] gets a [RXElement.reInit] call
 * @return the initialized [RXStack]
 */
@Suppress("UNCHECKED_CAST")
fun GuiConsumer.stack(init: RXStack.() -> Unit): RXStack {
  // Same steps as div: create, store init, consume, then run init once.
  val element: RXStack = rxElementFactory.createStack()

  // Assignments
  element.setInit(init as RXElement.() -> Unit)

  // Call the init() function (once)
  consumeElement(element)
  element.reInit()

  return element
}

/**
 * Instantiating a [RXAutoCloseTable].
 *
 * @param init will be executed every time this [RXAutoCloseTable] gets a [RXElement.reInit] call
 * @return the initialized [RXAutoCloseTable]
 */
@Suppress("UNCHECKED_CAST")
fun GuiConsumer.autoCloseTable(init: RXAutoCloseTable.() -> Unit): RXAutoCloseTable {
  // Same steps as div: create, store init, consume, then run init once.
  val element: RXAutoCloseTable = rxElementFactory.createAutoCloseTable()

  // Assignments
  element.setInit(init as RXElement.() -> Unit)

  // Call the init() function (once)
  consumeElement(element)
  element.reInit()

  return element
}

/**
 * Instantiating a [RXLabel].
 *
 * @param init will be executed every time this [RXLabel] gets a [RXElement.reInit] call
 * @return the initialized [RXLabel]
 */
@Suppress("UNCHECKED_CAST")
fun GuiConsumer.label(init: RXLabel.() -> Unit): RXLabel {
  // Same steps as div: create, store init, consume, then run init once.
  val element: RXLabel = rxElementFactory.createLabel()

  // Assignments
  element.setInit(init as RXElement.() -> Unit)

  // Call the init() function (once)
  consumeElement(element)
  element.reInit()

  return element
}

/**
 * Instantiating a [RXButton].
 *
 * @param init will be executed every time this [RXButton] gets a [RXElement.reInit] call
 * @return the initialized [RXButton]
 */
@Suppress("UNCHECKED_CAST")
fun GuiConsumer.button(init: RXButton.() -> Unit): RXButton {
  // Same steps as div: create, store init, consume, then run init once.
  val element: RXButton = rxElementFactory.createButton()

  // Assignments
  element.setInit(init as RXElement.() -> Unit)

  // Call the init() function (once)
  consumeElement(element)
  element.reInit()

  return element
}

/**
 * Instantiating a [RXTextField].
 *
 * @param init will be executed every time this [RXTextField] gets a [RXElement.reInit] call
 * @return the initialized [RXTextField]
 */
@Suppress("UNCHECKED_CAST")
fun GuiConsumer.textField(init: RXTextField.() -> Unit): RXTextField {
  // Same steps as div: create, store init, consume, then run init once.
  val element: RXTextField = rxElementFactory.createTextField()

  // Assignments
  element.setInit(init as RXElement.() -> Unit)

  // Call the init() function (once)
  consumeElement(element)
  element.reInit()

  return element
}

/**
 * Instantiating a [RXScrollPane].
 *
 * @param init will be executed every time this [RXScrollPane] gets a [RXElement.reInit] call
 * @return the initialized [RXScrollPane]
 */
@Suppress("UNCHECKED_CAST")
fun GuiConsumer.scrollPane(init: RXScrollPane.() -> Unit): RXScrollPane {
  // Same steps as div: create, store init, consume, then run init once.
  val element: RXScrollPane = rxElementFactory.createScrollPane()

  // Assignments
  element.setInit(init as RXElement.() -> Unit)

  // Call the init() function (once)
  consumeElement(element)
  element.reInit()

  return element
}

/**
 * Instantiating a [RXImage]; the texture is only set if one is given.
 *
 * @param init will be executed every time this [RXImage] gets a [RXElement.reInit] call
 * @return the initialized [RXImage]
 */
@Suppress("UNCHECKED_CAST")
fun GuiConsumer.image(
  texture: String? = null,
  isSemiTransparent: Boolean = false,
  tiled: Boolean = false,
  styling: RXImage.() -> Unit
): RXImage {
  val element: RXImage = rxElementFactory.createImage()

  // Assignments
  if (texture != null) element.setImage(texture, isSemiTransparent, tiled)
  // The texture is applied before init and is not part of the init block. An image set inside init
  // is applied after it.
  element.setInit(styling as RXElement.() -> Unit)

  // Call the init() function (once)
  consumeElement(element)
  element.reInit()

  return element
}

/**
 * Instantiating a [RXMaskImage].
 *
 * @param init will be executed every time this [RXMaskImage] gets a [RXElement.reInit] call
 * @return the initialized [RXMaskImage]
 */
@Suppress("UNCHECKED_CAST")
fun GuiConsumer.maskImage(init: RXMaskImage.() -> Unit): RXMaskImage {
  // Same steps as div: create, store init, consume, then run init once.
  val element: RXMaskImage = rxElementFactory.createMaskImage()

  // Assignments
  element.setInit(init as RXElement.() -> Unit)

  // Call the init() function (once)
  consumeElement(element)
  element.reInit()

  return element
}
