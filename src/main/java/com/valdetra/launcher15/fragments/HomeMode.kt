/*
 * Defines the two home display modes and next(), which toggles between them.
 */
package com.valdetra.launcher15.fragments

enum class HomeMode {
    Wallpaper,
    WindowPip
}

// 切换到下一个模式：Wallpaper → WindowPip → Wallpaper
fun HomeMode.next(): HomeMode = when (this) {
    HomeMode.Wallpaper -> HomeMode.WindowPip
    HomeMode.WindowPip -> HomeMode.Wallpaper
}
