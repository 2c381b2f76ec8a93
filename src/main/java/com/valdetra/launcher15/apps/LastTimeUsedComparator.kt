package com.valdetra.launcher15.apps

import android.app.usage.UsageStats
import java.util.Comparator

// Orders usage stats from most to least recently visible.
class LastTimeUsedComparator : Comparator<UsageStats> {
    override fun compare(stat1: UsageStats, stat2: UsageStats): Int {
        // The order is swapped so a later time sorts first, so 200 comes before 100.
        return stat2.lastTimeVisible.compareTo(stat1.lastTimeVisible)
    }
}
