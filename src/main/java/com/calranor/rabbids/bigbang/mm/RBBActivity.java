/*
 * The game's activity, which ties billing and analytics to its lifecycle and offers static helpers
 * for toasts and sharing. onCreate builds the billing bridge, and onStart starts both analytics
 * plugins. Pause and resume go to one plugin, and onStop ends the other's session. showToast and
 * share get the current activity through Unity3DUtils. share casts it to this class, so it must be
 * an RBBActivity.
 */
package com.calranor.rabbids.bigbang.mm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.widget.Toast;

import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RBBActivity extends UnityPlayerActivity
{
	private MMPlugin mmPlugin;
	/**
	 * Indexed by showToast; the index must lie within 0..10.
	 */
	private static String[] toastTextList = {
		"订单已恢复购买", 
		"未找到失败订单", 
		"放弃购买", 
		"购买失败，如已完成支付，稍后到服务页面点击[恢复购买]", 
		"购买100金币成功", 
		"购买500金币成功", 
		"购买1000金币成功", 
		"购买1600金币成功", 
		"购买3500金币成功", 
		"解锁下5关成功", 
		"解锁篇章成功"
		};
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        mmPlugin = new MMPlugin(this);
    }

   @Override
    public void onStart() {

    	super.onStart();
    	
    	FlurryPlugin.onStart(this); 
    	AVOSPlugin.onStart(this); 

	}

	protected void onPause() {
		super.onPause();
		
		AVOSPlugin.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		
		AVOSPlugin.onResume(this);
	}

	protected void onStop(){
		super.onStop();
		
		FlurryPlugin.onStop(this);
	}

    public static void showToast(int index){
    	
    	final String _text = toastTextList[index];
    	final Activity u3dActivity = Unity3DUtils.getActivity();
    	// Posting to the UI thread lets showToast be called from any thread.
    	u3dActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast toast = Toast.makeText(u3dActivity.getApplicationContext(), _text, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER,  0, 0);
				toast.show();
			}
		}); 
    }
    
    /**
     * An inner class, not a static one, hence the unityActivity.new syntax in share; isInstalled
     * is filled in by the package scan.
     */
    class ShareTarget {
    	public String packageName;
    	public String className;
    	public boolean isInstalled = false;
    	public ShareTarget(String packageName, String className) {
    		this.packageName = packageName;
    		this.className = className;
    	}
    }
	
	// builds a send intent with the text and, if present, the screenshot
	private static Intent makeIntent(String text, String screenshotFileName) {

    	Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		File screenshot = new File(screenshotFileName);
		// When the file exists, the intent carries it as a PNG stream along with the text;
		// otherwise it carries text only.
		if (screenshot.isFile()) {
			shareIntent.setType("image/png");
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(screenshot));
		} else {
			shareIntent.setType("plain/text");
		}
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		return shareIntent;
    	
	}
	
    public static void share(String text, String screenshotFileName)
    {
    	
    	String chooserTitle = "分享";
    	
    	RBBActivity unityActivity = (RBBActivity)Unity3DUtils.getActivity();
    	
    	ShareTarget shareWW = unityActivity.new ShareTarget("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    	ShareTarget shareBr = unityActivity.new ShareTarget("com.sina.weibo", "com.sina.weibo.EditActivity");
    	ShareTarget[] shareTargets = new ShareTarget[] {
    			shareWW, shareBr
    		};

    	// check installed solutions
    	shareWW.isInstalled = false;
    	shareBr.isInstalled = false;
    	
    	// Every installed package is compared with both target package names, and each match marks
    	// that target installed.
    	List<PackageInfo> packages = unityActivity.getPackageManager().getInstalledPackages(0);
    	for (PackageInfo package_ : packages) {
    		
    		for (ShareTarget shareTarget : shareTargets) {
				if (package_.packageName.equals(shareTarget.packageName)) {
					shareTarget.isInstalled = true;
				}
			}
    		
    	}
    	
    	// push share intent to target solutions
    	List<Intent> targetedShareIntents = new ArrayList<Intent>();
    	for (ShareTarget shareTarget : shareTargets) {
			
    		if (shareTarget.isInstalled) {
    			
    			Intent shareIntent = makeIntent(text, screenshotFileName);
    			shareIntent.setPackage(shareTarget.packageName);
    			// setClassName pins the intent to one activity of that app, rather than letting
    			// the system pick within the package.
    			shareIntent.setClassName(shareTarget.packageName, shareTarget.className);
				targetedShareIntents.add(shareIntent);
    		}
    		
		}

    	// With zero or one installed target, an SMS intent is added so the chooser is never empty:
    	// zero targets gives SMS alone, one target gives that app plus SMS.
    	if (targetedShareIntents.size() <= 1) {
    		Intent shareIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			shareIntent.putExtra("sms_body", text);
			targetedShareIntents.add(shareIntent);
    	}
    	
    	// The first intent becomes the chooser's main entry and the rest are added as extra
    	// initial choices; removing it first keeps it from being listed twice.
    	Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), chooserTitle);
    	chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
    	unityActivity.startActivity(chooserIntent);
    	
    }
}
