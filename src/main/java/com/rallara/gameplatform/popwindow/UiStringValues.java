/*
 * Holds the popup UI's localized text and picks which translation to show. Each text constant is a
 * six-slot array indexed by LANGUAGEINDEX, which is worked out once at class load from the SDK
 * type and the device's default locale. The same routine also yields a matching phone area code in
 * LANGUAGECODE. Callers read a string as ARRAY[UiStringValues.LANGUAGEINDEX]. Picture folder paths
 * are prefixed with an extension resource folder when VersionType reports getIsANE as true, and
 * are left bare otherwise.
 */
package com.rallara.gameplatform.popwindow;

import com.rallara.gameplatform.VersionType;

import java.util.Locale;

public final class UiStringValues {
	/**
	 * The default locale is read only once, at class load, so a later change to it does not alter
	 * the chosen language. These two fields must stay declared above LANGUAGEINDEX. Static fields
	 * initialize in textual order and getLanguageIndex reads them, so moving them below would
	 * leave them null during that call and throw a NullPointerException.
	 */
	private static final String language = Locale.getDefault().getLanguage();
	private static final String locale = Locale.getDefault().toString();
	
	/**
	 * Both constants run the same routine, and only the flag decides what comes back: the slot
	 * index (0, 1 or 2) or the area code (86, 852 or 82). Because of this the two values always
	 * agree.
	 */
	public final static int LANGUAGEINDEX = getLanguageIndex(true);   // 语言具体标志，0表示中文简体，1表示中文繁体，2表示韩语
	public final static int LANGUAGECODE = getLanguageIndex(false);   // 电话区号标志，86表示中国大陆区号，852表示香港区号，82表示韩国区号.

	
	/**
	 * Empty when getIsANE is false, so the picture paths below become plain relative folders.
	 */
	private static final String AneFilePath = VersionType.getInstance().getIsANE() ? "META-INF/AIR/extensions/com.fl.ane.FlGamePlatform/META-INF/ANE/Android-ARM/" : "";
	public final static String POPWINDOWPICPATH = AneFilePath + "flsdk_picture_resource/popwindowpic/";
	public final static String TOOLBARPICPATH = AneFilePath + "flsdk_picture_resource/toolbarpic/";

	
	/**
	 * Every text array keeps six slots in the same order, but only slots 0 to 2 hold translations.
	 * getLanguageIndex never returns more than 2, so the later slots are not reached through
	 * LANGUAGEINDEX. Adding a language needs an entry in every array, or indexing throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final String[] PUBLIC_UNKNOWERROR = {"服务请求出错", "伺服請求錯誤", "통신오류가 발생했습니다. 다시 시도해주세요", "", "", ""};

	public static final String[] PUBLIC_OK = {"确定", "確定", "확인", "", "", ""};
	public static final String[] PUBLIC_CANCEL = {"取消", "取消", "취소", "", "", ""};
		
	public static final String[] HTTP_ERROR_CONN_DATA = {"通信数据异常", "通信數據異常", "통신 데이터에 오류가 발생했습니다", "", "", ""};

	/**
	 * Unlike most arrays here, the unused slots of these login strings hold placeholder text
	 * instead of being empty.
	 */
	public static final String[] LOGINWINDOW_TITLE = {"帐号登录","登入", "로그인", "en_null", "fr_null", "ja_null"};
	public static final String[] LOGINWINDOW_EDITUSERNAMEHINT = {"帐号","請輸入帳號/郵件信箱／手機", "아이디", "en_null", "fr_null", "ja_null"};
	public static final String[] LOGINWINDOW_EDITPASSWORDHINT = {"密码","請輸入密碼", "비밀번호", "en_null", "fr_null", "ja_null"};
	public static final String[] LOGINWINDOW_LOGINBUTTONTEXT = {"登录","登入", "로그인", "en_null", "fr_null", "ja_null"};
	public static final String[] LOGINWINDOW_FORGOTPASSWORDTEXT = {"忘记帐号/密码？   ","忘記帳號/密碼？   ", "계정 분실/비밀번호?", "en_null", "fr_null", "ja_null"};
	public static final String[] LOGINWINDOW_REGACCOUNTTEXT = {"快速注册","快速註冊", "회원 가입", "en_null", "fr_null", "ja_null"};

	public static final String[] LOGINWINDOW_TITLE2 = {"社交帐号登录","社交帳號登入", "소셜 계정 로그인", "", "", ""};
	public static final String[] LOGINWINDOW_INPUTACCOUNTERROR = {"账号输入有误，请重新输入","帳號輸入有誤,請重新輸入", "계정이 일치하지 않습니다. 다시 입력해주세요", "", "", ""};
	public static final String[] LOGINWINDOW_INPUTPASSWORDERROR = {"密码输入有误，请重新输入","密碼輸入有誤,請重新輸入", "비밀번호가 일치하지 않습니다. 다시 입력해주세요", "", "", ""};

	public static final String[] REGISTERWINDOW_TITLE = {"注册帐号","註冊", "회원 가입", "", "", ""};
	public static final String[] REGISTERWINDOW_PLEASEINPUTUSERNAME = {"请输入用户名","請輸入帳號", "아이디", "", "", ""};
	public static final String[] REGISTERWINDOW_PLEASEINPUTPASSWORD = {"请输入密码","請輸入密碼", "비밀번호", "", "", ""};
	public static final String[] REGISTERWINDOW_PLEASECHECKPASSWORD = {"请确认密码","請再次輸入密碼", "비밀번호 확인", "", "", ""};
	public static final String[] REGISTERWINDOW_HADREADSERVICE = {"我已阅读并同意","我已閱讀並同意", "내용에 동의합니다.", "", "", ""};
	public static final String[] REGISTERWINDOW_FEILIUSERVICE = {"《飞流游戏-服务条款》","《飛流遊戲-服務條款》", "서비스 이용 약관 및 개인정보 수집 및 이용", "", "", ""};
	public static final String[] REGISTERWINDOW_REGBUTTONTITLE = {"注册","註冊", "가입하기", "", "", ""};
	public static final String[] REGISTERWINDOW_ACCOUNTINPUTERROR = {"账号为4-20位中/英文，数字","帳號為4-20位中/英文,數字", "4~20 자의 한글/영문/숫자만 사용할 수 있습니다.", "", "", ""};
	public static final String[] REGISTERWINDOW_PASSWORDINPUTERROR = {"密码长度不能低于6位","密碼長度不能低於6位", "비밀번호는 6자 이상이어야 합니다.", "", "", ""};
	public static final String[] REGISTERWINDOW_PASSWORINCONFORMITY = {"输入的两次密码不一致","密碼輸入不一致", "비밀번호가 일치하지 않습니다.", "", "", ""};


	public static final String[] MANAGERACCOUNTWINDOW_UNLOGIN = {"您尚未登录，请先登录账号","您還沒有登入,請登入後操作", "먼저 로그인을 해주세요", "", "", ""};
	public static final String[] MANAGERACCOUNTWINDOW_TITLE = {"帐号管理","帳號管理", "계정 관리", "", "", ""};
	public static final String[] MANAGERACCOUNTWINDOW_CURRENTUSER = {"当前帐号","當前帳號", "접속 계정", "", "", ""};
	public static final String[] MANAGERACCOUNTWINDOW_CHANGEPASSWORD = {"修改密码","修改密碼", "비밀번호 수정", "", "", ""};
	public static final String[] MANAGERACCOUNTWINDOW_SECURITYSETTING = {"帐号安全设置","帳號安全設置", "계정보안설정", "", "", ""};
	public static final String[] MANAGERACCOUNTWINDOW_ACCOUNTLOGOUT = {"(注销) 切换帐号","登出", "로그아웃", "", "", ""};
	public static final String[] MANAGERACCOUNTWINDOW_SAVE = {"保存","儲存", "저장하기", "", "", ""};
	public static final String[] MANAGERACCOUNTWINDOW_PLEASEINPUTOLDPASSWORD = {"请输入原密码","請輸入原密碼", "현재 비밀번호", "", "", ""};
	public static final String[] MANAGERACCOUNTWINDOW_OLDPASSWORDERROR = {"输入的原密码错误","輸入的原密碼錯誤", "비밀번호가 일치하지 않습니다. 비밀번호를 확인해주세요", "", "", ""};
	public static final String[] MANAGERACCOUNTWINDOW_ACCOUNTLOGOUTWINDOWTITLE = {"注销登录","登出", "로그아웃", "", "", ""};
	public static final String[] MANAGERACCOUNTWINDOW_ACCOUNTLOGOUTMESSAGE = {"注销当前登录可以切换帐号，确认要注销登录吗？","登出後可以切換帳號,確認要登出嗎?", "로그아웃 하시겠습니까?", "", "", ""};
	public static final String[] MANAGERACCOUNTWINDOW_BoundButton = {"绑定通行证帐号","綁定通行證帳號", "바인딩 계정", "", "", ""};	

	public static final String[] BINDACCOUNT_TITLE = {"绑定帐号","綁定帳號", "계정연결", "", "", ""};
	public static final String[] BINDACCOUNT_GETUSERBUTTON = {"随机","隨機", "무작위", "", "", ""};
	public static final String[] BINDACCOUNT_LOGINOLDUSER = {"登录已有飞流帐号","登入已有網樂帳號", "계정이등록되었습니다.", "", "", ""};
	public static final String[] BINDACCOUNT_BINDBUTTON = {"绑定","綁定", "연결", "", "", ""};

	public static final String[] FINDPASSWORD_TITLE = {"找回密码","找回密碼", "비밀번호 찾기", "", "", ""};
	/**
	 * The line break splits the button label over two lines in the Chinese slots; the Korean slot
	 * has none.
	 */
	public static final String[] FINDPASSWORD_GETCODE = {"获取\n验证码","獲取\n驗證碼", "인증번호 받기", "", "", ""};
	public static final String[] FINDPASSWORD_FORGOTUSERNAME = {"忘记帐号","忘記帳號", "계정 분실", "", "", ""};
	public static final String[] FINDPASSWORD_INPUTBOUNDEMAILORMOBILE = {"请输入绑定的邮箱/手机","請輸入綁定的郵件信箱／手機", "이메일 주소를  입력하세요.", "", "", ""};
	public static final String[] FINDPASSWORD_INPUTACCOUNT = {"请输入帐号","請輸入帳號", "계정을 입력해주세요", "", "", ""};
	public static final String[] FINDPASSWORD_RESETPASSWORD = {"重置密码","重置密碼", "비밀번호 변경", "", "", ""};
	public static final String[] FINDPASSWORD_INPUTCHECKCODE = {"请输入验证码","請輸入驗證碼", "인증번호를 입력하세요.", "", "", ""};
	public static final String[] FINDPASSWORD_INPUTPASSWROD = {"输入新密码","輸入新密碼", "새 비밀번호를 입력하세요.", "", "", ""};
	public static final String[] FINDPASSWORD_CHECKPASSWROD = {"确认新密码","確認新密碼", "새 비밀번호를 확인하세요.", "", "", ""};
	public static final String[] FINDPASSWORD_REGETCODE = {"重新获取验证码","重新獲取驗證碼", "인증번호 재 발송", "", "", ""};
	public static final String[] FINDPASSWORD_FOUNDACCTOUNT = {"找回帐号","找回帳號", "계정찾기", "", "", ""};
	public static final String[] FINDPASSWORD_EMAILERROR = {"输入的邮箱/手机格式错误","輸入的郵件信箱/手機格式錯誤", "이메일 주소가 잘못되었습니다.", "", "", ""};
	/**
	 * The xxx marks where the destination goes; nothing in this class substitutes it.
	 */
	public static final String[] FINDPASSWORD_SENDACCOUNTPROMPT = {"帐号已发送到 xxx","帳號已發送到 xxx", "계정이 xxx로 발송됐습니다. ", "", "", ""};
	public static final String[] FINDPASSWORD_SENDCODEPROMPT = {"验证码已发送到 xxx","驗證碼已發送到 xxx", "인증코드가 xxx로 발송됐습니다. ", "", "", ""};

	public static final String[] SECURITYPROMPT_TITLE = {"帐号安全提示","帳號安全提示", "계정 보안 알림", "", "", ""};
	public static final String[] SECURITYPROMPT_BINDNOW = {"现在绑定","現在綁定", "지금 연동", "", "", ""};
	public static final String[] SECURITYPROMPT_LINKNOW = {"现在关联","現在關聯", "지금 연결", "", "", ""};
	public static final String[] SECURITYPROMPT_UNBIND = {"以后再说","以後再說", "다음에 하기", "", "", ""};
	public static final String[] SECURITYPROMPT_SAYBIND = {"您尚未绑定您的飞流通行证帐号，绑定后即可在多设备上同步游戏资料，进行帐号密码安全找回。是否现在设置？",
		"您尚未綁定網樂帳號，綁定後即可以在多個設備上同步遊戲資料，進行帳號密碼安全找回。是否現在設置？", "계정을 연동하시겠습니까? 계정을 연동하면 다른 기기에서 같은 계정정보를 사용하고 비밀번호를 안전하게 찾을 수 있습니다.", "", "", ""};
	public static final String[] SECURITYPROMPT_SAYLINK = {"您当前帐号安全性较低，请尽快将您的帐号关联至手机或邮箱，关联后即可使用关联手机或邮箱登录并找回帐号和密码。",
		"您當前帳號安全性較低，請盡快將您的帳號關聯至手機或郵件信箱登錄遊戲，帳號密碼遺失時可以進行安全找回。", "현재 계정의 보안이 취약합니다. 계정을 이메일과 연결해주세요.계정을 연결하시면 이메일 주소로 게임에 로그인 할 수 있으며 계정을 분실하였을 경우 안전하게 찾을 수 있습니다.", "", "", ""};

	public static final String[] ACCOUNTSECUTITYSETTING_TITLE = {"帐号安全设置","帳號安全設置", "계정보안설정", "", "", ""};
	public static final String[] ACCOUNTSECUTITYSETTING_INPUTEMAIL = {"请输入邮箱或手机号","請輸入郵件信箱或手機號碼", "이메일 주소를 입력해주세요.", "", "", ""};
	public static final String[] ACCOUNTSECUTITYSETTING_GETCODE = {"获取验证码","獲取驗證碼", "인증번호 받기", "", "", ""};
	public static final String[] ACCOUNTSECUTITYSETTING_CHECKFINISH = {"完成验证","完成驗證", "인증완료", "", "", ""};
	public static final String[] ACCOUNTSECUTITYSETTING_INPUTEMAILFORFINDPASSWORD = {"输入的邮箱或手机号用于找回密码！","郵件信箱/手機號碼可以用於找回密碼", "이메일로 비밀번호를 찾을 수 있습니다.", "", "", ""};
	public static final String[] ACCOUNTSECUTITYSETTING_CHECKCODEERROR = {"输入的验证码错误","輸入的驗證碼錯誤", "잘못된 인증번호입니다.", "", "", ""};


	/**
	 * Resolves the language in two passes. First the SDK type sets a default, then the device
	 * locale overrides it for Korean or Hong Kong/Taiwan Chinese. For example, SDK type KR on a
	 * zh_TW device returns 1 (or 852), SDK type TW on an en_US device keeps 1 (852), and any ko
	 * device gives 2 (82).
	 */
	private static int getLanguageIndex(boolean isIndex) {	
		int retvalue = 0;
		// The SDK type is "CH", so neither branch below matches, and the start values stay 0 and
		// 86 until the locale check.
		final String code = VersionType.SDKTYPE;
		// Index 0 and code 86 are the fallback for any SDK type other than TW or KR.
		int languageCode = 86;
		if (code.equals("TW")) {
			retvalue = 1;
			languageCode = 852;
		} else if (code.equals("KR")){
			retvalue = 2;
			languageCode = 82;
		}
		
		 if (language.equalsIgnoreCase("zh")) {
            // Only these two regions switch to the traditional slot. zh_CN or bare zh keeps
            // whatever the SDK type chose, so a KR build on a zh_CN device still shows Korean.
            // Locale.toString appends script or extension parts when they are present, as in
            // zh_TW_#Hant. Such strings do not equal these two, so they also fall through.
            if (locale.equalsIgnoreCase("zh_hk")
            		||  locale.equalsIgnoreCase("zh_tw")) {
            	retvalue = 1;
            	languageCode = 852;
            }
		} else if (language.equalsIgnoreCase("ko")) {
			retvalue = 2;
			languageCode = 82;
        }
		// The index and the area code are tracked in parallel throughout, and the flag only
		// selects which one is returned.
		if (!isIndex) {
			retvalue = languageCode;
		}
		return retvalue;
	}
}
