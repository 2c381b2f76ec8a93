package com.valdetra.launcher15.fragments

/**
 * Adding a value breaks compilation of the exhaustive when in next().
 */
enum class HomeMode {
    Wallpaper,
    WindowPip
}
