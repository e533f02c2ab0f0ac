/*
 * Connects the game's platform interface to the FenriDor SDK and, when the manifest meta-data flag
 * haveXHAD is true, sends the same events to XHADMethod. initWithInstance must run first: it
 * stores the Activity in the static mContext, reads the flag, registers the SDK listener and then
 * calls FenriDor init and onCreate. Login, logout and payment requests go out through JuHeUser and
 * JuHePay, and their results come back through that listener, which passes the login JSON and
 * logout on to PlatformInterface. Game events arrive in DealMessage as numbered types and become
 * role reports, special SDK calls, or XHAD register and pay reports.
 */
package com.galrodex.thirdPlatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galrodex.juhe.sdk.IFenriDorListener;
import com.galrodex.juhe.sdk.InitResult;
import com.galrodex.juhe.sdk.FenriDor;
import com.galrodex.juhe.sdk.PayParams;
import com.galrodex.juhe.sdk.PayResult;
import com.galrodex.juhe.sdk.SDKParams;
import com.galrodex.juhe.sdk.UserExtraData;
import com.galrodex.juhe.sdk.plugin.JuHePay;
import com.galrodex.juhe.sdk.plugin.JuHeSpecial;
import com.galrodex.juhe.sdk.plugin.JuHeUser;
import com.galrodex.juhe.sdk.verify.UToken;
import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.utils.DodLog;

import org.json.JSONException;
import org.json.JSONObject;

import xh.ad.XHADMethod;
import xh.ad.bean.XHRegisterInfo;
import xh.jh.base.info.XHPayInfo;
import xh.jh.base.info.XHRoleData;

public class ThirdPlatform  implements IThirdPlatform
{
	private String TAG = getClass().getSimpleName();
	/**
	 * Static, so the listener callbacks and every instance share the last Activity passed to
	 * initWithInstance; login checks it for null, the other methods use it directly.
	 */
	static Activity mContext;
	private String mAccountID;

	/**
	 * Of these flags, only m_haveXHAD is ever assigned in this class, so the others stay false and
	 * in DealMessage type 20 only m_haveXHAD can open the branch.
	 */
	private boolean m_haveTeaSDK = false;
	private boolean m_haveGDT = false;
	private boolean m_haveUC = false;
	/**
	 * Gate for every XHADMethod call; it stays false when the meta-data key is absent or the
	 * package lookup throws.
	 */
	private boolean m_haveXHAD = false;
	private boolean m_haveBAIDU = false;
	private boolean m_haveInit = false;
	private String guanqia="1";
	/**
	 * Unique user id from the latest onAuthResult; null until a login is authorised, and reused by
	 * the XHAD login, register and pay reports.
	 */
	private String uid;

	@Override
	public void initWithInstance(Activity activity, Bundle savedInstanceState) 
	{
		Log.i(DodLog.TAG, getChannelName() + "on init ThirdPlatform");
		mContext = activity;
		//通过activity获取appinfo
		try {
			// Bundle.getBoolean returns false when the haveXHAD key is missing from the
			// application's meta-data.
			ApplicationInfo appInfo = activity.getPackageManager()
					.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			//名称要对应
			m_haveXHAD = appInfo.metaData.getBoolean("haveXHAD");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The listener is registered before init is called below, so it is already in place for
		// any result that init reports.
		FenriDor.getInstance().setSDKListener(new IFenriDorListener() {
			@Override
			public void onResult(final int code, final String message) {
				// Codes are only logged, on the main thread: 1 and 2 are init success and failure,
				// 4 and 5 are SDK-side login success and failure, and any other code is ignored.
				FenriDor.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						switch (code) {
							case 2:
								// 初始化失败
								Log.d(TAG,"初始化失败") ;
								break;
							case 1:
								// 初始化成功
								Log.d(TAG,"初始化成功") ;
								break;
							case 4:
								// 仅仅是SDK客户端的操作
								Log.d(TAG,"仅仅是SDK客户端登录成功") ;
								break;
							case 5:
								// 仅仅是SDK客户端的操作
								Log.d(TAG,"仅仅是SDK客户端登录失败") ;
								break;
							default:
								break;
						}
					}
				});

			}

			@Override
			public void onInitResult(InitResult initResult) {

			}

			@Override
			public void onLoginResult(String result) {
				Log.e("FenriDor", "onLoginResult :" + result );
			}

			@Override
			public void onSwitchAccount() {
				Log.e("FenriDor", "onSwitchAccount " );
			}

			@Override
			public void onSwitchAccount(String result) {
				Log.e("FenriDor", "onSwitchAccount :" + result );
			}

			@Override
			public void onLogout() {
				Log.e("FenriDor", "onLogout" );
				// Runs on the UI thread: first tells the game that the account logged out, then
				// logs XHAD out too when it is enabled.
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.d(TAG, "个人中心退出帐号成功");
						PlatformInterface.PlatformToGameLogout();
						if (m_haveXHAD) {
							XHADMethod.getInstance().logout(mContext);
						}

					}
				});
			}

			@Override
			public void onAuthResult(UToken uToken) {
				Log.e("FenriDor", "onAuthResult uToken :" + uToken.getToken() );
				Log.e("FenriDor", "onAuthResult ChannelUserId :" + uToken.getChannelUserId() );
				// Builds the login payload for the game, with the keys token, appid, uniqueUserId
				// and channelUserId. uid is stored before the try, so it is set even if building
				// the JSON throws.
				JSONObject jsonObject = new JSONObject();

				uid = uToken.getUniqueUserId();
				try {
					jsonObject.put("token", uToken.getToken());
					jsonObject.put("appid", FenriDor.getInstance().getAppID());
					jsonObject.put("uniqueUserId", uToken.getUniqueUserId());
					jsonObject.put("channelUserId", uToken.getChannelUserId());
					PlatformInterface.onLoginSuccess(jsonObject);
					if (m_haveXHAD) {
						// The XHAD login is reached only when the payload was built and
						// onLoginSuccess returned without a JSONException.
						XHADMethod.getInstance().login(mContext, uid);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPayResult(final PayResult payResult) {
				// Payment results are only logged here; the game is not told about them from this
				// callback.
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.d(TAG, "客户端收到支付回调" + payResult.toString());
					}
				});

			}
		});
		FenriDor.getInstance().init(mContext);
		FenriDor.getInstance().onCreate();
		// XHAD is started only after FenriDor init() and onCreate() have run.
		if(m_haveXHAD)
		{
			XHADMethod.getInstance().oncreateInit(mContext);
			XHADMethod.getInstance().initMedial(mContext);
		}

	}

	@Override
	public void initThirdSdk() 
	{
		Log.i(DodLog.TAG, getChannelName() + "on init third sdk");
	}
	
	@Override
	public int login() 
	{
		Log.i(DodLog.TAG, getChannelName() + " login");
		// Returns 0 and does nothing when no Activity has been stored yet. Otherwise it queues the
		// SDK login on the UI thread and returns 1 at once, before the login finishes; the outcome
		// comes later through onAuthResult.
		if (mContext == null) {
			Log.d(TAG, "sdk must be init first");
			return 0;
		}
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JuHeUser.getInstance().login();
			}
		});
		return 1;
	}


	@Override
	public void GameToPlatformLogout(){
		// Does nothing when the SDK reports that it has no logout support.
		if (JuHeUser.getInstance().isSupport("logout")) {
			//此处要判断，一定要切换到UI线程里去调用切换账号接口，确保悬浮窗也被销毁
			FenriDor.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					JuHeUser.getInstance().logout();
				}
			});
		}	}

	@Override
	public void doSdkPay(final String itemID, final String itemName,
						 String itemPrice, final int itemNum, final float money,
						 final String extData) 
	{
		Log.i(DodLog.TAG, getChannelName() + " pay");
		// Uses mContext with no null check, so initWithInstance must have run first.
		mContext.runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					// Both the extension and the order id carry extData, and the price string
					// comes from the float money; for example, 6.0f becomes "6.0".
					PayParams payParams = new PayParams();
					payParams.setBuyNum(itemNum);
					payParams.setCoinNum(1);
					payParams.setExtension(extData);
					payParams.setPrice(String.valueOf(money));
					payParams.setProductId(itemID);
					payParams.setProductName(itemName);
					payParams.setProductDesc(itemName);
					payParams.setRoleId(PlatformInterface.getRoleID());
					// Integer.parseInt throws for an empty or non-numeric level. The outer catch
					// turns that into onPayCancel(-2) before pay is tried.
					payParams.setRoleLevel(Integer.parseInt(PlatformInterface.getLevel()));
					payParams.setRoleName(PlatformInterface.getRoleName());
					payParams.setServerId(PlatformInterface.getAreaID());
					payParams.setServerName(PlatformInterface.getAreaName());
					payParams.setVip(PlatformInterface.getVipLv());
					payParams.setOrderID(extData);
					// The two failure codes differ: -1 means the SDK pay call itself threw, and -2
					// means building the parameters threw.
					try {
						JuHePay.getInstance().pay(payParams);
					} catch (Exception e) {
						e.printStackTrace();
						PlatformInterface.onPayCancel(-1);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					PlatformInterface.onPayCancel(-2);
				}

			}
		});
	}
	
	@Override
	public void onStart() {
		FenriDor.getInstance().onStart();
		if(m_haveXHAD)
		{
			XHADMethod.getInstance().onStart(mContext);
		}
	}

	@Override
	public void onStop() {
		FenriDor.getInstance().onStop();
		if(m_haveXHAD)
		{
			XHADMethod.getInstance().onStop(mContext);
		}
		
	}

	@Override
	public void onDestroy() 
	{
		FenriDor.getInstance().onDestroy();
		if(m_haveXHAD)
		{
			XHADMethod.getInstance().onDestroy(mContext);
		}
		
	}

	@Override
	public void onResume() 
	{
		FenriDor.getInstance().onResume();
		if(m_haveXHAD)
		{
			XHADMethod.getInstance().onResume(mContext);
		}
	}

	@Override
	public void onPause() {
		FenriDor.getInstance().onPause();
		if(m_haveXHAD)
		{
			XHADMethod.getInstance().onPause(mContext);
		}
		
	}

	@Override
	public void onBackPressed() 
	{
		
	}

	@Override
	public void onRestart() {
		FenriDor.getInstance().onRestart();
		if(m_haveXHAD)
		{
			XHADMethod.getInstance().onRestart(mContext);
		}

	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i(DodLog.TAG, getChannelName() + "onNewIntent");
		FenriDor.getInstance().onNewIntent(intent);
		if(m_haveXHAD)
		{
			XHADMethod.getInstance().onNewIntent(intent);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(DodLog.TAG, getChannelName() + "onActivityResult");
		FenriDor.getInstance().onActivityResult(requestCode, resultCode, data);
		if(m_haveXHAD)
		{
			XHADMethod.getInstance().onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * Only logs; neither FenriDor nor XHAD receives the saved state.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.i(DodLog.TAG, getChannelName() + "on save instance state");

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i(DodLog.TAG, getChannelName() + " on configuration");
		// FenriDor's configuration hook takes the Application, which is taken from the SDK
		// singleton rather than from the Activity.
		FenriDor.getInstance().onAppConfigurationChanged(FenriDor.getInstance().getApplication(), newConfig);
		if(m_haveXHAD)
		{
			XHADMethod.getInstance().onConfigurationChanged(newConfig);
		}
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		FenriDor.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(m_haveXHAD)
		{
			XHADMethod.getInstance().onRequestPermissionsResult(requestCode,
					permissions, grantResults);
		}
	}

	@Override
	public void DealMessage(int type, String msg) 
	{
		Log.i(DodLog.TAG, getChannelName()+" DealMessage type:" + type);

		// Type 11 is role creation, 12 is entering the game and 5 is level-up. Each one reports to
		// the SDK with the dataType create, enter or levelup, and to XHAD with 1, 2 or 3.
		switch(type)
		{

			case 11:
			{//创建角色
				SumbitSdkExtData("create");
				if(m_haveXHAD)
				{
					submitRole(1);
				}
				break;
			}
			case 12:
			{//进入游戏，角色登录
				SumbitSdkExtData("enter");
				if(m_haveXHAD)
				{
					submitRole(2);
				}
				break;
			}
			case 5:
			{//角色升级
				String level = PlatformInterface.getLevel();
				SumbitSdkExtData("levelup");
				// When the level is empty, the XHAD report is skipped because submitRole parses
				// the level as an integer; the SDK report above still runs.
				if(m_haveXHAD && !TextUtils.isEmpty(level) )
				{
					submitRole(3);
				}
				break;
			}
			case 1000://渠道点有关接口
			{
				try {
					// msg must be a JSON object. A missing CustomDataValue or CustomDataType
					// becomes an empty string, and a type that matches none of the four names
					// makes no call. For example,
					// {"CustomDataType":"SetChapterID","CustomDataValue":"7"} sends guanqia=7 to
					// callSpecailFunc.
					JSONObject jsonObject = new JSONObject(msg);
					String customData = "";
					if(jsonObject.has("CustomDataValue"))
					{
						customData = jsonObject.getString("CustomDataValue");
					}
					String customDataType = "";
					if(jsonObject.has("CustomDataType"))
					{
						customDataType = jsonObject.getString("CustomDataType");
					}
					Log.e(TAG,"CustomDataValue: " + customData + ",CustomDataType : " + customDataType);
					if (customDataType.equals("XXChapterReport")){
		                SDKParams params = new SDKParams();
		                params.put("level", PlatformInterface.getLevel());
		                params.put("hero_level", customData);
		                params.put("power", PlatformInterface.getFightVal());
		                JuHeSpecial.getInstance().callSpecailFunc(mContext,customDataType,params);
		            }
					if (customDataType.equals("SetChapterID")){
			                SDKParams params = new SDKParams();
			                params.put("guanqia",customData);
			                JuHeSpecial.getInstance().callSpecailFunc(mContext,customDataType,params);
		            }
					if (customDataType.equals("ShowKeFuView")){
			                SDKParams params = new SDKParams();
			                JuHeSpecial.getInstance().callSpecailFunc(mContext,"ShowKeFuView",params);
		            }
					if (customDataType.equals("JumpTapTap")){
			                SDKParams params = new SDKParams();
			                JuHeSpecial.getInstance().callSpecailFunc(mContext,"JumpTapTap",params);
		            }


				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			case 20:
			{
				// Registration goes to XHAD only when authtime equals the parsed createtime. For
				// example, authtime 1700 with createtime "1700" reports it, while 1800 with "1700"
				// does not.
				if(m_haveTeaSDK || m_haveGDT || m_haveBAIDU || m_haveXHAD) 
				{
					try {
						JSONObject jsonObject = new JSONObject(msg);
						String channelname = jsonObject.getString("channelname");
						int authtime = jsonObject.getInt("authtime");
						int createtime = Integer.parseInt(jsonObject.getString("createtime"));
						if(authtime == createtime)
						{
							if(m_haveXHAD)
							{
								XHRegisterInfo registerInfo = new XHRegisterInfo();
								registerInfo.setRegisterType("dm");
								registerInfo.setSuccess(true);
								registerInfo.setUserId(uid);
								XHADMethod.getInstance().register(mContext,registerInfo);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				break;
			}
			case 18:
			{
				// The PaySuccess special call and the XHAD pay report each parse msg on their own,
				// so a JSON error in the first does not stop the second. msg is read for Price,
				// OrderID, GoodID and GoodName.
				try {
					JSONObject jsonObject = new JSONObject(msg);
					String price = jsonObject.getString("Price");
                    String orderID = jsonObject.getString("OrderID");
                    SDKParams params = new SDKParams();
                    params.put("price", price);
                    params.put("orderID", orderID);
                    JuHeSpecial.getInstance().callSpecailFunc(mContext,"PaySuccess",params);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(m_haveXHAD)
				{
					Log.d(TAG, "DealMessage: ----------------------");
					try {
						String roleID = PlatformInterface.getRoleID();
						String roleName = PlatformInterface.getRoleName();
						String level = PlatformInterface.getLevel();
						String areaID = PlatformInterface.getAreaID();
						String areaName = PlatformInterface.getAreaName();

						JSONObject jsonObject = new JSONObject(msg);
						String price = jsonObject.getString("Price");
						String goodID = jsonObject.getString("GoodID");
						String goodName = jsonObject.getString("GoodName");
						String orderID = jsonObject.getString("OrderID");

						//支付信息
						XHPayInfo payInfo = new XHPayInfo();
						payInfo.setUserId(uid);                //用户ID
						payInfo.setTradeNo(orderID);                  //订单ID
						payInfo.setAmount(price);                           //支付金额

						payInfo.setGoodsType("gift");               //道具类型(gift--礼包,vip--vip商品,month--月卡,fund--基金,commodity--商品)
						payInfo.setGoodsId(goodID);                   //道具ID
						payInfo.setGoodsName(goodName);                 //道具名称

						payInfo.setServerId(areaID);                     //游戏区Id
						payInfo.setServerName(areaName);                   //游戏区名
						payInfo.setRoleId(roleID);                       //游戏角色Id
						payInfo.setRoleName(roleName);                     //游戏角色名
						payInfo.setRoleLevel(level);

						XHADMethod.getInstance().pay(payInfo,"wechat");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case 13:
			{
				// Same conditional main-thread logout as GameToPlatformLogout.
				if (JuHeUser.getInstance().isSupport("logout")) {
					//此处要判断，一定要切换到UI线程里去调用切换账号接口，确保悬浮窗也被销毁
					FenriDor.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							JuHeUser.getInstance().logout();
						}
					});
				}
			}
			default:
				break;
		}
	}

	/**
	 * Reads the role state from PlatformInterface at call time and submits it under the given
	 * dataType. The area id and the gold balance must be integer strings, because Integer.parseInt
	 * throws NumberFormatException on anything else.
	 */
	private void SumbitSdkExtData(String dataType) {
		//角色相关信息
		String roleId = PlatformInterface.getRoleID(); //game role id
		UserExtraData userExtraData = new UserExtraData();
		userExtraData.setDataType(dataType);
		userExtraData.setRoleID(roleId);
		userExtraData.setRoleName(PlatformInterface.getRoleName());
		userExtraData.setRoleLevel(PlatformInterface.getLevel());
		userExtraData.setServerID(Integer.parseInt(PlatformInterface.getAreaID()));
		userExtraData.setServerName(PlatformInterface.getAreaName());
		userExtraData.setMoneyNum(Integer.parseInt(PlatformInterface.getGameGoldBalance()));
		JuHeUser.getInstance().submitExtraData(userExtraData);
	}

	/**
	 * Builds an XHRoleData from the current role state and passes dataType through. Both level and
	 * VIP must parse as integers; for example, "12" and "3" become 12 and 3.
	 */
	public void submitRole(int dataType){
		String roleID = PlatformInterface.getRoleID();
		String roleName = PlatformInterface.getRoleName();
		String level = PlatformInterface.getLevel();
		String areaid = PlatformInterface.getAreaID();
		String areaname = PlatformInterface.getAreaName();
		String vip = PlatformInterface.getVipLv();
		//角色信息上报
		XHRoleData roleData = new XHRoleData();          //角色信息
		roleData.setRoleId(roleID);                //角色Id
		roleData.setRoleName(roleName);             //角色名
		roleData.setRoleLevel(Integer.parseInt(level));               //角色等级
		roleData.setServerId(areaid);               //游戏服Id
		roleData.setServerName(areaname);             //游戏服名
		roleData.setVip(Integer.parseInt(vip));       //角色VIP
		roleData.setDataType(dataType);       //角色操作类型(1--创建,2--登录,3--升级)
		XHADMethod.getInstance().submitRole(roleData);
	}


	/**
	 * When the SDK supports exit, it runs the SDK exit and then, when enabled, the XHAD exit.
	 * Otherwise the game is told to exit directly through OnPlatformExit(true). It returns 1 in
	 * both cases.
	 */
	@Override
	public int exitGame() 
	{
		DodLog.i(DodLog.TAG, getChannelName()+" exitGame");
		if (JuHeUser.getInstance().isSupport("exit")) {
			JuHeUser.getInstance().exit();
			if(m_haveXHAD)
			{
				XHADMethod.getInstance().exit();
			}
		} else {
			PlatformInterface.OnPlatformExit(true);
		}
		return 1;
	}

	@Override
	public String getChannelName() 
	{
		return "fenridor";
	}


	private void initGDTSdk()
	{
	}

	@Override
	public boolean quickLogin() {

		return false;
	}

	@Override
	public void preventIndulge() {

	}

	@Override
	public void reqSpringGameFBAct(int actType, boolean isGetAwardBtn) {

	}

	/**
	 * Returns whatever showAccountCenter returns, so just asking whether account switching is
	 * supported also calls that SDK method.
	 */
	@Override
	public boolean supportSwitchAccount() {
		return JuHeUser.getInstance().showAccountCenter();
	}

	@Override
	public void attachBaseContext(Context newBase) {

	}

	@Override
	public String getSdkCountryInfo() {
		return null;
	}


}
