// Stands in for the syu base library's recyclerview JGridLayoutManager: a small working replacement.
package syu.recyclerview.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A vertical grid; its span count can be changed later with setSpanCount, which lays it out again. */
public class JGridLayoutManager extends GridLayoutManager {

    public JGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
