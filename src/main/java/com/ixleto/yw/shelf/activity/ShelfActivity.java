/*
 * Shows the bookshelf: a grid of fixed catalog entries that open in WebActivity once licence
 * activation and login pass. A tap goes through checkLicence. When the device is not activated,
 * that shows an activation dialog whose server reply arrives in _hdl_Active. Otherwise logOn runs
 * an HTTP GET on a worker thread, copies its cookies into the WebView cookie store and posts to
 * _hdl_LogOn, which opens the tapped item. Leaving by the back key takes two presses within two
 * seconds; it clears the cache folders and ends the process.
 */
package com.ixleto.yw.shelf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.slidingmenu.SlidingMenu;
import com.ixleto.yw.ContextData;
import com.ixleto.yw.R;
import com.ixleto.yw.base.ActivityBase;
import com.ixleto.yw.shelf.adapter.ShelfAdapter;
import com.ixleto.yw.shelf.http.HttpUtil;
import com.ixleto.yw.shelf.model.ItemModel;
import com.ixleto.yw.shelf.util.licence;
import com.ixleto.yw.util.DeviceInfo;
import com.ixleto.yw.util.FileOperate;
import com.ixleto.yw.util.LogHelp;
import com.ixleto.yw.util.NetUtil;
import com.ixleto.yw.util.update.UpdateManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 书架界面
 * 
 */
public class ShelfActivity extends ActivityBase {
	GridView _grid = null;
	ShelfAdapter _adapter = null;
	Context _ctx = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_ctx = this.getBaseContext();
		getTitleBar().setVisibility(View.GONE);
		super.checkNetWork();
		
		// For version code 12 the label reads "v.12".
		String strVersionCode = "v."
				+ Integer.toString(DeviceInfo.getVersionCode(_ctx));
		TextView txv_version = (TextView) findViewById(R.id.txv_version);
		txv_version.setText(strVersionCode);
	}

	/**
	 * Builds the shelf grid from six hard-coded items and binds them through ShelfAdapter. With a
	 * network present it also starts the update check and the licence check.
	 */
	public void initView() {
		super.initView();
		try {
			String strSn = licence.GetSn(this);
			String strIMEI = DeviceInfo.getIMEI(_ctx);
			// With serial ABC and IMEI 123 this gives "sn=ABC&flag=123", appended to five of the
			// six catalog URLs.
			String strCheck = "sn=" + strSn + "&flag=" + strIMEI;

			// 初始化界面View
			setAbContentView(R.layout.shelf_layout);
			_grid = (GridView) findViewById(R.id.shelf_grid_course);
			_grid.setGravity(Gravity.CENTER);
			_grid.setPadding(5, 5, 5, 5);			
			_grid.setOnItemClickListener(_itemclick);

			ArrayList<ItemModel> _books = new ArrayList<ItemModel>();
			ItemModel mdl = new ItemModel();
			mdl.CataID = "01";
			mdl.CataName = "汉字";
			mdl.IconID = R.drawable.item_zi;
			mdl.Url="http://catalog.example/cataloglist.aspx?cataid=01&" + strCheck; 
			_books.add(mdl);

			ItemModel mdl1 = new ItemModel();
			mdl1.CataID = "02";
			mdl1.CataName = "思想元典";
			mdl1.IconID = R.drawable.item_si;
			mdl1.Url="http://catalog.example/cataloglist.aspx?cataid=02&" + strCheck;
			_books.add(mdl1);

			ItemModel mdl2 = new ItemModel();
			mdl2.CataID = "03";
			mdl2.CataName = "唐诗宋词";
			mdl2.IconID = R.drawable.item_shi;
			mdl2.Url="http://catalog.example/catalogtab.aspx?cataid=03&" + strCheck;
			_books.add(mdl2);
			
			
			ItemModel mdl3 = new ItemModel();
			mdl3.CataID = "04";
			mdl3.CataName = "传统文化讲座";
			mdl3.IconID = R.drawable.item_jiang;
			mdl3.Url="http://catalog.example/cataloglist.aspx?cataid=04&" + strCheck;
			_books.add(mdl3);

			ItemModel mdl4 = new ItemModel();
			mdl4.CataID = "06,07";
			mdl4.CataName = "必考必背";
			mdl4.IconID = R.drawable.item_gushiwen;
			
			// A tap opens Url, not CataID, so this entry's page queries ids 06, 07 and 11
			// together.
			mdl4.Url="http://catalog.example/CatalogListSearch.aspx?cataid=06,07,11&" + strCheck;
			_books.add(mdl4);
			
			
			ItemModel mdl5 = new ItemModel();
			mdl5.CataID = "99";
			mdl5.CataName = "字词典";
			mdl5.IconID = R.drawable.item_zicidian;
			// No sn/flag string is appended, so this page is requested without the device's serial
			// or IMEI.
			mdl5.Url="http://catalog.example/ZiDian/Default.aspx";
			_books.add(mdl5);

			// 绑定Adapter
			_adapter = new ShelfAdapter(getApplicationContext(), _books);
			_grid.setAdapter(_adapter);

			// 升级
			if (NetUtil.isNetworkConnected(_ctx)) {
				UpdateManager manager = new UpdateManager(this);
				manager.checkUpdate();
				
				checkLicence(); //验证激活码
			}
			
			findViewById(R.id.img_share).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StartShareApp();
				}
			});
			
			findViewById(R.id.img_look).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ToSN();
				}
			});
			
		} catch (Exception ex) {
			LogHelp.writeLog(ex);
			showToast(ex.toString());
		}

	}

	/**
	 * Checked for null by both back handlers before use.
	 */
	SlidingMenu menu = null;
	
	/**
	 * Activation dialog shared by checkLicence and _hdl_Active, which dismisses it on success.
	 * Each call that finds no activation creates a new one.
	 */
	Dialog dlg=null;
	

	// 处理验证激活码
	private Boolean checkLicence() throws Exception{
		Boolean bIsOk = licence.IsActivited(_ctx);
		if (!bIsOk) {
			dlg = new Dialog(this);
			dlg.setContentView(R.layout.license_active_layout);
			
			dlg.findViewById(R.id.btn_activity).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						
						EditText editText = (EditText)dlg.findViewById(R.id.edt_sn);
						String strSN = editText.getText().toString().trim();
						// Input made only of spaces counts as empty after trim.
						if (strSN.isEmpty()) {
							showToast("请先输入激活码！");
						} else {
							showProgressDialog();
							// The reply goes to _hdl_Active, which removes this progress dialog
							// first.
							HttpUtil.Active(_ctx, strSN, _hdl_Active);
						}
					} catch (Exception e) {
						showToast(e.getMessage());
					}
				}
			});
			
			dlg.findViewById(R.id.btn_cancle).setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					dlg.dismiss();
				}
			});
			
			dlg.setTitle("激活");
			dlg.setCanceledOnTouchOutside(true);
			dlg.show();
		}

		
		return bIsOk;
	}

	
	
	/**
	 * Created on the activity's thread, so logOn's worker-thread result is handled there. what 0
	 * carries an error text; otherwise obj is the response body, and any body containing "fail"
	 * counts as a failed login. Success sets the global login flag, so later taps skip logOn, and
	 * opens the item saved in _focmdl.
	 */
	Handler _hdl_LogOn = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				showToast(msg.obj.toString());
			} else if (msg.obj.toString().contains("fail")) {
				showToast("登录失败");
			} else {
				ContextData.IsLoginSuccess = true;
				Intent intent = new Intent();
				intent.setClass(_ctx, WebActivity.class);
				intent.putExtra("url", _focmdl.Url);
				ShelfActivity.this.startActivity(intent);
				showToast("登录成功");
			}
		};
	};

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		showOptionMenu();
	}

	/**
	 * Item tapped most recently. It is set before the licence check so the asynchronous login
	 * reply knows which URL to open.
	 */
	ItemModel _focmdl = null;

	OnItemClickListener _itemclick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

			try {
				// Each grid cell carries its ItemModel as its tag, which makes this cast work.
				_focmdl = (ItemModel) v.getTag();
				Boolean bOk = checkLicence();
				
				// False means the activation dialog was just shown; the tap ends here, and the
				// user must tap again after activating.
				if(bOk){
					if (ContextData.IsLoginSuccess) {
						Intent intent = new Intent();
						intent.setClass(_ctx, WebActivity.class);
						intent.putExtra("url", _focmdl.Url);
						ShelfActivity.this.startActivity(intent);
					} else {
						logOn();
					}					
				}								
			} catch (Exception ex) {
				Log.e("xx", ex.getMessage());
			}

		}
	};

	String _strLoginUrl = "https://catalog.example/userlogon.aspx";

	// 用户登录
	private void logOn() {
		// This query names the serial num=, unlike the shelf URLs, which use sn=.
		final String strUrl = _strLoginUrl + "?num=" + licence.GetSn(this)
				+ "&flag=" + DeviceInfo.getIMEI(_ctx);
		// Network I/O stays off the main thread; results come back only as messages to _hdl_LogOn.
		Thread td = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpClient httpCient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(strUrl);
				try {
					HttpResponse httpResponse = httpCient.execute(httpGet);
					int iCode = httpResponse.getStatusLine().getStatusCode();

					// Only HTTP 200 counts as a reply. Any other status, or any exception, posts
					// what 0 with the 网络异常 text.
					if (iCode == 200) {
						HttpEntity httpEntity = httpResponse.getEntity();
						final String response = EntityUtils.toString(
								httpEntity, "utf-8");
						// Sends a second GET to the same URL on this worker thread and stores its
						// cookies, so web views opened after login send them.
						syncCookie(_ctx, strUrl);
						Message msg = new Message();
						msg.what = 1;
						msg.obj = response;
						_hdl_LogOn.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = "网络异常";
						_hdl_LogOn.sendMessage(msg);
					}
				} catch (Exception e) {
					// 异常处理
					e.printStackTrace();
					Message msg = new Message();
					msg.what = 0;
					msg.obj = "网络异常";
					_hdl_LogOn.sendMessage(msg);
				} finally {
					// Runs on every path, releasing the client's connections whether the request
					// succeeded or not.
					httpCient.getConnectionManager().shutdown();
				}
			}
		});
		td.start();
	}

	/**
	 * Copies every Set-Cookie header of a fresh GET into the WebView CookieManager under the
	 * request URL, then flushes with CookieSyncManager. A response without Set-Cookie leaves
	 * cookieList null; the loop then throws, the exception is only logged, and no cookies are
	 * stored.
	 */
	private void syncCookie(Context context, String urlStr) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.connect();
			if (conn.getResponseCode() == 200) {
				List<String> cookieList = conn.getHeaderFields().get(
						"Set-Cookie");
				// createInstance must run before CookieSyncManager.getInstance, which otherwise
				// throws.
				CookieSyncManager.createInstance(context);
				CookieManager cookieManager = CookieManager.getInstance();
				for (String cookie : cookieList) {
					cookieManager.setCookie(urlStr, cookie);
				}
				CookieSyncManager.getInstance().sync();
			}
		} catch (Exception e) {
			Log.e("Nat: webView.syncCookie failed", e.toString());
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	@Override
	protected void onActivityResult(int iReqCode, int iResultCode,
			Intent intent) {
		super.onActivityResult(iReqCode, iResultCode, intent);
	}

	/**
	 * True for the two seconds after the first back press; mHandler resets it.
	 */
	private boolean isExit;
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	@Override
	public void onBackPressed() {		
		if (menu!=null && menu.isMenuShowing()) {
			menu.showContent();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The back key never reaches super.onKeyDown, so the default back handling is bypassed. It
	 * either closes the sliding menu or starts the two-press exit.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bReturn = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menu!=null && menu.isMenuShowing()) {
				menu.showContent();
			} else {
				exit();
			}
			bReturn = false;
		} else {
			bReturn = super.onKeyDown(keyCode, event);
		}

		return bReturn;
	}

	/**
	 * The first press sets isExit, shows a toast and schedules a reset 2000 ms later. A second
	 * press inside that window opens the home screen, clears the cache folders and ends the
	 * process with System.exit(0).
	 */
	public void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			clearCache();
			System.exit(0);
		}
	}
	
	/**
	 * Handles the activation reply. what 2 carries an error text; otherwise the body is
	 * "status|code". Status 2 saves the code as the licence, closes the dialog and congratulates.
	 * Statuses -1, 0 and 1, and any other value, each throw an exception whose message is toasted.
	 * For example, "2|XYZ" saves XYZ, while "0|" reports 激活码不存在.
	 */
	Handler _hdl_Active = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {

				super.handleMessage(msg);
				removeProgressDialog();
								
				if(msg.what==2){
					showToast(msg.obj.toString());
				}
				else{
					
					// The limit -1 keeps trailing empty fields, so "0|" splits into two elements
					// and passes the length check instead of yielding one.
					String[] ary=msg.obj.toString().split("\\|", -1);
					if(ary==null||ary.length<2) throw new Exception("返回结果异常！");
					
					String strStatus=ary[0];
					String strCode=ary[1];
					
					if (strStatus.equals("-1")) {
						throw new Exception("服务器发生了不可预知的错误");
					}
					else if(strStatus.equals("0")){
						throw new Exception("激活码不存在");
					}
					else if(strStatus.equals("1")){
						throw new Exception("已超过激活次数，禁止激活");
					}
					else if(strStatus.equals("2")){
												
						//激活成功
						licence.SaveLicence(_ctx, strCode);						
						dlg.dismiss();

						showDialog("提醒","祝贺你，激活成功！");
					}
					else{
						throw new Exception("返回结果异常！");
					}
				}
			
			} catch (Exception e) {
				showToast(e.getMessage());				
			}
			
		}
	};
	
	

	/**
	 * Failures are swallowed so that exit still goes on to System.exit.
	 */
	private void clearCache() {
		try {
			FileOperate.clearFolder(ContextData.GetCatchFolder());
			FileOperate.clearFolder(ContextData.getReleaseFld());
		} catch (Exception e) {

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 调用垃圾回收器

		System.gc();

	}

}
