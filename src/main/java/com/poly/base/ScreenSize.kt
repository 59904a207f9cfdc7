package com.poly.base

/**
 * The screen's width and height in dp, with the density that converts them to pixels.
 */
data class ScreenSize(val width: Int, val height: Int, val density: Float)
