/*
 * Lists the shop upgrades, each pairing a category (Type.PPC or Type.PPS), a shop icon built from
 * an image key, an identifier string and a localisation key. No constant passes its own access
 * status, so every one starts LOCKED. Callers find an upgrade from its identifier through the
 * companion lookup. matchingLevel maps an upgrade to a LevelType by reading the same-named
 * constant in PPSUpgradeType or PPCUpgradeType.
 */
package com.valdedor.tycoon.model

import com.valdedor.defence.systems.level.LevelType
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus
import com.valdedor.tycoon.gui.shop.icon.IconRXComponent
import com.valdedor.tycoon.gui.shop.icon.ImageTycoonShopIconElement

/**
 * nameID holds the readable string that the companion lookup matches against, while
 * displayNameCode holds a dotted key.
 */
enum class UpgradeType (val type: Type, val icon: IconRXComponent, val nameID: String, val displayNameCode: String, val accessStatus: AccessStatus = AccessStatus.LOCKED) {
    // PPC upgrades
    Paper_Math(Type.PPC,
        ImageTycoonShopIconElement("upgrade_paper_math"),
        "Paper Math",
        "upgrade.ppc.paper.math"),
    Finance_Increase(Type.PPC,
        ImageTycoonShopIconElement("upgrade_finance_increase"),
        "Finance Increase",
        "upgrade.ppc.finance.increase"),
    Tesla_Shock(Type.PPC,
        ImageTycoonShopIconElement("upgrade_tesla_shock"),
        "Tesla Shock",
        "upgrade.ppc.tesla.shock"),
    Jitter_Click(Type.PPC,
        ImageTycoonShopIconElement("upgrade_jitter_click"),
        "Jitter Click",
        "upgrade.ppc.jitter.click"),
    Precision_Click(Type.PPC,
        ImageTycoonShopIconElement("upgrade_precision_click"),
        "Precision Click",
        "upgrade.ppc.precision.click"),
    Hacker_Click(Type.PPC,
        ImageTycoonShopIconElement("upgrade_hacker_click"),
        "Hacker Click",
        "upgrade.ppc.hacker.click"),
    Monkey_Click(Type.PPC,
        ImageTycoonShopIconElement("upgrade_monkey_click"),
        "Monkey Click",
        "upgrade.ppc.monkey.click"),
    Rat_Click(Type.PPC,
        ImageTycoonShopIconElement("upgrade_rat_click"),
        "Rat Click",
        "upgrade.ppc.rat.click"),
    World_Domination(Type.PPC,
        ImageTycoonShopIconElement("upgrade_world_domination"),
        "World Domination",
        "upgrade.ppc.world.domination"),
    Galaxy_Humiliation(Type.PPC,
        ImageTycoonShopIconElement("upgrade_galaxy_humiliation"),
        "Galaxy Humiliation",
        "upgrade.ppc.galaxy.humiliation"),
    World_Liberation(Type.PPC,
        ImageTycoonShopIconElement("upgrade_world_liberation"),
        "World Liberation",
        "upgrade.ppc.world.liberation"),
    Candle_of_Destruction(Type.PPC,
        ImageTycoonShopIconElement("upgrade_candle_of_destruction"),
        "Candle of Destruction",
        "upgrade.ppc.candle.of.destruction"),
    Crystal_Transformation(Type.PPC,
        ImageTycoonShopIconElement("upgrade_crystal_transformation"),
        "Crystal Transformation",
        "upgrade.ppc.crystal.transformation"),
    Paper_Palm(Type.PPC,
        ImageTycoonShopIconElement("upgrade_paper_palm"),
        "Paper Palm",
        "upgrade.ppc.paper.palm"),
    Royal_Flush(Type.PPC,
        ImageTycoonShopIconElement("upgrade_royal_flush"),
        "Royal Flush",
        "upgrade.ppc.royal.flush"),
    Bonpaper(Type.PPC,
        ImageTycoonShopIconElement("upgrade_bonpaper"),
        "Bonpaper",
        "upgrade.ppc.bon.paper"),
    Paper_Frog(Type.PPC,
        ImageTycoonShopIconElement("upgrade_paper_frog"),
        "Paper Frog",
        "upgrade.ppc.paper.frog"),
    Phone_Addiction(Type.PPC,
        ImageTycoonShopIconElement("upgrade_phone_addiction"),
        "Phone addiction",
        "upgrade.ppc.phone.addiction"),
    Paper_Press(Type.PPC,
        ImageTycoonShopIconElement("upgrade_paper_press"),
        "Paper press",
        "upgrade.ppc.paper.press"),
    // PPS upgrades
    Around_The_Clock(Type.PPS,
        ImageTycoonShopIconElement("upgrade_around_the_clock"),
        "Around the Clock",
        "upgrade.pps.around.the.clock"),
    Paper_Robbery(Type.PPS,
        ImageTycoonShopIconElement("upgrade_paper_robbery"),
        "Paper Robbery",
        "upgrade.pps.paper.robbery"),
    Paper_Industry(Type.PPS,
        ImageTycoonShopIconElement("upgrade_paper_industry"),
        "Paper Industry",
        "upgrade.pps.paper.industry"),
    Getaway_Vehicle(Type.PPS,
        ImageTycoonShopIconElement("upgrade_getaway_vehicle"),
        "Getaway Vehicle",
        "upgrade.pps.getaway.vehicle"),
    Total_Destruction(Type.PPS,
        ImageTycoonShopIconElement("upgrade_total_destruction"),
        "Total Destruction",
        "upgrade.pps.total.destruction"),
    Hydropower(Type.PPS,
        ImageTycoonShopIconElement("upgrade_hydropower"),
        "Hydropower",
        "upgrade.pps.hydropower"),
    Thermal_Power(Type.PPS,
        ImageTycoonShopIconElement("upgrade_thermal_power"),
        "Thermal Power",
        "upgrade.pps.thermal.power"),
    Paper_Forge(Type.PPS,
        ImageTycoonShopIconElement("upgrade_paper_forge"),
        "Paper Forge",
        "upgrade.pps.paper.forge"),
    Flow_Of_Time(Type.PPS,
        ImageTycoonShopIconElement("upgrade_flow_of_time"),
        "Flow of time",
        "upgrade.pps.flow.of.time"),
    Paper_Zoo(Type.PPS,
        ImageTycoonShopIconElement("upgrade_paper_zoo"),
        "Paper zoo",
        "upgrade.pps.paper.zoo"),
    Paper_Machine(Type.PPS,
        ImageTycoonShopIconElement("upgrade_paper_machine"),
        "Paper machine",
        "upgrade.pps.paper.machine"),
    Paper_Barrel(Type.PPS,
        ImageTycoonShopIconElement("upgrade_paper_barrel"),
        "Paper barrel",
        "upgrade.pps.paper.barrel"),
    Paper_Bottle(Type.PPS,
        ImageTycoonShopIconElement("upgrade_paper_bottle"),
        "Paper bottle",
        "upgrade.pps.paper.bottle"),
    Tax_Accountant(Type.PPS,
        ImageTycoonShopIconElement("upgrade_tax_accountant"),
        "Tax accountant",
        "upgrade.pps.tax.accountant"),
    Nepotism(Type.PPS,
        ImageTycoonShopIconElement("upgrade_nepotism"),
        "Nepotism",
        "upgrade.pps.nepotism"),
    Phone_Scam(Type.PPS,
        ImageTycoonShopIconElement("upgrade_phone_scam"),
        "Phone scam",
        "upgrade.pps.phone.scam");

    companion object {
        /**
         * values() builds a new array on every call; this one is built once, when the companion
         * initialises. It keeps declaration order, so all PPC constants come before the PPS ones,
         * and inserting or moving a constant shifts the ordinal of every constant after it.
         */
        val type_values = values()

        /**
         * Linear scan comparing nameID exactly and case-sensitively. "Paper Math" gives
         * Paper_Math, while "paper math" or an unknown string gives null. If two constants shared
         * an ID, the one declared earlier would win.
         */
        fun getTypeByID(id: String): UpgradeType? {
            return values().firstOrNull { it.nameID == id }
        }
    }

    /**
     * Recomputed on every read. The upgrade is looked up by its own constant name, so each
     * constant here needs a same-named constant in PPSUpgradeType or PPCUpgradeType. valueOf
     * throws IllegalArgumentException for an unknown name.
     */
    val matchingLevel: LevelType? get() {
        // Anything not recognised as a PPS upgrade takes the PPC branch, whatever its own Type
        // value is.
        val ordinal: Int = if (PPSUpgradeType.isPPSUpgradeType(this)) {
            val ppsUpgradeType = PPSUpgradeType.valueOf(this.name)
            ppsUpgradeType.calculateLevelOrdinal()
        } else {
            val ppcUpgradeType = PPCUpgradeType.valueOf(this.name)
            ppcUpgradeType.calculateLevelOrdinal()
        }
        // An ordinal past the end yields null rather than an index error. With 10 level types,
        // ordinal 3 returns typeValues[3], while ordinal 10 returns null.
        return if (LevelType.typeValues.size > ordinal) LevelType.typeValues[ordinal] else null
    }
}
