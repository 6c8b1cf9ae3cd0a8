/*
 * Lets the user pick one of two regions, "america" or "europe", highlights the current pick, and
 * saves it only after a confirmation dialog. The presenter is created after the views exist and
 * supplies the starting pick through showDefaultLocation. On confirmation it stores the pick and
 * calls back onLocationSet, which moves on to the login/register screen. selectedLocation is the
 * one piece of state shared by the click handler, the highlight logic and the dialog.
 */
package com.quarinor.link.ui.me;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.presenter.account.LocationSelectContract;
import com.quarinor.link.presenter.account.LocationSelectPresenter;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.widgets.alertdialog.PhiDeleteDialog;

public class LocationSelectActivity extends BaseActivity implements View.OnClickListener, LocationSelectContract.View2 {
    private static final String TAG = "LocationSelectActivity";

    private TextView americaView;
    private TextView europeView;
    private LocationSelectContract.Presenter presenter;
    /**
     * Region key chosen on screen. It is null until showDefaultLocation or a click sets it, and
     * the dialog's confirm button reads whatever it holds.
     */
    private String selectedLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the layout is drawn under a transparent status bar; older versions
        // keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            setImmersive(true);
        } else {
            setImmersive(false);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_location_select_start);
        // Views must be found before the presenter starts, because loadDefaultLocation may call
        // showDefaultLocation, which touches americaView and europeView.
        initView();
        presenter = new LocationSelectPresenter(this);
        // Hands the activity's subscription container to the presenter so its work is tied to this
        // screen.
        presenter.setSubscription(subscriptions);
        presenter.loadDefaultLocation();
    }

    @Override public void showDefaultLocation(String location) {
        selectedLocation = location;
        updateLocationSelection();
    }

    /**
     * Called by the presenter after setLocation. Finishing removes this screen from the back
     * stack, so Back does not return to the region choice.
     */
    @Override public void onLocationSet() {
        startActivity(new Intent(this, LoginRigisterActivity.class));
        finish();
    }

    private void initView() {
        americaView = (TextView) findViewById(R.id.america);
        americaView.setOnClickListener(this);
        europeView = (TextView) findViewById(R.id.europe);
        // Europe starts underlined so the screen shows a selection before the default location
        // arrives.
        europeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        europeView.setOnClickListener(this);
        findViewById(R.id.location_enter).setOnClickListener(this);
    }

    /**
     * Only the exact string "america" highlights America; any other value, including null or an
     * unknown key, highlights Europe. For example, showDefaultLocation("asia") shows Europe white
     * and underlined while selectedLocation still holds "asia".
     */
    private void updateLocationSelection() {
        if ("america".equals(selectedLocation)) {
            americaView.setTextColor(getResources().getColor(R.color.white));
            americaView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            europeView.setTextColor(getResources().getColor(R.color.semi_white));
            // Setting the flags to 0 clears the underline, and any other paint flags, on the
            // unselected option.
            europeView.getPaint().setFlags(0);
        } else {
            americaView.setTextColor(getResources().getColor(R.color.semi_white));
            americaView.getPaint().setFlags(0);
            europeView.setTextColor(getResources().getColor(R.color.white));
            europeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * The dialog title warns that the location cannot be changed. Only the right button commits,
     * passing selectedLocation as it stands at that moment to the presenter.
     */
    private void showChangeLocationDialog() {
        final PhiDeleteDialog dialog = new PhiDeleteDialog(this);
        dialog.setTitle(getResources().getString(R.string.location_cannot_change));
        dialog.setLeftButtonWithColor(getResources().getString(R.string.cancel), R.color.syn_text_color,
                new PhiDeleteDialog.OnLeftGuideClickListener() {
            @Override public void onLeftGuideClick() {
                dialog.dismiss();
            }
        });
        dialog.setRightButtonWithColor(getResources().getString(R.string.ok), R.color.main_page_selected,
                new PhiDeleteDialog.OnRightGuideClickListener() {
            @Override public void onRightGuideClick() {
                presenter.setLocation(selectedLocation);
                dialog.dismiss();
            }
        });
        dialog.getWindow().setGravity(Gravity.TOP);
        // The dialog is anchored to the top of the window and pushed down 215 dp, converted to
        // pixels for the current screen density.
        dialog.getWindow().getAttributes().y = AppUtils.dp2px(215.0F);
        dialog.show();
    }

    @Override public void onClick(View view) {
        // Region clicks only change the local pick and redraw; nothing is saved until the enter
        // button's dialog is confirmed.
        switch (view.getId()) {
        case R.id.america:
            selectedLocation = "america";
            updateLocationSelection();
            break;
        case R.id.europe:
            selectedLocation = "europe";
            updateLocationSelection();
            break;
        case R.id.location_enter:
            showChangeLocationDialog();
            break;
        default:
            break;
        }
    }
}
