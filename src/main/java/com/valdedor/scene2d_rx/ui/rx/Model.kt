package com.valdedor.scene2d_rx.ui.rx

/**
 * All data that is needed to display your RXElements should be presented by a Model
 */
interface Model
