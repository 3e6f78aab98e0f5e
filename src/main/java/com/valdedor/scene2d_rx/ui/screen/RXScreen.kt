/*
 * A libGDX Screen that drives a fleks World and the shared RXStage each frame and lets callers
 * swap the component on display. Setting a component wraps it with the optional overlay, rebuilds
 * the stage root and recompiles the text codes. Each render steps the world, acts the stage,
 * revalidates changed CSS properties and advances async texture loading. It then hands drawing to
 * the RenderChain, so interceptors can wrap the stage draw.
 */
package com.valdedor.scene2d_rx.ui.screen

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.github.quillraven.fleks.World
import com.valdedor.scene2d_rx.ui.RXStage
import com.valdedor.scene2d_rx.ui.css.CssValidator
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElement
import com.valdedor.utils.LanguageCodeTranslator
import com.valdedor.utils.Utils
import kotlin.math.min

open class RXScreen(
        val world: World,
        var languageCodeTranslator: LanguageCodeTranslator? = null,
        var overlayComponent: RXComponent? = null
) : Screen {

    /**
     * RXStage is one shared object, so a translator given here replaces the global one for every
     * screen.
     */
    val stage = let {
        val stage = RXStage
        languageCodeTranslator?.let { stage.globalLanguageCodeTranslator = it }
        return@let stage
    }

    private val renderChain = RenderChain()

    override fun show() {}

    private var shown: RXComponent? = null

    /** The component shown now; assigning it shows another. */
    var component: RXComponent?
        get() = shown
        @JvmName("assignComponent") set(value) {
            // Assigning null is ignored, and the current component stays shown.
            value?.let { setComponent(it) }
        }

    fun setComponent(component: RXComponent) {
        val time = System.currentTimeMillis()
        shown = component

        stage.component = OverlayContainerComponent(overlayComponent, component)

        stage.unfocusAll()

        // The counter is reset so that the printed count covers only this root rebuild.
        CssValidator.pipeLine.propertyCalls = 0
        stage.reInitRoot()
        println("Final pipeline calls for validateTree: ${CssValidator.pipeLine.propertyCalls}")

        RXStage.compileAllTextCodes()

        Gdx.app.debug(javaClass.simpleName, "changing root component took ${System.currentTimeMillis() - time} millis.")
    }

    override fun render(delta: Float) {
        // Frame time is capped at 1/30 s, so a long stall advances the world by at most about 33
        // ms.
        val dt = min(delta, 1f / 30f)
        world.update(dt)

        stage.act()

        val rootElement = RXStage.getRoot() as? RXElement
        if (rootElement != null) {
            CssValidator.clear()
            CssValidator.validateChangedPropertiesOnlyTree(rootElement)
        }

        Utils.assetManager.updateAsyncTextureRegions(dt)

        renderChain.render(dt)
    }

    override fun pause() {}

    override fun resume() {}

    override fun resize(width: Int, height: Int) {
        stage.viewport.update(width, height)
        stage.camera.position.set(width / 2f, height / 2f, 0f)

        renderChain.resize(width, height)

        stage.layoutRoot()
    }

    override fun hide() {}

    override fun dispose() {
        world.dispose()
    }

    fun addRenderInterceptor(renderInterceptor: RenderInterceptor) {
        renderChain.renderInterceptor.add(renderInterceptor)
    }

}
