/*
 * A drag listener that moves KeyExtended items between two adapter-backed key lists: the top list
 * with view id -3 and the bottom list rvDetailKeys. It also handles two placeholder views (-1 and
 * -2) and individual key cards. On a drop, the item is removed from the dragged view's list at the
 * dragged view's tag index. It is then inserted into the target list at the receiving card's tag
 * index, or appended. The Listener is told when a placeholder should appear or disappear. Until a
 * drop occurs, every drag event makes the dragged view visible again.
 */
package com.zalvador.pos.utilities;

import android.util.Log;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.adapters.MainDetailKeysAdapter;
import com.zalvador.pos.localdata.models.KeyExtended;

import java.util.List;

public class DragListener  implements View.OnDragListener {

    /**
     * Cleared on ACTION_DRAG_STARTED and set on ACTION_DROP. It decides whether the dragged view
     * is made visible at the end of onDrag.
     */
    private boolean isDropped = false;

    /**
     * Stays null with the public constructor, in which case the placeholder callbacks are skipped
     * but items still move.
     */
    private Listener listener;

    public DragListener() {
    }

    DragListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDrag(View receivingView, DragEvent dragEvent) {

        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP:
                isDropped = true;
                // The local state must be the dragged key view. Its parent must be a RecyclerView
                // with a MainDetailKeysAdapter, and its tag must be an Integer position.
                View draggedView = (View) dragEvent.getLocalState();
                int targetViewId = receivingView.getId();
                int targetItemIndex = -1;

                RecyclerView targetList = null;
                // Drops on any other view are ignored, but still return true.
                if(targetViewId == -3 ||
                        targetViewId == -2 ||
                        targetViewId == -1 ||
                        targetViewId == R.id.cvSubDetailCard ||
                        targetViewId == R.id.rvDetailKeys) {
                    if (targetViewId == -3) { /* Top list */
                        // Both the top list and the empty top placeholder resolve to the top list
                        // by id -3 from the root view.
                        targetList = (RecyclerView) receivingView.getRootView().findViewById(-3);
                    } else if (targetViewId == -2) { /* Empty bottom placeholder */
                        targetList = (RecyclerView) receivingView.getRootView().findViewById(R.id.rvDetailKeys);
                    } else if (targetViewId == -1) { /* Empty top placeholder */
                        targetList = (RecyclerView) receivingView.getRootView().findViewById(-3);
                    } else if (targetViewId == R.id.rvDetailKeys) {
                        targetList = (RecyclerView) receivingView.getRootView().findViewById(R.id.rvDetailKeys);
                    } else { /* Key */
                        // A drop on a key card inserts before that card. The card's parent is the
                        // target list, and its tag is the index.
                        targetList = (RecyclerView) receivingView.getParent();
                        targetItemIndex = (int) receivingView.getTag();
                    }

                    RecyclerView sourceList;
                    if (draggedView != null) {
                        sourceList = (RecyclerView) draggedView.getParent();
                        MainDetailKeysAdapter sourceAdapter = (MainDetailKeysAdapter) sourceList.getAdapter();
                        int draggedItemIndex = (int) draggedView.getTag();
                        int sourceViewId = sourceList.getId();
                        KeyExtended draggedItem = sourceAdapter.getItems().get(draggedItemIndex);
                        List<KeyExtended> sourceItems = sourceAdapter.getItems();
                        // The item is removed before insertion. Within one list, dragging index 0
                        // of [A,B,C] onto C (index 2) gives [B,C] and then [B,C,A].
                        sourceItems.remove(draggedItemIndex);
                        sourceAdapter.setItems(sourceItems);
                        sourceAdapter.notifyDataSetChanged();
                        // The target adapter is resolved after the source is changed, so when both
                        // are the same list the insertion sees the shortened items.
                        MainDetailKeysAdapter adapter = (MainDetailKeysAdapter) targetList.getAdapter();
                        List<KeyExtended> items = adapter.getItems();
                        if (targetItemIndex >= 0) {
                            items.add(targetItemIndex, draggedItem);
                        } else {
                            items.add(draggedItem);
                        }
                        adapter.setItems(items);

                        adapter.notifyDataSetChanged();
                        if (listener != null) {
                            // The bottom list becoming empty shows its placeholder, and a drop on
                            // placeholder -2 hides it again. The top list follows the same rule
                            // with -3 and -1.
                            if (sourceViewId == R.id.rvDetailKeys && sourceAdapter.getItemCount() < 1) {
                                listener.setEmptyListBottom(true);
                            }
                            if (targetViewId == -2) {
                                listener.setEmptyListBottom(false);
                            }
                            if (sourceViewId == -3 && sourceAdapter.getItemCount() < 1)  {
                                listener.setEmptyListTop(true);
                            }
                            if (targetViewId == -1) {
                                listener.setEmptyListTop(false);
                            }
                        }
                    }
                }
                break;
            case DragEvent.ACTION_DRAG_STARTED:
                isDropped = false;
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                // Logs coordinates on every location event, which fire many times during one drag.
                Log.i("ACTION_DRAG_LOCATION",dragEvent.getX() + "," + dragEvent.getY());
                break;
            default:
                break;
        }
        // Once a drop has been seen during the current drag, the dragged view is no longer made
        // visible again on later events of that drag.
        if (!isDropped && dragEvent.getLocalState() != null)
            ((View) (dragEvent.getLocalState())).setVisibility(View.VISIBLE);
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps this view receiving
        // the rest of the drag's events.
        return true;
    }
    /**
     * Callbacks for toggling the empty-list placeholders of the bottom and top lists.
     */
    public interface Listener {
        void setEmptyListBottom(boolean isEmpty);

        void setEmptyListTop(boolean isEmpty);
    }
}
