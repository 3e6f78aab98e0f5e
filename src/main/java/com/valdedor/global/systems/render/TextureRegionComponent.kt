/*
 * Fleks component holding an entity's texture region; the secondary constructor fetches the region
 * by name through the shared asset manager's async atlas lookup.
 */
package com.valdedor.global.systems.render

import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.github.quillraven.fleks.Component
import com.github.quillraven.fleks.ComponentType
import com.valdedor.utils.Utils

class TextureRegionComponent(var textureRegion: TextureRegion) : Component<TextureRegionComponent> {
  companion object : ComponentType<TextureRegionComponent>()

  override fun type() = TextureRegionComponent

  constructor(textureName: String) : this(Utils.assetManager.getAsyncAtlasRegion(textureName))
}
