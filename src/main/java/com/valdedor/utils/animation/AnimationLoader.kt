/*
 * Loads Spriter SCML animations through the libGDX AssetManager. All the work happens in loadSync;
 * loadAsync does nothing and no dependencies are declared. The file is read again by name, parsed
 * into Data, and given to a Spriter Loader. The Loader is passed the file's java.io.File to load
 * the images it refers to.
 */
package com.valdedor.utils.animation

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.assets.AssetDescriptor
import com.badlogic.gdx.assets.AssetLoaderParameters
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader
import com.badlogic.gdx.assets.loaders.FileHandleResolver
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.utils.Array
import com.brashmonkey.spriter.SCMLReader
import com.brashmonkey.spriter.gdx.Loader

class AnimationLoader(fileHandleResolver: FileHandleResolver) : AsynchronousAssetLoader<AnimationData, AnimationLoader.AnimationLoaderParameters>(fileHandleResolver) {

    override fun loadSync(manager: AssetManager, fileName: String, file: FileHandle, parameter: AnimationLoaderParameters?): AnimationData {
        // The name is resolved again with Gdx.files.internal instead of using the file argument,
        // so the animation must be an internal file.
        val handle = Gdx.files.internal(fileName)
        val data = SCMLReader(handle.read()).data
        // Returns the loader and the parsed data together, so players are built from the data and
        // drawn with the loader's sprites.
        return AnimationData(Loader(data).also { it.load(handle.file()) }, data)
    }

    override fun loadAsync(manager: AssetManager, fileName: String, file: FileHandle, parameter: AnimationLoaderParameters?) {
        // nothing to do
    }

    override fun getDependencies(fileName: String, file: FileHandle?, parameter: AnimationLoaderParameters?): Array<AssetDescriptor<Any>>? {
        return null
    }

    class AnimationLoaderParameters : AssetLoaderParameters<AnimationData>()
}
