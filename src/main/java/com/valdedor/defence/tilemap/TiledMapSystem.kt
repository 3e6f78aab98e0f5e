/*
 * Saves and restores a level's tile map and the buildings placed on it. Buildings are written as
 * an int count followed by three shorts per entity (shop type ordinal, grid x, grid y). The bytes
 * are packed into a string with ISO-8859-1, so each byte becomes one char. Import reads that same
 * layout back and places each building again through its shop type's place action. loadMap reads
 * the .level and .entities files, and saveLevel writes both.
 */
package com.valdedor.defence.tilemap

import com.badlogic.gdx.Gdx
import com.valdedor.defence.gui.buildings.DefenceShopType
import com.valdedor.defence.systems.SaveBuildingComponent
import com.valdedor.defence.systems.level.LevelModel
import com.valdedor.defence.systems.level.LevelType
import com.valdedor.defence.systems.position.TileMapPositionComponent
import com.github.quillraven.fleks.Family
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.scene2d_rx.annotations.AutoLoad
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream

@AutoLoad(index = 11)
object TiledMapSystem : IntervalSystem(enabled = false) {
    /**
     * Only entities that have both a save component and a grid position are exported.
     */
    val saveComponentsFamily: Family = world.family {
        all(SaveBuildingComponent, TileMapPositionComponent)
    }

    override fun onTick() {
    }

    fun exportBuildings(): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val byteWriter = DataOutputStream(byteArrayOutputStream)

        // the amount of save data
        byteWriter.writeInt(saveComponentsFamily.entities.size)

        saveComponentsFamily.forEach { entity ->
            val save = entity[SaveBuildingComponent]

            val pos = entity[TileMapPositionComponent]

            // add entities to the save data
            byteWriter.writeShort(save.defenceShopType.ordinal)
            byteWriter.writeShort(pos.gridX)
            byteWriter.writeShort(pos.gridY)
        }

        // ISO-8859-1 maps each byte 0 to 255 to exactly one char, so the bytes can be held in a
        // string.
        val string = String(byteArrayOutputStream.toByteArray(), Charsets.ISO_8859_1)
        byteArrayOutputStream.close()
        byteWriter.close()

        return string
    }

    fun importBuildings(buildingsData: String) {
        val byteArrayInputStream = ByteArrayInputStream(buildingsData.toByteArray(Charsets.ISO_8859_1))
        val byteReader = DataInputStream(byteArrayInputStream)

        val loopSize = byteReader.readInt()

        val types = DefenceShopType.values()

        repeat(loopSize) {

            // The stored ordinal indexes values(), so the enum order must stay the same between
            // saving and loading.
            val defenceShopType = types[byteReader.readShort().toInt()]
            val originX = byteReader.readShort().toInt()
            val originY = byteReader.readShort().toInt()
            defenceShopType.buildingPlaceAction.onTilePlaceAction(
                world,
                originX,
                originY,
                null,
                null
            )

        }

    }

    fun loadMap(levelType: LevelType): TileMapModel? {

        val internal = Gdx.files.internal("tilemaps/" + levelType.levelName + ".level")
        val internalBuildings = Gdx.files.internal("tilemaps/" + levelType.levelName + ".entities")

        // The model is null when no .level file exists, but buildings are still imported if their
        // file exists.
        val model: TileMapModel? = if (internal.exists()) {
            val data = internal.readBytes()
            val string = String(data)

            TileMapModel(string)
        } else {
            null
        }

        if (internalBuildings.exists()) {
            val buildingsData = internalBuildings.readBytes()
            importBuildings(String(buildingsData))
        }

        return model
    }

    fun saveLevel(levelModel: LevelModel) {
        val tileMapModel = levelModel.tileMapModel
        val levelName = levelModel.levelType.levelName

        // The internal handles are turned into java.io.File objects so the files can be created
        // and written.
        val dir = Gdx.files.internal("tilemaps").file()
        val levelFile = Gdx.files.internal("tilemaps/$levelName.level").file()
        val entitiesFile = Gdx.files.internal("tilemaps/$levelName.entities").file()

        if (!dir.exists()) {
            dir.mkdir()
        }
        if (!levelFile.exists()) {
            levelFile.createNewFile()
        }

        if (!entitiesFile.exists()) {
            entitiesFile.createNewFile()
        }

        val export = tileMapModel.export()
        levelFile.writeText(export)
        // The buildings come from the entities in the current world, not from levelModel.
        entitiesFile.writeText(exportBuildings())
    }
}
