/*
 * Static helpers style a PhiTitleBar and the window of the activity that hosts it. They set the
 * title text, the title color, the title size from R.dimen.title_text_size, and the left icon with
 * its click action. Most title helpers end by calling applyImmersiveStyle or applyImmersiveBar. On
 * Lollipop and later, those lay the content out behind the status bar, color it from
 * R.color.status_bar_bg and mark the bar immersive; on older versions they only mark it not
 * immersive. Both then turn on all caps and hide the framework ActionBar. Helpers given only an
 * Activity look the bar up by R.id.phiTitleBar, so they must run after the content view holding it
 * is set, and they do nothing if it is absent.
 */
package com.quarinor.link.util;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.quarinor.link.R;
import com.quarinor.link.util.statusbar.ActivityStatusHelper;
import com.quarinor.widgets.PhiTitleBar;

import java.lang.reflect.Field;

public class TitleBarHelper {
    
    /**
     * Sets a string-resource title in white at the shared size, then applies the immersive
     * styling. A null bar makes the call a no-op, but the activity must be non-null because its
     * resources supply the size.
     */
    public static void setTitleRes(Activity activity, PhiTitleBar phiTitleBar, int resId) {
        if (phiTitleBar != null) {
            phiTitleBar.setTitle(resId);
            phiTitleBar.setTitleColor(Color.WHITE);
            // getDimensionPixelSize already returns pixels, so the unit must be COMPLEX_UNIT_PX;
            // passing an sp or dp unit would scale the value a second time by density.
            phiTitleBar.setTitleSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.title_text_size));
            applyImmersiveStyle(activity, phiTitleBar);
        }
    }
    
    /**
     * Same steps as setTitleRes, but the caller picks the title color; the body is identical to
     * setTitleResAndColor.
     */
    public static void setTitleResWithColor(Activity activity, PhiTitleBar phiTitleBar, int titleRes, int color) {
        if (phiTitleBar != null) {
            phiTitleBar.setTitle(titleRes);
            phiTitleBar.setTitleColor(color);
            phiTitleBar.setTitleSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.title_text_size));
            applyImmersiveStyle(activity, phiTitleBar);
        }
    }

    /**
     * Restyles color, size and window without touching the title text the bar already shows.
     */
    public static void setDefaultTitleStyle(Activity activity, PhiTitleBar phiTitleBar) {
        if (phiTitleBar != null) {
            phiTitleBar.setTitleColor(Color.WHITE);
            phiTitleBar.setTitleSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.title_text_size));
            applyImmersiveStyle(activity, phiTitleBar);
        }
    }
    
    /**
     * String variant of setTitleRes, with a white title.
     */
    public static void setTitleText(Activity activity, PhiTitleBar phiTitleBar, String title) {
        if (phiTitleBar != null) {
            phiTitleBar.setTitle(title);
            phiTitleBar.setTitleColor(Color.WHITE);
            phiTitleBar.setTitleSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.title_text_size));
            applyImmersiveStyle(activity, phiTitleBar);
        }
    }
    
    public static void setTitleResAndColor(Activity activity, PhiTitleBar phiTitleBar, int titleRes, int color) {
        if (phiTitleBar != null) {
            phiTitleBar.setTitle(titleRes);
            phiTitleBar.setTitleColor(color);
            phiTitleBar.setTitleSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.title_text_size));
            applyImmersiveStyle(activity, phiTitleBar);
        }
    }
    
    /**
     * String title with a caller-chosen color; the body matches applyTitleTextAndColor line for
     * line.
     */
    public static void setTitleTextAndColor(Activity activity, PhiTitleBar phiTitleBar, String title, int color) {
        if (phiTitleBar != null) {
            phiTitleBar.setTitle(title);
            phiTitleBar.setTitleColor(color);
            phiTitleBar.setTitleSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.title_text_size));
            applyImmersiveStyle(activity, phiTitleBar);
        }
    }

    public static void applyTitleTextAndColor(Activity activity, PhiTitleBar phiTitleBar, String title, int color) {
        if (phiTitleBar != null) {
            phiTitleBar.setTitle(title);
            phiTitleBar.setTitleColor(color);
            phiTitleBar.setTitleSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.title_text_size));
            applyImmersiveStyle(activity, phiTitleBar);
        }
    }
    
    /**
     * Takes the title from activity.getTitle(). If that is null or empty, the bar keeps whatever
     * title it already had rather than being blanked. The back icon closes the activity.
     */
    public static void setupDefaultTitleBar(final Activity activity) {
        PhiTitleBar phiTitleBar = (PhiTitleBar) activity.findViewById(R.id.phiTitleBar);
        if (phiTitleBar != null) {
            CharSequence currentTitle = activity.getTitle();
            if (!TextUtils.isEmpty(currentTitle)) {
                phiTitleBar.setTitle(currentTitle);
            }
            phiTitleBar.setTitleColor(Color.WHITE);
            phiTitleBar.setTitleSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.title_text_size));
            phiTitleBar.setLeftImageResource(R.drawable.button_back);
            phiTitleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish() closes this activity directly and bypasses any onBackPressed
                    // override, unlike the helpers that call onBackPressed.
                    activity.finish();
                }
            });
            applyImmersiveStyle(activity, phiTitleBar);
        }
    }
    
    /**
     * Same as setupDefaultTitleBar but with an explicit title resource, which is always applied.
     */
    public static void setupTitleBarWithBack(final Activity activity, int titleRes) {
        PhiTitleBar phiTitleBar = (PhiTitleBar) activity.findViewById(R.id.phiTitleBar);
        if (phiTitleBar != null) {
            phiTitleBar.setTitle(titleRes);
            phiTitleBar.setTitleColor(Color.WHITE);
            phiTitleBar.setTitleSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.title_text_size));
            phiTitleBar.setLeftImageResource(R.drawable.button_back);
            phiTitleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            applyImmersiveStyle(activity, phiTitleBar);
        }
    }
    
    /**
     * Variant of setupTitleBarWithBack whose title color comes from the caller.
     */
    public static void setupTitleBarWithBackColor(final Activity activity, int titleRes, int color) {
        PhiTitleBar phiTitleBar = (PhiTitleBar) activity.findViewById(R.id.phiTitleBar);
        if (phiTitleBar != null) {
            phiTitleBar.setTitle(titleRes);
            phiTitleBar.setTitleColor(color);
            phiTitleBar.setTitleSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.title_text_size));
            phiTitleBar.setLeftImageResource(R.drawable.button_back);
            phiTitleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            applyImmersiveStyle(activity, phiTitleBar);
        }
    }
    
    /**
     * Sets caps and style on the bar but does not hide the ActionBar or change the system UI
     * flags.
     */
    public static void applyCapsTitle(Activity activity, PhiTitleBar phiTitleBar, int statusBarColor) {
        if (phiTitleBar != null) {
            phiTitleBar.setTitleColor(Color.WHITE);
            phiTitleBar.setTitleSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.title_text_size));
            phiTitleBar.setAllCaps(true);
        }
        // This runs even when phiTitleBar is null, unlike every other helper here, which does
        // nothing on a null bar. statusBarColor paints the status bar, and no immersive window
        // styling is applied on this path.
        ActivityStatusHelper.setStatusBarColor(activity, statusBarColor);
    }
    
    /**
     * phiTitleBar is dereferenced on every path, so callers must pass a non-null bar; each caller
     * in this class checks first. On an API 19 device only the else branch runs: the status bar is
     * left alone and the bar is marked not immersive, but caps and ActionBar hiding still happen.
     */
    public static void applyImmersiveStyle(Activity activity, PhiTitleBar phiTitleBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_FULLSCREEN draws the content under the status bar. LAYOUT_STABLE keeps the
            // layout insets fixed even if the system bars show or hide.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // setStatusBarColor exists only from Lollipop on, which is why it sits inside the
            // version check.
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.status_bar_bg));
            phiTitleBar.setImmersive(true);
        } else {
            phiTitleBar.setImmersive(false);
        }
        
        // All caps is applied on both branches, so old devices still get uppercase titles.
        phiTitleBar.setAllCaps(true);
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
    
    /**
     * Performs the same steps as applyImmersiveStyle; the black-title helpers below route through
     * this one.
     */
    public static void applyImmersiveBar(Activity activity, PhiTitleBar phiTitleBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.status_bar_bg));
            phiTitleBar.setImmersive(true);
        } else {
            phiTitleBar.setImmersive(false);
        }
        
        phiTitleBar.setAllCaps(true);
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
    
    /**
     * Styles the window with no title bar. The status bar becomes transparent instead of
     * status_bar_bg, and the Activity itself, not a bar, gets the immersive flag.
     */
    public static void applyImmersiveActivity(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            activity.setImmersive(true);
        } else {
            activity.setImmersive(false);
        }
        
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
    
    /**
     * Black title with a caller-supplied left icon. The version branch, caps and ActionBar hiding
     * repeat applyImmersiveStyle inline rather than calling it.
     */
    public static void setupBackTitleBarWithIcon(final Activity activity, int titleRes, int leftIcon) {
        PhiTitleBar phiTitleBar = (PhiTitleBar) activity.findViewById(R.id.phiTitleBar);
        if (phiTitleBar != null) {
            phiTitleBar.setTitle(titleRes);
            phiTitleBar.setTitleColor(Color.BLACK);
            phiTitleBar.setTitleSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.title_text_size));
            phiTitleBar.setLeftImageResource(leftIcon);
            phiTitleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.status_bar_bg));
                phiTitleBar.setImmersive(true);
            } else {
                phiTitleBar.setImmersive(false);
            }
            
            phiTitleBar.setAllCaps(true);
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }
    
    /**
     * The left click calls onBackPressed, so the activity's own back handling runs instead of a
     * direct finish. The window flags differ from the other helpers: LAYOUT_STABLE is replaced by
     * LIGHT_STATUS_BAR.
     */
    public static void setupBackPressTitleBar(final Activity activity, int titleRes, int leftIcon) {
        PhiTitleBar phiTitleBar = (PhiTitleBar) activity.findViewById(R.id.phiTitleBar);
        if (phiTitleBar != null) {
            phiTitleBar.setTitle(titleRes);
            phiTitleBar.setTitleColor(Color.BLACK);
            phiTitleBar.setTitleSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.title_text_size));
            phiTitleBar.setLeftImageResource(leftIcon);
            phiTitleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // dark status bar icons over a layout drawn behind the status bar
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.status_bar_bg));
                phiTitleBar.setImmersive(true);
            } else {
                phiTitleBar.setImmersive(false);
            }
            
            phiTitleBar.setAllCaps(true);
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }
    
    /**
     * White title with the default back icon, where the click goes through onBackPressed rather
     * than finish.
     */
    public static void setupTitleBarBackPress(final Activity activity, int titleRes) {
        PhiTitleBar phiTitleBar = (PhiTitleBar) activity.findViewById(R.id.phiTitleBar);
        if (phiTitleBar != null) {
            phiTitleBar.setTitle(titleRes);
            phiTitleBar.setTitleColor(Color.WHITE);
            phiTitleBar.setTitleSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.title_text_size));
            phiTitleBar.setLeftImageResource(R.drawable.button_back);
            phiTitleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
            applyImmersiveStyle(activity, phiTitleBar);
        }
    }

    /**
     * Black title with the back_black icon; finishes on click and styles the window through
     * applyImmersiveBar.
     */
    public static void setupBlackTitleBar(final Activity activity, int titleRes) {
        PhiTitleBar phiTitleBar = (PhiTitleBar) activity.findViewById(R.id.phiTitleBar);
        if (phiTitleBar != null) {
            phiTitleBar.setTitle(titleRes);
            phiTitleBar.setTitleColor(Color.BLACK);
            phiTitleBar.setTitleSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.title_text_size));
            phiTitleBar.setLeftImageResource(R.drawable.back_black);
            phiTitleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            applyImmersiveBar(activity, phiTitleBar);
        }
    }
    
    /**
     * String-title version of setupBlackTitleBar.
     */
    public static void setupBlackTitleBarText(final Activity activity, String title) {
        PhiTitleBar phiTitleBar = (PhiTitleBar) activity.findViewById(R.id.phiTitleBar);
        if (phiTitleBar != null) {
            phiTitleBar.setTitle(title);
            phiTitleBar.setTitleColor(Color.BLACK);
            phiTitleBar.setTitleSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.title_text_size));
            phiTitleBar.setLeftImageResource(R.drawable.back_black);
            phiTitleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            applyImmersiveBar(activity, phiTitleBar);
        }
    }
    
    /**
     * Clicking the left icon opens targetClass and then finishes this one, so back navigation does
     * not return here. targetClass must be an activity the manifest declares, otherwise
     * startActivity throws. Unlike the other white-title helpers, it uses the back_black icon.
     */
    public static void setupTitleBarNavigate(final Activity activity, final Class targetClass) {
        PhiTitleBar phiTitleBar = (PhiTitleBar) activity.findViewById(R.id.phiTitleBar);
        if (phiTitleBar != null) {
            CharSequence currentTitle = activity.getTitle();
            if (!TextUtils.isEmpty(currentTitle)) {
                phiTitleBar.setTitle(currentTitle);
            }
            phiTitleBar.setTitleColor(Color.WHITE);
            phiTitleBar.setTitleSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.title_text_size));
            phiTitleBar.setLeftImageResource(R.drawable.back_black);
            phiTitleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is the intent's context, so no new-task flag is needed;
                    // startActivity runs before finish while the activity is still alive.
                    Intent gotoIntent = new Intent(activity, targetClass);
                    activity.startActivity(gotoIntent);
                    activity.finish();
                }
            });
            applyImmersiveBar(activity, phiTitleBar);
        }
    }
    
    /**
     * Only recolors the status bar and sets Activity immersive. Layout flags and the ActionBar are
     * left untouched.
     */
    public static void applyStatusBarImmersive(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.status_bar_bg));
            activity.setImmersive(true);
        } else  {
            activity.setImmersive(false);
        }
    }
    
    /**
     * Same as applyStatusBarImmersive, but the caller supplies the color as an ARGB int, not a
     * resource id.
     */
    public static void applyStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
            activity.setImmersive(true);
        } else  {
            activity.setImmersive(false);
        }
    }
    
    /**
     * Reads the status_bar_height field from the platform's internal dimen class by reflection to
     * get a resource id, then resolves it to pixels. Any failure on the way, such as a missing
     * class or field, denied access or a missing resource, is caught and printed, and 0 is
     * returned. Callers should therefore treat 0 as unknown.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimens = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            // The field value arrives boxed as an Object, so it is turned into an int id through
            // its string form.
            int resourceId = Integer.parseInt(field.get(dimens).toString());
            result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
