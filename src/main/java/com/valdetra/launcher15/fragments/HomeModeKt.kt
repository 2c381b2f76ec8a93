@file:JvmName("HomeModeKt")

package com.valdetra.launcher15.fragments

// 切换到下一个模式：Wallpaper → WindowPip → Wallpaper
fun HomeMode.next(): HomeMode = when (this) {
    // With two values, calling next() twice always returns the starting mode.
    HomeMode.Wallpaper -> HomeMode.WindowPip
    HomeMode.WindowPip -> HomeMode.Wallpaper
}
