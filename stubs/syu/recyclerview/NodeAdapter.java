// Stands in for the syu base library's recyclerview NodeAdapter: a small working replacement.
package syu.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over the children of its root node {@link #getMData()}. Each row is
 * inflated from its node's {@link Node#getViewType()} layout and bound by the node; when made
 * clickable, clicks and long clicks on a row go to the row's node, clicks with {@link #getMTag()}.
 */
public class NodeAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Node<Object> mData = new Node<Object>() {
        @Override
        public int getViewType() {
            return 0;
        }
    };
    private final boolean mClickable;
    private Object mTag;

    public NodeAdapter() {
        this(false);
    }

    public NodeAdapter(boolean clickable) {
        mClickable = clickable;
    }

    /** The root node; its children are the rows. */
    public Node<?> getMData() {
        return mData;
    }

    public Object getMTag() {
        return mTag;
    }

    public void setMTag(Object tag) {
        mTag = tag;
    }

    /** Makes nodes the rows and redraws the whole list. */
    public void replace(List<? extends Node<?>> nodes) {
        replaceWithoutNotify(nodes);
        notifyDataSetChanged();
    }

    /** Makes nodes the rows without telling the view; the caller dispatches the changes. */
    public void replaceWithoutNotify(List<? extends Node<?>> nodes) {
        List<Node<?>> children = mData.getChildren();
        children.clear();
        for (Node<?> node : nodes) {
            node.setParent(mData);
            children.add(node);
        }
    }

    @Override
    public int getItemCount() {
        return mData.getChildren().size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.getChildren().get(position).getViewType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        ViewHolder holder = new ViewHolder(view);
        if (mClickable) {
            view.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mData.getChildren().get(position).onClick(holder, position, mTag);
                }
            });
            view.setOnLongClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                return position != RecyclerView.NO_POSITION
                        && mData.getChildren().get(position).onLongClick(holder, position);
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        mData.getChildren().get(position).onBindViewHolder(holder);
    }
}
