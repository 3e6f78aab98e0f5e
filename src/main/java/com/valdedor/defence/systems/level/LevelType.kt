/*
 * Lists the playable levels, pairing each with the LevelDefinition class that describes it and an
 * optional name that levelName returns in place of the constant's own name. Each constant builds
 * its definition once, when the enum is initialised. LevelSystem reads levelDefinition to choose
 * the region's music.
 */
package com.valdedor.defence.systems.level

import com.valdedor.defence.systems.level.levels.AroundTheClockLevel
import com.valdedor.defence.systems.level.levels.FinanceIncreaseLevel
import com.valdedor.defence.systems.level.levels.GetawayVehicleLevel
import com.valdedor.defence.systems.level.levels.JitterClickLevel
import com.valdedor.defence.systems.level.levels.Level10Definition
import com.valdedor.defence.systems.level.levels.Level11Definition
import com.valdedor.defence.systems.level.levels.Level12Definition
import com.valdedor.defence.systems.level.levels.Level13Definition
import com.valdedor.defence.systems.level.levels.Level14Definition
import com.valdedor.defence.systems.level.levels.Level15Definition
import com.valdedor.defence.systems.level.levels.Level4Definition
import com.valdedor.defence.systems.level.levels.Level5Definition
import com.valdedor.defence.systems.level.levels.Level9Definition
import com.valdedor.defence.systems.level.levels.PaperIndustryLevelDefinition
import com.valdedor.defence.systems.level.levels.PaperMathLevel
import kotlin.reflect.KClass

/**
 * levelClass is only a constructor parameter, used once to build levelDefinition, and is not kept
 * as a property.
 */
enum class LevelType(levelClass: KClass<out LevelDefinition>, private val levelFileName : String? = null) {
	Level1(PaperMathLevel::class, "PaperMathLevel"),
	Level2(AroundTheClockLevel::class, "AroundTheClockLevel"),
	Level3(FinanceIncreaseLevel::class, "FinanceIncreaseLevel"),
	Level4(Level4Definition::class, "PaperRobbery"),
	Level5(Level5Definition::class, "TeslaShockLevel"),
	Level6(PaperIndustryLevelDefinition::class, "Level6"),
	Level7(JitterClickLevel::class, "JitterClickLevel"),
	Level8(GetawayVehicleLevel::class, "Level8"),
	Level9(Level9Definition::class, "Level9"),
	Level10(Level10Definition::class),
	Level11(Level11Definition::class),
	Level12(Level12Definition::class),
	Level13(Level13Definition::class),
	Level14(Level14Definition::class),
	Level15(Level15Definition::class);

	/**
	 * Reflection calls the class's first constructor with one Float that grows by 0.4 for each
	 * level: Level1 gets 1.0, Level2 gets 1.4 and Level15 (ordinal 14) gets 6.6. Each definition
	 * class must accept that single Float, and reordering the constants changes the value each one
	 * receives.
	 */
	val levelDefinition: LevelDefinition = run { levelClass.constructors.first().call(ordinal * 0.4f + 1f) as LevelDefinition }
	/**
	 * Constants without a file name, Level10 to Level15, fall back to their enum name, so Level10
	 * gives "Level10".
	 */
	val levelName : String get() = levelFileName ?: name

	companion object {
		/**
		 * The array is cached because values() returns a new copy of the array on every call.
		 */
		val typeValues = values()
	}
}
