/*
 * Runs a two-step profile setup: a nickname step and a details step, each added as a fragment on
 * top of the previous one and pushed on the back stack under its step index. currentStep indexes
 * the fragments array and drives the single next button, which submits the nickname at step 0 and
 * the details at step 1. Both steps write into one presenter. After a birthday age check and a
 * confirm dialog the presenter saves, and onSettingsSaved opens the main page. Backing out of the
 * first step offers to log out and go to the login screen.
 */
package com.quarinor.link.ui.me.info;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.quarinor.link.R;
import com.quarinor.link.presenter.account.PersonInfoSettingContract;
import com.quarinor.link.presenter.account.PersonInfoSettingPresenterImpl;
import com.quarinor.link.ui.BaseFragmentActivity;
import com.quarinor.link.ui.BaseFragmentV4;
import com.quarinor.link.ui.MainPageActivity;
import com.quarinor.link.ui.me.LoginActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.widgets.alertdialog.PhiDeleteDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Two-step setup of the user's personal info: nickname first, then the remaining details.
 */
public class PersonInfoSettingActivity extends BaseFragmentActivity
        implements View.OnClickListener, PersonInfoSettingContract.PersonInfoSettingView {
    /**
     * Request code checked in onActivityResult; any result for it leads to the main page, whatever
     * the result code.
     */
    private final int REQUEST_CODE = 1;
    PersonInfoSettingContract.PersonInfoSettingPresenter userInfo;
    FragmentManager fragmentManager;
    InfoNicknameFragment nicknameFragment = new InfoNicknameFragment();
    InfoCompleteFragment completeFragment = new InfoCompleteFragment();
    /**
     * Order matters: index 0 is the nickname step and index 1 the details step, matching
     * currentStep and the back-stack names "0" and "1".
     */
    BaseFragmentV4[] fragments = new BaseFragmentV4[]{nicknameFragment, completeFragment};

    Button nextButton;
    int stepCount;
    int currentStep;
    PhiTitleBar titleBar;
    private String lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setTransparentStatusBar(this);
        setContentView(R.layout.person_info);
        initViews();

        fragmentManager = this.getSupportFragmentManager();
        stepCount = fragments.length;
        userInfo = new PersonInfoSettingPresenterImpl(this);
        userInfo.setSubscription(subscriptions);
        // The nickname fragment gets the presenter as its callback, while the details fragment
        // only receives the language code under the "lang" argument key.
        nicknameFragment.setCallback(userInfo);
        lang = getResources().getConfiguration().locale.getLanguage();
        Bundle bundle = new Bundle();
        bundle.putString("lang", lang);
        completeFragment.setArguments(bundle);
        // On recreation the restored back stack is popped entirely, with no name and the inclusive
        // flag, so the nickname fragment re-added by showInitialStep becomes the only entry.
        if (savedInstanceState != null) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        showInitialStep();
    }

    private void initViews() {
        TitleBarHelper.setupBlackTitleBar(this, R.string.nickname);
        titleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With one entry only the nickname step is showing, so the exit dialog is offered.
                // Otherwise the step is decremented and goToStep pops back to the entry named
                // after it, for example from step 1 back to entry "0".
                if (fragmentManager.getBackStackEntryCount() == 1) {
                    showExitDialog();
                } else {
                    goToPreviousStep();
                    goToStep(currentStep);
                }
            }
        });
        titleBar.setTitle(" ");
        nextButton = (Button) findViewById(R.id.info_next);
        nextButton.setOnClickListener(this);
    }

    /**
     * showFragment runs before currentStep is set, so the entry name comes from the field's
     * current value, which is 0 for a new Activity.
     */
    private void showInitialStep() {
        showFragment(nicknameFragment);
        currentStep = 0;
    }

    /**
     * Uses add rather than replace, so earlier steps stay underneath and popping reveals them
     * again. The back-stack name is the current step index.
     */
    private void showFragment(BaseFragmentV4 fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.person_fragment_container, fragment);
        transaction.addToBackStack(String.valueOf(currentStep));
        transaction.commitAllowingStateLoss();
    }

    private void showExitDialog() {
        final PhiDeleteDialog dialog = new PhiDeleteDialog(this);
        dialog.setTitle(getResources().getString(R.string.exit_tips));
        dialog.setLeftButtonWithColor(getResources().getString(R.string.cancel), R.color.syn_text_color,
                new PhiDeleteDialog.OnLeftGuideClickListener() {

                    @Override
                    public void onLeftGuideClick() {
                        dialog.dismiss();
                    }
                });

        dialog.setRightButtonWithColor(getResources().getString(R.string.ok),
                R.color.main_page_selected, new PhiDeleteDialog.OnRightGuideClickListener() {

                    @Override
                    public void onRightGuideClick() {
                        // Confirming starts the login screen, logs out through AppUtils and
                        // finishes this Activity.
                        Intent intent = new Intent(PersonInfoSettingActivity.this, LoginActivity.class);
                        startActivity(intent);
                        AppUtils.logout();
                        finish();
                    }
                });
        // Pins the dialog to the top of the window, 215 dp down.
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().getAttributes().y = AppUtils.dp2px(215.0F);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // At the first step the key goes to the exit dialog and false is returned. At
                // later steps currentStep is decremented and control falls through to the default
                // case, so the superclass handles the key too.
                if (fragmentManager.getBackStackEntryCount() == 1) {
                    showExitDialog();
                    break;
                }
                goToPreviousStep();
            default:
                retValue = super.onKeyDown(keyCode, event);
                break;
        }

        return retValue;
    }

    /**
     * Only moves the counter and resets the button label; popping the fragment is left to the
     * caller. With two steps the label check always passes once currentStep has been decremented.
     */
    private void goToPreviousStep() {
        if (currentStep != 0) {
            currentStep -= 1;
            if (currentStep <= 1) {
                nextButton.setText(R.string.next);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_next:
                onNextClicked();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            startActivity(new Intent(this, MainPageActivity.class));
            finish();
        }
    }

    private void goToStep(int index) {
        // Flag 0 pops every entry above the one named index and keeps that entry on top.
        fragmentManager.popBackStack(String.valueOf(index), 0);
        nextButton.setText(R.string.next);
        currentStep = index;
    }

    public void submitNickname() {
        if (nicknameFragment.validate()) {
            String nickname = nicknameFragment.getNickname();
            userInfo.setNickname(nickname);
            nextButton.setText(R.string.finish);
            // Incremented before showFragment, so the details fragment is taken from fragments[1]
            // and stored under the back-stack name "1".
            currentStep += 1;
            showFragment(fragments[currentStep]);
        }
    }

    private void onNextClicked() {
        switch (currentStep) {
            case 0:
                submitNickname();
                break;
            case 1:
                submitInfo();
                break;
            default:
                break;
        }
    }

    private void submitInfo() {
        if (completeFragment.validate()) {
            // The values reach the presenter before the network and age checks, so a rejected
            // attempt still leaves them set there.
            userInfo.setGender(completeFragment.getGender());
            userInfo.setHeight(completeFragment.getHeight());
            userInfo.setWeight(completeFragment.getWeight());
            userInfo.setBirthday(completeFragment.getBirthday());

            if (!AppUtils.isNetworkAvailable()) {
                ToastHelper.showToastRes(R.string.please_check_net);
                return;
            }
            // The age check parses the birthday as midnight, moves it 16 years forward and
            // compares it with now. Someone born exactly 16 years ago today gives a midnight
            // earlier than now and passes. Someone born a day later gives tomorrow's midnight and
            // is rejected. An unparsable birthday returns without any message.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = format.parse(completeFragment.getBirthday());
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.YEAR, 16);
                if (cal.getTime().compareTo(new Date()) >= 0) {
                    ToastHelper.showToastRes(R.string.checkbirthday);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }
            showGenderChangeDialog();
        }
    }

    private void showGenderChangeDialog() {
        final PhiDeleteDialog dialog = new PhiDeleteDialog(this);
        dialog.setTitle(getResources().getString(R.string.gender_nochange));
        dialog.setLeftButtonWithColor(getResources().getString(R.string.cancel), R.color.default_text_color,
                new PhiDeleteDialog.OnLeftGuideClickListener() {

                    @Override
                    public void onLeftGuideClick() {
                        dialog.dismiss();
                    }
                });

        dialog.setRightButtonWithColor(getResources().getString(R.string.ok),
                R.color.main_page_selected, new PhiDeleteDialog.OnRightGuideClickListener() {

                    @Override
                    public void onRightGuideClick() {
                        // Only this button saves. The main page is opened when the presenter
                        // reports back through onSettingsSaved.
                        userInfo.saveSettings();
                        dialog.dismiss();
                    }
                });
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().getAttributes().y = AppUtils.dp2px(215.0F);
        dialog.show();
    }

    @Override
    public void showStatusCode(int code) {
        // The int overload of Toast.makeText treats code as a string resource id.
        Toast.makeText(this, code, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSettingsSaved() {
        startActivity(new Intent(this, MainPageActivity.class));
        finish();
    }

    public Button getNextButton() {
        return nextButton;
    }

}
