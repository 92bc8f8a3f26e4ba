/*
 * A spinner progress dialog preset with title, message, app icon and cancel-on-back. The theme
 * constructor skips that preset.
 */
package com.ixleto.yw.custom;

import android.app.ProgressDialog;
import android.content.Context;

import com.ixleto.yw.R;

public class ProgressDialogExtend extends ProgressDialog{
	public ProgressDialogExtend(Context context, int theme) {
		 super(context,theme);		      
	 }
	 
	 public ProgressDialogExtend(Context context){
		 super(context);
		 // With no text given, it shows a "processing, please wait" title and message.
		 setStyle("处理中","请稍加等待...");
	 }
	 
	 public ProgressDialogExtend(Context context, String strTitle, String strMsg){
		 super(context);
		 setStyle(strTitle,strMsg);
	 }
	 
	 private void setStyle(String strTitle, String strMsg){
		 setProgressStyle(ProgressDialog.STYLE_SPINNER);
		 setTitle(strTitle);
		 setMessage(strMsg);
		 setIcon(R.drawable.ic_launcher);
		 setIndeterminate(false);
		 setCancelable(true);
	 }	
}
