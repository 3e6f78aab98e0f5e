/*
 * Extension helpers for restructuring libGDX XML elements. Children are first copied into a
 * separate array, and removals loop over that copy, never the live child list. Each replacement
 * detaches every child, edits the copy and re-adds all of them in order.
 */
package com.valdedor.utils

import com.badlogic.gdx.utils.XmlReader

fun XmlReader.Element.forEachChild(function: XmlReader.Element.() -> Unit) {
    (0 until this.childCount).forEach { this.getChild(it).function() }
}

/**
 * The copy is independent of the element's live child list, so callers can remove children while
 * iterating it.
 */
fun XmlReader.Element.cloneArray(): com.badlogic.gdx.utils.Array<XmlReader.Element> =
    com.badlogic.gdx.utils.Array<XmlReader.Element>().also { arr ->
        (0 until this.childCount).forEach { i -> arr.add(this.getChild(i)) }
    }

fun XmlReader.Element.removeAllChildren(children: com.badlogic.gdx.utils.Array<XmlReader.Element>):
        com.badlogic.gdx.utils.Array<XmlReader.Element> {
    // Returns the same array it was given, so removal can be chained with editing and re-adding.
    children.forEach(::removeChild)
    return children
}

fun XmlReader.Element.addAllChildren(children: com.badlogic.gdx.utils.Array<XmlReader.Element>) {
    children.forEach(::addChild)
}

// Detaches all children, swaps the element in the copy and re-attaches them in the same order
fun XmlReader.Element.replaceChild(toReplace: XmlReader.Element, replacement: XmlReader.Element) {
    // Only the first entry matching toReplace is swapped.
    val childArray = removeAllChildren(cloneArray()).also { it[it.indexOf(toReplace)] = replacement }
    childArray.forEach(::addChild)
}

fun XmlReader.Element.replaceChild(index: Int, element: XmlReader.Element) {
    // index counts children in their current order, with 0 as the first child.
    val childArray = removeAllChildren(cloneArray()).also { it[index] = element }
    childArray.forEach(::addChild)
}

fun XmlReader.Element.removeAllChildren() {
    // Loops over a snapshot, since removing from the live list while iterating it would shift
    // entries and skip children.
    this.cloneArray().forEach(::removeChild)
}
