/*
 * Extends the libGDX asset manager so UI code can ask for atlas regions by name before their
 * atlases finish loading. Atlas file names are recorded as they are queued, and lookups search
 * those atlases in queue order. A region not found yet is answered with a placeholder over a gray
 * texture and queued. updateAsyncTextureRegions, fed the frame delta, later points placeholders at
 * the real region in place, so callers must keep the returned object.
 */
package com.valdedor.utils.assetmanager

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Array

class AsyncAssetManager : AssetManager()
{
    /**
     * Placeholders still waiting for their atlas region; an entry leaves once its name resolves.
     */
    private val waitingRegions = Array<AsyncTextureRegionDefinition<*>>()
    /**
     * Seconds between resolution attempts.
     */
    private var updateInterval = 1.0f
    private var elapsed = 0.0f
    val defaultTexture: Texture
    val defaultAtlasNames = ArrayList<String>()

    init
    {
        val startTime = System.currentTimeMillis()
        // The fallback is a single gray pixel; the pixmap can be disposed once the texture holds
        // its data.
        val pixmap = Pixmap(1, 1, Pixmap.Format.RGBA8888)
        pixmap.setColor(Color.GRAY)
        pixmap.fill()

        defaultTexture = Texture(pixmap)
        pixmap.dispose()
        Gdx.app.log(javaClass.simpleName, "fallback texture loaded. took ${System.currentTimeMillis() - startTime} milis.")
    }

    override fun dispose()
    {
        super.dispose()
        defaultTexture.dispose()
    }

    /**
     * Only atlas loads are recorded, in call order, which sets lookup priority in getAtlasRegion.
     */
    override fun <T : Any?> load(fileName: String, type: Class<T>)
    {
        if (type == TextureAtlas::class.java)
        {
            defaultAtlasNames.add(fileName)
            println("added <${fileName}> atlas to the Default atlas resolve")
        }
        super.load(fileName, type)
    }

    /**
     * Atlases not yet loaded are skipped, so the first loaded atlas containing the name wins; null
     * means no loaded atlas has it yet.
     */
    fun getAtlasRegion(name: String): TextureRegion?
    {
        defaultAtlasNames.forEach { atlasName ->
            if (super.isLoaded(atlasName, TextureAtlas::class.java))
            {
                val atlas = super.get<TextureAtlas>(atlasName)
                val region = atlas.findRegion(name)
                if (region != null) return region
            }

        }
        return null
    }

    fun getAsyncAtlasRegion(name: String): TextureRegion
    {
        val region = getAtlasRegion(name)
        if (region != null) return region
        else
        {
            val texRegion = TextureRegion(defaultTexture)
            val asyncTextureDef = AsyncTextureRegionDefinition(name, texRegion)
            waitingRegions.add(asyncTextureDef)
            return texRegion
        }
    }

    /**
     * Follows the same flow as getAsyncAtlasRegion but wraps the region; a found region still gets
     * a new drawable on each call.
     */
    fun getAsyncAtlasRegionDrawable(name: String): TextureRegionDrawable
    {
        val region = getAtlasRegion(name)
        if (region != null) return TextureRegionDrawable(region)
        else
        {
            val drawable = TextureRegionDrawable(TextureRegion(defaultTexture))
            val asyncDrawableDef = AsyncTextureRegionDefinition(name, drawable)
            waitingRegions.add(asyncDrawableDef)
            return drawable
        }
    }

    // Swaps the fallback texture of waiting regions for the atlas region once it is available
    fun updateAsyncTextureRegions(delta: Float)
    {
        // The run block is evaluated only while regions wait, so time accrues only then; at 60 fps
        // with delta near 0.0167 it fires about every 60 frames, and the reset drops any
        // overshoot.
        if (waitingRegions.notEmpty() && run {
                    elapsed += delta
                    elapsed >= updateInterval
                })
        {
            this.elapsed = 0f
            waitingRegions.removeAll { definition ->
                defaultAtlasNames.forEach {
                    val region = getAtlasRegion(definition.name)
                    if (region != null)
                    {
                        when (definition.region)
                        {
                            is TextureRegion -> definition.region.setRegion(region)
                            is TextureRegionDrawable -> definition.region.setRegion(region)
                        }
                        return@removeAll true
                    }
                }
                false
            }
        }
    }
}
