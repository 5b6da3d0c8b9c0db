// Stand-in for the client framework's list: a RecyclerView whose rows report clicks and long clicks with their position.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.EdgeEffect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerListView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    /**
     * isEnabled marks a row as selectable: only such a row shows a pressed state and reaches the
     * click and long-click listeners.
     */
    public static abstract class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Every row counts as selectable unless a subclass overrides this. In the real adapter,
         * isEnabled is abstract, so each adapter must decide it.
         */
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return true;
        }

        public boolean canRecycleHolder(RecyclerView.ViewHolder holder) {
            return true;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            holder.setIsRecyclable(canRecycleHolder(holder));
            StateListDrawable selector = null;
            if (isEnabled(holder)) {
                selector = new StateListDrawable();
                selector.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0x0f000000));
            }
            holder.itemView.setForeground(selector);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private View emptyView;

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public RecyclerListView(Context context) {
        super(context);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(v -> {
                    int position = getChildAdapterPosition(v);
                    if (onItemClickListener != null && position != NO_POSITION && isEnabled(v)) {
                        onItemClickListener.onItemClick(v, position);
                    }
                });
                // A long press that reached the screen's handler is never also a tap, whatever it returns.
                view.setOnLongClickListener(v -> {
                    int position = getChildAdapterPosition(v);
                    if (onItemLongClickListener == null || position == NO_POSITION || !isEnabled(v)) {
                        return false;
                    }
                    onItemLongClickListener.onItemLongClick(v, position);
                    return true;
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    private boolean isEnabled(View view) {
        return !(getAdapter() instanceof SelectionAdapter) || ((SelectionAdapter) getAdapter()).isEnabled(getChildViewHolder(view));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        checkIfEmpty();
    }

    /**
     * The empty view shows while the adapter has no rows, and the list shows otherwise.
     */
    public void setEmptyView(View view) {
        emptyView = view;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        if (emptyView == null || getAdapter() == null) {
            return;
        }
        boolean empty = getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? INVISIBLE : VISIBLE);
    }

    public void setGlowColor(int color) {
        setEdgeEffectFactory(new EdgeEffectFactory() {
            @NonNull
            @Override
            protected EdgeEffect createEdgeEffect(@NonNull RecyclerView view, int direction) {
                EdgeEffect edgeEffect = new EdgeEffect(view.getContext());
                edgeEffect.setColor(color);
                return edgeEffect;
            }
        });
    }
}
