/*
 * Handles a button of the code-redemption dialog. A non-empty code goes to index.redeemPayCode
 * when the network is up; otherwise a short toast names the problem. Every branch first clears the
 * dialog's inherited mShowing field by reflection, so the framework's dismiss after a button click
 * does nothing and the dialog stays open for another try. ShowingForceListener sets the field back
 * to true.
 */
package com.brivira.car3d3view;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.lang.reflect.Field;

final class ExchangeCodeListener implements DialogInterface.OnClickListener
{
    private final index outerIndex;
    private final EditText codeInput;
    private final Context context;

    ExchangeCodeListener(index paramIndex, EditText paramEditText, Context paramContext)
    {
        super();
        outerIndex = paramIndex;
        codeInput = paramEditText;
        context = paramContext;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    	// Empty text fails the first test and goes to the invalid-code toast, so only non-empty
    	// input reaches the network check.
    	if(!codeInput.getText().toString().equals("") && codeInput.getText().toString() != null){
                        if (index.isNetworkConnected(context)) {
                            try {
                            	// getSuperclass() is meant to be the class that declares mShowing
                            	// (Dialog, for an AlertDialog); if the lookup or set fails, the
                            	// trace is printed and the dialog closes as usual.
                            	Field localField = paramDialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
                            	localField.setAccessible(true);
                            	localField.set(paramDialogInterface, false);
                            }
                            catch (Exception localException) {
                            	localException.printStackTrace();
                            }
                            // The typed code and the dialog, still open, are passed on together.
                            index.redeemPayCode(outerIndex, codeInput.getText().toString(), context, paramDialogInterface);
                        }
                        else {
                            try {
                            	Field localField = paramDialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
                            	localField.setAccessible(true);
                            	localField.set(paramDialogInterface, false);
                            }
                            catch (Exception localException) {
                            	localException.printStackTrace();
                            }
                            Toast.makeText(context, "网络连接错误,请检查网络重新提交.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        try {
                        	Field localField = paramDialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
                        	localField.setAccessible(true);
                        	localField.set(paramDialogInterface, false);
                        }
                        catch (Exception localException) {
                        	localException.printStackTrace();
                        }
                        Toast.makeText(context, "兑换码无效或为空,请填写正确的激活码.", Toast.LENGTH_SHORT).show();
                    }
    }
}
