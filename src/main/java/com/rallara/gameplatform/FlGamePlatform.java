/*
 * Acts as the entry point a game calls into. Its public methods read stored account data, start
 * SDK activation, show or hide the floating toolbar, or open pop-up windows for login, payment,
 * binding and account management. The constructor builds a GameInfo once, and that object is
 * passed to every window and request. Automatic login reads the saved UserInfo. Source types 2, 4,
 * 6 and 7 go through a network third-party login whose callbacks post messages to mHandler. Other
 * types fall back to a saved user name and password, or to a login window.
 */
package com.rallara.gameplatform;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.rallara.gameplatform.listener.FLOnAccountManagerListener;
import com.rallara.gameplatform.listener.FLOnLoginListener;
import com.rallara.gameplatform.listener.FLOnPayListener;
import com.rallara.gameplatform.popwindow.BindAccountPopWindow;
import com.rallara.gameplatform.popwindow.FloatToolbar;
import com.rallara.gameplatform.popwindow.LoginExNoPopWindow;
import com.rallara.gameplatform.popwindow.LoginPopWindow;
import com.rallara.gameplatform.popwindow.ManagerAccountPopWindow;
import com.rallara.gameplatform.popwindow.SecurityPromptPopWindow;
import com.rallara.gameplatform.popwindow.ShowPayActivity;
import com.rallara.gameplatform.popwindow.UiPublicFunctions;
import com.rallara.gameplatform.popwindow.UiStringValues;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.FlResponseBase;
import com.fl.gamehelper.base.info.AccountInfo;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.MetaData;
import com.fl.gamehelper.base.info.UserInfo;
import com.fl.gamehelper.base.info.base.PropertiesInfo;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.ucenter.ThirdAuthLoginRequest;
import com.fl.gamehelper.protocol.ucenter.ThirdAuthLoginResponse;
import com.fl.gamehelper.ui.third.sina.SinaTokenKeeper;
import com.fl.gamehelper.ui.util.BroadcastUtil;
import com.fl.gamehelper.ui.util.PreferenceUtil;
import com.fl.gamehelper.ui.widget.AlertBuilder;
import com.fl.gamehelper.ui.widget.TipToast;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

public class FlGamePlatform {

	/**
	 * Held for the whole life of the object and used for preferences, windows, toasts and network
	 * engines.
	 */
	private final Context mContext;
	
	/**
	 * Only the constructors assign this. The same object is then handed unchanged to every window,
	 * request and the init manager.
	 */
	private GameInfo gameInfo;
	
	private FlRequestBase mCurrentRequest;
	private FlResponseBase mCurrentResponse;
	
	/**
	 * Text shown at the top by the handler for message code 2.
	 */
	private String mLoginTips;
	/**
	 * Listener of the most recent third-party login. Each requestThirdAuthLogin call overwrites
	 * it, so only the latest caller gets OnLoginComplete when a response arrives.
	 */
	private FLOnLoginListener loginListener;
	
	/*
	 * 构造方法
	 * @param aContext　上下文
	 * @param args　SDK初始化使用到的相关参数值
	 * */
	public FlGamePlatform(Context aContext, String[] args) {		
		this.mContext = aContext;
		// The args array is forwarded to createGameInfo; the other constructor uses the variant
		// without arguments.
		this.gameInfo = new MetaData(aContext).createGameInfo(args);
	}
	
	/*
	 * 构造方法
	 * @param aContext　上下文
	 * */
	public FlGamePlatform(Context aContext) {
		this.mContext = aContext;
		this.gameInfo = new MetaData(aContext).createGameInfo();
	}	
	
	/*
	 * FlGetFlCoopId
	 * 功能说明
	 * 获取FlCoopId 
	 *    */	
	public String FlGetFlCoopId(){
		return gameInfo.getmCoopId();
	}
	
	/*
	 * FlUniPayAsyn
	 * 功能说明
	 * 支付     */	
	public void FlUniPayAsyn(String gameName, int amount, String cporderid, String describe, String merpriv, FLOnPayListener onPayListener) {
		
		// Only the ShowPayActivity constructor is called and no reference is kept, so the outcome
		// reaches the caller only through onPayListener.
		new ShowPayActivity(this.mContext, this.gameInfo, onPayListener, amount, cporderid, describe, merpriv);
		
    }
 
	/*
	 * FlCheckPaySuccess
	 * 功能说明
	 * 验证支付结果
	 * 参数说明
	 *  @param orderSerial 订单号
	 *  @param onPayListener OnPayListener 接口 
	 */
	public void FlCheckPaySuccess( String orderSerial, FLOnPayListener onPayListener)
	{
		new ShowPayActivity(this.mContext, orderSerial, onPayListener);
	}
	
	/*
	 * FlShowToolBar
	 * 功能说明
	 * 显示浮动工具条
	 * 参数说明
	 * @param accountManagerListener OnAccountManagerListener接口 
	 * @param fLToolBarPlace 工具条位置
	 * */	
	public void FlShowToolBar(FLOnAccountManagerListener accountManagerListener, int fLToolBarPlace){
		// FloatToolbar is a shared instance. setContext replaces the context, listener, game info
		// and position from any earlier call before show.
		FloatToolbar floatToolbar = FloatToolbar.getInstance();
		floatToolbar.setContext(this.mContext, accountManagerListener, this.gameInfo, fLToolBarPlace);
		floatToolbar.show();
	}
	
	/*
	 * FlHideToolBar
	 * 功能说明
	 * 隐藏工具条
	 * */	
	public void FlHideToolBar(){
		// Hides the same shared instance that FlShowToolBar configured.
		FloatToolbar floatToolbar = FloatToolbar.getInstance();
		floatToolbar.hide();
	}
	
	/*
	 * FlAccountBind
	 * 功能说明
	 * 账号绑定
	 * */		
	public void FlAccountBind(){
		// Both listeners passed here have empty bodies, so the caller gets no callback when the
		// binding window finishes or a login completes inside it.
		new SecurityPromptPopWindow(this.mContext,gameInfo,
				new FLOnAccountManagerListener() {
					@Override
					public void OnSettingComplete() {	
					}
					@Override
					public void OnLogout() {							
					}
				}, new FLOnLoginListener() {						
					@Override
					public void OnLoginComplete(String Uuid, String Sign, String Timestamp) {
					}
					@Override
					public void OnLoginCancel() {							
					}});	
	}
	
	/*
	 * FlLoginEx
	 * 功能说明
	 * 使用已保存的账号登陆，没有已保存的账号时显示登陆界面
	 * 参数说明
	 * @param loginListener 登陆接口
	 * */	
	public void FlLoginEx(FLOnLoginListener loginListener){
		UserInfo uinfo = UserInfo.getUserInfo(mContext);
		// Types 2, 4, 6 and 7 all take the same third-party path; every other value uses the
		// locally saved credentials.
		switch(uinfo.getmSourceType()) {
		
			case 2:
			case 4:
				 requestThirdAuthLogin(uinfo.getmSourceType(), loginListener);
				break;
			case 6:
			case 7:
				requestThirdAuthLogin(uinfo.getmSourceType(),loginListener);
				break;
			default:
				String password = PreferenceUtil.getPwd(mContext, uinfo.getmUserName());
				// Auto-login runs only when both the stored user name and its saved password are
				// non-empty. Otherwise LoginExNoPopWindow opens, which is where this method
				// differs from FlLogin.
				if (!TextUtils.isEmpty(uinfo.getmUserName()) && !TextUtils.isEmpty(password)) {
					new LoginPopWindow(this.mContext, true, uinfo.getmUserName(), password, gameInfo, loginListener);
				}
				else{
					new LoginExNoPopWindow(this.mContext,this.gameInfo, loginListener);
				}
				break;
		}
	}
	
	/*
	 * FlLogin
	 * 功能说明
	 * 基本帐户登陆接口
	 * 参数说明
	 * @param autoLogin 自动登录标示
	 * @param loginListener FLOnLoginListener接口*/	
	public void FlLogin(Boolean autoLogin, FLOnLoginListener loginListener)
	{
		// autoLogin must not be null, because the if unboxes the Boolean and would throw a
		// NullPointerException.
		if(autoLogin)//自动登录
		{
			UserInfo uinfo = UserInfo.getUserInfo(mContext);
			// Same dispatch as FlLoginEx, except that missing credentials open an empty
			// LoginPopWindow.
			switch(uinfo.getmSourceType()) {
				case 2:
					requestThirdAuthLogin(uinfo.getmSourceType(), loginListener);
					break;
				case 4:
					requestThirdAuthLogin(uinfo.getmSourceType(), loginListener);
					break;
				case 6:
				case 7:
					requestThirdAuthLogin(uinfo.getmSourceType(),loginListener);
					break;
				default:
					String password = PreferenceUtil.getPwd(mContext, uinfo.getmUserName());
					if (!TextUtils.isEmpty(uinfo.getmUserName()) && !TextUtils.isEmpty(password)) {
						new LoginPopWindow(this.mContext, true, uinfo.getmUserName(), password, gameInfo, loginListener);
					}
					else{
						new LoginPopWindow(this.mContext, false, "", "", gameInfo, loginListener);
					}
					break;
			}
			
		}else{//未登录界面
			// Without autoLogin the saved account is ignored and an empty login form opens.
			new LoginPopWindow(this.mContext, false, "", "", gameInfo, loginListener);
		}		
	}

	/*
	 * GetFlAccountInfo
	 * 功能说明
	 * 获取账号信息
	 * */		
	public AccountInfo getFlAccountInfo(){
		// A new AccountInfo is built from the context on each call, so it reflects whatever is
		// stored at that moment.
		return new AccountInfo(this.mContext);
	}

	/*
	 * FlAccountInfo
	 * 功能说明
	 * 获取账号信息的
	 * retValue[0] Uuid
	 * retValue[1] 昵称
	 * retValue[2] 登陆状态
	 * retValue[3] Sign
	 * retValue[4] SourceId
	 * retValue[5] TimeStamp
	 * retValue[6] uniqueId
	 * */		
	public String[]  FlAccountInfo(){
		AccountInfo ainfo = getFlAccountInfo();
		// The order must match the index list above, because callers read fields by position; for
		// example retValue[3] is the sign and retValue[6] the unique id.
		String[] retValue = {
					ainfo.getUuid()
					,ainfo.getFlnickname()
					,ainfo.getLoginStatus()
					,ainfo.getSign()
					,ainfo.getSourceid()
					,ainfo.getTimestamp()
					,ainfo.getUniqueid()
				};

		return retValue;
	}

	/*
	 * FlGamePlatformInit
	 * 功能说明
	 * 初始化
	 * */		
	public void FlGamePlatformInit(){
		// Passes true as the landscape flag on every call.
		SDKInitializeManager.getInstance().initSDK(this.mContext, this.gameInfo, true);
	}	
	
	/*
	 * FlLoginStatus
	 * 功能说明
	 * 返回用户的登陆状态
	 *  0=未登陆
	 *  1=已经登陆
	 * */		
	public int FlLoginStatus(){
		int loginStatus = UiPublicFunctions.getLoginStatus(this.mContext);
		// Status 2 is the anonymous state, as FlAccountManage treats it, and is reported as logged
		// in. For example 2 becomes 1, while 0 and any other value pass through unchanged.
		if (loginStatus == 2) {
			loginStatus = 1;
		}
		return loginStatus;
	}	
		
	/*
	 * FlAccountManage
	 * 功能说明
	 * 账户管理（登陆状态：设置与管理，注销）
	 * 参数说明
	 * @param accountManagerListener 账户管理接口
	 * @param loginListener 登陆接口
	 * */			
	public void FlAccountManage(FLOnAccountManagerListener accountManagerListener, FLOnLoginListener loginListener){				  
		int loginState = UiPublicFunctions.getLoginStatus(this.mContext);
		// 0 means not logged in: only a toast in the current language index is shown and no window
		// opens.
		if (loginState == 0) {
			TipToast.getToast(this.mContext).show(UiStringValues.MANAGERACCOUNTWINDOW_UNLOGIN[UiStringValues.LANGUAGEINDEX]);			
		} else if (loginState == 2) {//匿名--配成绑定
			// The first flag is true only when the stored accountType equals the string "2".
			new BindAccountPopWindow(this.mContext, gameInfo, 
					new PropertiesInfo(this.mContext).accountType.equals("2")?true:false,
					false, accountManagerListener, loginListener, null);
		} else {
			// Any other status, including 1, opens the management window. The login listener is
			// not passed to it.
			new ManagerAccountPopWindow(this.mContext, this.gameInfo, accountManagerListener, null);
		}
	}

	/*
	 * requestThirdAuthLogin
	 * 功能说明
	 * 第三方账号登陆，成功后回调loginListener
	 * 参数说明
	 * @param accountSourceId 账号来源
	 * @param onLoginListener 登陆回调接口
	 * */		
	private void requestThirdAuthLogin(int accountSourceId, 
			FLOnLoginListener onLoginListener) {
		// Kept in the field because the handler, not this method, delivers the login result.
		loginListener = onLoginListener;
		// The callbacks only post messages. Success first saves the response properties, then
		// posts 2019. Both failure paths post 2003 with the server or engine tips.
		NetDataCallBack thirdNetDataCallBack = new NetDataCallBack() {

			@Override
			public void onResult(ResponseData aData) {
				ThirdAuthLoginResponse thirdAuthLoginResponse = (ThirdAuthLoginResponse) aData;
				thirdAuthLoginResponse.savePropertiesInfo();
				showToastTips(2019, thirdAuthLoginResponse.tips);
			}

			@Override
			public void onProtocolError(ResponseData aData) {
				showToastTips(2003, aData.tips);
			}

			@Override
			public void onError(ResponseErrorInfo aErrorInfo) {
				showToastTips(2003, aErrorInfo.mErrorTips);
			}
		};
		NetDataEngine mDataEngine = new NetDataEngine(thirdNetDataCallBack, mContext);
		DataCollection mDataCollection = new DataCollection(mContext);
		mDataCollection.setmGameInfo(gameInfo);

		// The profile fields are all sent as empty strings. The user is identified by the source
		// id, for example 4 sent as "4", and by the account id read from SinaTokenKeeper.
		String city = "";
		String gender = "";
		String province = "";
		String profileImage = "";
		String screenName = "";
		
		String uniqueId = SinaTokenKeeper.readAccountId(mContext);
		
		ThirdAuthLoginRequest request = new ThirdAuthLoginRequest(
				mDataCollection, 
				city, 
				gender, 
				profileImage, 
				province,
				screenName, 
				Integer.toString(accountSourceId), 
				uniqueId,
				gameInfo);
		request.setmUrl(UrlDef.UCENTER_TEST_URL);
		mDataEngine.setmRequest(request);

		// Both the request and the response must be set on the engine before connection() starts
		// it.
		ThirdAuthLoginResponse thirdAuthResponse = new ThirdAuthLoginResponse(mDataCollection);
		mDataEngine.setmResponse(thirdAuthResponse);

		mDataEngine.connection();
		
	}
	
	/*
	 * showLoginError
	 * 功能说明
	 * 自动登陆失败后，提示请重新登陆
	 * 参数说明
	 * @param c 上下文
	 * @param errTips 错误提示
	 * */		
	private void showLoginError(final Context c, String errTips) {
		// Builds a two-button dialog. OK only dismisses it; cancel also broadcasts a login cancel
		// before dismissing.
		final AlertBuilder aBuilder = new AlertBuilder(c);
		// A null or empty errTips falls back to the fixed retry message. Handler case 1 always
		// passes null.
		if (TextUtils.isEmpty(errTips)) {
			aBuilder.setMessage("自动登陆失败，请重新登陆！");
		} else {
			aBuilder.setMessage(errTips);
		}
		aBuilder.setOkButtonText("");
		aBuilder.setOkButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				aBuilder.dismiss();
			}
		});
		aBuilder.setCancelButtonText("");
		aBuilder.setCancelButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BroadcastUtil.sendLoginCancelBroadcast(c);
				aBuilder.dismiss();
			}
		});
		aBuilder.show();
	}
	
	/*
	 * showToastTips
	 * 功能说明
	 * 自动登陆失败后，提示请重新登陆以及自动登陆成功后，提示登陆成功
	 * 参数说明
	 * @param mWhat 登陆的状态
	 * @param tips 提示
	 * */			
	protected void showToastTips(int mWhat, String tips) {
		// Routing through mHandler moves the toast and listener work from the network callback
		// onto the handler's thread.
		Message msg = mHandler.obtainMessage();
		msg.what = mWhat;
		msg.obj = tips;
		mHandler.sendMessage(msg);
	}

	/**
	 * Made with the no-argument constructor, so it binds to the looper of the thread that
	 * constructs this FlGamePlatform. Codes: 1 is the login error dialog, 2 a top toast of
	 * mLoginTips, 2003 a failure toast, and 2019 login success.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			String tips =(String) msg.obj;
			switch (msg.what) {
			case 1:
				showLoginError(mContext, null);
				break;
				
			case 2:
				TipToast.getToast(mContext).showAtTop(mLoginTips);
				break;

			case 2003:
				TipToast.getToast(mContext).show(tips);
				break;
			case 2019:
				// With no stored listener, only the tip toast is shown and initializeAfterLogin is
				// skipped.
				if(loginListener!=null){
					AccountInfo accountInfo = new AccountInfo(mContext);
					// Values are read back through AccountInfo after savePropertiesInfo ran in
					// onResult.
					loginListener.OnLoginComplete(accountInfo.getUuid(), accountInfo.getSign(),
							accountInfo.getTimestamp());
					
					UiPublicFunctions uiPublicFunctions = new UiPublicFunctions();
				 	uiPublicFunctions.initializeAfterLogin(mContext, gameInfo);
				}
				TipToast.getToast(mContext).showAtTop(tips);
				break;
				
			default:
				break;
			}
		}
	};
	
}
