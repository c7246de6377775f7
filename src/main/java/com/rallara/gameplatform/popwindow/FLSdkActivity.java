/*
 * Hosts either a third-party login screen (frmtype 0, the default) or a payment screen (frmtype
 * 1), chosen from the launching intent, and forwards pause and back-key handling to the helper it
 * created.
 */
package com.rallara.gameplatform.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class FLSdkActivity extends Activity{
	private int frmtype;
	
	private ThirdLogin thirdLogin;
	private PayCenter payCenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		
		frmtype = intent.getIntExtra("frmtype", 0);
		
		switch(frmtype)
		{
		case 0://第三方登录
			thirdLogin = new ThirdLogin();
			thirdLogin.onCreate(this, intent);
			break;
		case 1://支付
			payCenter = new PayCenter();
			payCenter.onCreate(this, intent);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// For a frmtype other than 0 or 1 neither helper exists and nothing is forwarded.
		switch(frmtype)
		{
		case 0://第三方登录
			thirdLogin.onPause(isFinishing());
			break;
		case 1://支付
			payCenter.onPause(isFinishing());
			break;
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret_value = false;
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			switch(frmtype)
			{
			case 0://第三方登录
				ret_value = super.onKeyDown(keyCode, event);
				break;
			case 1://支付
				// Super is skipped, so the Activity's default back handling does not run during
				// payment.
				ret_value = false;
				break;
			}
			break;
		default:
			ret_value = super.onKeyDown(keyCode, event);
			break;
		}
		
		return ret_value;
	}
	
	
}
