/*
 * Checks the path finder on a hand-built tile map and the border pattern matcher on 3×3
 * neighbourhoods. The path test installs proxy GL, graphics and application objects on Gdx before
 * building the map, since its tile states reach the UI stage.
 */
package com.valdedor.defence

import com.valdedor.defence.systems.mapcreator.MapCreatorPatterns
import com.valdedor.defence.systems.mapcreator.MapPattern
import com.valdedor.defence.tilemap.MapTileIDs
import com.valdedor.defence.tilemap.TileMapModel
import com.valdedor.defence.tilemap.TileMapPathFinder
import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Graphics
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.utils.GdxNativesLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import java.lang.reflect.Proxy
import java.nio.IntBuffer

/** Tile states reach the UI stage, whose batch needs GL: a stand-in GL whose shaders compile and draws do nothing. */
class TileMapTest {

    /**
     * Any interface becomes a proxy: calls whose names end in "iv" write 1 into their IntBuffer
     * argument, so status queries report success; Int results are 1 and object results null.
     */
    private inline fun <reified T> fake(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a ->
        if (m.name.endsWith("iv")) (a!![2] as? IntBuffer)?.put(0, 1)
        when (m.returnType) { Int::class.java -> 1; Boolean::class.java -> false; Float::class.java -> 0f; String::class.java -> ""; else -> null }
    } as T

    @Test
    fun pathRunsAlongTheWayFromTheFirstWayRowToTheTarget() {
        GdxNativesLoader.load()
        Gdx.gl = fake<GL20>()
        Gdx.gl20 = Gdx.gl
        Gdx.graphics = fake<Graphics>()
        Gdx.app = fake<Application>()
        val map = TileMapModel(8)
        val way = listOf(1 to 0, 1 to 1, 2 to 1, 3 to 1, 4 to 1, 4 to 2)
        way.forEach { (x, y) -> map[x, y]!!.tileIDState.set(MapTileIDs.Way) }
        map[6, 0]!!.tileIDState.set(MapTileIDs.Way) // a dead end is a start tile that reaches nothing

        val paths = TileMapPathFinder.getPaths(map)
        // The first path must list the way tiles exactly in walking order, from (1, 0) to (4, 2).
        assertEquals(way, paths[0].map { it.xState.get() to it.yState.get() })
        assertEquals(0, paths[1].size)
    }

    /**
     * Pairs are (row, column) cells of a 3×3 grid set to 0, every other cell 1; the !! fails the
     * test if no pattern matches.
     */
    private fun border(vararg way: Pair<Int, Int>) = MapCreatorPatterns.getPatternWithMostSimilarityScore(
        MapPattern(Array(3) { y -> Array(3) { x -> if ((y to x) in way) 0 else 1 } })
    )!!.tiledID

    @Test
    fun borderTileFollowsTheWayAround() {
        assertEquals(47, MapCreatorPatterns.patterns.map { it.tiledID }.distinct().size)
        assertEquals(MapTileIDs.Grass, border())
        val north = border(0 to 1)
        assertNotEquals(MapTileIDs.Grass, north)
        // a corner next to a way side adds nothing, a lone corner does
        assertEquals(north, border(0 to 1, 0 to 0, 0 to 2))
        assertNotEquals(north, border(0 to 0))
        // Lone corners at columns 0 and 2 of row 0 must not share a tile.
        assertNotEquals(border(0 to 0), border(0 to 2))
        assertNotEquals(north, border(2 to 1))
    }
}
