/*
 * Mutable holder for a list of CardItem entries.
 */
package com.valdetra.launcher15.cards

class CardItemList {
    var list = mutableListOf<CardItem>()

    constructor()

    /**
     * This is a shallow copy: a new list holding the same CardItem objects.
     */
    constructor(clone: CardItemList) : this() {
        this.list.addAll(clone.list)
    }


    override fun toString(): String {
        return "CardItemList list: ${list.toTypedArray().contentToString()}"
    }
}
