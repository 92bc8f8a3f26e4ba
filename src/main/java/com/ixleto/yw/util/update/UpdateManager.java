/*
 * Checks Update.xml on a background thread and, when its version is above the installed
 * versionCode, asks the user, downloads the APK with a progress dialog and starts the installer.
 * Worker threads only post messages; _hdl runs every UI step in order: message 1, the notice
 * dialog, the download dialog, messages 3, then 4 or 2, then install. The APK URL and path are
 * written by the check thread and read later by the download thread and by installApk.
 */
package com.ixleto.yw.util.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixleto.yw.ContextData;
import com.ixleto.yw.R;
import com.ixleto.yw.util.DeviceInfo;
import com.ixleto.yw.util.FileOperate;
import com.ixleto.yw.util.LogHelp;
import com.ixleto.yw.util.TypeParse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * 软件升级。Update.xml的格式：
 * <update><version>版本号(versionCode)</version><name>apk文件名</name><url>apk地址(可相对于Update.xml)</url></update>
 */
public class UpdateManager {
	Context _ctx = null;
	String _strApkUrl = "";
	String _strApkPath = "";
	/**
	 * Stays null until the user accepts an update, so errors from the check are only logged,
	 * without a toast.
	 */
	Dialog _dlgDownload = null;
	ProgressBar _prgUpdate = null;

	// what == 1: 有新版本；what == 2: 错误信息；what == 3: 下载进度；what == 4: 下载完成
	Handler _hdl = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message left at what 0, meaning no newer version, matches no branch and is
			// ignored.
			if (msg.what == 1) {
				showNoticeDialog();
			} else if (msg.what == 2) {
				LogHelp.writeLog(msg.obj.toString());
				if (_dlgDownload != null) {
					_dlgDownload.dismiss();
					Toast.makeText(_ctx, "下载失败：" + msg.obj, Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 3) {
				_prgUpdate.setProgress(msg.arg1);
			} else if (msg.what == 4) {
				_dlgDownload.dismiss();
				installApk();
			}
		}
	};

	/**
	 * Must run on a thread that has a Looper, because the field initializer creates _hdl with the
	 * no-argument Handler constructor, which binds to that thread.
	 */
	public UpdateManager(Context context) {
		_ctx = context;
	}

	/**
	 * 在后台读取Update.xml，版本号比本软件新时提示更新
	 */
	public void checkUpdate() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					URL url = new URL(ContextData.getUpdXmlUrl());
					InputStream in = url.openStream();
					Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
					in.close();
					// Non-numeric version text parses to 0, which is never above a positive
					// versionCode.
					int iVersion = TypeParse.GetInt(getText(document, "version"), 0);
					if (iVersion > DeviceInfo.getVersionCode(_ctx)) {
						// The url text is resolved against the address of Update.xml itself, so a
						// bare file name points into the same folder and an absolute address stays
						// as it is.
						_strApkUrl = new URL(url, getText(document, "url")).toString();
						_strApkPath = ContextData.GetCatchFolder() + getText(document, "name");
						msg.what = 1;
					}
				} catch (Exception e) {
					msg.what = 2;
					msg.obj = e.toString();
				}
				_hdl.sendMessage(msg);
			}
		}.start();
	}

	private String getText(Document document, String strTag) {
		// Takes the first element with the tag; when the tag is missing, item(0) is null and the
		// resulting exception becomes a what-2 message.
		return document.getElementsByTagName(strTag).item(0).getTextContent().trim();
	}

	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(_ctx);
		builder.setTitle("软件更新");
		builder.setMessage("发现新版本，是否现在更新？");
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void showDownloadDialog() {
		View v = LayoutInflater.from(_ctx).inflate(R.layout.sys_softupdate_progress, null);
		_prgUpdate = (ProgressBar) v.findViewById(R.id.update_progress);
		AlertDialog.Builder builder = new AlertDialog.Builder(_ctx);
		builder.setTitle("正在更新");
		builder.setView(v);
		// Not cancelable, so only message 4 or 2 closes it; _prgUpdate is assigned before the
		// download thread can post progress.
		builder.setCancelable(false);
		_dlgDownload = builder.create();
		_dlgDownload.show();
		downloadApk();
	}

	/**
	 * 把apk下载到缓存文件夹
	 */
	private void downloadApk() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(_strApkUrl).openConnection();
					int iLength = conn.getContentLength();
					InputStream in = conn.getInputStream();
					FileOperate.createFolder(ContextData.GetCatchFolder());
					FileOutputStream fout = new FileOutputStream(_strApkPath);
					byte[] buf = new byte[4096];
					int iCount = 0;
					int iRead;
					while ((iRead = in.read(buf)) > 0) {
						fout.write(buf, 0, iRead);
						iCount += iRead;
						// getContentLength is -1 when the length is unknown, and then no progress
						// is posted; 2048 of 8192 bytes gives 25.
						if (iLength > 0)
							_hdl.obtainMessage(3, iCount * 100 / iLength, 0).sendToTarget();
					}
					fout.close();
					in.close();
					msg.what = 4;
				} catch (Exception e) {
					msg.what = 2;
					msg.obj = e.toString();
				}
				_hdl.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 启动安装程序
	 */
	private void installApk() {
		File apkfile = new File(_strApkPath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
		// Starting an activity from a Context that is not an Activity needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		_ctx.startActivity(intent);
	}
}
