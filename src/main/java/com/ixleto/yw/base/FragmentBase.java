/*
 * Fragment counterpart of ActivityBase's helpers: it keeps the host activity as Ctx. It shows a
 * reference-counted progress dialog tied to that activity, and logs and toasts error messages.
 * Every show must be paired with a remove for the dialog to close.
 */
package com.ixleto.yw.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixleto.yw.custom.ProgressDialogExtend;
import com.ixleto.yw.util.LogHelp;

public class FragmentBase extends Fragment
{
	int _iPrgDlgCount = 0;
	ProgressDialogExtend _prgDlg = null;
	// 全局的Ctx。可用于在内部类中使用的场景。内部类中super默认指向内部类自身而不是外部类的。
	public Context Ctx = null;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Ctx is set only here, so it stays null until the fragment's view is created.
		this.Ctx = this.getActivity();
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	

	public void showToastText(String strTxt)
	{
		Toast.makeText(this.getActivity().getBaseContext(), strTxt,
				Toast.LENGTH_LONG).show();
	}

	public void showProgressDialog()
	{
		this.showProgressDialog("");
	}
	
	public void showProgressDialog(String message)
	{
		// Same counting as the activity: the dialog is cancelled only when every show has been
		// matched by a remove.
		_iPrgDlgCount++;
		if (_prgDlg == null)
		{
			if (message == "")
				_prgDlg = new ProgressDialogExtend(this.getActivity());
			else
				_prgDlg = new ProgressDialogExtend(this.getActivity(), "加载中...", message);
		}
		
		_prgDlg.show();
	}

	public void removeProgressDialog()
	{
		_iPrgDlgCount--;
		if (_iPrgDlgCount < 0)
			_iPrgDlgCount = 0;
		if (_prgDlg != null && _iPrgDlgCount == 0)
			_prgDlg.cancel();
	}

	protected void HandError(Message msg)
	{
		if (msg != null)
		{
			// A null message is ignored; otherwise its obj text is logged and shown as a long
			// toast.
			String strErr = msg.obj.toString();
			LogHelp.writeLog(strErr);
			showToastText(strErr);
		}

	}
	
	@Override
	public void onDestroy()
	{
		if (_prgDlg != null)
			_prgDlg.dismiss();
		super.onDestroy();
		System.gc();
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		System.gc();
	}

}
