/*
 * Maps each preference to the string key it is stored under. The integrity hash leaves out
 * HASHCODE and VERSION, and restoreDefaults keeps SELECTED_LANGUAGE, IS_SOUND_ON, IS_MUSIC_ON and
 * VERSION.
 */
package com.valdedor.loading.systems

enum class PreferencesNames(val prefName: String) {
    USER_EMAIL("userEmail"),
    IS_SOUND_ON("isSoundOn"),
    IS_MUSIC_ON("isMusicOn"),
    MONEY("money"),
    REFRESH_TOKEN("refreshToken"),
    SELECTED_SKIN("selectedSkin"),

    SELECTED_LANGUAGE("selectedLanguage"),
    TIMESTAMP("timestamp"),
    HASHCODE("hashcode"),
    VERSION("version"),

    TUTORIAL_GOLDEN_EXPLAINED("goldenExplained"),
    TUTORIAL_RESEARCH_EXPLAINED("researchExplained"),
    TUTORIAL_DEFENCE_EXPLAINED("defenceExplained"),
    TUTORIAL_INTRO_EXPLAINED("introExplained"),
    TUTORIAL_STATE("tutorialState"),

    OFFLINE_PROFILE("offlineProfile"),

    LABOR_ENABLED("laborEnabled"),
    FIRST_UPGRADE_ENABLED("firstUpgradeEnabled")
}
