/*
 * Runs an account login flow inside a centred PopupWindow whose whole view tree is built in code
 * and sized by a screen scale factor. The constructor first starts either device activation (when
 * no uid is stored) or a fetch of saved account names. It then either logs in at once with the
 * supplied credentials or shows the window. Network callbacks never touch views; they post coded
 * messages through showToastTips to mHandler, whose handleMessage does all UI work. Third-party
 * login runs in a separate activity and reports back through a broadcast receiver keyed by a
 * random per-attempt value, while forgot-password and registration dismiss this window and reopen
 * it when they finish.
 */
package com.rallara.gameplatform.popwindow;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.gameplatform.listener.FLOnLoginListener;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.AccountInfo;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.base.info.base.ClientInfo;
import com.fl.gamehelper.base.info.base.ServiceInfo;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.game.ActiveUserRequest;
import com.fl.gamehelper.protocol.game.ActiveUserResponse;
import com.fl.gamehelper.protocol.ucenter.AccountRecord;
import com.fl.gamehelper.protocol.ucenter.AccountRecordRequest;
import com.fl.gamehelper.protocol.ucenter.AccountRecordResponse;
import com.fl.gamehelper.protocol.ucenter.LoginRequest;
import com.fl.gamehelper.protocol.ucenter.LoginResponse;
import com.fl.gamehelper.ui.util.GLogUtils;
import com.fl.gamehelper.ui.util.PreferenceUtil;
import com.fl.gamehelper.ui.widget.TipToast;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

import java.security.SecureRandom;
import java.util.ArrayList;

/**
 * Passed as the PopWindowInterface to BasePopWindow and registered as the popup's dismiss
 * listener, so back, close and every dismissal come back into this object.
 */
public class LoginPopWindow implements PopWindowInterface,OnDismissListener
{
	private GameInfo gameInfo;
	private Context context;
	private PopupWindow mPopupWindow;
	private FLOnLoginListener loginListener;
	private EditText editusername;
	private EditText editpassword;
	/**
	 * Whether the floating toolbar was showing when this object was constructed; onDismiss shows
	 * the toolbar again only if this is true.
	 */
	private boolean toolBarStateisshowing = false;
	/**
	 * Pixel multiplier from UiPublicFunctions.getScale; every size and margin below is a design
	 * value times this, e.g. the 610 by 550 window becomes 915 by 825 pixels at a scale of 1.5.
	 */
	private float scale;
	private ListView listAccounts;
	private LinearLayout linearUserList;
	/**
	 * Kept as a field so relocateUserList can move the dropdown after the layout shifts.
	 */
	private RelativeLayout.LayoutParams linearUserListParams;
	/**
	 * Display names of saved accounts, appended in server order by the account-record callback;
	 * index 0 prefills the username field.
	 */
	private ArrayList<String> accountRecords = new ArrayList<String>();
	/**
	 * Kept as a field so the arrow handlers can switch the base window's top margin between 62
	 * design units and 0.
	 */
	private RelativeLayout.LayoutParams baseWindowParams;
	/**
	 * When true the window is not shown up front, and login failures post 2020 so the window opens
	 * at that point.
	 */
	private boolean autoLogin;
	/**
	 * Design width and height in unscaled units; the popup's pixel size is each times scale.
	 */
	private int designWidth = 610;
	private int designHeight = 550;
	private ThirdLoginStateReceiver thirdLoginStateReceiver;
	
	/**
	 * Field initializers, including accountRecords and mHandler, run before this body, so the
	 * requests started here can already post messages.
	 */
	public LoginPopWindow(Context context,Boolean autologin,String user,String pwd,GameInfo gameInfo,
			 FLOnLoginListener loginListener)
	{
		this.context = context;
		this.gameInfo = gameInfo;
		this.loginListener = loginListener;
		this.autoLogin = autologin;
		thirdLoginStateReceiver = new ThirdLoginStateReceiver();
		editusername = new EditText(context);
		editpassword = new EditText(context);
		listAccounts = new ListView(context);
		linearUserList = new LinearLayout(context);
        scale = UiPublicFunctions.getScale(context);
 		toolBarStateisshowing = FloatToolbar.getInstance().isShowing;
		// initData runs before the branch, so the activation or account-record request is in
		// flight alongside any auto-login request.
		initData();
		if(autoLogin)
		{
			editusername.setText(user);
 			editpassword.setText(pwd);
			// Auto-login skips showWindow; the window appears only if this login fails, through
			// message 2020.
			requestLogin(user,pwd);
		}
		else
			showWindow();
	}
	/**
	 * The new TextView is only the parent argument for showAtLocation; createPopWindow builds the
	 * popup on the first call and reuses it afterwards.
	 */
	private void showWindow()
	{
		TextView tv = new TextView(context);
		createPopWindow(tv);
	}
	protected void initData()
	{

		String uid = ServiceInfo.getUid(context);
		// An empty or null uid means activation is still needed, requested here with needLogin
		// false; otherwise the saved account names are fetched.
		boolean isrequestAccountRecords = TextUtils.isEmpty(uid);
		if(isrequestAccountRecords)
		{
			requestActive(false,"","");//激活
		}
		else
		{
			requestAccountRecords();//获取用户名列表。
		}	
	}
	/**
	 * These four click handlers differ only in the thirdid value each passes to
	 * showThirdLoginActivity.
	 */
	public void qqClick() 
	{
		showThirdLoginActivity(6);
	}
	private void sinaClick()
	{
		showThirdLoginActivity(2);
	}
	private void googleClick() 
	{
		showThirdLoginActivity(7);
	}

	private void facebookClick() 
	{
		showThirdLoginActivity(4);
		
	}
	
	private void showThirdLoginActivity(int thirdid)
	{
		// Clearing the sign bit gives a non-negative random long, e.g. -5 & Long.MAX_VALUE is
		// 9223372036854775803. Despite the variable name the value is random; it is appended to
		// the receiver's action and also sent in the intent as timestamp.
		String timeStamp = Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE);
		// The receiver is registered before startActivity, so it already exists when the new
		// activity starts.
		thirdLoginStateReceiver.registerMe(thirdLoginStateReceiver,timeStamp);
 		Intent intent = new Intent(context, FLSdkActivity.class); // 直接启动第三方登录activity
		Bundle bundle = new Bundle();
		bundle.putSerializable("gameinfo", gameInfo);
		intent.putExtra("frmtype", 0);
		intent.putExtra("thirdid", thirdid);//第三方类型
		intent.putExtra("timestamp", timeStamp);//广播标识（随机值）
		// putExtras merges the bundle's gameinfo with the extras set above; the next line casts
		// context, so this window must be built from an Activity or a ClassCastException is
		// thrown.
		intent.putExtras(bundle);
		((Activity)context).startActivity(intent);
	}
	private void showAccountList()
	{
		// With zero or one saved name there is nothing to choose, since loadData has already put
		// the only name in the field, so the dropdown stays hidden.
		if(accountRecords.size() > 1)
		{
			// Margins are recomputed before the list becomes visible, so the visibility change
			// lays it out at the username field's current position.
			relocateUserList();
			linearUserList.setVisibility(View.VISIBLE);
		}
	}
	private void hideAccountList()
	{
		if(linearUserList.getVisibility() == View.VISIBLE)
			linearUserList.setVisibility(View.GONE);
	}
	/**
	 * Runs through message 2002 once the account records have arrived.
	 */
	private void loadData()
	{
		String accountName = "";
		if(!accountRecords.isEmpty())
		{
			accountName = accountRecords.get(0);
			editusername.setText(accountName);
		}
		editpassword.setText(PreferenceUtil.getPwd(context, accountName));
		// The adapter is built from the filled list with a text size of 26 design units, e.g. 39
		// pixels at scale 1.5.
		listAccounts.setAdapter(new AccountListArrayAdapter(context, 26 * scale, accountRecords));
	}
	
	/**
	 * Reached through message 2018 when a dropdown row is tapped; the saved password for the
	 * chosen name is filled in as well.
	 */
	private void dropdownUsernameSelected(String accountName)
	{
		editusername.setText(accountName);
		editpassword.setText(PreferenceUtil.getPwd(context, accountName));
		hideAccountList();
	}

	/**
	 * Fetches saved account names; the callback appends them to accountRecords and then posts
	 * 2002, while errors post 2003 so their tips show as toasts.
	 */
	private void requestAccountRecords() 
	{
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

			@Override
			public void onResult(ResponseData aData) {
				if(aData instanceof AccountRecordResponse)
				{
					AccountRecordResponse accountRecordResponse = (AccountRecordResponse)aData;
					ArrayList<AccountRecord> accountTempRecords = accountRecordResponse.getAccountRecord();
					for(AccountRecord record:accountTempRecords)
					{
						accountRecords.add(record.getmShowName());
					}							
					// The marker must match the string checked in handleMessage's 2002 case, or
					// loadData never runs.
					showToastTips(2002,"ini_edittext");
				}
			}

			@Override
			public void onError(ResponseErrorInfo arg0) {
				showToastTips(2003,arg0.mErrorTips);

			}

			@Override
			public void onProtocolError(ResponseData arg0) {
				showToastTips(2003,arg0.tips);

			}
		}, context);
		DataCollection mDataCollection = new DataCollection(context);
		mDataCollection.setmGameInfo(gameInfo);
		AccountRecordRequest request = new AccountRecordRequest(mDataCollection, gameInfo);
		// Account records and login use the user-center URL, while activation uses the game URL.
		request.setmUrl(UrlDef.UCENTER_TEST_URL);
		mDataEngine.setmRequest(request);
		AccountRecordResponse accountResponse = new AccountRecordResponse(mDataCollection);
		mDataEngine.setmResponse(accountResponse);
		mDataEngine.connection();
	}
  	public void createPopWindow(View parent) 
	{
		// The PopupWindow and the view tree from createMyUi are built only once and reused on
		// every reopen; the settings below are reapplied on each show.
		if (mPopupWindow == null)
			mPopupWindow = new PopupWindow(createMyUi(), (int) (scale * designWidth),(int) (scale * designHeight));
		// Focus is needed for the EditTexts to get keyboard input, and SOFT_INPUT_ADJUST_RESIZE
		// lets the window resize when the keyboard appears.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mPopupWindow.setAnimationStyle(SimpleAnimation.getPopWindowAnimationStyle());
		mPopupWindow.update();
		// Every dismissal, including the ones done before opening the find-password or register
		// windows, runs onDismiss.
		mPopupWindow.setOnDismissListener(this);
		mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);


	}
  	
	/**
	 * Returns a full-size RelativeLayout with three layers added in this order: the base window
	 * holding title, inputs, login button and links; the hidden third-party panel; and the hidden
	 * account dropdown, added last so it draws above the others.
	 */
	public View createMyUi()
	{
 		LinearLayout linearThirdLogin = new LinearLayout(context);
 		RelativeLayout retRelativeLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams retlayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
 		retRelativeLayout.setLayoutParams(retlayoutParams);
		
		BasePopWindow basePopWindowLayout = new BasePopWindow(context,scale,false,false,true,this);
		// The base window is 427 units tall and starts 62 down, so it ends at 489 of the 550-unit
		// window; opening the third-party panel sets this margin to 0.
		baseWindowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int) (427 * scale));
		basePopWindowLayout.setLayoutParams(baseWindowParams);
		baseWindowParams.topMargin = (int) (62 * scale);


		RelativeLayout.LayoutParams linearWindowTitleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		
		LinearLayout linearWindowTitle = new LinearLayout(context);
		linearWindowTitle.setLayoutParams(linearWindowTitleParams);
		linearWindowTitle.setOrientation(LinearLayout.HORIZONTAL);
		linearWindowTitleParams.topMargin = (int) (50 * scale);
		linearWindowTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		
		TextView textWindowTitle= new TextView(context);
		textWindowTitle.setTextColor(Color.rgb(0, 0, 0));
		textWindowTitle.setText(UiStringValues.LOGINWINDOW_TITLE[UiStringValues.LANGUAGEINDEX]);
		TextPaint tp = textWindowTitle.getPaint();
		tp.setFakeBoldText(true); // 设置加粗
		textWindowTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35 *scale);
		linearWindowTitle.addView(textWindowTitle);
		
		RelativeLayout.LayoutParams linearmidbaseParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		LinearLayout linearmidbase = new LinearLayout(context);
		linearmidbase.setLayoutParams(linearmidbaseParams);
		linearmidbase.setOrientation(LinearLayout.HORIZONTAL);
		// The form row starts 150 units down, below the title row that sits at 50.
		linearmidbaseParams.topMargin = (int) (150 * scale);
		linearmidbase.setGravity(Gravity.CENTER);
		// 左边两排框
		LinearLayout.LayoutParams linearusernameParams = new LinearLayout.LayoutParams((int) (372 * scale),(int) (66 * scale));
		LinearLayout linearusername = new LinearLayout(context);
		linearusername.setLayoutParams(linearusernameParams);
		linearusername.setOrientation(LinearLayout.HORIZONTAL);
 		Drawable inputdbDrawable = UiPublicFunctions.getMyDrawable(context, UiStringValues.POPWINDOWPICPATH + "inputbox.png");

		linearusername.setBackgroundDrawable(inputdbDrawable);	
		linearusername.setGravity(Gravity.CENTER_VERTICAL);
		//用户名输入框
		LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams((int) (320 * scale),(int) (78 * scale));
		editTextParams.bottomMargin = 0;
		editTextParams.topMargin = 0;
		editTextParams.gravity = Gravity.CENTER_VERTICAL;
		editusername.setLayoutParams(editTextParams);
		editusername.setHint(UiStringValues.LOGINWINDOW_EDITUSERNAMEHINT[UiStringValues.LANGUAGEINDEX]);
		editusername.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * scale);
		editusername.setTextColor(Color.rgb(0, 0, 0));
		editusername.setMinLines(1);
		// An empty BitmapDrawable replaces the EditText's default background so only the
		// container's input-box image shows.
		editusername.setBackgroundDrawable(new BitmapDrawable());
		editusername.setGravity(Gravity.CENTER_VERTICAL);
		// Tapping the username field toggles the saved-account dropdown.
		editusername.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0) 
			{
				if(linearUserList.getVisibility() == View.VISIBLE)
				{
					hideAccountList();
				}
				else
				{
					showAccountList();
				}	
			}

		});
		
		// Any change to the username, including setText from loadData or a dropdown pick, closes
		// the dropdown.
		editusername.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) 
			{
				hideAccountList();
			}

		});
		
		linearusername.addView(editusername);
		// 左边框2
		LinearLayout lineareditpassword = new LinearLayout(context);
		LinearLayout.LayoutParams lineareditpasswordParams = new LinearLayout.LayoutParams((int) (372 * scale),(int) (66 * scale));
		lineareditpasswordParams .topMargin = (int) (15 * scale);
		lineareditpassword.setLayoutParams(lineareditpasswordParams );
		lineareditpassword.setOrientation(LinearLayout.HORIZONTAL);
		lineareditpassword.setBackgroundDrawable(inputdbDrawable);
		lineareditpassword.setGravity(Gravity.CENTER_VERTICAL);
		//密码输入框
		editpassword.setLayoutParams(editTextParams);
		editpassword.setHint(UiStringValues.LOGINWINDOW_EDITPASSWORDHINT[UiStringValues.LANGUAGEINDEX]);
		editpassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * scale);
		editpassword.setTextColor(Color.rgb(0, 0, 0));
		editpassword.setMinLines(1);
		editpassword.setBackgroundDrawable(new BitmapDrawable());
		editpassword.setGravity(Gravity.CENTER_VERTICAL);
		// The password variation masks the typed characters.
		editpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		lineareditpassword.addView(editpassword);
		
		LinearLayout.LayoutParams linearInputsParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		LinearLayout linearInputs = new LinearLayout(context);
		linearInputs.setLayoutParams(linearInputsParams);
		linearInputs.setOrientation(LinearLayout.VERTICAL);
		linearInputs.addView(linearusername);
		linearInputs.addView(lineareditpassword);
		
		
		// 登录按钮
		LinearLayout.LayoutParams linearLoginButtonParams = new LinearLayout.LayoutParams((int) (148 * scale), (int) (148 * scale));
		linearLoginButtonParams.leftMargin = (int) (15 * scale);
		LinearLayout linearLoginButton = new LinearLayout(context);
		linearLoginButton.setLayoutParams(linearLoginButtonParams);
		linearLoginButton.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams loginButtonParams = new LinearLayout.LayoutParams((int) (148 * scale), (int) (148 * scale));
		final Button loginButton = new Button(context);
		loginButton.setLayoutParams(loginButtonParams);
		loginButton.setText(UiStringValues.LOGINWINDOW_LOGINBUTTONTEXT[UiStringValues.LANGUAGEINDEX]);
		loginButton.setTextColor(Color.WHITE);
		tp = loginButton.getPaint();
		tp.setFakeBoldText(true); // 设置加粗
		loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * scale);
		loginButton.setBackgroundDrawable(UiPublicFunctions.getMyDrawable(context, UiStringValues.POPWINDOWPICPATH +"bluebutton.png"));

		linearLoginButton.addView(loginButton);
		
		LinearLayout.LayoutParams linearLoginRowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

		LinearLayout linearLoginRow = new LinearLayout(context);
		linearLoginRow.setLayoutParams(linearLoginRowParams);
		linearLoginRow.setOrientation(LinearLayout.HORIZONTAL);
		linearLoginRow.addView(linearInputs);
		linearLoginRow.addView(linearLoginButton);
		
		
		LinearLayout.LayoutParams linearLinksParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		linearLinksParams.topMargin = (int) (7 * scale);
		LinearLayout linearLinks = new LinearLayout(context);
		linearLinks.setLayoutParams(linearLinksParams);
		linearLinks.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams forgotPasswordParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) (50 * scale));
		TextView forgotPassword = new TextView(context);
		forgotPassword.setLayoutParams(forgotPasswordParams);
		forgotPassword.setText(UiStringValues.LOGINWINDOW_FORGOTPASSWORDTEXT[UiStringValues.LANGUAGEINDEX]);
		tp = forgotPassword.getPaint();
		tp.setFakeBoldText(true); // 设置加粗
		forgotPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * scale);
		forgotPassword.setTextColor(Color.rgb(5, 117, 251));
		forgotPassword.setPadding(0, 0, 0, 0);
		linearLinks.addView(forgotPassword );
		forgotPassword.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				forgotPasswordClick();
			}
			
		});
		
		TextView regAccount = new TextView(context);
		regAccount.setLayoutParams(forgotPasswordParams);
		regAccount.setText(UiStringValues.LOGINWINDOW_REGACCOUNTTEXT[UiStringValues.LANGUAGEINDEX]);
		tp = regAccount.getPaint();
		tp.setFakeBoldText(true); // 设置加粗
		regAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * scale);
		regAccount.setTextColor(Color.rgb(5, 117, 251));
		// The 30-unit left padding separates the register link from the forgot-password link in
		// the same row.
		regAccount.setPadding((int) (30 * scale), 0, 0, 0);
		linearLinks.addView(regAccount);
		regAccount.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) 
			{
				regaccountClick();
			}});
		
		
		LinearLayout.LayoutParams linearFormParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		LinearLayout linearForm = new LinearLayout(context);
		linearForm.setLayoutParams(linearFormParams);
		linearForm.setOrientation(LinearLayout.VERTICAL);
		linearForm.addView(linearLoginRow);
		linearForm.addView(linearLinks);
		
		linearmidbase.addView(linearForm);
		
		basePopWindowLayout.addView(linearWindowTitle);
		basePopWindowLayout.addView(linearmidbase);
		
		// Swaps to the pressed image on down and back on up; returning false does not consume the
		// touch, so the click listener still fires.
		loginButton.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					v.setBackgroundDrawable(UiPublicFunctions.getMyDrawable(context, UiStringValues.POPWINDOWPICPATH +"bluebutton_click.png"));
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					v.setBackgroundDrawable(UiPublicFunctions.getMyDrawable(context, UiStringValues.POPWINDOWPICPATH +"bluebutton.png"));
				}
				return false;
			}
		});
 		
 		loginButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0)
			{
				// Both values are trimmed before validation, so input made only of spaces counts
				// as empty.
				loginClick(editusername.getText().toString().trim(),editpassword.getText().toString().trim());
			}});
			
		
		// 用户名展开按钮

		
		RelativeLayout.LayoutParams linearLineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);

		LinearLayout linearLine = new LinearLayout(context);
		linearLine.setLayoutParams(linearLineParams);
		linearLine.setOrientation(LinearLayout.HORIZONTAL);
		// The 1-pixel divider at 350 units and the down-arrow row at 368 units both lie inside the
		// base window's 62 to 489 band.
		linearLineParams.topMargin = (int) (350 * scale);
		linearLine.setGravity(Gravity.CENTER);
 		linearLine.setBackgroundDrawable(UiPublicFunctions.getMyDrawable(context, UiStringValues.POPWINDOWPICPATH +"line.png"));
 		basePopWindowLayout.addView(linearLine);
 		
 		RelativeLayout.LayoutParams linearDownArrowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		final LinearLayout linearDownArrow = new LinearLayout(context);
		linearDownArrow.setLayoutParams(linearDownArrowParams);
		linearDownArrow.setOrientation(LinearLayout.HORIZONTAL);
		linearDownArrowParams.topMargin = (int) (368 * scale);
		linearDownArrow.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams imageDownArrowParams = new LinearLayout.LayoutParams((int) (74 * scale),(int) (46 * scale));
 		ImageView imageDownArrow = new ImageView(context);
		imageDownArrow.setLayoutParams(imageDownArrowParams);
		imageDownArrow.setBackgroundDrawable(UiPublicFunctions.getMyDrawable(context, UiStringValues.POPWINDOWPICPATH +"downarrow.png"));
 		linearDownArrow.addView(imageDownArrow);
 		
 		basePopWindowLayout.addView(linearDownArrow);
 		
		// 第三方登录下拉框
		RelativeLayout.LayoutParams linearThirdLoginParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int) (200 * scale));
 		  		
		linearThirdLogin.setLayoutParams(linearThirdLoginParams);
		// The panel is 200 units tall at 352 units, so it overlaps the bottom of the base window
		// and ends at 552, just past the 550-unit window height; it starts hidden.
		linearThirdLoginParams.topMargin = (int) (352 * scale);
		linearThirdLogin.setOrientation(LinearLayout.VERTICAL);
		linearThirdLogin.setVisibility(View.GONE);
		  
		linearThirdLogin.setBackgroundDrawable(UiPublicFunctions.getMyDrawable(context, UiStringValues.POPWINDOWPICPATH +"background_bottom.png"));
		LinearLayout.LayoutParams linearThirdTitleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		linearThirdTitleParams.topMargin = (int) (15 * scale);
 		LinearLayout linearThirdTitle = new LinearLayout(context);
		linearThirdTitle.setLayoutParams(linearThirdTitleParams);
		linearThirdTitle.setOrientation(LinearLayout.HORIZONTAL);
 		linearThirdTitle.setGravity(Gravity.CENTER);
		
		TextView textThirdTitle = new TextView(context);
 		textThirdTitle.setText(UiStringValues.LOGINWINDOW_TITLE2[UiStringValues.LANGUAGEINDEX]);
		textThirdTitle.setTextColor(Color.rgb(0, 0, 0));
		tp = textThirdTitle.getPaint();
		tp.setFakeBoldText(true); // 设置加粗
		textThirdTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * scale);
		linearThirdTitle.addView(textThirdTitle);
		linearThirdLogin.addView(linearThirdTitle);
		imageDownArrow.setOnClickListener(new OnClickListener(){

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0)
			{
  				// Opening the panel moves the base window to the top and swaps the down arrow for
  				// the panel; the dropdown is repositioned because the username field moves with
  				// the base window.
  				baseWindowParams.topMargin = 0;

				linearDownArrow.setVisibility(View.GONE);
				linearThirdLogin.setVisibility(View.VISIBLE);
				
				relocateUserList();
  				 
  			}});
		
		// 第三方登录按钮
		LinearLayout.LayoutParams linearThirdButtonsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		linearThirdButtonsParams.topMargin = (int) (5 * scale);

		LinearLayout linearThirdButtons = new LinearLayout(context);
		linearThirdButtons.setLayoutParams(linearThirdButtonsParams);
		linearThirdButtons.setOrientation(LinearLayout.HORIZONTAL);
		linearThirdButtons.setGravity(Gravity.CENTER);
		// 上部按钮 qq和sina
		LinearLayout.LayoutParams linearThirdHalfParams = new LinearLayout.LayoutParams((int)(scale * designWidth / 2), LayoutParams.WRAP_CONTENT);
		LinearLayout linearThirdLeft = new LinearLayout(context);
		linearThirdLeft.setLayoutParams(linearThirdHalfParams);
		linearThirdLeft.setOrientation(LinearLayout.HORIZONTAL);
		linearThirdLeft.setGravity(Gravity.CENTER);
		
		ImageView imageThirdLeft = new ImageView(context);
		
		// The product id picks both icons and click targets: for "1151" the left and right buttons
		// are sina and qq, otherwise google and facebook; the same check is repeated inside each
		// click handler.
		if (ClientInfo.DefaultProductId.equals("1151") ) 
		{
			LinearLayout.LayoutParams imageThirdLeftParams = new LinearLayout.LayoutParams((int) (72 * scale),(int) (59 * scale));
			imageThirdLeft.setLayoutParams(imageThirdLeftParams);
			imageThirdLeft.setBackgroundDrawable(UiPublicFunctions.getMyDrawable(context, UiStringValues.POPWINDOWPICPATH + "sina.png"));
		} 
		else 
		{
			LinearLayout.LayoutParams imageThirdLeftParams = new LinearLayout.LayoutParams((int) (66 * scale), (int) (66 * scale));
			imageThirdLeft.setLayoutParams(imageThirdLeftParams);
			imageThirdLeft.setBackgroundDrawable(UiPublicFunctions.getMyDrawable(context, UiStringValues.POPWINDOWPICPATH + "google.png"));
		}
		imageThirdLeft.setOnClickListener(new View.OnClickListener() 
		{

 			@Override
			public void onClick(View v) 
			{
				if (ClientInfo.DefaultProductId.equals("1151")) 
				{
					sinaClick();
				} 
				else 
				{
					googleClick();
				}
			}
		});
 		linearThirdLeft.addView(imageThirdLeft);
 		LinearLayout linearThirdRight = new LinearLayout(context);
		linearThirdRight.setLayoutParams(linearThirdHalfParams);
		linearThirdRight.setOrientation(LinearLayout.HORIZONTAL);
		linearThirdRight.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams imageThirdRightParams = new LinearLayout.LayoutParams((int) (66 * scale), (int) (66 * scale));
 		ImageView imageThirdRight = new ImageView(context);
		imageThirdRight.setLayoutParams(imageThirdRightParams);
		if (ClientInfo.DefaultProductId.equals("1151")) 
		{
			imageThirdRight.setBackgroundDrawable(UiPublicFunctions.getMyDrawable(context, UiStringValues.POPWINDOWPICPATH +"qq.png"));
		} 
		else 
		{
			imageThirdRight.setBackgroundDrawable(UiPublicFunctions.getMyDrawable(context, UiStringValues.POPWINDOWPICPATH +"facebook.png"));
		}
		imageThirdRight.setOnClickListener(new OnClickListener() 
		{
		 
			@Override
			public void onClick(View v) 
			{
				if (ClientInfo.DefaultProductId.equals("1151")) 
				{
					qqClick();
				} 
				else 
				{
					facebookClick();
				}
			}

		});
		linearThirdRight.addView(imageThirdRight);
		// 添加
		linearThirdButtons.addView(linearThirdLeft);
		linearThirdButtons.addView(linearThirdRight);
		// 添加到下拉框
		linearThirdLogin.addView(linearThirdButtons);
		
		LinearLayout.LayoutParams linearUpArrowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		LinearLayout linearUpArrow = new LinearLayout(context);
		linearUpArrow.setLayoutParams(linearUpArrowParams);
		linearUpArrow.setOrientation(LinearLayout.HORIZONTAL);
		linearUpArrow.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams imageUpArrowParams = new LinearLayout.LayoutParams((int) (74 * scale), (int) (46 * scale));
 		ImageView imageUpArrow = new ImageView(context);
		imageUpArrow.setLayoutParams(imageUpArrowParams);
		imageUpArrow.setBackgroundDrawable(UiPublicFunctions.getMyDrawable(context, UiStringValues.POPWINDOWPICPATH +"uparrow.png"));
		imageUpArrow.setOnClickListener(new OnClickListener()
		{

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0)
			{
  				// Closing the panel restores the 62-unit top margin and the down arrow, then
  				// repositions the dropdown to follow the username field.
  				baseWindowParams.topMargin = (int) (62 * scale);
  				
 				linearDownArrow.setVisibility(View.VISIBLE);
				linearThirdLogin.setVisibility(View.GONE);	
				relocateUserList();
 			}});
		
		linearUpArrow.addView(imageUpArrow);
		linearThirdLogin.addView(linearUpArrow);
 
		// The dropdown matches the 320-unit EditText width; its margins are set by
		// relocateUserList before each showing.
		linearUserListParams = new RelativeLayout.LayoutParams((int)(320 * scale),LayoutParams.WRAP_CONTENT);
		linearUserList.setLayoutParams(linearUserListParams);
		linearUserList.setOrientation(LinearLayout.HORIZONTAL);
		linearUserList.setGravity(Gravity.CENTER);
		
		linearUserList.setBackgroundDrawable(UiPublicFunctions.getMyDrawable(context, UiStringValues.POPWINDOWPICPATH + "downwindow.png"));
		linearUserList.setVisibility(View.GONE);
		LinearLayout.LayoutParams listAccountsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		listAccountsParams.leftMargin = (int) (15 * scale);
 		listAccounts.setLayoutParams(listAccountsParams);
		listAccounts.setCacheColorHint(Color.TRANSPARENT);
 		linearUserList.addView(listAccounts);
		listAccounts.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) 
			{
				// A tapped row is routed through message 2018 rather than handled here; the cast
				// needs each row view the adapter returns to be a TextView.
				CharSequence s = ((TextView)arg1).getText();
 				showToastTips(2018, s.toString());

			} 
			});
 		
 		retRelativeLayout.addView(basePopWindowLayout);
 		retRelativeLayout.addView(linearThirdLogin);
 		retRelativeLayout.addView(linearUserList);
 		
 		// A press anywhere on the base window closes the dropdown; returning false does not
 		// consume the event.
 		basePopWindowLayout.setOnTouchListener(new OnTouchListener(){
  			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() ==  MotionEvent.ACTION_DOWN)
				{
					if( v != editusername)
					{
						hideAccountList();
					}
					
				}
				return false;
			}});
 		
		return retRelativeLayout;
	}
	/**
	 * Places the dropdown just under the username field: y is the field's top plus its height
	 * minus 8 units, e.g. top 300, height 117 and scale 1.5 give 300 + 117 - 12 = 405. Window
	 * coordinates serve as margins because the root fills the popup; only the LayoutParams fields
	 * change, and the new position applies on the next layout.
	 */
	private void relocateUserList()
	{
		int[] location = new int[2];
		editusername.getLocationInWindow(location);
		location[1] = location[1] + editusername.getHeight() - (int)(8 * scale);
		linearUserListParams.leftMargin = location[0];
		linearUserListParams.topMargin = location[1];
	}
	/**
	 * Dismissing first also runs onDismiss; the trimmed username is passed to the find-password
	 * window, and when that window is dismissed this one is shown again.
	 */
	private void forgotPasswordClick() 
	{
  		mPopupWindow.dismiss();
		new FindPasswordPopWindow(context,gameInfo,
				editusername.getText().toString().trim(),new OnDismissListener() {

					@Override
					public void onDismiss() 
					{
  						showWindow();
					}
				});
		}
	/**
	 * Validates, then logs in; without a stored uid the device is activated first and login
	 * follows from the activation callback.
	 */
	private void loginClick(String user,String pwd) 
	{
		if(TextUtils.isEmpty(user))
		{
 			TipToast.getToast(context).show(UiStringValues.LOGINWINDOW_INPUTACCOUNTERROR[UiStringValues.LANGUAGEINDEX]);
		}
		else if(TextUtils.isEmpty(pwd))
		{
 			TipToast.getToast(context).show(UiStringValues.LOGINWINDOW_INPUTPASSWORDERROR[UiStringValues.LANGUAGEINDEX]);
 		}
		else
		{
			String uid = ServiceInfo.getUid(context);
			boolean isrequestlogin = TextUtils.isEmpty(uid);
			if(isrequestlogin)
			{
				requestActive(true,user,pwd);//激活连登陆
			}
			else
			{
				requestLogin(user,pwd);//登陆
			}
		}
	}
	/**
	 * needLogin, user and pwd are captured by the callback; with needLogin false, as from
	 * initData, a successful activation does nothing further here.
	 */
	private void requestActive(final boolean needLogin,final String user,final String pwd)
	{
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

			@Override
			public void onResult(ResponseData arg0) 
			{
				if(needLogin)//如果需要登陆。
				{
					requestLogin(user,pwd);
				}
			}

			@Override
			public void onError(ResponseErrorInfo arg0) {
				showToastTips(2003,arg0.mErrorTips);
			}

			@Override
			public void onProtocolError(ResponseData arg0) {
				
				showToastTips(2003,arg0.tips);
			}
		}, context);
		DataCollection mDataCollection = new DataCollection(context);
		mDataCollection.setmGameInfo(gameInfo);
		ActiveUserRequest request = new ActiveUserRequest(mDataCollection, gameInfo);
		request.setmUrl(UrlDef.GAME_TEST_URL);
		mDataEngine.setmRequest(request);
		ActiveUserResponse activeResponse = new ActiveUserResponse(mDataCollection);
		mDataEngine.setmResponse(activeResponse);
		mDataEngine.connection();
	}
	/**
	 * Used both for auto-login and for the button; autoLogin makes failures post 2020, which opens
	 * a window that was never built, instead of 2003, which only shows a toast.
	 */
	private void requestLogin(final String user,final String pwd)
	{
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {
 
			@Override
			public void onError(ResponseErrorInfo arg0) 
			{
				showToastTips(autoLogin ? 2020 : 2003,arg0.mErrorTips);
			}

			@Override
			public void onProtocolError(ResponseData aData) 
			{
				if(autoLogin)
				{
					showToastTips(2020,aData.tips);
				}
				else
				{
					showToastTips(2003,aData.tips);
				}
				
			}
			@Override
			public void onResult(ResponseData aData) 
			{
				if(aData instanceof LoginResponse) 
				{
					LoginResponse loginResponse = (LoginResponse)aData;
					// The response's own save calls run first; savePwd then keys the password by
					// the username read back from UserData, not by the typed user.
					loginResponse.savePropertiesInfo();
					loginResponse.saveNickName();
 					savePwd(pwd);
 					// Message 2019 finishes the login on the handler's thread by dismissing the
 					// window and calling the listener.
 					showToastTips(2019,loginResponse.tips);
				}
			}
 		}, context);
		DataCollection mDataCollection = new DataCollection(context);
		mDataCollection.setmGameInfo(gameInfo);
		LoginRequest request = new LoginRequest(mDataCollection, user,pwd,gameInfo);
		request.setmUrl(UrlDef.UCENTER_TEST_URL);
		mDataEngine.setmRequest(request);
		LoginResponse loginResponse = new LoginResponse(mDataCollection);
		mDataEngine.setmResponse(loginResponse);
		mDataEngine.connection();
	}
 	/**
 	 * Every callback sends its UI work through here; mHandler was created with the constructing
 	 * thread's Looper, so handleMessage runs on that thread.
 	 */
 	protected void showToastTips(int mWhat, String tips) 
  	{
		Message msg = mHandler.obtainMessage();
		msg.what = mWhat;
		msg.obj = tips;
		mHandler.sendMessage(msg);
	}

	private void savePwd(String pwd)
	{
 		PreferenceUtil.savePwd(context, UserData.getPropertiesInfo(context).username, pwd);
	}
	
	private void regaccountClick() 
	{
		mPopupWindow.dismiss();
		new RegisterPopWindow(context, gameInfo, loginListener,new PopWindowInterface(){

			@Override
			public void backbuttonclick() {
				showWindow();
			}

			@Override
			public void closewindow() {
				showWindow();
			}
			});
	} 
	/**
	 * Dispatches on msg.what, with msg.obj carrying the tip text or, for 2018, the chosen account
	 * name.
	 */
	protected Handler mHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) {
			String tips = (String) msg.obj; 
			switch (msg.what)
			{
 			case 2020: // 自动登录失败
 				TipToast.getToast(context).show(tips);
 	  			// Builds and shows the window only when none exists yet, which is the auto-login
 	  			// case.
 	  			if (mPopupWindow == null) {
					showWindow();
				}
				break;
 			case 2019: // 登录成功
				// The window is null after a successful auto-login because it was never built, so
				// dismissal is guarded.
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				// The uuid, sign and timestamp handed to the listener are read through
				// AccountInfo.
				AccountInfo accountInfo = new AccountInfo(context);
				loginListener.OnLoginComplete(accountInfo.getUuid(),
						accountInfo.getSign(),
						accountInfo.getTimestamp());
				new UiPublicFunctions().initializeAfterLogin(context, gameInfo);
				// An empty tip skips the top toast.
				if(!tips.equals(""))
					TipToast.getToast(context).showAtTop(tips);
 				break;
 			case 2003:
 				TipToast.getToast(context).show(tips);
 				break;
 			case 2002: // 加载用户名列表
 				// Only the account-record callback's marker triggers loadData.
 				if(tips.equals("ini_edittext"))
 				{
  					loadData();
 				}
 				break;
 			case 2018: // 选中下拉列表中的用户名
 				dropdownUsernameSelected(tips);
				break;
 			case 20031:
 				TipToast.getToast(context).showAtTop(tips);
 				break;
			}
		}
	};
	/**
	 * Restores the floating toolbar only if it was showing when this object was constructed and is
	 * hidden now.
	 */
	@Override
	public void onDismiss() {
		if (toolBarStateisshowing && !FloatToolbar.getInstance().isShowing) {
			FloatToolbar.getInstance().show();
		}
	
	}
	/**
	 * Only dismisses; closewindow also reports cancellation to the listener, and both expect the
	 * popup to have been created.
	 */
	@Override
	public void backbuttonclick() 
	{
		mPopupWindow.dismiss();
	}
	@Override
	public void closewindow() 
	{
		loginListener.OnLoginCancel();
		mPopupWindow.dismiss();
	}

	/**
	 * Listens on the per-attempt action for the third-party login activity's result; an "ok" state
	 * completes login through message 2019 and a "closed" state unregisters the receiver.
	 */
	class ThirdLoginStateReceiver extends BroadcastReceiver 
	{
		@Override
		public void onReceive(Context arg0, Intent intent) 
		{
			String state = intent.getStringExtra("loginstate");
			if (state.equals("ok"))
			{
				showToastTips(2019,intent.getStringExtra("tips"));
			}
			if (state.equals("closed") )
			{
				// thirdLoginStateReceiver is the outer field, which holds this same receiver
				// object.
				unregisterMe(thirdLoginStateReceiver);
			}
		}

		public void registerMe(ThirdLoginStateReceiver receiver,String timeStamp) 
		{
			IntentFilter filter = new IntentFilter();
			// The action is the fixed prefix, a dot and the random value from
			// showThirdLoginActivity, so only broadcasts for that attempt match.
			filter.addAction("com.rallara.gameplatform.FLThirdLoginActivity"+"."+timeStamp);
			context.registerReceiver(receiver,filter);
			GLogUtils.d("lyxbroadcast", "reg");
		}

		public void unregisterMe(ThirdLoginStateReceiver receiver) 
		{
 			context.unregisterReceiver(receiver);
			GLogUtils.d("lyxbroadcast", "unreg");
		}

	}

}
