/*
 * Holds shop name constants; NAV_PREFIX expands to "tycoon_shop_navigation".
 */
@file:JvmName("TycoonShopComponentKt")

package com.valdedor.tycoon.gui.shop

const val NAME_PREFIX = "tycoon_shop"

internal const val NAV_PREFIX = "${NAME_PREFIX}_navigation"
