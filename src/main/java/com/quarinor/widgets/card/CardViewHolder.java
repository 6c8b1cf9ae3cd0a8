/*
 * Binds a CardData to the BaseCardView it wraps by handing the card's JSON to fillContent.
 */
package com.quarinor.widgets.card;

import android.util.Log;

import com.quarinor.widgets.RefreshRecyclerView.adapter.BaseViewHolder;

public class CardViewHolder extends BaseViewHolder {

    private BaseCardView cardView;
    private static final String TAG = "CardViewHolder";

    @Override
    public void setData(Object data) {
        CardData cardData = (CardData) data;
        bindCardData(cardData);
    }

    public CardViewHolder(BaseCardView view) {
        super(view);
        cardView = view;
        Log.d(TAG,"CardViewHolder()");
    }

    public void bindCardData(CardData data) {
        // Calls BaseViewHolder's setData directly, skipping the override above, which would call
        // back into this method.
        super.setData(data);
        cardView.fillContent(data.getJson());
        Log.d(TAG,"setData()");
    }
}
