/*
 * Keeps a pool of card fragments and places them into containers registered by display index.
 * replaceContent looks up a container and gets a fragment through acquire, which reuses an idle
 * instance or builds one by reflection. It adds that fragment and then hands the old one to
 * recycle. acquire and recycle move fragments between usingFragments and idleFragments under a
 * lock on idleFragments, and they notify the observers on each change. fragmentManager must be set
 * and containers added with addCardContainer before replaceContent has any effect; loadCards and
 * saveCards keep the card list as JSON under "card_list".
 */
package com.valdetra.launcher15.cards

import android.content.ComponentName
import android.util.Log
import android.util.SparseIntArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.valdetra.launcher15.fragments.cards.AppTaskView
import com.valdetra.launcher15.fragments.cards.CustomCard2
import com.valdetra.launcher15.fragments.cards.TirePressureCard
import com.valdetra.launcher15.fragments.cards.TirePressureCard2
import com.valdetra.launcher15.widgets.Widget
import syu.reflex.ReflexConstructor
import syu.utils.SharedPreferencesUtils

class CardManager private constructor(){
    private val gson: Gson by lazy { Gson() }
    val mObservers: MutableList<OnCardManagerObserver> by lazy { mutableListOf() }
    var fragmentManager : FragmentManager? = null

    companion object {
        /**
         * acquire returns null for any class not in this list, so a card type cannot be shown
         * unless it is listed here.
         */
        val supportedClazz: List<Class<out Fragment>> by lazy { mutableListOf(
            CustomCard2::class.java,
            AppTaskView::class.java,
            TirePressureCard::class.java,
            TirePressureCard2::class.java
        ) }
        val manager: CardManager by lazy { CardManager() }
    }

    /**
     * Maps a display index to a container view id; lookups use -1 as the value for an index that
     * was never registered.
     */
    private val fragmentContainers: SparseIntArray by lazy { SparseIntArray() }
    /**
     * After acquire or recycle, a fragment is in exactly one of these two lists: acquire moves it
     * from idle to using, and recycle moves it back.
     */
    private val usingFragments: MutableList<Fragment> by lazy { mutableListOf() }
    private val idleFragments: MutableList<Fragment> by lazy { mutableListOf() }
    private val mCardItems: MutableList<CardItem> by lazy { mutableListOf() }

    // 获取一个需要的fragment
    private fun acquire(clazz: Class<out Fragment>, vararg args: Any?): Fragment? {
        var fragment: Fragment?
        synchronized(idleFragments){
            // 不支持就直接返回空
            if (!supportedClazz.contains(clazz)) {
                return null
            }
            // first throws when no idle instance of clazz exists, so the catch builds a new
            // fragment by reflection and passes args to its constructor.
            fragment = try {
                idleFragments.first { clazz.isInstance(it) }
            } catch (_: Exception) {
                ReflexConstructor(clazz).apply { params(*args) }.newInstance() as Fragment
            }
            fragment?.also { ft ->
                idleFragments.remove(ft)
                // The contains check keeps duplicates out of the list and skips a repeat
                // notification.
                if (!usingFragments.contains(ft)) {
                    usingFragments.add(ft)
                    mObservers.forEach { it.onUsingFragmentsChanged(usingFragments) }
                }
            }
        }
        return fragment
    }
    private fun acquire(cardItem: CardItem): Fragment? {
        return cardItem.fragmentClazz()?.run {
            if (this == AppTaskView::class.java) {
                // An AppTaskView is built with its display index and component, and !! throws if
                // componentName is null. A reused idle instance ignores these args, so
                // replaceContent retargets it afterwards.
                acquire(this, cardItem.displayIndex, cardItem.componentName!!)
            } else {
                acquire(this)
            }
        }
    }
    private fun recycle(fragment: Fragment) {
        synchronized(idleFragments){
            // parentFragmentManager is only available while the fragment is attached, so the
            // remove transaction is committed only for an added fragment.
            if (fragment.isAdded) {
                fragment.parentFragmentManager.beginTransaction().remove(fragment).commit()
            }
            usingFragments.remove(fragment)
            mObservers.forEach { it.onUsingFragmentsChanged(usingFragments) }
            if (!idleFragments.contains(fragment)) {
                idleFragments.add(fragment)
            }
        }
    }

    // 注册用于放置card的容器
    fun addCardContainer(index: Int, container:Int) {
        synchronized(idleFragments){
            fragmentContainers.put(index, container)
        }
    }

    fun replaceContent(index: Int, cardItem: CardItem, enterAn:Int = 0, exitAnim:Int = 0) {
        Log.e("Dash", "=======>> replaceContent: $index  $cardItem")
        Log.e("Dash", "00=======>> usingFragments: ${usingFragments.toTypedArray().contentToString()}")
        Log.e("Dash", "00=======>> idleFragments: ${idleFragments.toTypedArray().contentToString()}")
        // 1. 找到显示的容器
        val container = fragmentContainers.get(index, -1)
        // The method silently does nothing when no manager is set or when the index has no
        // registered container.
        val fragmentManager = fragmentManager ?: return
        if (container == -1){
            return
        }
        // 2. 检查容器内的fragment
        val oldFt = fragmentManager.findFragmentById(container)
        // 特殊的应用窗口 (type 3)
        if (cardItem.type == Widget.APP_TASK && oldFt is AppTaskView){
            oldFt.replaceForWindow(cardItem.pkg, cardItem.clz)
        } else if (oldFt?.javaClass != cardItem.fragmentClazz()) {
            // 如果当前容器存在card与目标card一样, 则忽略
            if (cardItem.displayIndex != index){
                cardItem.displayIndex = index
            }
            // 3. 获取目标card
            val ft = acquire(cardItem) ?: return
            // A pooled AppTaskView may still hold its earlier component, so it is switched to the
            // component of this card.
            if (ft is AppTaskView && ft.mComponent != cardItem.componentName){
                cardItem.componentName?.let {
                    ft.replaceComponentOnly(it.packageName, it.className)
                }
            }
            // 4. 添加目标card
            fragmentManager
                .beginTransaction().apply {
                    setCustomAnimations(enterAn, exitAnim)
                    // The new card is added next to the old one instead of replacing it, and
                    // recycle removes the old one in its own transaction.
                    add(container, ft)
                    show(ft)
                }.commitAllowingStateLoss()

            // 5. 回收原fragment
            if (oldFt != null){
                recycle(oldFt)
            }
        }

        Log.e("Dash", "01=======>> usingFragments: ${usingFragments.toTypedArray().contentToString()}")
        Log.e("Dash", "01=======>> idleFragments: ${idleFragments.toTypedArray().contentToString()}")
    }

    fun addObserver(observer: OnCardManagerObserver) {
        mObservers += observer
        // A new observer gets the current list at once, so it does not have to wait for the next
        // change.
        observer.onUsingFragmentsChanged(usingFragments)
    }

    fun removeObserver(observer: OnCardManagerObserver) {
        mObservers -= observer
    }

    fun usingFragmentsContains(fragmentClazz:Class<out Fragment>) : Boolean {
        return usingFragments.any { it.javaClass == fragmentClazz }
    }

    // Only a card still added shows its app; defClazz() needs the card's context.
    private fun usingAppTaskContains(pkg: String, clazz: String) : Boolean {
        // A fragment that is no longer added is not counted, because defClazz() needs the card's
        // context.
        return usingFragmentsContains(AppTaskView::class.java) && usingFragments.any { it is AppTaskView && it.isAdded && it.defPackageName() == pkg && it.defClazz() == clazz }
    }

    fun usingAppTaskContains(componentName: ComponentName) : Boolean {
        return usingAppTaskContains(componentName.packageName, componentName.className)
    }

    fun checkCardContent(index: Int, cardItem: CardItem): Boolean {
        synchronized(idleFragments){
            val container = fragmentContainers.get(index, -1)
            // This returns false when no in-use fragment has the container's id as its own id.
            val oldFt = usingFragments.firstOrNull { it.id == container } ?: return false
            if (oldFt.javaClass != cardItem.fragmentClazz()) {
                return false
            }
            if(oldFt is AppTaskView){
                return oldFt.mComponent == cardItem.componentName
            }
            return true
        }
    }

    fun loadCards(sp: SharedPreferencesUtils, list: List<CardItem>, initCards: (List<CardItem>) -> Unit) {
        val savedCardsString = sp.valueOfKey("card_list", "")
        mCardItems.clear()
        mCardItems += list
        try {
            // Gson returns null for the empty default string, so in that case the defaults stay.
            // Saved entries overwrite the defaults slot by slot: with 4 defaults and 3 saved
            // entries, slots 0–2 come from the saved data and slot 3 keeps its default. Saved
            // entries beyond the number of defaults throw an index error, which the catch swallows
            // after the earlier slots have been written.
            val cardsList = gson.fromJson(savedCardsString, CardItemList::class.java)
            Log.e("Dash", "loadCards: $cardsList")
            if (cardsList != null && cardsList.list.isNotEmpty()) {
                for (i in 0 until cardsList.list.size) {
                    mCardItems[i] = cardsList.list[i]
                }
            }
        } catch (_: Exception) {
        }
        Log.e("Dash", "add Cards: ${mCardItems.toTypedArray().contentToString()}")
        initCards.invoke(mCardItems)
        mCardItems.indices.forEach {
            // List position i goes to container index i + 1, so containers are expected to be
            // registered starting at 1.
            replaceContent( it + 1, mCardItems[it])
        }
    }

    fun saveCards(sp: SharedPreferencesUtils, cards: List<CardItem>) {
        Log.e("Dash", "saveCards cards: ${cards.toTypedArray().contentToString()}")
        // Only the in-memory list and the preference are updated here; cards already shown stay as
        // they are.
        mCardItems.clear()
        mCardItems += cards
        val cardsList = CardItemList().apply {
            list += cards
        }
        val savedCardsStr = gson.toJson(cardsList)
        Log.e("Dash", "saveCards: $savedCardsStr")
        sp.save("card_list", savedCardsStr)
    }

    /**
     * Observers receive the live usingFragments list itself, not a snapshot.
     */
    interface OnCardManagerObserver{
        fun onUsingFragmentsChanged(fragments: List<Fragment>)
    }
}
