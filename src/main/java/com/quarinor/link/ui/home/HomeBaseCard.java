/*
 * Provides the shared frame for home-screen cards. The constructor styles the card and reads the
 * icon, title, body layout and circle color from XML attributes. It then inflates a common body
 * layout into the card and the attribute-given body layout into that body's container. Subclasses
 * supply update() and onClick, and update() may run directly or later through UpdateHandler.
 * Subclasses read data through dataManager and add subscriptions to compositeSubscription once the
 * owner has set it. destroy() clears pending messages and drops the handler, and subclasses treat
 * a null handler as the signal to stop scheduling updates.
 */
package com.quarinor.link.ui.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.ui.widgets.CircleIconFontTextView;

import rx.subscriptions.CompositeSubscription;

/**
 * Registers itself as its own click listener, so each concrete card must implement onClick.
 */
public abstract class HomeBaseCard extends CardView implements View.OnClickListener {
    protected static final boolean DEBUG = false;
    /**
     * Every delayed update uses this one message code, so removing it cancels whatever update is
     * pending.
     */
    public static final int MSG_UPDATE = 8001;
    public static final int UPDATE_DELAY_MS = 500;
    private static final String COLOR_FF772ACA = "#FF772ACA";
    private static final String TAG = HomeBaseCard.class.getSimpleName();
    /**
     * Stays null until setCompositeSubscription is called; subclasses then add their subscriptions
     * here so the owner can cancel them together.
     */
    protected CompositeSubscription compositeSubscription;
    protected DataRepository dataManager;
    protected Context mContext;
    /**
     * Created on the constructing thread, so update() runs on that thread's looper; set to null by
     * destroy().
     */
    protected UpdateHandler updateHandler;
    private CardView cardBody;
    private LinearLayout cardContainer;
    private int bodyLayoutRes;
    private int bgColor;
    private View headView;
    private CircleIconFontTextView headIconView;
    private TextView headTitleView;
    private String headIcon;
    private String headTitle;

    public abstract void update();

    public HomeBaseCard(Context context) {
        this(context, null);
    }

    public HomeBaseCard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBaseCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Keeps the application context so the card does not hold on to an activity.
        this.mContext = context.getApplicationContext();
        this.updateHandler = new UpdateHandler();
        setCardBackgroundColor(this.mContext.getResources().getColor(android.R.color.white));
        setMaxCardElevation(context.getResources().getDimensionPixelSize(R.dimen.home_card_elevation));
        setCardElevation(context.getResources().getDimensionPixelSize(R.dimen.home_card_elevation));
        setRadius(context.getResources().getDimensionPixelSize(R.dimen.home_card_corner_radius));
        this.dataManager = DataRepository.getInstance(this.mContext);
        // The indices 0 to 3 follow the attribute order in the HomeBaseCard styleable: icon,
        // title, body layout and circle color.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HomeBaseCard);
        this.headIcon = a.getString(0);
        this.headTitle = a.getString(1);
        // A value of 0 means no body layout was given, and the container stays empty.
        this.bodyLayoutRes = a.getResourceId(2, 0);
        this.bgColor = a.getColor(3, Color.parseColor(COLOR_FF772ACA));
        a.recycle();
        // Inflating with this card as the root attaches the body to the card and returns the card
        // itself.
        this.cardBody = (CardView) inflate(context.getApplicationContext(), R.layout.home_base_card_body, this);
        this.cardContainer = (LinearLayout) this.cardBody.findViewById(R.id.ll_card_container);
        this.headView = this.cardBody.findViewById(R.id.head);
        // The head row starts hidden, and nothing in this class shows it again.
        this.headView.setVisibility(View.GONE);
        if (this.bodyLayoutRes != 0) {
            inflate(context.getApplicationContext(), this.bodyLayoutRes, this.cardContainer);
        }
        // Must run after the attributes are read, because it copies headIcon, headTitle and
        // bgColor into the head views.
        initHeadViews();
        setOnClickListener(this);
    }

    /**
     * Called by the owner; update() calls made before this point are not tracked.
     */
    public void setCompositeSubscription(CompositeSubscription compositeSubscription) {
        this.compositeSubscription = compositeSubscription;
    }

    private void initHeadViews() {
        this.headIconView = (CircleIconFontTextView) this.headView.findViewById(R.id.head_icon);
        this.headTitleView = (TextView) this.headView.findViewById(R.id.head_title);
        this.headIconView.setText(this.headIcon);
        this.headIconView.setCircleColor(this.bgColor);
        this.headTitleView.setText(this.headTitle);
    }

    /**
     * Removing all callbacks and messages stops any pending debounced update(). Setting the
     * handler to null makes later change notifications skip scheduling.
     */
    public void destroy() {
        if (this.updateHandler != null) {
            this.updateHandler.removeMessages(MSG_UPDATE);
            this.updateHandler.removeCallbacksAndMessages(null);
            this.updateHandler = null;
        }
    }

    public View getHeadView() {
        return this.headView;
    }

    /**
     * Replaces only the stored reference; the view already inflated in the card is left as it is.
     */
    public void setHeadView(View headView) {
        this.headView = headView;
    }

    public String getHeadIcon() {
        return this.headIcon;
    }

    /**
     * Stores the value only; the head views were filled in the constructor and are not refreshed
     * here.
     */
    public void setHeadIcon(String iconCode) {
        this.headIcon = iconCode;
    }

    public String getHeadTitle() {
        return this.headTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    class UpdateHandler extends Handler {
        UpdateHandler() {
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            // Calls update() for any message, whatever its code.
            HomeBaseCard.this.update();
        }
    }
}
