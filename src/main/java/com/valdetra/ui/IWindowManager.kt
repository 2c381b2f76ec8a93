/*
 * Defines a registry of IWindow objects, kept in index order, that can be added, removed and found
 * by id or tag.
 */
package com.valdetra.ui

interface IWindowManager {
    fun addWindow(index: Int, window: IWindow)
    fun addWindow(window: IWindow)
    fun removeWindow(window: IWindow)
    fun removeWindow(index: Int): IWindow?
    fun <T : IWindow?> findWindowById(vid: Int): T?
    fun <T : IWindow?> findWindowByTag(tag: Any?): T?
}
