package com.valdedor.defence.tilemap

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.Array
import java.util.PriorityQueue
import java.util.Random
import java.util.Stack
import kotlin.math.min

//This class is for pathfinding purposes
//TODO: Make a more versatile pathfinding algorithm
//TODO: Make pathfinding be able work with different tile types
object TileMapPathFinder {
    /**
     * Shared by every search; it supplies the random step cost added in processNode.
     */
    val random = Random()

    //Returns a path from each map start tile to the target tile
    fun getPaths(tileMap: TileMapModel): List<Path> {
        val paths = mutableListOf<Path>()
        val target = tileMap.targetTile
        // One path per start tile. An unreachable target still adds an entry, but an empty one,
        // since findPath then returns no IDs.
        getStartTiles(tileMap).forEach {
            val route =
                getRoute(
                    it.xState.get(),
                    it.yState.get(),
                    target.xState.get(),
                    target.yState.get(),
                    tileMap
                )
            //The originally generated route is from the target to the start, this reverses it
            route.reverse()

            val path = Path()
            // Every route cell passed nodeIsValid or is the start tile, so the lookup is asserted
            // non-null.
            route.forEach { tile ->
                path.add(tileMap[tile.x.toInt(), tile.y.toInt()]!!)
            }
            paths.add(path)
        }
        return paths
    }

    //Returns every tile that can act as a starting point for paths in a map
    //(First found row of road maps tiles, row 0 if there is none)
    //TODO: Make it work with roads that have turns
    private fun getStartTiles(tileMap: TileMapModel): ArrayList<RXMapTileModel> {
        val startTiles = arrayListOf<RXMapTileModel>()
        // Stays 0 if no row holds a road tile; row 0 then has none either, so the result is empty.
        var y = 0
        loop@ for (yCurrent in 0 until tileMap.height) {
            for (xCurrent in 0..tileMap.width) {
                val tile = tileMap[xCurrent, yCurrent]
                //If there's a road tile on this y, break loop and set y to this y
                if (tile != null && tile.tileIDState.get() == MapTileIDs.Way) {
                    y = yCurrent
                    break@loop
                }
            }
        }
        //Gets every road tile in found horizontal row
        for (xCurrent in 0 until tileMap.width) {
            val tile = tileMap[xCurrent, y]
            if (tile != null && tile.tileIDState.get() == MapTileIDs.Way) {
                startTiles.add(tile)
            }
        }
        return startTiles
    }

    /**
     * Follows cameFrom back from the target until the -1 mark on the start, so IDs come out target
     * first.
     */
    private fun reconstructPath(target_id: Int, cameFrom: kotlin.Array<Int?>): Array<Int> {
        val total_path = Array<Int>()

        var current: Int = target_id

        while (current != -1) {
            total_path.add(current)
            current = cameFrom[current]!!
        }

        return total_path
    }

    /**
     * IDs map back as x = id % width and y = id / width; with width 9, ID 21 is (3, 2). Pushed in
     * findPath order, so the target comes first.
     */
    fun getRoute(startX: Int, startY: Int, targetX: Int, targetY: Int, tileMap: TileMapModel): Stack<Vector2> {
        val route = Stack<Vector2>()
        findPath(startX, startY, targetX, targetY, tileMap).forEach {
            val x = it % tileMap.width
            val y = it / tileMap.width
            route.push(Vector2(x.toFloat(), y.toFloat()))
        }
        return route
    }

    /**
     * Searches road cells, stepping only left, up, down and right. Returns IDs from target back to
     * start, or an empty array if the queue empties first.
     */
    fun findPath(startX: Int, startY: Int, targetX: Int, targetY: Int, tileMap: TileMapModel): Array<Int> {
        val closedSet = arrayOfNulls<Int>(tileMap.width * tileMap.height)
        val cameFrom = arrayOfNulls<Int>(tileMap.width * tileMap.height)
        val priorityQueue = PriorityQueue<PriorityQueueTuple>()
        val gScore = arrayOfNulls<Float>(tileMap.width * tileMap.height)

        closedSet.fill(0)
        cameFrom.fill(0)

        // Cells are numbered row by row: width 9 and (3, 2) give 3 + 9 * 2 = 21.
        val startId = startX + (tileMap.width * startY)
        val targetId = targetX + (tileMap.width * targetY)

        // Stops the walk in reconstructPath.
        cameFrom[startId] = -1

        // Any first cost found for a cell beats this, so each reached cell gets a cameFrom entry.
        gScore.fill(Float.MAX_VALUE)
        gScore[startId] = 0f

        priorityQueue.clear()
        priorityQueue.add(
            PriorityQueueTuple(
                octileDistance(
                    startX.toFloat(),
                    startY.toFloat(),
                    targetX.toFloat(),
                    targetY.toFloat()
                ),
                startId
            )
        )

        while (!priorityQueue.isEmpty()) {
            val currentId = priorityQueue.poll().second
            // Checked when polled rather than when queued, so the cheapest queued route to the
            // target wins.
            if (currentId == targetId) {
                return reconstructPath(targetId, cameFrom)
            }

            closedSet[currentId] = 1

            val currentX = currentId % tileMap.width
            val currentY = currentId / tileMap.width

            //diagonals are to be included aswell later

            //Checks if the nodes to the left/up/down/right of current node are valid and if so,
            // then processes them
            if (nodeIsValid(currentX - 1, currentY, tileMap)) {
                processNode(
                    currentX - 1,
                    currentY,
                    currentId,
                    targetX,
                    targetY,
                    tileMap,
                    closedSet,
                    priorityQueue,
                    cameFrom,
                    gScore
                )
            }

            if (nodeIsValid(currentX, currentY - 1, tileMap)) {
                processNode(
                    currentX,
                    currentY - 1,
                    currentId,
                    targetX,
                    targetY,
                    tileMap,
                    closedSet,
                    priorityQueue,
                    cameFrom,
                    gScore
                )
            }

            if (nodeIsValid(currentX, currentY + 1, tileMap)) {
                processNode(
                    currentX,
                    currentY + 1,
                    currentId,
                    targetX,
                    targetY,
                    tileMap,
                    closedSet,
                    priorityQueue,
                    cameFrom,
                    gScore
                )
            }

            if (nodeIsValid(currentX + 1, currentY, tileMap)) {
                processNode(
                    currentX + 1,
                    currentY,
                    currentId,
                    targetX,
                    targetY,
                    tileMap,
                    closedSet,
                    priorityQueue,
                    cameFrom,
                    gScore
                )
            }

        }
        return Array()
    }

    //Checks if node with position is valid
    fun nodeIsValid(
        x: Int,
        y: Int,
        tileMap: TileMapModel
    ): Boolean {
        val tile = tileMap[x, y] ?: return false
        return tile.tileIDState.get() == MapTileIDs.Way
    }

    fun processNode(
        x: Int,
        y: Int,
        currentID: Int,
        targetX: Int,
        targetY: Int,
        tiledMap: TileMapModel,
        closed: kotlin.Array<Int?>,
        open: PriorityQueue<PriorityQueueTuple>,
        cameFrom: kotlin.Array<Int?>,
        gScore: kotlin.Array<Float?>
    ) {
        val neighborId = x + (tiledMap.width * y)

        val currentX = currentID % tiledMap.width
        val currentY = currentID / tiledMap.width

        // Cells already expanded keep their cameFrom entry.
        if (closed[neighborId] != null && closed[neighborId] == 1) {
            return
        }

        // The distance from start to a neighbor
        val currentGScore = gScore[currentID]!! + random.nextFloat()

        // A cell can be queued again when a cheaper cost is found; older entries stay in the
        // queue.
        if (currentGScore < gScore[neighborId]!!) {
            cameFrom[neighborId] = currentID
            gScore[neighborId] = currentGScore
            val h = octileDistance(x.toFloat(), y.toFloat(), targetX.toFloat(), targetY.toFloat())
            // The priority is the accumulated cost.
            open.add(PriorityQueueTuple(gScore[neighborId]!!, neighborId))
        }
    }


    /**
     * Straight steps cost 1 and diagonal steps 1.414: dx 3, dy 1 gives |3 - 1| + 1 * 1.414 =
     * 3.414.
     */
    fun octileDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val F = 1.414f
        return Math.abs(Math.abs(x1 - x2) - Math.abs(y1 - y2)) +
                min(Math.abs(x1 - x2), Math.abs(y1 - y2)) * F
    }


    /**
     * Queue entry: first is the priority, second the cell ID.
     */
    class PriorityQueueTuple(
        var first: Float,
        var second: Int
    ) :
        Comparable<PriorityQueueTuple> {

        override fun compareTo(other: PriorityQueueTuple): Int {
            // Compares priority only; cells with equal priority leave in no set order.
            return first.compareTo(other.first)
        }

    }
}
