/*
 * Test screen with one button. The button tries licence.SaveLicence with a sample value and toasts
 * "Hello". If that throws, it stores the same value under the "licence" key through
 * SharedPreferUtil and toasts the value it reads back.
 */
package com.ixleto.yw.shelf.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixleto.yw.R;
import com.ixleto.yw.base.ActivityBase;
import com.ixleto.yw.shelf.util.licence;
import com.ixleto.yw.util.SharedPreferUtil;

public class TestActivity extends ActivityBase {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.test);
		
		findViewById(R.id.btn_writeperm).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						Boolean bOk = false;
						try {
							licence.SaveLicence(TestActivity.this, "ab");
							String strTxt = "Hello";
							showToast(strTxt, 5);
							bOk = true;
						} catch (Exception ex) {

						}

						// bOk stays false only when SaveLicence throws, since that exception is
						// swallowed.
						if (!bOk) {
							SharedPreferUtil.saveStringData(TestActivity.this,
									"licence", "ab");
							String strTxt = "成功读取值："
									+ SharedPreferUtil.getStringData(
											TestActivity.this, "licence", "");
							showToast(strTxt, 5);
						}
					}
				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

}
