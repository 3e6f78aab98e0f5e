/*
 * Implements a Batch that spreads sprites over pooled DepthSpriteBatch instances, one open batch
 * per texture, and stamps each draw with a rising depth value so sprites grouped by texture still
 * carry their submission order. Every draw goes through getBatchForTexture, which picks or lazily
 * begins a batch, applies color and depth, then advances depth. flush ends each open batch and
 * pools it, so drawing must sit between begin and end. Any shader other than the default reroutes
 * all draws to one plain SpriteBatch with depth writes off until the default or null shader is set
 * again.
 */
package com.valdedor.scene2d_rx.ui

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.math.Affine2
import com.badlogic.gdx.math.Matrix4

/**
 * A SpriteBatcher batches a set of [DepthSpriteBatch]es to enhance performance
 * and provides a mechanism to draw with depth on [SpriteBatch]es.
 * In other words, this class needs multiple [SpriteBatch]es to do its
 * job, which leads to multiple draw calls.
 * There is a maximum of sprites per SpriteBatch (1000).
 * */
class SpriteBatcher(@JvmField var shader: ShaderProgram? = null) : DepthBatch {

    /**
     * Pool of batches ended by flush; getBatchForTexture takes from its end before creating a new
     * one.
     */
    private var unusedBatches: MutableList<DepthSpriteBatch> = mutableListOf()
    /**
     * Batches begun since the last flush by texture and region draws; each is ended in flush.
     */
    private var usedBatches: MutableList<DepthSpriteBatch> = mutableListOf()
    /**
     * Batches first opened by the raw vertex-array draw; ended and pooled the same way as
     * usedBatches.
     */
    private var usedFontBatches: MutableList<DepthSpriteBatch> = mutableListOf()
    /**
     * At most one open batch per texture until the next flush; a full batch is removed from here
     * and the texture gets a fresh one.
     */
    private var textureMapping: HashMap<Texture, DepthSpriteBatch> = hashMapOf()
    /**
     * Takes every draw while a non-default shader is set, bypassing texture grouping and depth.
     */
    private val customShaderBatch = SpriteBatch()

    var currentDepth = 0f

    /**
     * Handed to the next batch picked; each getBatchForTexture call raises it by 0.002 afterwards.
     */
    override var depth: Float
        get() = currentDepth
        set(newDepth) {
            currentDepth = newDepth
        }

    private val color: Color = Color(1f, 1f, 1f, 1f)
    private var colorPacked = Color.WHITE_FLOAT_BITS

    private var drawing: Boolean = false

    private var projectionMatrix: Matrix4 = Matrix4()
    private var transformMatrix: Matrix4 = Matrix4()

    /** The number of render calls made by the batches. */
    var totalRenderCalls = 0

    private var customShaderActive = false
    /**
     * Set only when init created the default shader, so dispose frees only a shader this object
     * made.
     */
    private var ownsShader = false

    init {
        if (shader == null) {
            this.shader = DepthSpriteBatch.createDefaultShader()
            ownsShader = true
        }
    }

    override fun dispose() {
        usedBatches.forEach {
            it.dispose()
        }
        unusedBatches.forEach {
            it.dispose()
        }
        unusedBatches.clear()
        textureMapping.clear()
        usedBatches.clear()
        customShaderBatch.dispose()
        if (ownsShader)
            shader!!.dispose()
    }

    override fun begin() {
        if (drawing) throw IllegalStateException("SpriteBatcher.end must be called before begin.")

        // Depth writes are on for depth-batched sprites, and depth restarts at -100 so every frame
        // begins from the same value.
        Gdx.gl.glDepthMask(true)
        depth = -100f

        drawing = true
    }

    override fun end() {
        if (!drawing) throw IllegalStateException("SpriteBatcher.begin must be called before end.")

        flush()

        drawing = false
    }

    override fun setColor(tint: Color?) {
        color.set(tint)
        colorPacked = tint!!.toFloatBits()
    }

    override fun setColor(r: Float, g: Float, b: Float, a: Float) {
        color.set(r, g, b, a)
        colorPacked = color.toFloatBits()
    }

    override fun getColor(): Color {
        return color
    }

    override fun setPackedColor(packedColor: Float) {
        Color.abgr8888ToColor(color, packedColor)
        colorPacked = packedColor
    }

    override fun getPackedColor(): Float {
        return colorPacked
    }

    override fun draw(texture: Texture, x: Float, y: Float, originX: Float, originY: Float, width: Float, height: Float, scaleX: Float, scaleY: Float, rotation: Float, srcX: Int, srcY: Int, srcWidth: Int, srcHeight: Int, flipX: Boolean, flipY: Boolean) {
        getBatchForTexture(texture).draw(texture, x, y, originX, originY, width, height, scaleX, scaleY, rotation, srcX, srcY, srcWidth, srcHeight, flipX, flipY)
    }

    override fun draw(texture: Texture, x: Float, y: Float, width: Float, height: Float, srcX: Int, srcY: Int, srcWidth: Int, srcHeight: Int, flipX: Boolean, flipY: Boolean) {
        getBatchForTexture(texture).draw(texture, x, y, width, height, srcX, srcY, srcWidth, srcHeight, flipX, flipY)
    }

    override fun draw(texture: Texture, x: Float, y: Float, srcX: Int, srcY: Int, srcWidth: Int, srcHeight: Int) {
        getBatchForTexture(texture).draw(texture, x, y, srcX, srcY, srcWidth, srcHeight)
    }

    override fun draw(texture: Texture, x: Float, y: Float, width: Float, height: Float, u: Float, v: Float, u2: Float, v2: Float) {
        getBatchForTexture(texture).draw(texture, x, y, width, height, u, v, u2, v2)
    }

    override fun draw(texture: Texture, x: Float, y: Float) {
        getBatchForTexture(texture).draw(texture, x, y)
    }

    override fun draw(texture: Texture, x: Float, y: Float, width: Float, height: Float) {
        getBatchForTexture(texture).draw(texture, x, y, width, height)
    }

    /**
     * Vertex arrays, as font caches submit, may hold more sprites than the chosen batch has room
     * for, so the data is split across batches; isFontBatch files a newly opened batch under
     * usedFontBatches.
     */
    override fun draw(texture: Texture, spriteVertices: FloatArray, offset: Int, count: Int) {
        var _count = count
        var _offset = offset

        var activeBatch = getBatchForTexture(texture, true)
        if (activeBatch is DepthSpriteBatch) {

            var spriteBatchIndex: Int
            var availableSpaceFloats: Int

            while (true) {
                //With the DepthSpriteBatch class, we can compute the amount of spare space in the buffer
                spriteBatchIndex = (activeBatch as DepthSpriteBatch).idx
                val spriteOffset = spriteBatchIndex % 24
                // idx counts stored floats at 24 per sprite while the caller's array uses 20 per
                // sprite, so free slots are converted to input floats; with idx 23760 there are 10
                // slots, so 200 input floats fit.
                availableSpaceFloats = (24000 - spriteBatchIndex) / 24 * 20

                if (_count <= availableSpaceFloats) break

                _count -= availableSpaceFloats
                activeBatch.draw(texture, spriteVertices, _offset, availableSpaceFloats)
                _offset += availableSpaceFloats
                // Once idx reaches 24000 this lookup swaps in a new batch for the same texture;
                // each pass of the loop also takes a depth step.
                activeBatch = getBatchForTexture(texture) as DepthSpriteBatch
            }
            activeBatch.draw(texture, spriteVertices, _offset, _count)
        } else {
            activeBatch.draw(texture, spriteVertices, _offset, _count)
        }
    }

    private fun updateDepth() {
        // The first draw after begin uses -100, the second -99.998, the third -99.996.
        depth += 0.002f
    }

    /**
     * The region's texture, not the region, selects the batch, so regions of one atlas page share
     * a batch.
     */
    override fun draw(region: TextureRegion, x: Float, y: Float) {
        val texture = region.texture

        getBatchForTexture(texture).draw(region, x, y)
    }

    override fun draw(region: TextureRegion, x: Float, y: Float, width: Float, height: Float) {
        val texture = region.texture

        getBatchForTexture(texture).draw(region, x, y, width, height)
    }

    override fun draw(region: TextureRegion, x: Float, y: Float, originX: Float, originY: Float, width: Float, height: Float, scaleX: Float, scaleY: Float, rotation: Float) {
        val texture = region.texture

        getBatchForTexture(texture).draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation)
    }

    override fun draw(region: TextureRegion, x: Float, y: Float, originX: Float, originY: Float, width: Float, height: Float, scaleX: Float, scaleY: Float, rotation: Float, clockwise: Boolean) {
        val texture = region.texture

        getBatchForTexture(texture).draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation, clockwise)
    }

    override fun draw(region: TextureRegion, width: Float, height: Float, transform: Affine2) {
        val texture = region.texture

        getBatchForTexture(texture).draw(region, width, height, transform)
    }

    /**
     * Render calls are counted as one per ended depth batch, plus whatever the custom-shader batch
     * reported since its counter was last reset.
     */
    override fun flush() {
        if (customShaderActive) {
            //If using custom shader, also use custom batch.
            customShaderBatch.flush()
            totalRenderCalls += customShaderBatch.totalRenderCalls
            customShaderBatch.totalRenderCalls = 0
        }

        for (i in usedBatches.indices) {
            totalRenderCalls++
            usedBatches[i].end()
        }
        unusedBatches.addAll(usedBatches)

        for (i in usedFontBatches.indices) {
            totalRenderCalls++
            usedFontBatches[i].end()
        }
        unusedBatches.addAll(usedFontBatches)

        // Clearing the mapping makes the next draw for any texture get a freshly begun batch
        // rather than one just ended.
        textureMapping.clear()
        usedBatches.clear()
        usedFontBatches.clear()
    }

    private fun getBatchForTexture(texture: Texture, isFontBatch: Boolean = false): Batch {

        // In custom-shader mode only the color is applied; depth is neither set nor advanced.
        if (customShaderActive) {
            customShaderBatch.setColor(color)
            return customShaderBatch
        }

        var batch = textureMapping[texture]

        //Batch does not exist yet, or batch is full
        if (batch != null && batch.idx >= 24000) {
            batch = null
            textureMapping.remove(texture)
        }

        if (batch == null) {
            if (unusedBatches.size > 0) {
                batch = unusedBatches.removeAt(unusedBatches.size - 1)
            } else {
                batch = DepthSpriteBatch(1000, shader)
            }

            textureMapping[texture] = batch

            if (isFontBatch) usedFontBatches.add(batch) else usedBatches.add(batch)

            // Each batch is begun lazily on first use and takes the matrices and default shader
            // current at that moment.
            batch.begin()
            batch.setProjectionMatrix(projectionMatrix)
            batch.setTransformMatrix(transformMatrix)
            batch.setShader(shader)
        }

        // Color and depth are set on every lookup, even for an already open batch, so each draw
        // carries the values current when it was issued.
        batch.setColor(color)
        batch.depth = depth
        updateDepth()
        return batch
    }

    /**
     * Blending can't be set or queried through this batcher; this and the other blend methods
     * always throw.
     */
    override fun disableBlending() {
        throw NotImplementedError("Not supported in SpriteBatcher")
    }

    override fun enableBlending() {
        throw NotImplementedError("Not supported in SpriteBatcher")
    }

    override fun setBlendFunction(srcFunc: Int, dstFunc: Int) {
        throw NotImplementedError("Not supported in SpriteBatcher")
    }

    override fun setBlendFunctionSeparate(srcFuncColor: Int, dstFuncColor: Int, srcFuncAlpha: Int, dstFuncAlpha: Int) {
        throw NotImplementedError("Not supported in SpriteBatcher")
    }

    override fun getBlendSrcFunc(): Int {
        throw NotImplementedError("Not supported in SpriteBatcher")
    }

    override fun getBlendDstFunc(): Int {
        throw NotImplementedError("Not supported in SpriteBatcher")
    }

    override fun getBlendSrcFuncAlpha(): Int {
        throw NotImplementedError("Not supported in SpriteBatcher")
    }

    override fun getBlendDstFuncAlpha(): Int {
        throw NotImplementedError("Not supported in SpriteBatcher")
    }

    override fun getProjectionMatrix(): Matrix4 {
        return projectionMatrix
    }

    override fun getTransformMatrix(): Matrix4 {
        return transformMatrix
    }

    /**
     * Stores the given matrix itself; batches read it only when begun, so it may be swapped only
     * before begin.
     */
    override fun setProjectionMatrix(projection: Matrix4) {
        if (drawing) {
            throw NotImplementedError("Only supported before begin is called")
        }
        projectionMatrix = projection
    }

    override fun setTransformMatrix(transform: Matrix4) {
        // Flushing first keeps already batched sprites under the old transform; batches opened
        // afterwards get the new one.
        flush()
        transformMatrix = transform
    }

    override fun setShader(shader: ShaderProgram?) {
        // Null or the default shader leaves custom mode: ending the custom batch draws its pending
        // sprites, and depth writes are restored.
        if (shader == null || shader == this.shader) {
            if (customShaderActive) {
                customShaderBatch.end()
            }
            customShaderActive = false

            Gdx.gl.glDepthMask(true)

            return
        }
        if (!customShaderActive) {
            // Entering custom mode flushes the depth batches first so their sprites are submitted
            // before the custom-shader ones.
            flush()

            customShaderBatch.transformMatrix = transformMatrix
            customShaderBatch.projectionMatrix = projectionMatrix

            customShaderBatch.begin()
        } else {
            // Already in custom mode, pending sprites are flushed so they are drawn with the
            // previous shader before the swap.
            customShaderBatch.flush()
        }
        customShaderActive = true
        customShaderBatch.shader = shader

        // With depth writes off, custom-shader sprites leave the depth buffer unchanged.
        Gdx.gl.glDepthMask(false)
    }

    override fun getShader(): ShaderProgram {
        return if (customShaderActive) customShaderBatch.shader else shader!!
    }

    override fun isBlendingEnabled(): Boolean {
        throw NotImplementedError("Not supported in SpriteBatcher")
    }

    override fun isDrawing(): Boolean {
        return drawing
    }
}
