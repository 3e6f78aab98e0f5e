/*
 * Collects sprites into a float array and hands them to the GPU as one indexed mesh draw per
 * flush. Calls must follow the order begin, draws, end; begin binds the active shader and loads
 * the matrices. Each draw passes through prepare, which flushes on a texture change or a full
 * buffer, and then writes four vertices through vertex or by copying. Every state change that
 * affects rendering (texture, blending, blend functions, shader, matrices) flushes first, so
 * queued sprites render with the state they were drawn under. Color and depth are stored per
 * vertex, so changing them needs no flush.
 */
package com.valdedor.scene2d_rx.ui

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.Mesh
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.VertexAttribute
import com.badlogic.gdx.graphics.VertexAttributes
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.math.Affine2
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Matrix4

/**
 * A batch like [SpriteBatch] whose vertices have a 3-D position: x, y and z = [depth], then color, u, v
 * (6 floats per vertex, 24 per sprite). [SpriteBatcher] stamps each draw with its own depth, so sprites
 * drawn per texture, out of order, still come out in draw order under the depth test.
 * Input in the 20-float sprite format of [SpriteBatch] is expanded to 24 floats per sprite.
 */
class DepthSpriteBatch(size: Int = 1000, defaultShader: ShaderProgram? = null) : DepthBatch {

    /** Index of the next free float in [vertices]; the batch is full at `size * 24`. */
    var idx = 0
        private set

    /**
     * It is read into every vertex written, including sprite arrays copied in, so it may change
     * between draws without a flush.
     */
    override var depth: Float = 0f

    /**
     * ColorPacked with 4 components takes one float, so each vertex is 3 + 1 + 2 = 6 floats. The
     * mesh holds size sprites of 4 vertices and 6 indices each.
     */
    private val mesh: Mesh = Mesh(
        Mesh.VertexDataType.VertexArray, false, size * 4, size * 6,
        VertexAttribute(VertexAttributes.Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE),
        VertexAttribute(VertexAttributes.Usage.ColorPacked, 4, ShaderProgram.COLOR_ATTRIBUTE),
        VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE + "0")
    )
    /**
     * With the default size of 1000, this is 24000 floats.
     */
    private val vertices = FloatArray(size * SPRITE_SIZE)
    /**
     * Null outside a batch, so the first draw after begin always takes the switchTexture path.
     * flush reaches lastTexture!! only when idx > 0, which requires an earlier prepare.
     */
    private var lastTexture: Texture? = null
    private var drawing = false

    private val transformMatrix = Matrix4()
    private val projectionMatrix = Matrix4()
    private val combinedMatrix = Matrix4()

    private var blendingDisabled = false
    private var blendSrcFunc = GL20.GL_SRC_ALPHA
    private var blendDstFunc = GL20.GL_ONE_MINUS_SRC_ALPHA
    private var blendSrcFuncAlpha = GL20.GL_SRC_ALPHA
    private var blendDstFuncAlpha = GL20.GL_ONE_MINUS_SRC_ALPHA

    /**
     * Only a shader this batch created is disposed in dispose; a shader passed in stays with the
     * caller.
     */
    private val ownsShader = defaultShader == null
    private val defaultShader: ShaderProgram = defaultShader ?: createDefaultShader()
    private var customShader: ShaderProgram? = null

    private val color = Color(1f, 1f, 1f, 1f)
    private var colorPacked = Color.WHITE_FLOAT_BITS

    init {
        // The projection defaults to the window size at construction; after a resize it must be
        // set again with setProjectionMatrix.
        projectionMatrix.setToOrtho2D(0f, 0f, Gdx.graphics.width.toFloat(), Gdx.graphics.height.toFloat())

        // Sprite n uses vertices 4n..4n+3, which quad writes as bottom-left, top-left, top-right,
        // bottom-right. The two triangles are (0,1,2) and (2,3,0); sprite 1, for example, gets
        // 4,5,6,6,7,4.
        val len = size * 6
        val indices = ShortArray(len)
        var j = 0
        var i = 0
        while (i < len) {
            indices[i] = j.toShort()
            indices[i + 1] = (j + 1).toShort()
            indices[i + 2] = (j + 2).toShort()
            indices[i + 3] = (j + 2).toShort()
            indices[i + 4] = (j + 3).toShort()
            indices[i + 5] = j.toShort()
            i += 6
            j += 4
        }
        mesh.setIndices(indices)
    }

    companion object {
        /**
         * 4 vertices times 6 floats.
         */
        private const val SPRITE_SIZE = 24

        /** The position attribute is a vec4 there, so the 3-component positions (with depth) fit it. */
        @JvmStatic
        fun createDefaultShader(): ShaderProgram = SpriteBatch.createDefaultShader()
    }

    override fun begin() {
        check(!drawing) { "DepthSpriteBatch.end must be called before begin." }
        // Depth writes are turned on so later sprites can be tested against earlier ones. This
        // class never enables GL_DEPTH_TEST itself.
        Gdx.gl.glDepthMask(true)
        (customShader ?: defaultShader).bind()
        // Runs after bind, because the uniforms go to the bound program.
        setupMatrices()
        drawing = true
    }

    override fun end() {
        check(drawing) { "DepthSpriteBatch.begin must be called before end." }
        // Renders what is still queued. Clearing lastTexture makes the next batch rebind its first
        // texture.
        if (idx > 0) flush()
        lastTexture = null
        drawing = false
        // Blending is left off after a batch; flush turns it back on as needed.
        Gdx.gl.glDisable(GL20.GL_BLEND)
    }

    override fun flush() {
        if (idx == 0) return
        // For example, idx 48 gives 2 sprites and 12 indices.
        val spritesInBatch = idx / SPRITE_SIZE
        lastTexture!!.bind()
        mesh.setVertices(vertices, 0, idx)
        mesh.indicesBuffer.position(0)
        // Limits the index buffer to the sprites actually queued, so stale indices past them are
        // not read.
        mesh.indicesBuffer.limit(spritesInBatch * 6)

        if (blendingDisabled) {
            Gdx.gl.glDisable(GL20.GL_BLEND)
        } else {
            Gdx.gl.glEnable(GL20.GL_BLEND)
            // A source function of -1 skips glBlendFuncSeparate, which keeps whatever blend
            // functions GL already has.
            if (blendSrcFunc != -1) Gdx.gl.glBlendFuncSeparate(blendSrcFunc, blendDstFunc, blendSrcFuncAlpha, blendDstFuncAlpha)
        }
        mesh.render(customShader ?: defaultShader, GL20.GL_TRIANGLES, 0, spritesInBatch * 6)
        idx = 0
    }

    private fun switchTexture(texture: Texture) {
        // Queued sprites are rendered with the old texture before the new one is recorded.
        flush()
        lastTexture = texture
    }

    /** Makes room for one sprite of [texture]: flushes on a texture change or a full buffer. */
    private fun prepare(texture: Texture) {
        check(drawing) { "DepthSpriteBatch.begin must be called before draw." }
        // The buffer is full when idx equals vertices.size, that is, size * 24.
        if (texture != lastTexture) switchTexture(texture) else if (idx == vertices.size) flush()
    }

    private fun vertex(x: Float, y: Float, u: Float, v: Float) {
        vertices[idx] = x
        vertices[idx + 1] = y
        vertices[idx + 2] = depth
        vertices[idx + 3] = colorPacked
        vertices[idx + 4] = u
        vertices[idx + 5] = v
        idx += 6
    }

    /** Corners bottom-left, top-left, top-right, bottom-right with their texture coordinates. */
    private fun quad(
        texture: Texture,
        x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float, x4: Float, y4: Float,
        u1: Float, v1: Float, u2: Float, v2: Float, u3: Float, v3: Float, u4: Float, v4: Float
    ) {
        prepare(texture)
        vertex(x1, y1, u1, v1)
        vertex(x2, y2, u2, v2)
        vertex(x3, y3, u3, v3)
        vertex(x4, y4, u4, v4)
    }

    private fun rect(texture: Texture, x: Float, y: Float, width: Float, height: Float, u: Float, v: Float, u2: Float, v2: Float) {
        val fx2 = x + width
        val fy2 = y + height
        // (u, v) maps to the bottom-left corner at (x, y); v2 is used on the top edge.
        quad(texture, x, y, x, fy2, fx2, fy2, fx2, y, u, v, u, v2, u2, v2, u2, v)
    }

    /** Corners of a rectangle scaled and rotated about its origin, as SpriteBatch computes them. */
    private fun transformed(
        texture: Texture, x: Float, y: Float, originX: Float, originY: Float, width: Float, height: Float,
        scaleX: Float, scaleY: Float, rotation: Float,
        u1: Float, v1: Float, u2: Float, v2: Float, u3: Float, v3: Float, u4: Float, v4: Float
    ) {
        // Corners are first taken relative to the origin so that scale and rotation act about it,
        // then moved back by worldOrigin.
        val worldOriginX = x + originX
        val worldOriginY = y + originY
        var fx = -originX
        var fy = -originY
        var fx2 = width - originX
        var fy2 = height - originY
        if (scaleX != 1f || scaleY != 1f) {
            fx *= scaleX
            fy *= scaleY
            fx2 *= scaleX
            fy2 *= scaleY
        }
        val x1: Float; val y1: Float; val x2: Float; val y2: Float
        val x3: Float; val y3: Float; val x4: Float; val y4: Float
        // Example: width 10, height 4, origin (5, 2), rotation 90. This gives fx -5, fy -2, fx2 5,
        // fy2 2, cos 0, sin 1. The corners come out as (2,-5), (-2,-5), (-2,5), (2,5): a box 4
        // wide and 10 tall.
        if (rotation != 0f) {
            val cos = MathUtils.cosDeg(rotation)
            val sin = MathUtils.sinDeg(rotation)
            x1 = cos * fx - sin * fy
            y1 = sin * fx + cos * fy
            x2 = cos * fx - sin * fy2
            y2 = sin * fx + cos * fy2
            x3 = cos * fx2 - sin * fy2
            y3 = sin * fx2 + cos * fy2
            // The fourth corner completes the parallelogram from the other three, which saves one
            // rotation.
            x4 = x1 + (x3 - x2)
            y4 = y3 - (y2 - y1)
        } else {
            x1 = fx; y1 = fy
            x2 = fx; y2 = fy2
            x3 = fx2; y3 = fy2
            x4 = fx2; y4 = fy
        }
        quad(
            texture,
            x1 + worldOriginX, y1 + worldOriginY, x2 + worldOriginX, y2 + worldOriginY,
            x3 + worldOriginX, y3 + worldOriginY, x4 + worldOriginX, y4 + worldOriginY,
            u1, v1, u2, v2, u3, v3, u4, v4
        )
    }

    override fun draw(
        texture: Texture, x: Float, y: Float, originX: Float, originY: Float, width: Float, height: Float,
        scaleX: Float, scaleY: Float, rotation: Float, srcX: Int, srcY: Int, srcWidth: Int, srcHeight: Int,
        flipX: Boolean, flipY: Boolean
    ) {
        // Texture rows run downward while the quad starts at the bottom, so v is taken from srcY +
        // srcHeight. For example, in a 256-wide texture, srcX 64 with width 32 gives u 0.25 and u2
        // 0.375.
        val invW = 1f / texture.width
        val invH = 1f / texture.height
        var u = srcX * invW
        var v = (srcY + srcHeight) * invH
        var u2 = (srcX + srcWidth) * invW
        var v2 = srcY * invH
        // Flipping swaps the coordinate pair, which mirrors the image inside an unchanged quad.
        if (flipX) { val t = u; u = u2; u2 = t }
        if (flipY) { val t = v; v = v2; v2 = t }
        transformed(texture, x, y, originX, originY, width, height, scaleX, scaleY, rotation, u, v, u, v2, u2, v2, u2, v)
    }

    override fun draw(
        texture: Texture, x: Float, y: Float, width: Float, height: Float, srcX: Int, srcY: Int,
        srcWidth: Int, srcHeight: Int, flipX: Boolean, flipY: Boolean
    ) {
        draw(texture, x, y, 0f, 0f, width, height, 1f, 1f, 0f, srcX, srcY, srcWidth, srcHeight, flipX, flipY)
    }

    override fun draw(texture: Texture, x: Float, y: Float, srcX: Int, srcY: Int, srcWidth: Int, srcHeight: Int) {
        draw(texture, x, y, srcWidth.toFloat(), srcHeight.toFloat(), srcX, srcY, srcWidth, srcHeight, false, false)
    }

    override fun draw(texture: Texture, x: Float, y: Float, width: Float, height: Float, u: Float, v: Float, u2: Float, v2: Float) {
        rect(texture, x, y, width, height, u, v, u2, v2)
    }

    override fun draw(texture: Texture, x: Float, y: Float) {
        draw(texture, x, y, texture.width.toFloat(), texture.height.toFloat())
    }

    override fun draw(texture: Texture, x: Float, y: Float, width: Float, height: Float) {
        // Draws the whole texture, with v = 1 at the bottom edge.
        rect(texture, x, y, width, height, 0f, 1f, 1f, 0f)
    }

    /** [spriteVertices] holds sprites of 20 floats (x, y, color, u, v per vertex); each gets the current depth. */
    override fun draw(texture: Texture, spriteVertices: FloatArray, offset: Int, count: Int) {
        var i = offset
        val end = offset + count
        // Only whole 20-float sprites are taken. With count 50, two sprites are copied and the
        // last 10 floats are skipped.
        while (i + 20 <= end) {
            // Runs per sprite, so a long array is split across flushes when the buffer fills.
            prepare(texture)
            for (k in 0 until 4) {
                val o = i + k * 5
                vertices[idx] = spriteVertices[o]
                vertices[idx + 1] = spriteVertices[o + 1]
                // The source color, u and v move up one slot to make room for the depth.
                vertices[idx + 2] = depth
                vertices[idx + 3] = spriteVertices[o + 2]
                vertices[idx + 4] = spriteVertices[o + 3]
                vertices[idx + 5] = spriteVertices[o + 4]
                idx += 6
            }
            i += 20
        }
    }

    override fun draw(region: TextureRegion, x: Float, y: Float) {
        draw(region, x, y, region.regionWidth.toFloat(), region.regionHeight.toFloat())
    }

    override fun draw(region: TextureRegion, x: Float, y: Float, width: Float, height: Float) {
        // The region's v2 is its bottom edge, matching the v argument of rect.
        rect(region.texture, x, y, width, height, region.u, region.v2, region.u2, region.v)
    }

    override fun draw(
        region: TextureRegion, x: Float, y: Float, originX: Float, originY: Float, width: Float, height: Float,
        scaleX: Float, scaleY: Float, rotation: Float
    ) {
        transformed(
            region.texture, x, y, originX, originY, width, height, scaleX, scaleY, rotation,
            region.u, region.v2, region.u, region.v, region.u2, region.v, region.u2, region.v2
        )
    }

    override fun draw(
        region: TextureRegion, x: Float, y: Float, originX: Float, originY: Float, width: Float, height: Float,
        scaleX: Float, scaleY: Float, rotation: Float, clockwise: Boolean
    ) {
        // Each corner takes its neighbour's texture coordinates, turning the image a quarter turn
        // inside the quad. The other branch shifts them in the opposite direction.
        if (clockwise) {
            transformed(
                region.texture, x, y, originX, originY, width, height, scaleX, scaleY, rotation,
                region.u2, region.v2, region.u, region.v2, region.u, region.v, region.u2, region.v
            )
        } else {
            transformed(
                region.texture, x, y, originX, originY, width, height, scaleX, scaleY, rotation,
                region.u, region.v, region.u2, region.v, region.u2, region.v2, region.u, region.v2
            )
        }
    }

    /**
     * Maps the local corners (0,0), (0,h), (w,h), (w,0) through the affine transform as m00*x +
     * m01*y + m02 and m10*x + m11*y + m12.
     */
    override fun draw(region: TextureRegion, width: Float, height: Float, transform: Affine2) {
        val t = transform
        quad(
            region.texture,
            t.m02, t.m12,
            t.m01 * height + t.m02, t.m11 * height + t.m12,
            t.m00 * width + t.m01 * height + t.m02, t.m10 * width + t.m11 * height + t.m12,
            t.m00 * width + t.m02, t.m10 * width + t.m12,
            region.u, region.v2, region.u, region.v, region.u2, region.v, region.u2, region.v2
        )
    }

    /**
     * Only the packed value is written into vertices, so both are kept together and nothing is
     * flushed.
     */
    override fun setColor(tint: Color) {
        color.set(tint)
        colorPacked = tint.toFloatBits()
    }

    override fun setColor(r: Float, g: Float, b: Float, a: Float) {
        color.set(r, g, b, a)
        colorPacked = color.toFloatBits()
    }

    override fun getColor(): Color = color

    /**
     * Unpacks into color so getColor stays in step with the packed value.
     */
    override fun setPackedColor(packedColor: Float) {
        Color.abgr8888ToColor(color, packedColor)
        colorPacked = packedColor
    }

    override fun getPackedColor(): Float = colorPacked

    override fun disableBlending() {
        // The call is ignored when nothing changes; otherwise it flushes so queued sprites keep
        // the old setting.
        if (blendingDisabled) return
        flush()
        blendingDisabled = true
    }

    override fun enableBlending() {
        if (!blendingDisabled) return
        flush()
        blendingDisabled = false
    }

    override fun setBlendFunction(srcFunc: Int, dstFunc: Int) {
        setBlendFunctionSeparate(srcFunc, dstFunc, srcFunc, dstFunc)
    }

    override fun setBlendFunctionSeparate(srcFuncColor: Int, dstFuncColor: Int, srcFuncAlpha: Int, dstFuncAlpha: Int) {
        // Flushes even when the functions are unchanged.
        flush()
        blendSrcFunc = srcFuncColor
        blendDstFunc = dstFuncColor
        blendSrcFuncAlpha = srcFuncAlpha
        blendDstFuncAlpha = dstFuncAlpha
    }

    override fun getBlendSrcFunc(): Int = blendSrcFunc
    override fun getBlendDstFunc(): Int = blendDstFunc
    override fun getBlendSrcFuncAlpha(): Int = blendSrcFuncAlpha
    override fun getBlendDstFuncAlpha(): Int = blendDstFuncAlpha

    override fun getProjectionMatrix(): Matrix4 = projectionMatrix
    override fun getTransformMatrix(): Matrix4 = transformMatrix

    override fun setProjectionMatrix(projection: Matrix4) {
        // Outside a batch, only the matrix is stored, since begin loads it through setupMatrices.
        if (drawing) flush()
        projectionMatrix.set(projection)
        if (drawing) setupMatrices()
    }

    override fun setTransformMatrix(transform: Matrix4) {
        if (drawing) flush()
        transformMatrix.set(transform)
        if (drawing) setupMatrices()
    }

    private fun setupMatrices() {
        // Combined as projection times transform, the same product used for u_projTrans.
        combinedMatrix.set(projectionMatrix).mul(transformMatrix)
        val shader = customShader ?: defaultShader
        shader.setUniformMatrix("u_projTrans", combinedMatrix)
        // The sampler reads texture unit 0.
        shader.setUniformi("u_texture", 0)
    }

    /** A null shader returns to the default one. */
    override fun setShader(shader: ShaderProgram?) {
        // Passing the default shader counts as passing null, so both ways of selecting it leave
        // customShader null.
        val newShader = if (shader == defaultShader) null else shader
        // Returns early on no change, so no needless flush or rebind happens.
        if (newShader == customShader) return
        if (drawing) flush()
        customShader = newShader
        if (drawing) {
            (customShader ?: defaultShader).bind()
            setupMatrices()
        }
    }

    override fun getShader(): ShaderProgram = customShader ?: defaultShader

    override fun isBlendingEnabled(): Boolean = !blendingDisabled

    override fun isDrawing(): Boolean = drawing

    /**
     * Disposes the mesh, and the default shader only when this batch created it.
     */
    override fun dispose() {
        mesh.dispose()
        if (ownsShader) defaultShader.dispose()
    }
}
