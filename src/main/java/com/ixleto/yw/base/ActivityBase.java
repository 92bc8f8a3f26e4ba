/*
 * Base activity for the app's screens: it keeps the screen on and styles the title bar. It
 * replaces the system options menu with a bottom dialog offering help, the activation code and
 * sharing. Progress dialogs are reference-counted, so nested show and remove calls share one
 * dialog. checkNetWork picks between initView, which subclasses override, and a failure layout
 * with a retry button. Scan results sent back with REQCODE_SCAN are opened in the stock browser.
 */
package com.ixleto.yw.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ab.activity.AbActivity;
import com.ixleto.yw.R;
import com.ixleto.yw.custom.ProgressDialogExtend;
import com.ixleto.yw.shelf.activity.WebActivity;
import com.ixleto.yw.shelf.util.licence;
import com.ixleto.yw.util.LogHelp;
import com.ixleto.yw.util.NetUtil;

import org.json.JSONObject;

public class ActivityBase extends AbActivity {
	/**
	 * Menu item IDs matched in onOptionsItemSelected to the share, activation code and help
	 * actions.
	 */
	public final int MENU_SHARE = 100;
	public final int MENU_SN = 101;
	public final int MENU_HELP = 102;
	/**
	 * Number of showProgressDialog calls not yet matched by removeProgressDialog; the dialog is
	 * cancelled only when this drops to zero.
	 */
	int _iPrgDlgCount = 0;
	/**
	 * Created on the first show and reused afterwards, so the message given on later calls is
	 * ignored.
	 */
	ProgressDialogExtend _prgDlg = null;
	/**
	 * Request code that onActivityResult checks before reading a scanned code.
	 */
	public int REQCODE_SCAN = 1001;

	// 全局的Ctx。可用于在内部类中使用的场景。内部类中super默认指向内部类自身而不是外部类的。
	public Context Ctx = null;

	// what == 2: 记录错误日志；what == 1: 提示返回的分享信息
	private Handler hdl_getScore = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 2)
			{
				LogHelp.writeLog(msg.obj.toString());
			}
			else if (msg.what == 1)
			{
				// msg.obj must be a JSONObject here; optString returns an empty string when
				// ShareString is missing.
				String strshareString = ((JSONObject) msg.obj).optString("ShareString");
				showToast(strshareString);
			}
		}
	};

	/** 开始初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Ctx = this;

		// 获取TitleBar对象
		mAbTitleBar = this.getTitleBar();

		// 设置Logo
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		// 设置标题栏背景
		mAbTitleBar.setBackgroundResource(R.color.titlebg);
	}
	
	// 以自定义菜单对话框代替系统菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	// Returning false stops the system menu from showing, so every menu request opens the
    	// custom dialog instead.
    	this.showOptionMenu();
    	return false;
    }
    
    //自定义菜单
	public void showOptionMenu()
	{
		// The dialog sits at the bottom at full width, and each entry dismisses it before running
		// its action.
		final Dialog dlg = new Dialog(this);
		dlg.setContentView(R.layout.menudialog);
		dlg.setTitle("功能菜单");
		dlg.setCanceledOnTouchOutside(true);
		dlg.getWindow().setGravity(Gravity.BOTTOM);
		dlg.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		dlg.findViewById(R.id.llay_help).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dlg.dismiss();
				ToHelpPage();
			}
		});
		
		dlg.findViewById(R.id.llay_look).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dlg.dismiss();
				ToSN();
			}
		});
		
		dlg.findViewById(R.id.llay_share).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dlg.dismiss();
				StartShareApp();
			}
		});
		
		dlg.show();
	}
	
    // 菜单项点击事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	switch(item.getItemId()){
    	
        case MENU_SHARE:
        	StartShareApp();
            break;
        case MENU_SN:
        	ToSN();
            break;
        case MENU_HELP:
        	ToHelpPage();
        	break;
    	}
    
        // After the matching action runs, the item is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

	/**
	 * 进入帮助页面
	 */
	public void ToHelpPage()
	{
		String strUrl = "http://www.portal.example/help.aspx";
		Intent intent = new Intent();
		intent.setClass(this, WebActivity.class);
		// WebActivity reads the page address from the "url" extra.
		intent.putExtra("url", strUrl);

		startActivity(intent);
	}
		
	/**
	 * 查看激活码
	 */
	public void ToSN()
	{
		String strSn = licence.GetSn(this);
		String strInfo;
		// An empty activation code gives the not-activated message instead of "sn:" plus the code.
		if (strSn.isEmpty())
			strInfo = "对不起，你还没有激活！";
		else
		{
			strInfo = "sn:" + strSn;
		}

		this.showDialog("查看激活码", strInfo);
	}
		
		
	/**
	 * 分享
	 */
	public void StartShareApp()
	{
		// The SDK is initialised before the share panel is built, on every share.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 标题
		oks.setTitle(getString(R.string.share));
		// 标题链接
		oks.setTitleUrl("http://www.portal.example");
		// 分享文本
		oks.setText("亲，推荐个语文学习的好平台，《大语文国学堂》，请登录 http://www.portal.example了解详情！");
		// 链接
		oks.setUrl("http://www.portal.example");
		// 评论
		oks.setComment("我是测试评论文本");
		// 网站名称
		oks.setSite(getString(R.string.app_name));
		// 网站地址
		oks.setSiteUrl("http://www.portal.example");

		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * 分享到微信朋友圈的标题
	 * 
	 * @return
	 */
	protected String getShareTitle()
	{
		return "发现一个随身学习的好工具-教材解读伴侣";
	}

	/**
	 * 微信分享的Msg
	 * 
	 * @return
	 */
	protected String getShareMsg()
	{
		return "去http://download.example下载试试！";
	}
	
  	@Override
	protected void onActivityResult(int iReqCode, int iResultCode, Intent intent)
	{  
  		super.onActivityResult(iReqCode, iResultCode, intent);
  		try{
			if (iReqCode == REQCODE_SCAN && iResultCode == RESULT_OK)
			{
	  	    	Bundle bundle = intent.getExtras();
	  	    	String str = bundle.getString("QRCode");
	  	    	String[] ary1 = str.split("\\|");
	  	    	if (ary1 == null || ary1.length == 0)
	  	    		return;
	  	    	String strElm1 = ary1[0];
	  	    	
	  	    	if (!(strElm1.toLowerCase().startsWith("http") || strElm1.toLowerCase().startsWith("www.")))
	  	    	{
	  	    		this.showToast("无效的输入！");
	  	    		return;
	  	    	}
	  	    	
				Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(strElm1));   
				// The stock browser component is named explicitly, and the scan extras are passed
				// on with the intent.
				intent1.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
				intent1.putExtras(bundle);
				startActivity(intent1);
			}
  		}
  		catch (Exception e)
  		{
  			// Any failure, such as a missing extra or no matching browser, is logged and its
  			// message shown as a toast.
  			LogHelp.writeLog(e);
  			this.showToast(e.getMessage());
  		}
	}

	@Override
	public void showProgressDialog()
	{
		// The empty string chooses the constructor without a title or message.
		this.showProgressDialog("");
	}
	
	@Override
	public void showProgressDialog(String message)
	{
		// Example: two shows followed by one remove keep the dialog visible; the second remove
		// cancels it.
		_iPrgDlgCount++;
		if (_prgDlg == null)
		{
			if (message == "")
				_prgDlg = new ProgressDialogExtend(this);
			else
				_prgDlg = new ProgressDialogExtend(this, "加载中...", message);
		}
		_prgDlg.show();
	}

	
	@Override
	public void removeProgressDialog()
	{
		_iPrgDlgCount--;
		// Clamped at zero, so extra removes cannot push the count negative and leave later shows
		// without a matching cancel.
		if (_iPrgDlgCount < 0)
			_iPrgDlgCount = 0;
		if (_prgDlg != null && _iPrgDlgCount == 0)
			_prgDlg.cancel();
	}
	
	protected void HandError(Message msg)
	{
		if (msg != null)
		{
			// A null message is ignored; otherwise its obj text is both logged and shown as a
			// toast.
			String strErr = msg.obj.toString();
			LogHelp.writeLog(strErr);
			this.showToast(strErr);
		}

	}
	
	public void showToast(String text, int iMSec)
	{
		// Concatenating with "" turns a null text into "null"; iMSec is passed as the toast
		// duration.
		Toast toast = Toast.makeText(this, "" + text, iMSec);
		toast.show();
	}
	
	/**
	 * 检查网络信息
	 */
	public void checkNetWork()
	{
		//如果正确的网络信息
		if(NetUtil.isNetworkConnected(this))
		{
			//设置View
			initView();
		}
		else
		{
			//set网络状态
			setAbContentView(R.layout.sys_networkfail_layout);
			//重试按钮
			Button btn = (Button) findViewById(R.id.sys_networkfail_btn_retry);
			// Retry runs the whole check again, so the failure layout returns for as long as there
			// is no connection.
			btn.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					checkNetWork();
					
				}
			});
		}
	}
	
	public void initView()
	{
		// Default content is the preload layout; subclasses override this to build the real screen
		// once the network is up.
		setAbContentView(R.layout.sys_preload_layout);
	}
	
	public void toInitFailed()
	{
		toInitFailed("对不起，加载失败！");
	}
	
	public void toInitFailed(String strInfo)
	{
		setAbContentView(R.layout.sys_initfailed_layout);
		TextView txv = (TextView) this.findViewById(R.id.sys_initfailed_txv_info);
		// The text is set only if the inflated layout has the info view.
		if (txv != null)
			txv.setText(strInfo);
	}
	
	@Override
	protected void onDestroy()
	{
		// The progress dialog is dismissed before the activity goes away so its window is not left
		// attached.
		if (_prgDlg != null)
			_prgDlg.dismiss();
		super.onDestroy();
		System.gc();
	}
}
