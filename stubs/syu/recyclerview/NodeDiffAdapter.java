// Stands in for the syu base library's recyclerview NodeDiffAdapter: a small working replacement.
package syu.recyclerview;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Compares an adapter's old rows with new ones: rows are the same item when they have the same
 * layout and equal data, and the same content when they hold the very same data object.
 */
public class NodeDiffAdapter extends DiffUtil.Callback {

    private final List<? extends Node<?>> mOld;
    private final List<? extends Node<?>> mNew;

    public NodeDiffAdapter(List<? extends Node<?>> oldNodes, List<? extends Node<?>> newNodes) {
        mOld = oldNodes;
        mNew = newNodes;
    }

    @Override
    public int getOldListSize() {
        return mOld.size();
    }

    @Override
    public int getNewListSize() {
        return mNew.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Node<?> oldNode = mOld.get(oldItemPosition);
        Node<?> newNode = mNew.get(newItemPosition);
        return oldNode.getViewType() == newNode.getViewType()
                && java.util.Objects.equals(oldNode.getData(), newNode.getData());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return mOld.get(oldItemPosition).getData() == mNew.get(newItemPosition).getData();
    }
}
