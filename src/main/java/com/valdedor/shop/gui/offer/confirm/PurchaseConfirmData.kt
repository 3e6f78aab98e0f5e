/*
 * Pairs an optional icon component with an integer price.
 */
package com.valdedor.shop.gui.offer.confirm

import com.valdedor.tycoon.gui.shop.icon.IconRXComponent

class PurchaseConfirmData(val iconRXComponent : IconRXComponent?, val price : Int)
