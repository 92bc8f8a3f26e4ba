/*
 * Shows a toast at the top of the screen built from a custom layout: a transparent WebView with a
 * random animated face above the message text. The one-argument form uses the long duration.
 */
package com.ixleto.yw.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixleto.yw.R;

/**
 * 表情Toast类
 */
public class ToastUtil {
	
	public static void showExpr(Context context, String strMsg){
		showExpr(context, strMsg,Toast.LENGTH_LONG);
	}
	
	/**
	 * 显示带表情提示框
	 * @param context
	 * @param strMsg 信息
	 * @param iDurMSec 显示时长(Toast时长常量)
	 */
	public static void showExpr(Context context, String strMsg,int iDurMSec){
		Toast toast=new Toast(context); 
		// Inflated with no parent because the view is handed to the toast below.
		View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        WebView webView=(WebView)view.findViewById(R.id.webview_1);
        // A transparent WebView lets the toast background show through.
        webView.setBackgroundColor(Color.TRANSPARENT);//背景透明 
        // Math.random()*5 lies in [0,5), so the cast and +1 give a picture number from 1 to 5.
        int iRdm = (int)(Math.random()*5)+1;
        webView.loadDataWithBaseURL(null, "<center>" +
        		"<img width='50px' height='50px' src='file:///android_asset/expression/exp_" + iRdm + ".gif'>" +
        		"</center>", "text/html", "utf-8", null);
        TextView textView=(TextView)(view.findViewById(R.id.txv_Msg));
        textView.setText(strMsg);
        
        toast.setDuration(iDurMSec); 
        toast.setView(view);
        toast.setGravity(Gravity.TOP,0,0);    
        toast.show(); 
	}
}
