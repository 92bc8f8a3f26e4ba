/*
 * Dialog base class holding an optional IDialogCallBack for subclasses to report results, plus a
 * long toast helper.
 */
package com.ixleto.yw.base;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

public class DialogBase extends Dialog
{
	protected IDialogCallBack _dlgCallBack = null;
	
	public DialogBase(Context context)
	{
		super(context);
	}

	public DialogBase(Context context, IDialogCallBack dlgCallBack)
	{
		super(context);
		_dlgCallBack = dlgCallBack;
	}
	
	public void showToastText(String strTxt)
    {
    	Toast.makeText(this.getContext(), strTxt, Toast.LENGTH_LONG).show();
    }
}
