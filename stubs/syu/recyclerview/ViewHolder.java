// Stands in for the syu base library's recyclerview ViewHolder: a small working replacement.
package syu.recyclerview;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

/** A row's holder with setters for the text and image views inside the row. */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View findViewById(@IdRes int id) {
        return itemView.findViewById(id);
    }

    public void setTextView(@IdRes int id, CharSequence text) {
        TextView view = (TextView) findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }

    public void setTextView(@IdRes int id, @StringRes int text) {
        TextView view = (TextView) findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }

    public void setImageView(@IdRes int id, Drawable drawable) {
        ImageView view = (ImageView) findViewById(id);
        if (view != null) {
            view.setImageDrawable(drawable);
        }
    }

    public void setImageView(@IdRes int id, @DrawableRes int drawable) {
        ImageView view = (ImageView) findViewById(id);
        if (view != null) {
            view.setImageResource(drawable);
        }
    }
}
