/*
 * Routes in-game purchases to a billing SDK chosen by carrier type (CarTypes.getType) and by the
 * per-carrier mode in PayModeConfig, then applies the outcome to saved game state when the SDK
 * reports back through onPayResult. getInstance builds the single instance once: it resolves appId
 * from preferences or resources, starts the underlying pay manager and a background thread, and
 * registers this object for results. startCarPay, dispatchPay and startPay all read appId and the
 * three per-carrier SDK name fields, so getInstance must run before any of them. onPayResult
 * branches on the status code: three statuses grant coins, cars, unlocks or race state through
 * SaveData, CarData, CarResourceLoader and CarMenuScreen, and the others only log an event and
 * reset the menu state. checkPayInfo makes a one-time blocking HTTP query whose reply can open or
 * reset every track.
 */
package com.brivira.car3d3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3view.Character;
import com.brivira.car3d3view.Characters;
import com.brivira.car3d3view.CarTypes;
import com.brivira.car3d3view.EffectPlayer;
import com.brivira.car3d3view.GameState;
import com.jallatro.dialog.GameEngine;
import com.jallatro.pay.PayCallback;
import com.jallatro.pay.PayCode2;
import com.jallatro.pay.PayObserver;
import com.jallatro.pay3.PurchaseManager;
import com.jallatro.pay.dialog.PurchaseDialog;
import com.jallatro.pay.egame.EgameManager;
import com.jallatro.pay.linksms.LinkSmsPayManager;
import com.jallatro.pay2.PayController;
import com.jallatro.pay.store.PayStore;
import com.jallatro.pay.unicom.UnipayManager;
import com.jallatro.sdk.PartyPayConfig;
import com.jallatro.sdk.PayModeConfig;
import com.jallatro.sdk.SdkHelper;
import com.jallatro.sdk.promo.BuyDialog;
import com.jallatro.sdk.promo.EventManager;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both PayObserver and PayCallback so the same object can be handed to the pay library
 * twice in getInstance, and every result arrives at onPayResult.
 */
public final class PayManager implements PayObserver, PayCallback {
	/**
	 * Single shared instance; null until the first getInstance call, and never replaced
	 * afterwards.
	 */
	public static PayManager instance;
	/**
	 * Default SDK names for each carrier, compared as literal strings by every routing method;
	 * getChannelSdk overwrites them with non-empty stored names and saveChannelNames persists
	 * them.
	 */
	public static String unicomSdk = "unicomwosdk";
	public static String telecomSdk = "i189sdk";
	public static String cmccSdk = "mmsdk";
	/**
	 * Read by handleDriverPay only through contains(), so a value holding several of its
	 * substrings takes the first matching branch; the default "cash" holds none of them and falls
	 * to the plain premium-currency credit.
	 */
	public static String payType = "cash";
	/**
	 * Passed to every SDK call as the app identifier; it starts empty, takes the R.string.appID
	 * resource in getInstance, and is then replaced by the value stored under "payxo" if that
	 * value is non-empty.
	 */
	public static String appId = "";
	/**
	 * Preferences file "datenew", opened in getInstance; getChannelSdk returns "" while it is
	 * still null.
	 */
	public static SharedPreferences prefs;
	public static String savedAppId;
	/**
	 * Context for toasts, TelephonyManager lookups and CarTypes.getType; set only inside the first
	 * getInstance call, so the static methods depend on that call having happened.
	 */
	public static Moto3DActivity gameActivity;
	/**
	 * Host activity used for the confirmation dialog in dispatchPay and for creating SDK
	 * singletons lazily in startPay.
	 */
	Activity activity;
	/**
	 * The library's own pay manager, created in getInstance with this object as both observer and
	 * callback.
	 */
	com.jallatro.pay.PayManager payManager;
	/**
	 * Created when the class loads and shared by every instance; getInstance starts it only if it
	 * is not alive, because a Thread object can be started only once.
	 */
	static Thread payThread = new BackgroundThread();
	/**
	 * Holds whatever queryStatus returns right after start2 in getInstance.
	 */
	public int payChannel = 0;
	/**
	 * Fixed Chinese UI strings: the pay title and the buy success, failure and cancel messages.
	 */
	String payTitle = "支付";
	String buySuccessMsg = "购买成功！";
	String buyFailMsg = "购买失败！";
	String buyCancelMsg = "购买取消！";
	/**
	 * Car index last passed to startCarPay; it is appended to "pay_car" to form the product code.
	 */
	public static int payCarIndex;
	public static String pendingPayCode = "";
	public String pendingOrder = "";
	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs this object, which
	 * is the thread of the first getInstance call; onPayResult posts its toast runnables through
	 * it.
	 */
	Handler handler = new Handler();
	/**
	 * Static HTTP state that checkPayInfo overwrites on each run; lastRequestTime records when the
	 * request was started.
	 */
	static long lastRequestTime;
	static HttpClient httpClient;
	static HttpGet httpGet;
	/**
	 * Follow-up address that checkPayInfo reads through instance after an "open" reply, so
	 * checkPayInfo needs instance to be non-null at that point.
	 */
	String addJhUrl = LogActivity.url("http://pay.example/androidpay/addjh.jsp");

	/**
	 * Private so that getInstance is the only way to create the object.
	 */
	private PayManager() {
	}

	/**
	 * Only the first call does any setup; later calls ignore both arguments and return the
	 * existing instance. The app ID is resolved in two steps. On a first launch "payxo" is empty,
	 * so the resource value is written to it. On later launches the stored value wins, even if the
	 * resource has changed since then.
	 */
	public static PayManager getInstance(Activity activity,
			Moto3DActivity gameActivity) {
		// Everything inside this block runs at most once per process, because instance is assigned
		// on the first line of the block.
		if (instance == null) {
			instance = new PayManager();
			instance.activity = activity;
			PayManager.gameActivity = gameActivity;
			// Mode 0 is Context.MODE_PRIVATE.
			prefs = activity.getSharedPreferences("datenew", 0);
			try {
				// If the resource lookup throws, appId keeps its empty default and the stack trace
				// is printed.
				appId = gameActivity.getResources().getString(R.string.appID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (prefs != null) {
				savedAppId = prefs.getString("payxo", "");
			}
			// A non-empty stored ID overrides the resource value; an empty one means no ID has
			// been saved yet, so the current appId is stored for the next launch.
			if (!savedAppId.equals("")) {
				appId = savedAppId;
			} else {
				SharedPreferences.Editor editor = prefs.edit();
				if (prefs != null) {
					editor.putString("payxo", appId);
					editor.commit();
				}
			}

			// Logs appId together with the string returned by ScreenConfig.getInfo for this
			// activity.
			new ScreenConfig();
			Log.v("", "api" + appId + ",i."
					+ ScreenConfig.getInfo(gameActivity));

			// The same object is passed as both the observer and the callback, so results reported
			// by the library come back to onPayResult.
			instance.payManager = com.jallatro.pay.PayManager.getInstance(
					activity, instance, instance, appId);
			// The calls run in this order: initPayChannel, then start2, and only then queryStatus,
			// whose result is kept in payChannel.
			instance.payManager.initPayChannel();
			instance.payManager.start2();
			instance.payChannel = instance.payManager.queryStatus();
			// Creates the shared SdkHelper once; the many SdkHelper.logEvent calls in onPayResult
			// are static and run after this point.
			if (LogActivity.sdkHelper == null) {
				LogActivity.sdkHelper = new SdkHelper(gameActivity,
						LogActivity.channelId, LogActivity.appId);
			}
			// A finished Thread cannot be restarted, so start is guarded by isAlive and any
			// exception is caught and printed.
			try {
				if (!payThread.isAlive()) {
					payThread.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	/**
	 * Address of the one-time status query in checkPayInfo, passed through LogActivity.url.
	 */
	static String payUrl = LogActivity.url("http://203.0.113.10:80/androidpay/gamePayjh.jsp");

	/**
	 * Runs a blocking HTTP GET on the calling thread, with 5-second connection and socket
	 * timeouts, unless SaveData already holds the marker 21098 under "getPayinfi". The reply must
	 * be JSON with an array "payReturn". A first element of "open" sets both unlocked-track counts
	 * to 1000 in SaveData and CarData and then sends a second GET to addJhUrl, whose body is not
	 * read. A first element of "error" sets both counts to 1. Any other first element, or an empty
	 * array, changes nothing. It needs gameActivity and instance from getInstance.
	 */
	public static void checkPayInfo() {
		// The marker is written after the attempt whatever the outcome, so the query runs once per
		// saved game even when the network call fails.
		if (SaveData.getInt("getPayinfi", 0) != 21098) {
			// A fresh client is created on each run and shut down in the finally block.
			httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter("http.connection.timeout",
					Integer.valueOf(5000));
			httpClient.getParams().setParameter("http.socket.timeout",
					Integer.valueOf(5000));
			// Recorded before the request is sent.
			lastRequestTime = System.currentTimeMillis();
			try {
				// The query carries LogActivity.appId rather than PayManager.appId, plus the
				// device ID and subscriber ID read from TelephonyManager, each appended to the
				// string as it is.
				httpGet = new HttpGet(payUrl + "?appid=" + LogActivity.appId
						+ "&imei="
						+ ((TelephonyManager) gameActivity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId()
						+ "&imsi="
						+ ((TelephonyManager) gameActivity.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId()
						+ "&gamename=car3d3");
				// A null entity skips parsing entirely and leaves the track counts unchanged.
				HttpEntity entity = httpClient.execute(httpGet).getEntity();
				if (entity != null) {
					String result = EntityUtils.toString(entity);
					try {
						JSONObject json = new JSONObject(result);
						// getJSONArray throws if the key is missing or is not an array; the inner
						// catch prints the trace, and the marker is still written afterwards.
						JSONArray jsonArray = json.getJSONArray("payReturn");
						int jsonLength = jsonArray.length();
						// Only element 0 is inspected, and the length check stops getString(0)
						// from throwing on an empty array.
						if (jsonLength > 0 && jsonArray.getString(0).equals("open")) {
							// Both the persisted values and the in-memory CarData fields are set,
							// so the unlock takes effect without a reload.
							SaveData.putInt("unlockedtracks", 1000);// 打开道路
							SaveData.putInt("unlockedsolotracks", 1000);// 打开道路(练习模式)
							CarData.unlockedTracks = 1000;
							CarData.unlockedSoloTracks = 1000;
							SaveData.putInt("money", SaveData.getInt("money", 0) + 0);
							// Reads the singleton to reach the instance field addJhUrl from this
							// static method.
							PayManager manager = instance;
							HttpClient addJhClient = new DefaultHttpClient();
							addJhClient.getParams().setParameter("http.connection.timeout",
									Integer.valueOf(5000));
							addJhClient.getParams().setParameter("http.socket.timeout",
									Integer.valueOf(5000));
							// Sends the same appid, device ID, subscriber ID and game name as the
							// first request.
							HttpGet addJhGet = new HttpGet(manager.addJhUrl + "?appid=" + LogActivity.appId
									+ "&imei="
									+ ((TelephonyManager) gameActivity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId()
									+ "&imsi="
									+ ((TelephonyManager) gameActivity.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId()
									+ "&gamename=car3d3");
							try {
								// Only the call is made; its entity is discarded, and protocol or
								// IO errors are printed without undoing the unlock.
								addJhClient.execute(addJhGet).getEntity();
							} catch (ClientProtocolException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						} else if (jsonLength > 0 && jsonArray.getString(0).equals("error")) {
							SaveData.putInt("unlockedtracks", 1);
							SaveData.putInt("unlockedsolotracks", 1);
							CarData.unlockedTracks = 1;
							CarData.unlockedSoloTracks = 1;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs whether the request succeeded or threw; the marker write that follows sits
				// outside the try.
				httpClient.getConnectionManager().shutdown();
			}
			// 只联网检查一次
			SaveData.putInt("getPayinfi", 21098);
		}
	}

	/**
	 * Builds the product code "pay_car" plus the index, so index 3 gives "pay_car3", which
	 * onPayResult handles for indices 2 to 6. Carrier type 1 uses PurchaseManager in "sms" mode
	 * and the library smsHelper otherwise. Type 2 in "sms" mode picks by unicomSdk, and any name
	 * other than the two checked sends nothing. Type 3 in "sms" mode picks among three telecom
	 * SDKs by telecomSdk. Type 3 outside "sms" mode goes to EgameManager, not smsHelper. Every
	 * other type uses smsHelper.
	 */
	public static void startCarPay(int carIndex) {
		// Stored statically before routing so the index remains readable after the SDK call
		// returns.
		payCarIndex = carIndex;
		// getType is called again for each else-if test, so every comparison reads a fresh value.
		if (CarTypes.getType(gameActivity) == 1) {
			if (PayModeConfig.cmccMode.equals("sms")) {
				PurchaseManager.instance.startPurchase("pay_car"
						+ payCarIndex, appId);
			} else {
				com.jallatro.pay.PayManager.instance.smsHelper.pay("pay_car"
						+ payCarIndex, appId);
			}
		} else if (CarTypes.getType(gameActivity) == 2) {
			if (PayModeConfig.unicomMode.equals("sms")) {
				// Only "woGamesdk" and "unicomwosdk" are routed; any other stored name leaves this
				// call without effect.
				if (unicomSdk.equals("woGamesdk")) {
					LinkSmsPayManager.instance.pay("pay_car" + payCarIndex,
							appId);
				} else if (unicomSdk.equals("unicomwosdk")) {
					UnipayManager.instance.pay2("pay_car" + payCarIndex,
							appId);
				}
			} else {
				com.jallatro.pay.PayManager.instance.smsHelper.pay("pay_car"
						+ payCarIndex, appId);
			}
		} else if (CarTypes.getType(gameActivity) == 3) {
			// Three telecom SDK names are recognised here: "i189sdk", "ctpay" and "ctestoresdk".
			if (PayModeConfig.telecomMode.equals("sms")) {
				if (telecomSdk.equals("i189sdk")) {
					EgameManager.instance.payProduct("pay_car"
							+ payCarIndex, appId);
				} else if (telecomSdk.equals("ctpay")) {
					PurchaseDialog.instance.showPurchaseDialog("pay_car"
							+ payCarIndex, appId);
				} else if (telecomSdk.equals("ctestoresdk")) {
					PayStore.instance.startPurchase("pay_car"
							+ payCarIndex, appId);
				}
			} else {
				// For carrier type 3 outside "sms" mode, the car purchase goes to EgameManager
				// rather than to smsHelper.
				EgameManager.instance.payProduct("pay_car"
						+ payCarIndex, appId);
			}
		} else {
			// Carrier types other than 1, 2 and 3 all fall through to the library smsHelper.
			com.jallatro.pay.PayManager.instance.smsHelper.pay("pay_car"
					+ payCarIndex, appId);
		}
	}

	/**
	 * Persists the three current SDK names under "cmccpay", "ctpay" and "unipay"; getChannelSdk
	 * reads those same keys back, so the two methods must keep matching key names.
	 */
	public static void saveChannelNames() {
		SharedPreferences.Editor editor = prefs.edit();
		if (prefs != null) {
			editor.putString("cmccpay", cmccSdk);
			editor.putString("ctpay", telecomSdk);
			editor.putString("unipay", unicomSdk);
			editor.commit();
		}
	}

	/**
	 * Chooses a driver transaction from substrings of the static payType field, tested in order:
	 * "unlock_cd" (mode 0 only), "up_cd", then "add_cdz" (mode 1 only). When the mode test fails,
	 * the next test is tried. For example "unlock_cd" in mode 1 fails all three and only credits
	 * amount as premium currency. In the first two branches nothing at all changes, not even the
	 * credit, if coins are short.
	 */
	public static void handleDriverPay(int amount) {
		if (payType.contains("unlock_cd") && GameEngine.mode == 0) {
			// Characters.selected is zero-based while the save key is one-based, so selected 0
			// reads and writes "car_driver1".
			Character driver = (Character) GameState.characters.get(Characters.selected);
			// Example: price 5000 and money 8000 set the driver entry to 0, leave money at 3000
			// and add amount to premium currency; a price of 9000 changes nothing.
			if (driver.getPrice() <= SaveData.getMoney()) {
				SaveData.putInt("car_driver" + (Characters.selected + 1), 0);
				SaveData.setMoney(SaveData.getMoney() - driver.getPrice());
				Toast.makeText(gameActivity, "恭喜，成功招募车手。",
						Toast.LENGTH_SHORT).show();
				// Called after the saved driver value changes and before the premium-currency
				// credit.
				Characters.init();
				SaveData.setPremiumCurrency(SaveData.getPremiumCurrency() + amount);
			}
		} else if (payType.contains("up_cd")) {
			Character driver = (Character) GameState.characters.get(Characters.selected);
			// The cost asked is that of the next level, driver.getLevel() + 1, and the same
			// expression is evaluated again when the money is deducted.
			if (GameState.getUpgradeCost(driver.getLevel() + 1) <= SaveData.getMoney()) {
				// Raises the stored driver value by one; a missing entry counts as 0 and becomes
				// 1.
				SaveData.putInt("car_driver" + (Characters.selected + 1),
						SaveData.getInt("car_driver" + (Characters.selected + 1), 0) + 1);
				SaveData.setMoney(SaveData.getMoney() - GameState.getUpgradeCost(driver.getLevel() + 1));
				Toast.makeText(gameActivity, "恭喜，成功升级车手。",
						Toast.LENGTH_SHORT).show();
				Characters.init();
				SaveData.setPremiumCurrency(SaveData.getPremiumCurrency() + amount);
			}
		} else if (payType.contains("add_cdz") && GameEngine.mode == 1) {
			Character driver = (Character) GameState.characters.get(Characters.selected);
			if (amount > 0) {
				SaveData.setPremiumCurrency(SaveData.getPremiumCurrency() + amount);
			}
			if (driver.getPrice() <= SaveData.getPremiumCurrency()) {
				SaveData.putInt("car_driver" + (Characters.selected + 1), 0);
				SaveData.setPremiumCurrency(SaveData.getPremiumCurrency() - driver.getPrice());
				Characters.init();
			}
		} else {
			// Any payType matching none of the branches still credits amount to premium currency.
			SaveData.setPremiumCurrency(SaveData.getPremiumCurrency() + amount);
		}
	}

	/**
	 * Maps carrier 1, 2 or 3 to its SDK name. A non-empty stored value for the carrier's key is
	 * returned and also copied into the matching static field, so routing methods called later use
	 * it. Otherwise the current static default is returned unchanged. Null prefs, any other
	 * carrier number or any exception gives "". Example: a stored "unipay" of "woGamesdk" makes
	 * carrier 2 return it and sends later Unicom-branch purchases to LinkSmsPayManager.
	 */
	public static String getChannelSdk(int carrier) {
		String sdk;
		try {
			if (prefs == null) {
				sdk = "";
			} else if (carrier == 1) {
				// getString is called with default "", so an absent key compares equal to "" and
				// falls back to the static default.
				if (!prefs.getString("cmccpay", "").equals("")
						&& prefs.getString("cmccpay", "") != null) {
					sdk = prefs.getString("cmccpay", "");
					// Writing the stored name into the static field is what makes a saved choice
					// affect startCarPay, dispatchPay and startPay.
					cmccSdk = sdk;
				} else {
					sdk = cmccSdk;
				}
			} else if (carrier == 2) {
				if (!prefs.getString("unipay", "").equals("")
						&& prefs.getString("unipay", "") != null) {
					sdk = prefs.getString("unipay", "");
					unicomSdk = sdk;
				} else {
					sdk = unicomSdk;
				}
			} else if (carrier == 3) {
				if (!prefs.getString("ctpay", "").equals("")
						&& prefs.getString("ctpay", "") != null) {
					sdk = prefs.getString("ctpay", "");
					telecomSdk = sdk;
				} else {
					sdk = telecomSdk;
				}
			} else {
				// Carrier numbers outside 1 to 3 have no SDK name.
				sdk = "";
			}
		} catch (Exception e) {
			// Any failure while reading preferences is printed and yields "" rather than a default
			// name.
			e.printStackTrace();
			sdk = "";
		}
		return sdk;
	}

	/**
	 * Receives every pay result from the library and branches on status. codeNone selects the
	 * product from the static PayController.productId, while the other statuses mostly use the
	 * productID argument. codeNone, code10015 and code10016 grant rewards and then reset menu
	 * state and call GameState.update. code2000, code300000 and codeFailed only log an event with
	 * a suffix ("2", "1", "1") and may show the loading tip. Any other status does nothing. Most
	 * logging reads LogActivity.sdkHelper twice into a local that is then not used; the logging
	 * itself goes through static SdkHelper calls.
	 */
	@Override
	public final void onPayResult(int status, String productID, String code) {
		int jinbi;
		// In this branch every product test reads PayController.productId rather than the
		// productID argument.
		if (status == PayCode2.codeNone) {
			// The toast runnable is posted through handler, so it runs on the handler's thread,
			// while the reward code below runs on the calling thread.
			handler.post(new HintToastRunnable(this));
			// The whole reward chain is inside one try: an exception stops the remaining grant
			// steps for this product, but the state reset after the catch still runs.
			try {
				// Each cash product adds a fixed coin amount, doubled when rechargeTotal is 0 or
				// less. rechargeTotal is read before addRecharge records this purchase. Example:
				// cash60 normally adds 19800000 coins and 39600000 on a first recharge, with 60
				// passed to addRecharge.
				if (PayController.productId.equals("cash60")) {
					jinbi = 19800000;
					if (GameState.rechargeTotal <= 0) {
						jinbi = 39600000;
						Toast.makeText(gameActivity,
								"恭喜,首次充值成功,获得双倍充值金币并开启充值特权!",
								Toast.LENGTH_SHORT).show();
					}
					// addRecharge receives the product's yuan figure, which here matches the
					// number in the product code.
					GameState.addRecharge(gameActivity, 60);
					// The new total is written through putInt("money"), with the current balance
					// read through getMoney.
					SaveData.putInt("money", jinbi
							+ SaveData.getMoney());
				} else if (PayController.productId.equals("cash100")) {
					jinbi = 34800000;
					if (GameState.rechargeTotal <= 0) {
						jinbi = 69600000;
						Toast.makeText(gameActivity,
								"恭喜,首次充值成功,获得双倍充值金币并开启充值特权!",
								Toast.LENGTH_SHORT).show();
					}
					GameState.addRecharge(gameActivity, 100);
					SaveData.putInt("money", jinbi
							+ SaveData.getMoney());
				} else if (PayController.productId.equals("cash200")) {
					jinbi = 71800000;
					if (GameState.rechargeTotal <= 0) {
						jinbi = 143600000;
						Toast.makeText(gameActivity,
								"恭喜,首次充值成功,获得双倍充值金币并开启充值特权!",
								Toast.LENGTH_SHORT).show();
					}
					GameState.addRecharge(gameActivity, 200);
					SaveData.putInt("money", jinbi
							+ SaveData.getMoney());
				} else if (PayController.productId.equals("cash2")) {
					jinbi = 500000;
					if (GameState.rechargeTotal <= 0) {
						jinbi = 1000000;
						Toast.makeText(gameActivity,
								"恭喜,首次充值成功,获得双倍充值金币并开启充值特权!",
								Toast.LENGTH_SHORT).show();
					}
					GameState.addRecharge(gameActivity, 2);
					SaveData.putInt("money", jinbi
							+ SaveData.getMoney());
					// Logs a pay_cash event labelled with SdkHelper.getLabel() and the price "2";
					// cash60, cash100 and cash200 in this branch log nothing.
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash",
							"pay_cash(" + SdkHelper.getLabel() + ")", "2");
				} else if (PayController.productId.equals("cash4")) {
					jinbi = 1000000;
					if (GameState.rechargeTotal <= 0) {
						jinbi = 2000000;
						Toast.makeText(gameActivity,
								"恭喜,首次充值成功,获得双倍充值金币并开启充值特权!",
								Toast.LENGTH_SHORT).show();
					}
					GameState.addRecharge(gameActivity, 4);
					SaveData.putInt("money", jinbi
							+ SaveData.getMoney());
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash",
							"pay_cash(" + SdkHelper.getLabel() + ")", "4");
				} else if (PayController.productId.equals("cash6")) {
					jinbi = 1550000;
					if (GameState.rechargeTotal <= 0) {
						jinbi = 3100000;
						Toast.makeText(gameActivity,
								"恭喜,首次充值成功,获得双倍充值金币并开启充值特权!",
								Toast.LENGTH_SHORT).show();
					}
					GameState.addRecharge(gameActivity, 6);
					SaveData.putInt("money", jinbi
							+ SaveData.getMoney());
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash",
							"pay_cash(" + SdkHelper.getLabel() + ")", "6");
				} else if (PayController.productId.equals("cash8")) {
					jinbi = 2100000;
					if (GameState.rechargeTotal <= 0) {
						jinbi = 4200000;
						Toast.makeText(gameActivity,
								"恭喜,首次充值成功,获得双倍充值金币并开启充值特权!",
								Toast.LENGTH_SHORT).show();
					}
					GameState.addRecharge(gameActivity, 8);
					SaveData.putInt("money", jinbi
							+ SaveData.getMoney());
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash",
							"pay_cash(" + SdkHelper.getLabel() + ")", "8");
				} else if (PayController.productId.equals("cash8_paycar")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash",
							"pay_cash(" + SdkHelper.getLabel() + ")", "8");
					jinbi = 2100000;
					if (GameState.rechargeTotal <= 0) {
						jinbi = 4200000;
						showFirstChargeToast();
					}
					GameState.addRecharge(gameActivity, 8);
					SaveData.putInt("money", jinbi
							+ SaveData.getMoney() - 1580000);
					SaveData.putInt("car2", 1);
					EffectPlayer.play(EffectPlayer.buySound);
					Toast.makeText(gameActivity, "恭喜你成功购买奥迪R8！",
							Toast.LENGTH_SHORT).show();
				} else if (PayController.productId.equals("cash10")) {
					jinbi = 2750000;
					if (GameState.rechargeTotal <= 0) {
						jinbi = 5500000;
						Toast.makeText(gameActivity,
								"恭喜,首次充值成功,获得双倍充值金币并开启充值特权!",
								Toast.LENGTH_SHORT).show();
					}
					GameState.addRecharge(gameActivity, 10);
					SaveData.putInt("money", jinbi
							+ SaveData.getMoney());
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash",
							"pay_cash(" + SdkHelper.getLabel() + ")", "10");
				} else if (PayController.productId.equals("cash15")) {
					jinbi = 4100000;
					if (GameState.rechargeTotal <= 0) {
						jinbi = 8200000;
						Toast.makeText(gameActivity,
								"恭喜,首次充值成功,获得双倍充值金币并开启充值特权!",
								Toast.LENGTH_SHORT).show();
					}
					GameState.addRecharge(gameActivity, 15);
					SaveData.putInt("money", jinbi
							+ SaveData.getMoney());
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash",
							"pay_cash(" + SdkHelper.getLabel() + ")", "15");
				} else if (PayController.productId.equals("cash20")) {
					jinbi = 5750000;
					if (GameState.rechargeTotal <= 0) {
						jinbi = 11500000;
						Toast.makeText(gameActivity,
								"恭喜,首次充值成功,获得双倍充值金币并开启充值特权!",
								Toast.LENGTH_SHORT).show();
					}
					GameState.addRecharge(gameActivity, 20);
					SaveData.putInt("money", jinbi
							+ SaveData.getMoney());
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash",
							"pay_cash(" + SdkHelper.getLabel() + ")", "20");
				} else if (PayController.productId.equals("cash30")) {
					jinbi = 8600000;
					if (GameState.rechargeTotal <= 0) {
						jinbi = 17200000;
						Toast.makeText(gameActivity,
								"恭喜,首次充值成功,获得双倍充值金币并开启充值特权!",
								Toast.LENGTH_SHORT).show();
					}
					GameState.addRecharge(gameActivity, 30);
					SaveData.putInt("money", jinbi
							+ SaveData.getMoney());
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash",
							"pay_cash(" + SdkHelper.getLabel() + ")", "30");
				} else if (PayController.productId.equals("game_jh")
						|| PayController.productId.equals("game_jh_begin")) {
					// Sets both track counts to 1000 in storage and memory and adds 50000 coins; a
					// missing money entry counts as 0.
					SaveData.putInt("unlockedtracks", 1000);// 打开道路
					SaveData.putInt("unlockedsolotracks", 1000);// 打开道路(练习模式)
					CarData.unlockedTracks = 1000;
					CarData.unlockedSoloTracks = 1000;
					SaveData.putInt("money", SaveData.getInt("money", 0) + 50000);
					// 金币加50000
					if (CarResourceLoader.aiState == 2
							|| CarResourceLoader.aiState == 3) {
					} else {
						// Unless aiState is 2 or 3, the HUD and AI states are reset to 0 and 1
						// before the common reset below runs as well.
						CarResourceLoader.hudState = 0;
						CarResourceLoader.aiState = 1;
					}
					// Clearing purchaseType here and again after the try keeps it at -1 even if an
					// exception skipped the later statement.
					CarMenuScreen.purchaseType = -1;
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					// The event value "6" is sent for both game_jh and game_jh_begin.
					SdkHelper.logEvent("pay_jh",
							"pay_jh(" + SdkHelper.getLabel() + ")", "6");
				} else if (PayController.productId.equals("pay_gz")) {
					// Raises the per-car counter "gaizhuang_" plus CarResourceLoader.carIndex by
					// one, so the purchase applies to whichever car index is current when the
					// result arrives.
					SaveData.putInt("gaizhuang_" + CarResourceLoader.carIndex, SaveData
							.getInt("gaizhuang_" + CarResourceLoader.carIndex, 0) + 1);// 已改装数量增加1
					EffectPlayer.play(EffectPlayer.buySound);
					Toast.makeText(gameActivity, "恭喜,改装成功!",
							Toast.LENGTH_SHORT).show();
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_gz",
							"pay_gz(" + SdkHelper.getLabel() + ")", "2");
				} else if (PayController.productId.equals(GameState.levelPayCode)) {
					// When the current map differs from the target level, the race setup moves to
					// the target with track 6, rank 7, circuit 6 and race type 1 before starting;
					// when they already match, only startRace runs, with the selected level.
					if (CarData.currentMap != CarData.targetLevel) {
						CarData.selectedLevel = CarData.targetLevel;
						CarData.currentMap = CarData.targetLevel;
						CarData.currentTrack = 6;
						CarResourceLoader.rank = 7;
						CarResourceLoader.circuitId = 6;
						CarData.raceType = 1;
						CarMenuScreen.startRace(CarData.selectedLevel);
					} else {
						CarMenuScreen.startRace(CarData.selectedLevel);
					}
				} else if (PayController.productId.equals(GameState.extraPayCode)) {
					// These three pay codes are compared by value from GameState, so they only
					// match when GameState has set them to codes the SDK returns.
					CarResourceLoader.alertState = -1;
					// Each matching result adds 40 to extraAmount and sets alertState to -1.
					GameState.extraAmount += 40;
				} else if (PayController.productId.equals(GameState.refillPayCode)) {
					// Sets goldCounter straight to goldTarget.
					CarResourceLoader.goldCounter = CarResourceLoader.goldTarget;
				} else if (PayController.productId.equals(GameState.bonusPayCode)) {
					// The new record is the elapsed seconds plus unlockCost, and bestTimeReached
					// is raised with it.
					CarResourceLoader.bestSecondsRecord = CarResourceLoader.elapsedSeconds + CarResourceLoader.unlockCost;
					CarResourceLoader.bestTimeReached = true;
				} else if (PayController.productId.equals("pay_car2")) {
					// pay_car2 and pay_car6 only set the car flag and record the recharge; they
					// add no coins.
					SaveData.putInt("car2", 1);
					GameState.addRecharge(gameActivity, 6);
					// 激活R8
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash",
							"pay_cash(" + SdkHelper.getLabel() + ")", "6");
				} else if (PayController.productId.equals("pay_car3")) {
					// Each car buy adds its coin pack and removes the car price in one write:
					// pay_car3 nets 2750000 - 2280000 = 470000. A missing money entry reads as -1,
					// so it would net 469999.
					SaveData.putInt("money", SaveData.getInt("money", -1) + 2750000 - 2280000);
					SaveData.putInt("car3", 1);
					GameState.addRecharge(gameActivity, 10);
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash",
							"pay_cash(" + SdkHelper.getLabel() + ")", "10");
				} else if (PayController.productId.equals("pay_car4")) {
					// pay_car4 nets 4100000 - 3080000 = 1020000 coins and records 15.
					SaveData.putInt("money", SaveData.getInt("money", -1) + 4100000 - 3080000);
					SaveData.putInt("car4", 1);
					GameState.addRecharge(gameActivity, 15);
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash",
							"pay_cash(" + SdkHelper.getLabel() + ")", "15");
				} else if (PayController.productId.equals("pay_car5")) {
					// pay_car5 nets 4100000 - 3680000 = 420000 coins and also records 15.
					SaveData.putInt("money", SaveData.getInt("money", -1) + 4100000 - 3680000);
					SaveData.putInt("car5", 1);
					GameState.addRecharge(gameActivity, 15);
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash",
							"pay_cash(" + SdkHelper.getLabel() + ")", "15");
				} else if (PayController.productId.equals("pay_car6")) {
					SaveData.putInt("car6", 1);
					GameState.addRecharge(gameActivity, 15);
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash",
							"pay_cash(" + SdkHelper.getLabel() + ")", "15");
				}
			} catch (Exception e) {
				// A failure inside any product branch is printed; the state reset below still
				// runs.
				e.printStackTrace();
			}
			// aiState values 2, 3 and modeExpert are left untouched; any other state is reset to
			// HUD 0 and AI 1 and the loading tip is dismissed if one exists.
			if (CarResourceLoader.aiState == 2
					|| CarResourceLoader.aiState == 3
					|| CarResourceLoader.aiState == CarResourceLoader.modeExpert) {
			} else {
				CarResourceLoader.hudState = 0;
				CarResourceLoader.aiState = 1;
				if (CarResourceLoader.loadingTip != null) {
					CarResourceLoader.loadingTip.dismiss();
				}
			}
			// The codeNone branch resets purchaseType without checking isBlocked, unlike the 10015
			// and 10016 branches.
			CarMenuScreen.purchaseType = -1;
			// Called once at the end of each reward-granting branch, after every grant above.
			GameState.update();
		} else if (status == PayCode2.code10015) {
			// From here the branch reads the productID argument, not PayController.productId.
			handler.post(new MessageToastRunnable(this));
			// The party product reads its coin and item amounts from PartyPayConfig and stores
			// them in CarMenuScreen before adding them. The same item count is added to each of
			// the three item counters, and "party_pay" is set to true.
			if (productID.equals("cash0.1")) {
				CarMenuScreen.partyItemCount = PartyPayConfig.getItemCount();
				CarMenuScreen.partyMoney = PartyPayConfig.getMoney();
				SaveData.putInt("money", SaveData.getInt("money", 0) + CarMenuScreen.partyMoney);
				SaveData.putInt("boost_num", SaveData.getInt("boost_num", 0)
						+ CarMenuScreen.partyItemCount);
				SaveData.putInt("miss_num", SaveData.getInt("miss_num", 0)
						+ CarMenuScreen.partyItemCount);
				SaveData.putInt("fanghu_num", SaveData.getInt("fanghu_num", 0)
						+ CarMenuScreen.partyItemCount);
				// 派对支付	（0.1元计费点）
				SaveData.putBoolean("party_pay", true);
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_0.1(" + SdkHelper.getLabel() + ")", "2");
			} else if (productID.equals("cash2")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel() + ")",
						"2");
				jinbi = 500000;
				// The event result "song" takes priority over the first-recharge doubling and
				// triples the base. Example: cash2 gives 1500000 in the event, 1000000 on a first
				// recharge, and 500000 otherwise. showBigReturnToast then sets the result to "no",
				// so only one purchase per event result gets the triple.
				if (EventManager.getInstance().getResult().equals("song")) {
					jinbi = 1500000;
					showBigReturnToast();
				} else if (GameState.rechargeTotal <= 0) {
					// Only reached when the event result is not "song", so a first purchase made
					// during the event receives triple, not double combined with triple.
					jinbi = 1000000;
					showFirstChargeToast();
				}
				// As in codeNone, the bonus is decided before addRecharge records the purchase.
				GameState.addRecharge(gameActivity, 2);
				SaveData.putInt("money", jinbi + SaveData.getMoney());
			} else if (productID.equals("cash4")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel() + ")",
						"4");
				jinbi = 1000000;
				if (EventManager.getInstance().getResult().equals("song")) {
					jinbi = 3000000;
					showBigReturnToast();
				} else if (GameState.rechargeTotal <= 0) {
					jinbi = 2000000;
					showFirstChargeToast();
				}
				GameState.addRecharge(gameActivity, 4);
				SaveData.putInt("money", jinbi + SaveData.getMoney());
			} else if (productID.equals("cash6")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel() + ")",
						"6");
				jinbi = 1550000;
				if (EventManager.getInstance().getResult().equals("song")) {
					jinbi = 4650000;
					showBigReturnToast();
				} else if (GameState.rechargeTotal <= 0) {
					jinbi = 3100000;
					showFirstChargeToast();
				}
				GameState.addRecharge(gameActivity, 6);
				SaveData.putInt("money", jinbi + SaveData.getMoney());
			} else if (productID.equals("cash8")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel() + ")",
						"8");
				jinbi = 2100000;
				if (EventManager.getInstance().getResult().equals("song")) {
					jinbi = 6300000;
					showBigReturnToast();
				} else if (GameState.rechargeTotal <= 0) {
					jinbi = 4200000;
					showFirstChargeToast();
				}
				GameState.addRecharge(gameActivity, 8);
				SaveData.putInt("money", jinbi + SaveData.getMoney());
			} else if (productID.equals("cash8_paycar")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel() + ")",
						"8");
				// The paycar products ignore the event result and apply only the first-recharge
				// doubling before deducting 1580000 for the car.
				jinbi = 2100000;
				if (GameState.rechargeTotal <= 0) {
					jinbi = 4200000;
					showFirstChargeToast();
				}
				GameState.addRecharge(gameActivity, 8);
				SaveData.putInt("money", jinbi + SaveData.getMoney()
						- 1580000);
				SaveData.putInt("car2", 1);
				EffectPlayer.play(EffectPlayer.buySound);
				Toast.makeText(gameActivity, "恭喜你成功购买奥迪R8！",
						Toast.LENGTH_SHORT).show();
			} else if (productID.equals("cash10")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel() + ")",
						"10");
				jinbi = 2750000;
				if (EventManager.getInstance().getResult().equals("song")) {
					jinbi = 8250000;
					showBigReturnToast();
				} else if (GameState.rechargeTotal <= 0) {
					jinbi = 5500000;
					showFirstChargeToast();
				}
				GameState.addRecharge(gameActivity, 10);
				SaveData.putInt("money", jinbi + SaveData.getMoney());
			} else if (productID.equals("cash10_paycar")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel() + ")",
						"10");
				// cash10_paycar is handled only in this branch: 2750000 coins, or 5500000 on a
				// first recharge, minus 1580000, with "car2" set to 1.
				jinbi = 2750000;
				if (GameState.rechargeTotal <= 0) {
					jinbi = 5500000;
					showFirstChargeToast();
				}
				GameState.addRecharge(gameActivity, 10);
				SaveData.putInt("money", jinbi + SaveData.getMoney()
						- 1580000);
				SaveData.putInt("car2", 1);
				EffectPlayer.play(EffectPlayer.buySound);
				Toast.makeText(gameActivity, "恭喜你成功购买奥迪R8！",
						Toast.LENGTH_SHORT).show();
			} else if (productID.equals("cash15")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel() + ")",
						"15");
				jinbi = 4100000;
				if (EventManager.getInstance().getResult().equals("song")) {
					jinbi = 12300000;
					showBigReturnToast();
				} else if (GameState.rechargeTotal <= 0) {
					jinbi = 8200000;
					showFirstChargeToast();
				}
				GameState.addRecharge(gameActivity, 15);
				SaveData.putInt("money", jinbi + SaveData.getMoney());
			} else if (productID.equals("cash20")) {
				jinbi = 5750000;
				if (EventManager.getInstance().getResult().equals("song")) {
					jinbi = 17250000;
					showBigReturnToast();
				} else if (GameState.rechargeTotal <= 0) {
					jinbi = 11500000;
					showFirstChargeToast();
				}
				GameState.addRecharge(gameActivity, 20);
				SaveData.putInt("money", jinbi + SaveData.getMoney());
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", "20");
			} else if (productID.equals("cash30")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel() + ")",
						"30");
				jinbi = 8600000;
				if (EventManager.getInstance().getResult().equals("song")) {
					jinbi = 25800000;
					showBigReturnToast();
				} else if (GameState.rechargeTotal <= 0) {
					jinbi = 17200000;
					showFirstChargeToast();
				}
				GameState.addRecharge(gameActivity, 30);
				SaveData.putInt("money", jinbi + SaveData.getMoney());
			} else if (productID.equals("game_jh")) {
				// Unlike the codeNone branch, game_jh_begin is not granted here and the AI state
				// is not reset inside the product block.
				SaveData.putInt("unlockedtracks", 1000);// 打开道路
				SaveData.putInt("unlockedsolotracks", 1000);// 打开道路(练习模式)
				CarData.unlockedTracks = 1000;
				CarData.unlockedSoloTracks = 1000;
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_jh", "pay_jh(" + SdkHelper.getLabel() + ")", "6");
				SaveData.putInt("money", SaveData.getInt("money", 0) + 50000);// 金币加50000
			} else if (productID.equals("pay_gz")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_gz", "pay_gz(" + SdkHelper.getLabel() + ")",
						"2");
				SaveData.putInt("gaizhuang_" + CarResourceLoader.carIndex, SaveData
						.getInt("gaizhuang_" + CarResourceLoader.carIndex, 0) + 1);// 已改装数量增加1
				EffectPlayer.play(EffectPlayer.buySound);
			} else if (productID.equals(GameState.levelPayCode)) {
				if (CarData.currentMap != CarData.targetLevel) {
					CarData.selectedLevel = CarData.targetLevel;
					CarData.currentMap = CarData.targetLevel;
					CarData.currentTrack = 6;
					CarResourceLoader.rank = 7;
					CarResourceLoader.circuitId = 6;
					CarData.raceType = 1;
					CarMenuScreen.startRace(CarData.selectedLevel);
				} else {
					CarMenuScreen.startRace(CarData.selectedLevel);
				}
			} else if (productID.equals(GameState.extraPayCode)) {
				CarResourceLoader.alertState = -1;
				GameState.extraAmount += 40;
			} else if (productID.equals(GameState.refillPayCode)) {
				CarResourceLoader.goldCounter = CarResourceLoader.goldTarget;
			} else if (productID.equals(GameState.bonusPayCode)) {
				CarResourceLoader.bestSecondsRecord = CarResourceLoader.elapsedSeconds + CarResourceLoader.unlockCost;
				CarResourceLoader.bestTimeReached = true;
			} else if (productID.equals("pay_car2")) {
				SaveData.putInt("car2", 1);
				GameState.addRecharge(gameActivity, 6);
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", "6");
			} else if (productID.equals("pay_car3")) {
				SaveData.putInt("money", SaveData.getInt("money", -1) + 2750000 - 2280000);
				SaveData.putInt("car3", 1);
				GameState.addRecharge(gameActivity, 10);
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", "10");
			} else if (productID.equals("pay_car4")) {
				SaveData.putInt("money", SaveData.getInt("money", -1) + 4100000 - 3080000);
				SaveData.putInt("car4", 1);
				GameState.addRecharge(gameActivity, 15);
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", "15");
			} else if (productID.equals("pay_car5")) {
				SaveData.putInt("money", SaveData.getInt("money", -1) + 4100000 - 3680000);
				SaveData.putInt("car5", 1);
				GameState.addRecharge(gameActivity, 15);
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", "15");
			} else if (productID.equals("pay_car6")) {
				SaveData.putInt("car6", 1);
				GameState.addRecharge(gameActivity, 15);
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", "15");
			}
			// When isBlocked is set, the AI, HUD, tip and purchaseType reset is skipped, but
			// GameState.update still runs.
			if (!CarResourceLoader.isBlocked) {
				// The same three states are left alone as in codeNone: 2, 3 and modeExpert.
				if (CarResourceLoader.aiState == 2
						|| CarResourceLoader.aiState == 3
						|| CarResourceLoader.aiState == CarResourceLoader.modeExpert) {
				} else {
					CarResourceLoader.hudState = 0;
					CarResourceLoader.aiState = 1;
					if (CarResourceLoader.loadingTip != null) {
						CarResourceLoader.loadingTip.dismiss();
					}
				}
				CarMenuScreen.purchaseType = -1;
			}
			// Runs even when isBlocked skipped the reset.
			GameState.update();
		} else if (status == PayCode2.code10016) {
			// This branch grants the same products as code10015, except cash10_paycar; most grants
			// are not logged, and logging follows in a separate chain below.
			handler.post(new PurchaseTimeoutToast(this));
			// Same party grant as in code10015, without the logging call.
			if (productID.equals("cash0.1")) {
				CarMenuScreen.partyItemCount = PartyPayConfig.getItemCount();
				CarMenuScreen.partyMoney = PartyPayConfig.getMoney();
				SaveData.putInt("money", SaveData.getInt("money", 0) + CarMenuScreen.partyMoney);
				SaveData.putInt("boost_num", SaveData.getInt("boost_num", 0)
						+ CarMenuScreen.partyItemCount);
				SaveData.putInt("miss_num", SaveData.getInt("miss_num", 0)
						+ CarMenuScreen.partyItemCount);
				SaveData.putInt("fanghu_num", SaveData.getInt("fanghu_num", 0)
						+ CarMenuScreen.partyItemCount);
				// 派对支付	（0.1元计费点）
				SaveData.putBoolean("party_pay", true);
			} else if (productID.equals("cash2")) {
				// The coin rules match code10015: triple during a "song" event, else double on a
				// first recharge, else the base amount.
				jinbi = 500000;
				if (EventManager.getInstance().getResult().equals("song")) {
					jinbi = 1500000;
					showBigReturnToast();
				} else if (GameState.rechargeTotal <= 0) {
					jinbi = 1000000;
					showFirstChargeToast();
				}
				GameState.addRecharge(gameActivity, 2);
				SaveData.putInt("money", jinbi + SaveData.getMoney());
			} else if (productID.equals("cash4")) {
				jinbi = 1000000;
				if (EventManager.getInstance().getResult().equals("song")) {
					jinbi = 3000000;
					showBigReturnToast();
				} else if (GameState.rechargeTotal <= 0) {
					jinbi = 2000000;
					showFirstChargeToast();
				}
				GameState.addRecharge(gameActivity, 4);
				SaveData.putInt("money", jinbi + SaveData.getMoney());
			} else if (productID.equals("cash6")) {
				jinbi = 1550000;
				if (EventManager.getInstance().getResult().equals("song")) {
					jinbi = 4650000;
					showBigReturnToast();
				} else if (GameState.rechargeTotal <= 0) {
					jinbi = 3100000;
					showFirstChargeToast();
				}
				GameState.addRecharge(gameActivity, 6);
				SaveData.putInt("money", jinbi + SaveData.getMoney());
			} else if (productID.equals("cash8")) {
				jinbi = 2100000;
				if (EventManager.getInstance().getResult().equals("song")) {
					jinbi = 6300000;
					showBigReturnToast();
				} else if (GameState.rechargeTotal <= 0) {
					jinbi = 4200000;
					showFirstChargeToast();
				}
				GameState.addRecharge(gameActivity, 8);
				SaveData.putInt("money", jinbi + SaveData.getMoney());
			} else if (productID.equals("cash8_paycar")) {
				// The paycar rule is unchanged: the first-recharge doubling only, then the 1580000
				// deduction and the "car2" flag.
				jinbi = 2100000;
				if (GameState.rechargeTotal <= 0) {
					jinbi = 4200000;
					showFirstChargeToast();
				}
				GameState.addRecharge(gameActivity, 8);
				SaveData.putInt("money", jinbi + SaveData.getMoney()
						- 1580000);
				SaveData.putInt("car2", 1);
				EffectPlayer.play(EffectPlayer.buySound);
				Toast.makeText(gameActivity, "恭喜你成功购买奥迪R8！",
						Toast.LENGTH_SHORT).show();
			} else if (productID.equals("cash10")) {
				jinbi = 2750000;
				if (EventManager.getInstance().getResult().equals("song")) {
					jinbi = 8250000;
					showBigReturnToast();
				} else if (GameState.rechargeTotal <= 0) {
					jinbi = 5500000;
					showFirstChargeToast();
				}
				GameState.addRecharge(gameActivity, 10);
				SaveData.putInt("money", jinbi + SaveData.getMoney());
			} else if (productID.equals("cash15")) {
				jinbi = 4100000;
				if (EventManager.getInstance().getResult().equals("song")) {
					jinbi = 12300000;
					showBigReturnToast();
				} else if (GameState.rechargeTotal <= 0) {
					jinbi = 8200000;
					showFirstChargeToast();
				}
				GameState.addRecharge(gameActivity, 15);
				SaveData.putInt("money", jinbi + SaveData.getMoney());
			} else if (productID.equals("cash20")) {
				jinbi = 5750000;
				if (EventManager.getInstance().getResult().equals("song")) {
					jinbi = 17250000;
					showBigReturnToast();
				} else if (GameState.rechargeTotal <= 0) {
					jinbi = 11500000;
					showFirstChargeToast();
				}
				GameState.addRecharge(gameActivity, 20);
				SaveData.putInt("money", jinbi + SaveData.getMoney());
			} else if (productID.equals("cash30")) {
				jinbi = 8600000;
				if (EventManager.getInstance().getResult().equals("song")) {
					jinbi = 25800000;
					showBigReturnToast();
				} else if (GameState.rechargeTotal <= 0) {
					jinbi = 17200000;
					showFirstChargeToast();
				}
				GameState.addRecharge(gameActivity, 30);
				SaveData.putInt("money", jinbi + SaveData.getMoney());
			} else if (productID.equals("game_jh")) {
				SaveData.putInt("unlockedtracks", 1000);// 打开道路
				SaveData.putInt("unlockedsolotracks", 1000);// 打开道路(练习模式)
				CarData.unlockedTracks = 1000;
				CarData.unlockedSoloTracks = 1000;
				SaveData.putInt("money", SaveData.getInt("money", 0) + 50000);// 金币加50000
			} else if (productID.equals("pay_gz")) {
				SaveData.putInt("gaizhuang_" + CarResourceLoader.carIndex, SaveData
						.getInt("gaizhuang_" + CarResourceLoader.carIndex, 0) + 1);// 已改装数量增加1
				EffectPlayer.play(EffectPlayer.buySound);
			} else if (productID.equals(GameState.levelPayCode)) {
				if (CarData.currentMap != CarData.targetLevel) {
					CarData.selectedLevel = CarData.targetLevel;
					CarData.currentMap = CarData.targetLevel;
					CarData.currentTrack = 6;
					CarResourceLoader.rank = 7;
					CarResourceLoader.circuitId = 6;
					CarData.raceType = 1;
					CarMenuScreen.startRace(CarData.selectedLevel);
				} else {
					CarMenuScreen.startRace(CarData.selectedLevel);
				}
			} else if (productID.equals(GameState.extraPayCode)) {
				CarResourceLoader.alertState = -1;
				GameState.extraAmount += 40;
			} else if (productID.equals(GameState.refillPayCode)) {
				CarResourceLoader.goldCounter = CarResourceLoader.goldTarget;
			} else if (productID.equals(GameState.bonusPayCode)) {
				CarResourceLoader.bestSecondsRecord = CarResourceLoader.elapsedSeconds + CarResourceLoader.unlockCost;
				CarResourceLoader.bestTimeReached = true;
			} else if (productID.equals("pay_car2")) {
				SaveData.putInt("car2", 1);
				GameState.addRecharge(gameActivity, 6);
				// 激活R8
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", "6");
			} else if (productID.equals("pay_car3")) {
				SaveData.putInt("money", SaveData.getInt("money", -1)
						+ 2750000 - 2280000);
				SaveData.putInt("car3", 1);
				GameState.addRecharge(gameActivity, 10);
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", "10");
			} else if (productID.equals("pay_car4")) {
				SaveData.putInt("money", SaveData.getInt("money", -1)
						+ 4100000 - 3080000);
				SaveData.putInt("car4", 1);
				GameState.addRecharge(gameActivity, 15);
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", "15");
			} else if (productID.equals("pay_car5")) {
				SaveData.putInt("money", SaveData.getInt("money", -1)
						+ 4100000 - 3680000);
				SaveData.putInt("car5", 1);
				GameState.addRecharge(gameActivity, 15);
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", "15");
			} else if (productID.equals("pay_car6")) {
				SaveData.putInt("car6", 1);
				GameState.addRecharge(gameActivity, 15);
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", "15");
			}
			// A second, separate chain logs by product, with the SDK code plus a space as the
			// value. It includes cash60, cash100 and cash200, which this branch does not grant,
			// and excludes the car and level codes, which were logged above where they apply.
			if (productID.equals("cash60")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", code + " ");
			} else if (productID.equals("cash100")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", code + " ");
			} else if (productID.equals("cash200")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", code + " ");
			} else if (productID.equals("cash2")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", code + " ");
			} else if (productID.equals("cash4")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", code + " ");
			} else if (productID.equals("cash6")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", code + " ");
			} else if (productID.equals("cash8")
					|| productID.equals("cash8_paycar")) {
				// cash8 and cash8_paycar share one log entry.
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", code + " ");
			} else if (productID.equals("cash10")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", code + " ");
			} else if (productID.equals("cash15")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", code + " ");
			} else if (productID.equals("cash20")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", code + " ");
			} else if (productID.equals("cash30")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_cash",
						"pay_cash(" + SdkHelper.getLabel() + ")", code + " ");
			} else if (productID.equals("game_jh")
					|| productID.equals("game_jh_begin")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_jh", "pay_jh(" + SdkHelper.getLabel() + ")",
						code + " ");
			} else if (productID.equals("pay_gz")) {
				SdkHelper helper = LogActivity.sdkHelper;
				helper = LogActivity.sdkHelper;
				SdkHelper.logEvent("pay_gz",
						"pay_gz(" + SdkHelper.getLabel() + ")", code + " ");
			}
			// Same guarded reset as in code10015: nothing when isBlocked, otherwise every aiState
			// except 2, 3 and modeExpert is reset.
			if (CarResourceLoader.isBlocked) {
			} else {
				if (CarResourceLoader.aiState == 2
						|| CarResourceLoader.aiState == 3
						|| CarResourceLoader.aiState == CarResourceLoader.modeExpert) {
				} else {
					CarResourceLoader.hudState = 0;
					CarResourceLoader.aiState = 1;
					if (CarResourceLoader.loadingTip != null) {
						CarResourceLoader.loadingTip.dismiss();
					}
				}
				CarMenuScreen.purchaseType = -1;
			}
			// Like code10015, this branch calls GameState.update regardless of isBlocked.
			GameState.update();
		} else if (status == PayCode2.code2000) {
			// This status grants nothing; it only logs the product with suffix "2" and then
			// adjusts the menu state.
			handler.post(new InfoToastRunnable(this));
			try {
				// When PayController.errorMessage is "alipay", the product is read from
				// PayController.productId and the logged value is PayController.amount plus "2".
				// Otherwise the productID argument and the SDK code plus "2" are used.
				if (PayController.errorMessage.equals("alipay")) {
					// An exception raised anywhere in these logging chains is caught below, and
					// the state handling after the catch still runs.
					if (PayController.productId.equals("cash60")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", PayController.amount + "2");
					} else if (PayController.productId.equals("cash100")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", PayController.amount + "2");
					} else if (PayController.productId.equals("cash200")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", PayController.amount + "2");
					} else if (PayController.productId.equals("cash2")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", PayController.amount + "2");
					} else if (PayController.productId.equals("cash4")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", PayController.amount + "2");
					} else if (PayController.productId.equals("cash6")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", PayController.amount + "2");
					} else if (PayController.productId.equals("cash8")
							|| productID.equals("cash8_paycar")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", PayController.amount + "2");
					} else if (PayController.productId.equals("cash10")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", PayController.amount + "2");
					} else if (PayController.productId.equals("cash15")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", PayController.amount + "2");
					} else if (PayController.productId.equals("cash30")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", PayController.amount + "2");
					} else if (PayController.productId.equals("game_jh")
							|| PayController.productId.equals("game_jh_begin")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_jh", "pay_jh(" + SdkHelper.getLabel() + ")",
								PayController.amount + "2");
					} else if (PayController.productId.equals("pay_gz")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_gz", "pay_gz(" + SdkHelper.getLabel() + ")",
								PayController.amount + "2");
					}
				} else {
					// For non-"alipay" results, the logged value is the code string plus "2".
					if (productID.equals("cash60")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "2");
					} else if (productID.equals("cash100")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "2");
					} else if (productID.equals("cash200")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "2");
					} else if (productID.equals("cash2")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "2");
					} else if (productID.equals("cash4")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "2");
					} else if (productID.equals("cash6")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "2");
					} else if (productID.equals("cash8")
							|| productID.equals("cash8_paycar")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "2");
					} else if (productID.equals("cash10")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "2");
					} else if (productID.equals("cash15")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "2");
					} else if (productID.equals("cash20")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "2");
					} else if (productID.equals("cash30")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "2");
					}

					else if (productID.equals("game_jh")
							|| productID.equals("game_jh_begin")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_jh", "pay_jh(" + SdkHelper.getLabel() + ")",
								code + "2");
					} else if (productID.equals("pay_gz")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_gz", "pay_gz(" + SdkHelper.getLabel() + ")",
								code + "2");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// From here the three non-reward statuses share one rule: when the state is not
			// blocked and aiState is not 2 or 3, the HUD resets to 0 and the loading tip decides
			// the AI state.
			if (CarResourceLoader.isBlocked) {
			} else {
				if (CarResourceLoader.aiState == 2
						|| CarResourceLoader.aiState == 3) {
				} else {
					CarResourceLoader.hudState = 0;
					// With alertState 0, the tip is shown once: aiState becomes modeNormal and
					// alertState becomes 1. Later results therefore take the else path and set
					// aiState to 1. If the tip is already showing, nothing changes. This reads
					// loadingTip without a null test, unlike the reward branches.
					if (CarResourceLoader.alertState == 0) {
						if (!CarResourceLoader.loadingTip.isShowing()) {
							CarResourceLoader.loadingTip.show();
							CarResourceLoader.aiState = CarResourceLoader.modeNormal;
							CarResourceLoader.alertState = 1;
						}
					} else {
						// Any non-zero alertState, including the -1 set by the extra pay code,
						// goes straight to aiState 1.
						CarResourceLoader.aiState = 1;
					}
				}
				CarMenuScreen.purchaseType = -1;
			}

		} else if (status == PayCode2.code300000) {
			// Logs with suffix "1" instead of "2"; otherwise the structure matches the code2000
			// branch, with no grant and no GameState.update.
			handler.post(new NetworkRequiredToast(this));
			try {
				// Under "alipay", the value logged is PayController.amount followed by "1".
				if (PayController.errorMessage.equals("alipay")) {
					if (PayController.productId.equals("cash60")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", PayController.amount + "1");
					} else if (PayController.productId.equals("cash100")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", PayController.amount + "1");
					} else if (PayController.productId.equals("cash200")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", PayController.amount + "1");
					} else if (PayController.productId.equals("cash2")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", PayController.amount + "1");
					} else if (PayController.productId.equals("cash4")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", PayController.amount + "1");
					} else if (PayController.productId.equals("cash6")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", PayController.amount + "1");
					} else if (PayController.productId.equals("cash8")
							|| productID.equals("cash8_paycar")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", PayController.amount + "1");
					} else if (PayController.productId.equals("cash10")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", PayController.amount + "1");
					} else if (PayController.productId.equals("cash15")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", PayController.amount + "1");
					} else if (PayController.productId.equals("cash30")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", PayController.amount + "1");
					} else if (PayController.productId.equals("game_jh")
							|| PayController.productId.equals("game_jh_begin")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_jh", "pay_jh(" + SdkHelper.getLabel() + ")",
								PayController.amount + "1");
					} else if (PayController.productId.equals("pay_gz")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_gz", "pay_gz(" + SdkHelper.getLabel() + ")",
								PayController.amount + "1");
					}
				} else {
					// Under any other errorMessage, the value logged is the code string followed
					// by "1".
					if (productID.equals("cash60")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "1");
					} else if (productID.equals("cash100")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "1");
					} else if (productID.equals("cash200")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "1");
					} else if (productID.equals("cash2")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "1");
					} else if (productID.equals("cash4")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "1");
					} else if (productID.equals("cash6")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "1");
					} else if (productID.equals("cash8")
							|| productID.equals("cash8_paycar")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "1");
					} else if (productID.equals("cash10")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "1");
					} else if (productID.equals("cash15")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "1");
					} else if (productID.equals("cash20")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "1");
					} else if (productID.equals("cash30")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
								+ ")", code + "1");
					}

					else if (productID.equals("game_jh")
							|| productID.equals("game_jh_begin")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_jh", "pay_jh(" + SdkHelper.getLabel() + ")",
								code + "1");
					} else if (productID.equals("pay_gz")) {
						SdkHelper helper = LogActivity.sdkHelper;
						helper = LogActivity.sdkHelper;
						SdkHelper.logEvent("pay_gz", "pay_gz(" + SdkHelper.getLabel() + ")",
								code + "1");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Same loading-tip rule as in the code2000 branch.
			if (CarResourceLoader.isBlocked) {
			} else {
				if (CarResourceLoader.aiState == 2
						|| CarResourceLoader.aiState == 3) {
				} else {
					CarResourceLoader.hudState = 0;
					if (CarResourceLoader.alertState == 0) {
						if (!CarResourceLoader.loadingTip.isShowing()) {
							CarResourceLoader.loadingTip.show();
							CarResourceLoader.aiState = CarResourceLoader.modeNormal;
							CarResourceLoader.alertState = 1;
						}
					} else {
						CarResourceLoader.aiState = 1;
					}
				}
				CarMenuScreen.purchaseType = -1;
			}
		} else if (status == PayCode2.codeFailed) {
			// codeFailed logs with suffix "1", like code300000, but these logging chains are not
			// wrapped in try.
			handler.post(new ToastRunnable(this));
			// The same "alipay" split decides whether the static PayController fields or the
			// arguments supply the product and the logged value.
			if (PayController.errorMessage.equals("alipay")) {
				if (PayController.productId.equals("cash60")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", PayController.amount + "1");
				} else if (PayController.productId.equals("cash100")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", PayController.amount + "1");
				} else if (PayController.productId.equals("cash200")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", PayController.amount + "1");
				} else if (PayController.productId.equals("cash2")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", PayController.amount + "1");
				} else if (PayController.productId.equals("cash4")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", PayController.amount + "1");
				} else if (PayController.productId.equals("cash6")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", PayController.amount + "1");
				} else if (PayController.productId.equals("cash8")
						|| productID.equals("cash8_paycar")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", PayController.amount + "1");
				} else if (PayController.productId.equals("cash10")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", PayController.amount + "1");
				} else if (PayController.productId.equals("cash15")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", PayController.amount + "1");
				} else if (PayController.productId.equals("cash30")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", PayController.amount + "1");
				} else if (PayController.productId.equals("game_jh")
						|| PayController.productId.equals("game_jh_begin")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_jh", "pay_jh(" + SdkHelper.getLabel() + ")",
							PayController.amount + "1");
				} else if (PayController.productId.equals("pay_gz")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_gz", "pay_gz(" + SdkHelper.getLabel() + ")",
							PayController.amount + "1");
				}
			} else {
				// For non-"alipay" failures, the productID argument and the code plus "1" are
				// logged.
				if (productID.equals("cash60")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", code + "1");
				} else if (productID.equals("cash100")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", code + "1");
				} else if (productID.equals("cash200")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", code + "1");
				} else if (productID.equals("cash2")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", code + "1");
				} else if (productID.equals("cash4")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", code + "1");
				} else if (productID.equals("cash6")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", code + "1");
				} else if (productID.equals("cash8")
						|| productID.equals("cash8_paycar")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", code + "1");
				} else if (productID.equals("cash10")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", code + "1");
				} else if (productID.equals("cash15")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", code + "1");
				} else if (productID.equals("cash20")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", code + "1");
				} else if (productID.equals("cash30")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_cash", "pay_cash(" + SdkHelper.getLabel()
							+ ")", code + "1");
				} else if (productID.equals("game_jh")
						|| productID.equals("game_jh_begin")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_jh", "pay_jh(" + SdkHelper.getLabel() + ")",
							code + "1");
				} else if (productID.equals("pay_gz")) {
					SdkHelper helper = LogActivity.sdkHelper;
					helper = LogActivity.sdkHelper;
					SdkHelper.logEvent("pay_gz", "pay_gz(" + SdkHelper.getLabel() + ")",
							code + "1");
				}
			}
			// The blocked and AI-state tests are merged into one condition here, with the same
			// effect as the nested form in the two branches above.
			if (!CarResourceLoader.isBlocked
					&& CarResourceLoader.aiState != 2
					&& CarResourceLoader.aiState != 3) {
				CarResourceLoader.hudState = 0;
				if (CarResourceLoader.alertState == 0) {
					if (!CarResourceLoader.loadingTip.isShowing()) {
						CarResourceLoader.loadingTip.show();
						CarResourceLoader.aiState = CarResourceLoader.modeNormal;
						CarResourceLoader.alertState = 1;
					}
				} else {
					CarResourceLoader.aiState = 1;
				}
			}
			// In this branch purchaseType is reset even when isBlocked is set.
			CarMenuScreen.purchaseType = -1;
		}
	}

	/**
	 * Shows the first-recharge toast on gameActivity; any exception while building or showing it
	 * is printed and ignored.
	 */
	private static void showFirstChargeToast() {
		try {
			Toast.makeText(gameActivity, "恭喜,首次充值成功,获得双倍充值金币并开启充值特权!",
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the triple-coin event as used: the event result becomes "no" and the flag "isActivity"
	 * plus BuyDialog.activityId is saved as true, so the next purchase no longer matches "song".
	 * It then shows the triple-bonus toast.
	 */
	private static void showBigReturnToast() {
		try {
			// Must run before the next purchase result; otherwise a later purchase would again
			// read "song" and be tripled.
			EventManager.getInstance().setResult("no");
			BuyDialog buyDialog = EventManager.getInstance().buyDialog;
			SaveData.putBoolean("isActivity" + BuyDialog.activityId, true);
			Toast.makeText(gameActivity, "恭喜,您参与本次充值大回馈成功,获得3倍充值金币并开启充值特权!",
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The int parameter payType hides the static String field of the same name inside this method
	 * and is compared with CarMenuScreen request constants. requestItem routes price-based calls
	 * with flag1 and flag2. requestUnlock routes amount-based calls that also pass payType.
	 * requestRepair buys "game_jh". requestBuyCoins opens a confirmation dialog. requestBuyCar
	 * buys "pay_gz". requestGift buys "cash0.1" on carrier types 1 and 2 only. Any other value
	 * does nothing.
	 */
	public final void dispatchPay(int payType, int flag1, int flag2) {
		// Logs appId with an empty tag before any routing.
		Log.v("", appId + "");
		// Item purchases pass flag1 and flag2 to each SDK's price-based method, and payType is not
		// forwarded.
		if (payType == CarMenuScreen.requestItem) {
			if (CarTypes.getType(gameActivity) == 1) {
				if (PayModeConfig.cmccMode.equals("sms")) {
					PurchaseManager.instance.purchaseByScoreGap(flag1,
							flag2);
				} else {
					com.jallatro.pay.PayManager.instance.smsHelper.payByPrice(flag1,
							flag2, appId);
				}
			} else if (CarTypes.getType(gameActivity) == 2) {
				if (PayModeConfig.unicomMode.equals("sms")) {
					if (unicomSdk.equals("unicomwosdk")) {
						UnipayManager.instance.payByGap(flag1,
								flag2, appId);
					} else if (unicomSdk.equals("woGamesdk")) {
						LinkSmsPayManager.instance.payByGap(flag1,
								flag2, appId);
					}
				} else {
					com.jallatro.pay.PayManager.instance.smsHelper.payByPrice(flag1,
							flag2, appId);
				}
			} else if (CarTypes.getType(gameActivity) == 3) {
				if (PayModeConfig.telecomMode.equals("sms")) {
					if (telecomSdk.equals("i189sdk")) {
						EgameManager.instance.payByPrice(flag1, flag2,
								appId);
					} else if (telecomSdk.equals("ctpay")) {
						PurchaseDialog.instance.purchaseByPrice(flag1,
								flag2, appId);
					} else if (telecomSdk.equals("ctestoresdk")) {
						PayStore.instance.purchaseByAmount(flag1, flag2,
								appId);
					}
				} else {
					com.jallatro.pay.PayManager.instance.smsHelper.payByPrice(flag1,
							flag2, appId);
				}
			} else {
				com.jallatro.pay.PayManager.instance.smsHelper.payByPrice(flag1, flag2,
						appId);
			}
		} else if (payType == CarMenuScreen.requestUnlock) {
			// Unlock requests forward payType as well as both flags; the non-"sms" path uses
			// smsHelper.payByAmount.
			if (CarTypes.getType(gameActivity) == 1) {
				if (PayModeConfig.cmccMode.equals("sms")) {
					PurchaseManager.instance.purchaseByEventType(payType,
							flag1, flag2);
				} else {
					com.jallatro.pay.PayManager.instance.smsHelper.payByAmount(payType,
							flag1, flag2, appId);
				}
			} else if (CarTypes.getType(gameActivity) == 2) {
				if (PayModeConfig.unicomMode.equals("sms")) {
					if (unicomSdk.equals("unicomwosdk")) {
						UnipayManager.instance.payByAmountDiff(payType,
								flag1, flag2, appId);
					} else if (unicomSdk.equals("woGamesdk")) {
						LinkSmsPayManager.instance.payByAmountDiff(
								payType, flag1, flag2, appId);
					}
				} else {
					com.jallatro.pay.PayManager.instance.smsHelper.payByAmount(payType,
							flag1, flag2, appId);
				}
			} else if (CarTypes.getType(gameActivity) == 3) {
				if (PayModeConfig.telecomMode.equals("sms")) {
					if (telecomSdk.equals("i189sdk")) {
						EgameManager.instance.payByAmount(payType, flag1,
								flag2, appId);
					} else if (telecomSdk.equals("ctpay")) {
						PurchaseDialog.instance.purchaseByAmount(payType,
								flag1, flag2, appId);
					} else if (telecomSdk.equals("ctestoresdk")) {
						PayStore.instance.purchaseByLevel(payType, flag1,
								flag2, appId);
					}
				} else {
					com.jallatro.pay.PayManager.instance.smsHelper.payByAmount(payType,
							flag1, flag2, appId);
				}
			} else {
				com.jallatro.pay.PayManager.instance.smsHelper.payByAmount(payType, flag1,
						flag2, appId);
			}
		} else if (payType == CarMenuScreen.requestRepair) {// 判断是否是激活赛道
			// This request type sells the fixed product "game_jh" in "sms" mode, while the
			// non-"sms" paths pass payType and the flags to payByAmount instead. On carrier types
			// outside 1 to 3, the fixed code goes to smsHelper.pay.
			if (CarTypes.getType(gameActivity) == 1) {
				if (PayModeConfig.cmccMode.equals("sms")) {
					PurchaseManager.instance.showPurchasePrompt("game_jh",
							appId);
				} else {
					com.jallatro.pay.PayManager.instance.smsHelper.payByAmount(payType,
							flag1, flag2, appId);
				}
			} else if (CarTypes.getType(gameActivity) == 2) {
				if (PayModeConfig.unicomMode.equals("sms")) {
					if (unicomSdk.equals("woGamesdk")) {
						LinkSmsPayManager.instance.pay("game_jh", appId);
					} else if (unicomSdk.equals("unicomwosdk")) {
						UnipayManager.instance.pay2("game_jh", appId);
					}
				} else {
					com.jallatro.pay.PayManager.instance.smsHelper.payByAmount(payType,
							flag1, flag2, appId);
				}
			} else if (CarTypes.getType(gameActivity) == 3) {
				if (PayModeConfig.telecomMode.equals("sms")) {
					if (telecomSdk.equals("i189sdk")) {
						EgameManager.instance.payProduct("game_jh", appId);
					} else if (telecomSdk.equals("ctpay")) {
						PurchaseDialog.instance.showPurchaseDialog(
								"game_jh", appId);
					} else if (telecomSdk.equals("ctestoresdk")) {
						PayStore.instance.startPurchase("game_jh", appId);
					}
				} else {
					com.jallatro.pay.PayManager.instance.smsHelper.payByAmount(payType,
							flag1, flag2, appId);
				}
			} else {
				com.jallatro.pay.PayManager.instance.smsHelper.pay("game_jh", appId);
			}
		} else if (payType == CarMenuScreen.requestBuyCoins) {// 解锁全部赛道
			// Opens a non-cancelable dialog offering to activate every level for 10 yuan when
			// appId is "4375" on carrier type 1, and 6 yuan otherwise, with 50000 bonus coins.
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle("全部关卡解锁");
			if (appId.equals("4375") && CarTypes.getType(gameActivity) == 1) {
				dialog.setMessage("此关卡暂未开启，请在上一关卡取得第一名成绩后方可免费开启。也可选择直接进行全部关卡激活，仅需10元(不含通信费)，现在解锁还可额外赠送50000金币，感谢支持正版!");
			} else {
				dialog.setMessage("此关卡暂未开启，请在上一关卡取得第一名成绩后方可免费开启。也可选择直接进行全部关卡激活，仅需6元(不含通信费)，现在解锁还可额外赠送50000金币，感谢支持正版!");
			}
			// With setCancelable(false), back or an outside tap cannot close it; one of the two
			// buttons must be pressed.
			dialog.setCancelable(false);
			// The positive slot carries the cancel label and the negative slot the buy label, so
			// the button roles are swapped from their slot names.
			dialog.setPositiveButton("取消", new DismissOnClickListener(this));
			// The purchase listener receives payType and both flags, and any purchase starts only
			// from that click.
			dialog.setNegativeButton("购买", new PaymentClickListener(this,
					payType, flag1, flag2));
			// Installs a key listener on the dialog alongside the non-cancelable setting.
			dialog.setOnKeyListener(new SearchKeyBlocker(this));
			dialog.create().show();
		} else if (payType == CarMenuScreen.requestBuyCar) {// 判断是否是改装
			// This request type sells the fixed product "pay_gz"; carrier type 3 outside "sms"
			// mode goes to EgameManager, while types 1 and 2 outside "sms" mode use
			// smsHelper.payByAmount.
			if (CarTypes.getType(gameActivity) == 1) {
				if (PayModeConfig.cmccMode.equals("sms")) {
					PurchaseManager.instance.showPurchasePrompt("pay_gz",
							appId);
				} else {
					com.jallatro.pay.PayManager.instance.smsHelper.payByAmount(payType,
							flag1, flag2, appId);
				}
			} else if (CarTypes.getType(gameActivity) == 2) {
				if (PayModeConfig.unicomMode.equals("sms")) {
					if (unicomSdk.equals("woGamesdk")) {
						LinkSmsPayManager.instance.pay("pay_gz", appId);
					} else if (unicomSdk.equals("unicomwosdk")) {
						UnipayManager.instance.pay2("pay_gz", appId);
					}
				} else {
					com.jallatro.pay.PayManager.instance.smsHelper.payByAmount(payType,
							flag1, flag2, appId);
				}
			} else if (CarTypes.getType(gameActivity) == 3) {
				if (PayModeConfig.telecomMode.equals("sms")) {
					if (telecomSdk.equals("i189sdk")) {
						EgameManager.instance.payProduct("pay_gz", appId);
					} else if (telecomSdk.equals("ctpay")) {
						PurchaseDialog.instance.showPurchaseDialog("pay_gz",
								appId);
					} else if (telecomSdk.equals("ctestoresdk")) {
						PayStore.instance.startPurchase("pay_gz", appId);
					}
				} else {
					EgameManager.instance.payProduct("pay_gz", appId);
				}
			} else {
				com.jallatro.pay.PayManager.instance.smsHelper.pay("pay_gz", appId);
			}
		} else if (payType == CarMenuScreen.requestGift) {
			// The gift product "cash0.1" is routed only for carrier types 1 and 2; carrier type 3
			// or any other type starts no purchase here.
			if (CarTypes.getType(gameActivity) == 1) {
				if (PayModeConfig.cmccMode.equals("sms")) {
					PurchaseManager.instance.startPurchase("cash0.1", appId);
				} else {
					com.jallatro.pay.PayManager.instance.smsHelper.payByAmount(payType,
							flag1, flag2, appId);
				}
			} else if (CarTypes.getType(gameActivity) == 2) {
				if (PayModeConfig.unicomMode.equals("sms")) {
					if (unicomSdk.equals("woGamesdk")) {
						LinkSmsPayManager.instance.pay("cash0.1", appId);
					} else if (unicomSdk.equals("unicomwosdk")) {
						UnipayManager.instance.pay2("cash0.1", appId);
					}
				} else {
					com.jallatro.pay.PayManager.instance.smsHelper.payByAmount(payType,
							flag1, flag2, appId);
				}
			}
		}
	}

	/**
	 * Starts a purchase of an arbitrary product code. On carrier types 1 and 2, a fixed list of
	 * LogActivity.appId values first stops the purchase with a toast asking for a telecom SIM.
	 * Otherwise it routes like startCarPay, creating the PurchaseManager, LinkSmsPayManager,
	 * EgameManager or PayStore singleton on demand; UnipayManager and PurchaseDialog are used as
	 * they are. Exceptions from the try-wrapped calls are caught and dropped without a message.
	 */
	public final void startPay(String productId) {
		// The appId block list applies only to carrier types 1 and 2; carrier type 3 always
		// proceeds to routing.
		if (CarTypes.getType(gameActivity) == 1
				|| CarTypes.getType(gameActivity) == 2) {
			// This local hides the static appId for the block test only; the SDK calls below pass
			// the static PayManager.appId.
			String appId = LogActivity.appId;
			if (appId.equals("3881") || appId.equals("3901")
					|| appId.equals("3902") || appId.equals("3905")
					|| appId.equals("3907") || appId.equals("3908")
					|| appId.equals("3909") || appId.equals("3910")
					|| appId.equals("3911") || appId.equals("3912")
					|| appId.equals("3954") || appId.equals("3963")
					|| appId.equals("3965") || appId.equals("4350")
					|| appId.equals("4351") || appId.equals("4398")) {
				// Returns right after the toast, so no SDK is called for a listed ID.
				Toast.makeText(gameActivity,
						"支付失败，请使用电信手机卡支付。", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Past the block check, carrier type 1 uses PurchaseManager in "sms" mode and smsHelper
		// otherwise.
		if (CarTypes.getType(gameActivity) == 1) {
			if (PayModeConfig.cmccMode.equals("sms")) {
				try {
					// The PurchaseManager singleton is created from the host activity only if it
					// does not exist yet, and the purchase starts right after.
					if (PurchaseManager.instance == null) {
						PurchaseManager.instance = new PurchaseManager(
								activity);
					}
					PurchaseManager.instance.startPurchase(productId,
							appId);
				} catch (Exception ex) {
				}
			} else {
				com.jallatro.pay.PayManager.instance.smsHelper.pay(productId, appId);
			}
		} else if (CarTypes.getType(gameActivity) == 2) {
			if (PayModeConfig.unicomMode.equals("sms")) {
				if (unicomSdk.equals("woGamesdk")) {
					if (LinkSmsPayManager.instance == null) {
						LinkSmsPayManager.instance = new LinkSmsPayManager(
								activity);
					}
					LinkSmsPayManager.instance.pay(productId, appId);
				} else if (unicomSdk.equals("unicomwosdk")) {
					// Unlike the other Unicom SDK, UnipayManager is not created here, and any
					// exception from pay2 is swallowed.
					try {
						UnipayManager.instance.pay2(productId, appId);
					} catch (Exception e) {
					}
				}
			} else {
				com.jallatro.pay.PayManager.instance.smsHelper.pay(productId, appId);
			}
		} else if (CarTypes.getType(gameActivity) == 3) {
			if (PayModeConfig.telecomMode.equals("sms")) {
				if (telecomSdk.equals("i189sdk")) {
					try {
						// EgameManager is created on demand from the host activity before
						// payProduct, inside a try that drops any exception.
						if (EgameManager.instance == null) {
							EgameManager.instance = new EgameManager(activity);
						}
						EgameManager.instance.payProduct(productId, appId);
					} catch (Exception e) {
					}
				} else if (telecomSdk.equals("ctpay")) {
					PurchaseDialog.instance.showPurchaseDialog(productId,
							appId);
				} else if (telecomSdk.equals("ctestoresdk")) {
					// PayStore is created on demand here without a try, so its exceptions reach
					// the caller.
					if (PayStore.instance == null) {
						PayStore.instance = new PayStore(activity);
					}
					PayStore.instance.startPurchase(productId, appId);
				}
			} else {
				com.jallatro.pay.PayManager.instance.smsHelper.pay(productId, appId);
			}
		} else {
			// Any carrier type other than 1, 2 or 3 pays through the library smsHelper.
			com.jallatro.pay.PayManager.instance.smsHelper.pay(productId, appId);
		}
	}
}
