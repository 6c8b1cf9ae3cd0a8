/*
 * Helpers that style and build PhiAlertDialog instances. One sets the dialog window width and
 * tints the positive button with the primary color. Two inflate a shared title layout with one or
 * several lines. One builds a dialog whose OK button opens the system Wi-Fi settings.
 */
package com.quarinor.link.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.quarinor.link.R;
import com.quarinor.link.ui.widgets.MultipleLinesTextView;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;

import java.util.ArrayList;

/**
 * dialog相关工具类
 */
public class DialogUtils {
	
	// 提示窗宽度(dp)
	private static final int DIALOG_WIDTH_DP = 267;
	// 确认按钮文本颜色
	private static final int PRIMARY_COLOR_RES = R.color.colorPrimary;
	
	/**
	 * 统一设置提示窗宽度与确认按钮颜色
	 */
	public static void applyDialogStyle(PhiAlertDialog customerDialog, Context context) {
		int dialogWidth = AppUtils.dip2px(context, DIALOG_WIDTH_DP);
		// ContextCompat.getColor turns the resource id into an actual color int, which
		// setTextColor expects; passing the raw id would give a wrong color.
		int colorId = ContextCompat.getColor(context, PRIMARY_COLOR_RES);
		applyDialogWidthAndColor(customerDialog, context, dialogWidth, colorId);
	}
	
	private static void applyDialogWidthAndColor(PhiAlertDialog dialog, Context context, int dialogWidth, int colorId) {
		setDialogWidth(dialog, dialogWidth);
		setPositiveButtonColor(dialog, context, colorId);
	}
	
	private static void setPositiveButtonColor(PhiAlertDialog dialog, Context context, int colorId) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(colorId);
	}

	private static void setDialogWidth(PhiAlertDialog dialog, int dialogWidth) {
		// The window's attribute object is changed and then set back, because setAttributes is
		// what makes the window apply the new width.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = dialogWidth;
		dialog.getWindow().setAttributes(lp);
	}
	
	/**
	 * 创建默认标题
	 */
	public static View createTitleView(Context context, String text) {
		// The view is inflated without a parent and left unattached, so it can be handed to a
		// dialog as its title.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_title_custom_view, null, false);
		MultipleLinesTextView multiLinesTextView = (MultipleLinesTextView) view.findViewById(R.id.multi_lines_view);
		multiLinesTextView.setSingleText(text);
		return view;
	}
	
	/**
	 * 创建多行标题
	 */
	public static View createMultiLineTitleView(Context context, ArrayList<String> textLines) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_title_custom_view, null, false);
		MultipleLinesTextView multiLinesTextView = (MultipleLinesTextView) view.findViewById(R.id.multi_lines_view);
		multiLinesTextView.setTexts(textLines);
		return view;
	}
	
	public static PhiAlertDialog buildWifiSettingsDialog(Context context, String title, String message){
		// An empty or null title is passed as null rather than as empty text.
		return new PhiAlertDialog.PhiAlertDialogBuilder(context)
	            .setTitleText(TextUtils.isEmpty(title) ? null : title)
	            .setMessageText(message)
	            .setNegativeButtonRes(android.R.string.cancel, null)
	            .setPositiveButtonRes(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// An exception from startActivity, such as no activity handling the
						// intent, is only printed, so the click does not crash the app.
						Intent i = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
						try {
							context.startActivity(i);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				})
	            .buildDialog();
	}
}
