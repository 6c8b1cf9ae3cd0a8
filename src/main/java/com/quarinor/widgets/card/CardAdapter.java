/*
 * Adapts a list of CardData for a RecyclerAdapter by turning each card's type into a view type and
 * building each holder's view by reflection from the card's class name. getViewType records the
 * pairing of view type and class name in a shared map, and onCreateBaseViewHolder reads it back. A
 * view type can therefore be resolved only after getViewType has run for a position of that type.
 */
package com.quarinor.widgets.card;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.quarinor.widgets.RefreshRecyclerView.adapter.BaseViewHolder;
import com.quarinor.widgets.RefreshRecyclerView.adapter.RecyclerAdapter;

import java.util.HashMap;
import java.util.Map;

public class CardAdapter extends RecyclerAdapter<CardData> {

    public interface OnCardUpdateListener {
        void onCardUpdate();
    }

    /**
     * Filled by getViewType and never cleared, holding one class name per view type.
     */
    private Map<Integer,String> viewClassNames = new HashMap<Integer, String>();
    private OnCardUpdateListener updateListener;


    public CardAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // Out-of-range positions get view type 0 and add no map entry, so a holder created for 0
        // finds a null class name.
        int result = 0;
        int datasize = super.getData().size();
        if (position >= 0 && position < datasize) {
            CardData data = super.getData().get(position);
            // Two type strings with equal hashCode share one view type, and the later class name
            // overwrites the earlier one. A null type throws.
            result = data.getType().hashCode();
            String className = data.getClassname();
            viewClassNames.put(result,className);
        }
        return result;
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        String className = viewClassNames.get(viewType);
        Log.v("phiwidgets","card className : "+className);
        BaseCardView cardView = CardManager.createCardView(getContext(),className);
        try {
            viewHolder = new CardViewHolder(cardView);
        } catch (IllegalArgumentException e) {
            Log.e("phiwidgets","error "+e);
        }
        return viewHolder;
    }

    public void setUpdateListener(OnCardUpdateListener listener) {
        this.updateListener = listener;
    }
}
