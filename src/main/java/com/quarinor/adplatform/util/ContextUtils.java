package com.quarinor.adplatform.util;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Thin wrapper over the inflater service lookup; the context must be non-null.
 */
public class ContextUtils {
	//获取InfaterService
	public static LayoutInflater getlayoutInfater(Context context){
		return (LayoutInflater) context  
			  .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	}
}
