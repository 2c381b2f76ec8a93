// Stands in for the syu base library's recyclerview Node: a small working replacement.
package syu.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One row of a {@link NodeAdapter}: it holds the row's data, names the row's layout through
 * {@link #getViewType()}, binds the row and takes its clicks. The adapter's own root node holds
 * the rows as its children.
 *
 * @param <T> the type of the row's data
 */
public abstract class Node<T> {

    private T mItem;
    private Node<?> mParent;
    private final List<Node<?>> mChildren = new ArrayList<>();

    public T getData() {
        return mItem;
    }

    void setData(T data) {
        mItem = data;
    }

    public Node<?> getParent() {
        return mParent;
    }

    void setParent(Node<?> parent) {
        mParent = parent;
    }

    public List<Node<?>> getChildren() {
        return mChildren;
    }

    /** The layout id this row is inflated from; the adapter uses it as the view type. */
    public abstract int getViewType();

    public void onBindViewHolder(ViewHolder holder) {
    }

    public void onClick(RecyclerView.ViewHolder holder, int position) {
    }

    /** Called by the adapter with its tag; by default it goes on to {@link #onClick(RecyclerView.ViewHolder, int)}. */
    public void onClick(RecyclerView.ViewHolder holder, int position, Object tag) {
        onClick(holder, position);
    }

    /** Returns whether the long click was consumed; by default it is not. */
    public boolean onLongClick(RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /** This node's place among its parent's children, or -1 while it has no parent or is not among them. */
    public int index() {
        return mParent == null ? -1 : mParent.mChildren.indexOf(this);
    }

    /**
     * Makes one node of nodeClass per item, holding the item, with parent as its parent. A node
     * class that is an inner class is built with outer as its enclosing instance.
     */
    public static <N extends Node<?>> List<N> createNodes(Object[] items, Class<N> nodeClass,
                                                          Node<?> parent, Object outer) {
        List<N> nodes = new ArrayList<>(items.length);
        for (Object item : items) {
            nodes.add(createNode(item, nodeClass, parent, outer));
        }
        return nodes;
    }

    /** As {@link #createNodes}, with the adapter's root node as the parent. */
    public static <N extends Node<?>> List<N> createNodesWithAdapter(Collection<?> items,
                                                                     Class<N> nodeClass,
                                                                     NodeAdapter adapter,
                                                                     Object outer) {
        List<N> nodes = new ArrayList<>(items.size());
        for (Object item : items) {
            nodes.add(createNode(item, nodeClass, adapter.getMData(), outer));
        }
        return nodes;
    }

    @SuppressWarnings("unchecked")
    private static <N extends Node<?>> N createNode(Object item, Class<N> nodeClass,
                                                    Node<?> parent, Object outer) {
        N node = newNode(nodeClass, outer);
        ((Node<Object>) node).setData(item);
        node.setParent(parent);
        return node;
    }

    private static <N extends Node<?>> N newNode(Class<N> nodeClass, Object outer) {
        try {
            for (Constructor<?> constructor : nodeClass.getDeclaredConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (outer != null && types.length == 1 && types[0].isInstance(outer)) {
                    constructor.setAccessible(true);
                    return nodeClass.cast(constructor.newInstance(outer));
                }
            }
            Constructor<N> constructor = nodeClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + nodeClass.getName(), e);
        }
    }
}
