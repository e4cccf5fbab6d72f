/*
 * Turns the result message posted for a payment into a final PayCode on the owning PayController.
 * A message with what equal to 1 is parsed as a PayResult: a successful and verified result, a
 * cancel, or else a server order query decides the outcome. Any exception ends the flow as
 * PayCode.FAIL.
 */
package com.jallatro.pay2;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jallatro.pay.PayCode;

final class PayResultHandler extends Handler
{
  final PayController owner;

  PayResultHandler(PayController controller)
  {
    this.owner = controller;
  }

  public final void handleMessage(Message msg)
  {
    try{
	    String str = (String)msg.obj;
	    Log.v("", "" + str);
	    switch (msg.what)
	    {
	    case 1:
	      try
	      {
	        int i = str.indexOf("memo=");
	        str.substring("memo=".length() + i, str.indexOf(";result="));
	        PayResult payResult = new PayResult(str);
	        String strRet = payResult.getSuccess();
	        boolean success = false;
	        // Success needs both a result string of true, compared ignoring case, and a
	        // verifyPayment code of 2.
	        if ((strRet != null) && (strRet.equalsIgnoreCase("true")))
	        {
	          int verifyRetCode = payResult.verifyPayment();
	          if (verifyRetCode == 2)
	            success = true;
	        }
	        // When the result is not verified, a resultStatus equal to resultCode is treated as a
	        // user cancel.
	        if (success){
	        	this.owner.hideProgress(PayCode.SUCCESS);
	        }else if ((payResult.resultStatus != null) && (payResult.resultStatus.equals(payResult.resultCode))){// user cancel
	        	this.owner.hideProgress(PayCode.CANCEL);
	        }else{
	        	 // Any other result is settled by asking the server about the order, which can
	        	 // still turn it into a success.
	        	 success = this.owner.queryOrder();
		          if (success){
		            this.owner.hideProgress(PayCode.SUCCESS);
		          }else{
		        	this.owner.hideProgress(PayCode.FAIL);
		          }
	        }
	      }
	      catch (Exception e){
	    	e.printStackTrace();
	        this.owner.hideProgress(PayCode.FAIL);
	      }
	      break;
	    }
        // Other message codes get no payment handling and only reach the base handler.
        super.handleMessage(msg);
	}catch(Exception e){
		e.printStackTrace();
		this.owner.hideProgress(PayCode.FAIL);
	}
  }
}
