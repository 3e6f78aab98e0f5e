package com.valdedor.defence.tilemap

import java.util.concurrent.ThreadLocalRandom

/**
 * given the paths, this class can choose them in turn or at random
 */
class PathChooser(val paths: List<Path>) {

    private var currentIndex = 0
    fun getNextPath(): Path {
        // Wraps to the first path after the last, so calls cycle through in order.
        if (currentIndex >= paths.size) currentIndex = 0
        val path = paths[currentIndex]
        currentIndex++
        return path
    }

    fun getRandomPath(): Path {
        // The upper bound is exclusive, and an empty list makes nextInt throw.
        val randomInt: Int = ThreadLocalRandom.current().nextInt(0, paths.size)
        return paths[randomInt]
    }

}
