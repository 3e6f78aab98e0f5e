package com.valdedor.scene2d_rx.ui.css

/**
 * CSS Property. Used to define size of elements and etc.
 */
interface Property
