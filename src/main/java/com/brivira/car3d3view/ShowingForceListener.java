/*
 * Sets the clicked dialog's inherited mShowing field back to true by reflection, undoing what
 * ExchangeCodeListener clears, so a later dismiss() closes the dialog again; a failed lookup only
 * prints the trace.
 */
package com.brivira.car3d3view;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class ShowingForceListener implements android.content.DialogInterface.OnClickListener
{
    private final index outerIndex; 
    
    ShowingForceListener(index paramIndex)
    {
        super();
        outerIndex = paramIndex;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        try
        {            
        	Field localField = paramDialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
        	localField.setAccessible(true);
        	localField.set(paramDialogInterface, Boolean.valueOf(true));
        }
        catch (Exception localException)
        {
        	localException.printStackTrace();
        }
    }
}
