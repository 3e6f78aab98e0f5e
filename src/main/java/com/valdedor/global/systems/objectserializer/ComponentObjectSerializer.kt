/*
 * Registers, at construction, text conversions with the ObjectSerializer base so values can be
 * turned into strings and read back. Each loadPattern call gives a type both a writer and a
 * reader. Each loadDeSerializationPattern call gives a type only a reader. Texture lookups use the
 * shared asset manager.
 */
package com.valdedor.global.systems.objectserializer

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.reflect.ClassReflection
import com.valdedor.ValdeDor
import com.github.quillraven.fleks.World
import com.valdedor.utils.Utils
import java.math.BigInteger
import java.util.Locale
import kotlin.reflect.KClass

class ComponentObjectSerializer(val world: World): ObjectSerializer() {
    init {
        val assetManager = Utils.assetManager

        // Underscores are removed before parsing, so "1_000" reads as 1000; the BigInteger reader
        // does the same.
        super.loadPattern(Int::class, {i -> i.toString()}, {s -> s.replace("_","").toInt()})
        super.loadPattern(Float::class, {f -> f.toString()}, {s -> s.toFloat()})
        super.loadPattern(String::class, {s -> s}, {s -> s})
        // Each entry is followed by ';', so ["a","b"] is written as "a;b;". The reader drops the
        // trailing empty piece and returns ["a","b"], which means entries must not contain ';'.
        super.loadPattern(Array<String>::class, {arr ->
            val builder = StringBuilder()

            arr.forEach {
                builder.append(it+";")
            }

            builder.toString()
        }, {s -> s.split(';').let { if (it.last().isEmpty()) it.dropLast(1) else it }.toTypedArray()})
        super.loadPattern(BigInteger::class, {b -> b.toString()}, {s ->
            BigInteger(s.replace("_",""))
        })
        super.loadPattern(Color::class, {c -> c.toString()}, {s ->
            Color.valueOf(s)
        })
        // Spaces become underscores and letters become lowercase before the lookup, so "Old Paper"
        // looks up "old_paper".
        super.loadDeSerializationPattern(TextureRegion::class, {s ->
            assetManager.getAsyncAtlasRegion(s.replace(' ','_').lowercase(Locale.getDefault()))
        })
        // Expects "frameDuration;atlasName", for example "0.1;hero.atlas", which plays every
        // region of that already loaded atlas at 0.1 s per frame.
        super.loadDeSerializationPattern(Animation::class, {s ->
            val vals = s.split(";")
            Animation(vals[0].toFloat(), Utils.assetManager.get<TextureAtlas>(vals[1]).regions)
        })
        super.loadDeSerializationPattern(Array<FlyingPaperParticleID>::class, {s ->
            println("nein!°")
            // Only the size is taken from the string; the entries stay null
            val size = s.split(" ").size
            val ids = arrayOfNulls<FlyingPaperParticleID>(size)
            for (i in 0 until size) {}
            ids as Array<FlyingPaperParticleID>
        })
        super.loadDeSerializationPattern(Array<BackgroundParticleID>::class, {s ->
            println("nein!°")
            // Only the size is taken from the string; the entries stay null
            val size = s.split(" ").size
            val ids = arrayOfNulls<BackgroundParticleID>(size)
            for (i in 0 until size) {}
            ids as Array<BackgroundParticleID>
        })
        // The string is a key into the project class-name map, and the mapped class is
        // instantiated through reflection and cast to Actor.
        super.loadDeSerializationPattern(Actor::class, {s ->
            ClassReflection.newInstance((ValdeDor.instance.projectClasses.allProjectClassesClassNameMap[s] as KClass<*>).java) as Actor
        })
    }
}
