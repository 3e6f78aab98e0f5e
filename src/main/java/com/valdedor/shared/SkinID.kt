/*
 * Enumerates skins, each with an id, a dotted code string, a colour hex string and a RarityType
 * tier. The entries are grouped by tier: seven Common, nine Rare, three VeryRare and eight
 * Ultimate. getTypeById turns a stored id string back into its constant by scanning a cached copy
 * of the values. It returns null when no id matches.
 */
package com.valdedor.shared

@Suppress("LocalVariableName")
enum class SkinID(
    val id: String,
    val displayNameCode: String,
    val matchingColorHex: String,
    val rarityType: RarityType
) {
    /**
     * Every Common skin uses the colour #FFFFFF. Changing an id changes which strings getTypeById
     * resolves to this constant.
     */
    Prison("Prison", "skin.prison", "#FFFFFF", RarityType.Common),
    Blue("Blue", "skin.blue", "#FFFFFF", RarityType.Common),
    Red("Red", "skin.red", "#FFFFFF", RarityType.Common),
    Green("Green", "skin.green", "#FFFFFF", RarityType.Common),
    Magenta("Magenta", "skin.magenta", "#FFFFFF", RarityType.Common),
    Black("Black", "skin.black", "#FFFFFF", RarityType.Common),
    Mud("Mud", "skin.mud", "#FFFFFF", RarityType.Common),

    /**
     * An id can contain spaces and can differ from the constant name. For example, Cyan_Crystal
     * has the id "Cyan Crystal", so lookups must pass the id and not the name.
     */
    Cyan_Crystal("Cyan Crystal", "skin.cyan.crystal", "#7affc1", RarityType.Rare),
    Blue_Crystal("Blue Crystal", "skin.blue.crystal", "#038cfc", RarityType.Rare),
    DarkBlue_Crystal("DarkBlue Crystal", "skin.darkblue.crystal", "#0356fc", RarityType.Rare),
    Red_Crystal("Red Crystal", "skin.red.crystal", "#D00B0B", RarityType.Rare),
    Pink_Crystal("Pink Crystal", "skin.pink.crystal", "#B409A5", RarityType.Rare),
    Purple_Crystal("Purple Crystal", "skin.purple.crystal", "#6C0790", RarityType.Rare),
    Green_Crystal("Green Crystal", "skin.green.crystal", "#08A017", RarityType.Rare),
    Unicorn("Unicorn", "skin.unicorn", "#fb8bff", RarityType.Rare),
    Zebra("Zebra", "skin.zebra", "#FFFFFF", RarityType.Rare),

    /**
     * The id "1 Year Celebration" starts with a digit, unlike its constant name, so it also fails
     * to match the name.
     */
    ONE_Year_Celebration("1 Year Celebration", "skin.1.year.celebration", "#00a819", RarityType.VeryRare),
    Hacker("Hacker", "skin.hacker", "#06BB00", RarityType.VeryRare),
    Rainbow("Rainbow", "skin.rainbow", "#7d0070", RarityType.VeryRare),

    Galaxy("Galaxy", "skin.galaxy", "#630566", RarityType.Ultimate),
    Poison("Poison", "skin.poison", "#06BB00", RarityType.Ultimate),
    Glitch_Skin("Glitch Skin", "skin.glitch.skin", "#c00068", RarityType.Ultimate),
    Fire("Fire", "skin.fire", "#881508", RarityType.Ultimate),
    Water("Water", "skin.water", "#70e2ff", RarityType.Ultimate),
    Inversion_Skin("Inversion Skin", "skin.inversion", "#FFFFFF", RarityType.Ultimate),
    Electric("Electric", "skin.electric", "#5994b2", RarityType.Ultimate),
    Cyborg("Cyborg", "skin.cyborg", "#70e2ff", RarityType.Ultimate);


    companion object {
        /**
         * Stored once because each call to values() allocates a new array.
         */
        val typeValues = values()

        fun getTypeById(id: String): SkinID? {
            // Matching is exact and case-sensitive. "Blue Crystal" returns Blue_Crystal, while
            // "Blue_Crystal" or "blue crystal" returns null.
            for (i in typeValues.indices) if (typeValues[i].id == id) return typeValues[i]
            return null
        }
    }
}
