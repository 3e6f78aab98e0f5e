/*
 * Gives each tile kind a fixed integer id, with Way as 0 and Grass as 1, and can turn a raw id
 * back into its constant.
 */
package com.valdedor.defence.tilemap

enum class MapTileIDs(val id: Int) {
    // Map and game IDs
    Way(0),
    Grass(1),
    Tile2(2),
    Tile3(3),
    Tile4(4),
    Tile5(5),
    Tile6(6),
    Tile7(7),
    Tile8(8),
    Tile9(9),
    Tile10(10),
    Tile11(11),
    Tile12(12),
    Tile13(13),
    Tile14(14),
    Tile15(15),
    Tile16(16),
    Tile17(17),
    Tile18(18),
    Tile19(19),
    Tile20(20),
    Tile21(21),
    Tile22(22),
    Tile23(23),
    Tile24(24),
    Tile25(25),
    Tile26(26),
    Tile27(27),
    Tile28(28),
    Tile29(29),
    Tile30(30),
    Tile31(31),
    Tile32(32),
    Tile33(33),
    Tile34(34),
    Tile35(35),
    Tile36(36),
    Tile37(37),
    Tile38(38),
    Tile39(39),
    Tile40(40),
    Tile41(41),
    Tile42(42),
    Tile43(43),
    Tile44(44),
    Tile45(45),
    Tile46(46),
    Tile47(47);

    companion object{
        /**
         * Scans the constants in declared order and returns the first one whose id matches. For
         * example, 5 gives Tile5, while -1 or 48 gives null. It takes an Int, so it sits beside
         * the generated valueOf(String).
         */
        fun valueOf(id:Int): MapTileIDs? {
            values().forEach {
                if (it.id == id) return it
            }
            return null
        }
    }
}
