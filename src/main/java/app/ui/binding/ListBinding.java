package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding, корнем которого является {@link RecyclerView}.
 * Binding whose root is a {@link RecyclerView}.
 */
public final class ListBinding implements ViewBinding {
    /**
     * Корневой элемент макета — RecyclerView.
     * Root layout element — RecyclerView.
     */
    private final RecyclerView root;

    /**
     * Тот же RecyclerView, что и корень.
     * The same RecyclerView as the root.
     */
    public final RecyclerView list;

    private ListBinding(RecyclerView root, RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @Override
    public RecyclerView getRoot() {
        return root;
    }

    /**
     * The root itself is the list, so no ids are looked up. A null view throws
     * NullPointerException with the message "rootView".
     */
    public static ListBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Any view that is not a RecyclerView throws ClassCastException here.
        RecyclerView list = (RecyclerView) rootView;
        return new ListBinding(list, list);
    }
}
