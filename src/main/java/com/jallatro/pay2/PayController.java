/*
 * Runs in-game purchases from choosing a product to reporting the outcome through hideProgress.
 * payByAmount and payByPrice turn a cash shortfall into a product id and show a confirmation
 * dialog; confirming it calls pay, which fills in the subject, amount and body for that id, shows
 * progress and calls startPay. purchase takes these values directly and skips the dialog. startPay
 * builds and signs an order string and hands it to AlipayTask together with a PayResultHandler,
 * which later reports success, cancel or failure, or falls back to queryOrder. Instance fields and
 * the static amount and productId are overwritten on each call, so they describe only the most
 * recent payment.
 */
package com.jallatro.pay2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.brivira.car3d3.CarMenuScreen;
import com.brivira.car3d3view.GameState;
import com.jallatro.data.ChargeRequest;
import com.jallatro.pay.PayCode;
import com.jallatro.pay.PayResultCallback;
import com.jallatro.pay.PaymentDialog;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayController extends PaymentDialog implements PayCallback{
	/**
	 * Each constructor call replaces this with the newest controller.
	 */
	public static PayController instance;
	public Context context;
	/**
	 * Static, so it is shared by every controller; pay, purchase and startPay all overwrite it.
	 */
	public static int amount;
	public static String productId;
	public static String errorMessage = "";
	String productName = "";
	String body = "";
	String subject = "";
	/**
	 * Set by startPay and read by queryOrder, so a query refers to the last order that was built.
	 */
	String outTradeNo;
	String queryUrl = "";
	String extraData;
	public PayController(final Activity activity, PayResultCallback callback) {
		super(activity, callback);
		instance = this;
		context = activity;
	}

	/**
	 * Returns null when the input is null or is not valid JSON, so callers need only a single null
	 * check.
	 */
	private static JSONObject parseJson(final String s) {
		JSONObject obj = null;
		if(s != null) {
			try {
				obj = new JSONObject(s);
			} catch(Exception ex) {
				obj = null;
			}
		}
		return obj;
	}

	@Override
	public void onPayFinished() {
		hideProgress(PayCode.CANCEL);
	}

	/**
	 * Records the order values, then stops early when the connection check fails; otherwise it
	 * either shows the configuration-error dialog or builds, signs and submits the order string.
	 */
	private void startPay(String extraData,String subject,int amount)
	{
		errorMessage = "";
		this.extraData = extraData;
		this.subject = subject;
		this.amount = amount; 
		ConnectionChecker checker = new ConnectionChecker(activity, this);
		if (!checker.check()) {
			return;
		}
		// partner and seller must both be configured before paying
		boolean failure = !("".length() > 0 && "".length() > 0);
		if (failure) {
			// Both of this dialog's exits report PayCode.CONFIG_ERROR, through ExitDialogListener
			// and ExitCancelListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("");
			builder.setMessage("");
			builder.setPositiveButton("确定", new ExitDialogListener(this));
			builder.setOnCancelListener(new ExitCancelListener(this));
			AlertDialog dlg = builder.create();
			dlg.show();
		}
		else{
			Log.d("","paying");
		    String orderInfo;
			try 
			{
				// 签约合作者身份ID
				orderInfo = "partner=" + "\"" + "PARTNER_ID_PLACEHOLDER" + "\"";

				// 签约卖家支付宝账号
				orderInfo += "&seller=" + "\"" + "PARTNER_ID_PLACEHOLDER" + "\"";
		         SimpleDateFormat outTradeNoDateFormat = new SimpleDateFormat("");
		         // The trade number is the formatted current time, a random number from 0 to 999
		         // and the extra data, for example random 42 with extra data lvl3 gives the time
		         // text followed by 42_lvl3.
		         outTradeNo = outTradeNoDateFormat.format(new java.util.Date()) + new Random().nextInt(1000) + "_" + extraData;
		         orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";
				// 商品名称
				orderInfo += "&subject=" + "\"" + subject + "\"";

				// 商品详情
				orderInfo += "&body=" + "\"" + body + "\"";

				// 商品金额
				orderInfo += "&total_fee=" + "\"" + amount + "\"";

				// 服务器异步通知页面路径
				orderInfo += "&notify_url=" + "\"" + "http://pay.example/alipay/callback_client_car3.jsp" + "\"";
		        // Signs every field appended so far, so any field added after this line is not
		        // covered by the signature.
		        String sign = RsaSign.sign(orderInfo,"");
		        // The signature is URL-encoded because it is embedded as a quoted parameter in the
		        // order string.
		        sign = URLEncoder.encode(sign);
		        orderInfo += "&sign=" + "\"" + sign + "\"" + "&sign_type=" + "\"" + "RSA" + "\"";
		        (new AlipayTask()).execute(orderInfo, new PayResultHandler(this), activity);
			} 
			catch (Exception e) 
			{
				// Any failure while building or submitting the order ends the flow as
				// PayCode.FAIL.
				e.printStackTrace();
				hideProgress(PayCode.FAIL);
			}
		}
	}

	/**
	 * Asks the server for the status of the last outTradeNo; a missing or unparseable reply counts
	 * as not paid.
	 */
	public final boolean queryOrder(){
		String url = queryUrl + "?outtradeno=" + outTradeNo;
		ChargeRequest req = new ChargeRequest(url, (byte) 0);
		String res = req.send();
		JSONObject o = parseJson(res);
		boolean success = false;
		if(o != null) {
			success = isSuccess(o);
		} else {
			success = false;
		}
		return success;
	}

	/**
	 * Success only when the success field equals "0"; a missing field throws JSONException and
	 * yields false.
	 */
	private static boolean isSuccess(final JSONObject obj) {
		boolean success = false;
		try {
			success = obj.getString("success").equals("0");
		} catch(JSONException ex) {
			success = false;
		}
		return success;
	}
	/**
	 * Picks the message and optional labels for the product id; an id matching no branch still
	 * shows a dialog, with empty text.
	 */
	private void showPurchaseDialog(String pId,String extraData)
	{
		this.productId = pId;
		errorMessage = "";
		String title = "", message = "", positiveBtn = "", negativeBtn = "";
		if (pId.equals("cash2"))
		{
			message = "2元钱可购得50万游戏金币，购买此功能需要2元，2元/次，是否购买？";
		}
		else if(pId.equals("cash4"))
		{
			message = "4元钱可购得100万游戏金币，购买此功能需要4元，4元/次，是否购买？";
		}
		else if(pId.equals("cash6"))
		{
			message = "6元钱可购得155万游戏金币，购买此功能需要6元，6元/次，是否购买？";
		}
		else if(pId.equals("cash8"))
		{
			message = "8元钱可购得210万游戏金币，购买此功能需要8元，8元/次，是否购买？";
		}
		else if(pId.equals("cash10"))
		{
			message = "10元钱可购得275万游戏金币，购买此功能需要10元，10元/次，是否购买？";
		}
		else if(pId.equals("cash15"))
		{
			message = "15元钱可购得410万游戏金币，购买此功能需要15元，15元/次，是否购买？";
		}
		else if(pId.equals("cash20"))
		{
			message = "20元钱可购得575万游戏金币，购买此功能需要20元，20元/次，是否购买？";
		}
		else if(pId.equals("cash30"))
		{
			message = "30元钱可购得860万游戏金币，购买此功能需要30元，30元/次，是否购买？";
		}
		else if(pId.equals("game_jh"))
		{
			title = ""; 
			message = "该关卡还没有开通，请进行全部关卡激活，一次激活可开通所有关卡，信息费6元，6元/次，现在激活还可额外赠送50000金币，是否激活？感谢支持正版，有您的支持我们将开发更优秀的游戏!";
			positiveBtn = "";
			negativeBtn = "";
		}
		else if(pId.equals("game_jh_begin"))
		{
			title = ""; 
			message = "此关卡暂未开启，请在上一关卡取得第一名成绩后方可免费开启。也可选择直接进行全部关卡激活，仅需6元，现在解锁还可额外赠送50000金币，感谢支持正版!";
			positiveBtn = "";
			negativeBtn = "";
		}
		else if(pId.equals("pay_gz"))
		{
			title = "";
			message = "该赛车还没有进行过改装,改装成功后该赛车的各项性能整体提升,2元/次，是否改装?";
			positiveBtn = "";
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		// Empty custom labels fall back to the default confirm and cancel text. Confirming passes
		// this dialog's product id and extra data on to pay.
		builder.setPositiveButton(positiveBtn.length() > 0 ? positiveBtn : "确定", new PurchaseConfirmListener(this, pId, extraData));
		builder.setNegativeButton(negativeBtn.length() > 0 ? negativeBtn : "取消", new CloseDialogListener(this));
		// Backing out of the dialog is reported as a cancel, the same as the negative button.
		builder.setOnCancelListener(new CancelDialogListener(this));
		AlertDialog dlg = builder.create();
		dlg.show();
	}
	/**
	 * For an unlock request the shortfall allCash minus needCash picks the tier, for example
	 * 3000000 minus 1000000 is 2000000, which falls in the range above 1550000 up to 2100000 and
	 * selects cash8. A mode matching none of the four requests shows nothing.
	 */
	public final void payByAmount(final int mode, final int allCash, final int needCash, final String extraData) {
        this.extraData = extraData;
        if(mode == CarMenuScreen.requestUnlock){
       		 if(allCash-needCash<= 500000){
	           	  showPurchaseDialog("cash2", extraData); 
	             }else if(allCash-needCash> 500000&&allCash-needCash<= 1000000){
	            	  showPurchaseDialog("cash4", extraData);
	             }else if(allCash-needCash> 1000000&&allCash-needCash<= 1550000){
	            	  showPurchaseDialog("cash6", extraData);
	             }else if(allCash-needCash> 1550000&&allCash-needCash<= 2100000){
	            	  showPurchaseDialog("cash8", extraData);
	             }else if(allCash-needCash> 2100000&&allCash-needCash<= 2750000){
	            	  showPurchaseDialog("cash10", extraData);
	             }else if(allCash-needCash> 2750000&&allCash-needCash<= 4100000){
	            	  showPurchaseDialog("cash15", extraData);
	             }else if(allCash-needCash> 4100000){
	            	  showPurchaseDialog("cash30", extraData);
	             }
        }else if(mode == CarMenuScreen.requestRepair){
     	  showPurchaseDialog("game_jh", extraData);
        }else if(mode == CarMenuScreen.payModeActivateBegin){
        	  showPurchaseDialog("game_jh_begin", extraData);
        }else if(mode == CarMenuScreen.requestBuyCar){
        	//赛车改装
        	showPurchaseDialog("pay_gz", extraData);
        }
    
	}
	
	/**
	 * Same tier choice as payByAmount but with small bounds, for example a shortfall of 7 falls in
	 * the range above 6 up to 8 and selects cash8.
	 */
	public final void payByPrice(final int allCash, final int needCash, final String extraData) {
       this.extraData = extraData;
      	 if(allCash-needCash<= 2){
          	  showPurchaseDialog("cash2", extraData); 
            }else if(allCash-needCash> 2&&allCash-needCash<= 4){
           	  showPurchaseDialog("cash4", extraData);
            }else if(allCash-needCash> 4&&allCash-needCash<= 6){
           	  showPurchaseDialog("cash6", extraData);
            }else if(allCash-needCash> 6&&allCash-needCash<= 8){
           	  showPurchaseDialog("cash8", extraData);
            }else if(allCash-needCash> 8&&allCash-needCash<= 10){
           	  showPurchaseDialog("cash10", extraData);
            }else if(allCash-needCash> 10&&allCash-needCash<= 15){
           	  showPurchaseDialog("cash15", extraData);
            }else if(allCash-needCash> 15){
           	  showPurchaseDialog("cash30", extraData);
            }
   
	}

	/**
	 * Each known id sets the extra data, subject, amount and body. An id matching no branch leaves
	 * the fields as the previous call set them, and payment still starts with those values.
	 */
	public final void pay(String pId,String extraData)  {
		this.productId = pId;
		errorMessage = "";
		if(pId.equals("cash2"))
		{
			this.extraData = extraData;
			this.subject = "";
	        this.amount = 2;
			this.productName = "";
			this.body = "";
		}
		else if(pId.equals("cash4"))
		{
			this.extraData = extraData;
			this.subject = "";
	        this.amount = 4;
			this.productName = "";
			this.body = "";
		}
		else if(pId.equals("cash6") || pId.equals("") )
		{
			this.extraData = extraData;
			this.subject = "";
	        this.amount = 6;
			this.productName = "";
			this.body = "";
		}
		else if(pId.equals("cash8"))
		{
			this.extraData = extraData;
			this.subject = "";
	        this.amount = 8;
			this.productName = "";
			this.body = "";
		}
		else if(pId.equals("cash10") || pId.equals("") )
		{
			this.extraData = extraData;
			this.subject = "";
	        this.amount = 10;
			this.productName = "";
			this.body = "";
		}
		else if(pId.equals("cash15") || pId.equals("") || pId.equals("") || pId.equals("") )
		{
			this.extraData = extraData;
			this.subject = "";
	        this.amount = 15;
			this.productName = "";
			this.body = "";
		}
		else if(pId.equals("cash20"))
		{
			this.extraData = extraData;
			this.subject = "";
	        this.amount = 20;
			this.productName = "";
			this.body = "";
		}
		else if(pId.equals("cash30") )
		{
			this.extraData = extraData;
			this.subject = "";
	        this.amount = 30;
			this.productName = "";
			this.body = "";
		}
		else if(pId.equals("game_jh")|| pId.equals("game_jh_begin"))
		{
			this.extraData = extraData;
			this.subject = "";
	        this.amount = 6;
			this.productName = "";
			this.body = "赛车3(开启赛道)";
		}
		else if(pId.equals("pay_gz"))
		{
			this.extraData = extraData;
			this.subject = "";
	        this.amount = 2;
			this.productName = "";
			this.body = "";
		}
		else if(pId.equals(GameState.levelPayCode))
		{
			this.extraData = extraData;
			this.subject = "";
	        this.amount = 2;
			this.productName = "";
			this.body = "";
		}
		else if(pId.equals(GameState.extraPayCode))
		{
			this.extraData = extraData;
			this.subject = "";
	        this.amount = 2;
			this.productName = "";
			this.body = "";
		}
		else if(pId.equals(GameState.refillPayCode))
		{
			this.extraData = extraData;
			this.subject = "";
	        this.amount = 2;
			this.productName = "";
			this.body = "";
		}
		else if(pId.equals(GameState.bonusPayCode))
		{
			this.extraData = extraData;
			this.subject = "";
	        this.amount = 2;
			this.productName = "";
			this.body = "";
		}
		// Progress is shown before startPay, so each exit path can close it through hideProgress.
		showProgress();
		startPay(this.extraData, this.subject, this.amount);
	}
	
	/**
	 * Starts a payment from caller-supplied values without a confirmation dialog.
	 */
	public final void purchase(final String extraData, final String subject, final int amount, final String productId, final String productName, final String body) {
		this.productId = productId;
		this.extraData = extraData;
        this.subject = subject;
        this.amount = amount;
		this.productName = productName;
		this.body = body;
		showProgress();
		startPay(this.extraData, this.subject, this.amount);
		
	}
}
