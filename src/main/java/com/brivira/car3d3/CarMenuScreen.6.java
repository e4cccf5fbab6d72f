package com.brivira.car3d3;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import com.brivira.car3d3.core.GameScreen;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3view.CarTypes;
import com.brivira.car3d3view.GameState;
import com.jallatro.sdk.PrizeInfo;
import com.jallatro.sdk.SdkState;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class CarMenuScreen extends GameScreen{
	
	int baseY = 150;
	int frameCount = 0;
	private boolean busy = false;
	static Context appContext;
	static String buyLabel = "购买" + GameState.currencyName;
	static View.OnClickListener itemListener;
	static View.OnClickListener onCloseDialogClick;
	static View.OnClickListener buyListener;
	static View.OnClickListener cancelListener;
	static View.OnClickListener confirmOkListener;
	static View.OnClickListener levelLockListener;
	static View.OnClickListener clickListener;
	static View.OnClickListener onMusicToggleClick;
	static View.OnClickListener helpListener;
	static 	View.OnClickListener onBackClick;
	public static Handler handler;
	
	static int menuSelection;
	public static int currentState,garageMenuState,itemState,menuState,lastState;
	public static boolean itemPurchasing;
	public static Boolean partyFlag;
	
    public final void onStateChanged(int newState) {
    	// Every state change clears the selection and the purchase flag, so neither carries over
    	// from the previous screen.
    	menuSelection = -1;
    	itemPurchasing=false;
    	// This runs before currentState is updated, so cars are refreshed for states 6 and 14 even
    	// when the state is unchanged.
    	if (newState == 6||newState == 14) {
    		refreshCarStates();
		}
        if (newState != currentState) {
            currentState = newState;
        }
        
        if(currentState==menuState){
    		if (SdkState.isEventOn()) {
    			// store the event count only once
    			if (!GameState.eventInitialized&&SdkState.getEventCount()>0) {
    				SaveData.putInt("huodong_numall", SdkState.getEventCount());
    				SaveData.putInt("huodong_num", 0);
    				// Set only after both counters are saved, so later menu visits keep the stored
    				// progress instead of resetting "huodong_num" to 0.
    				GameState.eventInitialized=true;
    			}
    			// Message 0 is sent on every menu entry while both conditions hold; a score of
    			// exactly 100 qualifies.
    			if (GameState.isMember()&&GameState.score>=100) {
       				handler.sendEmptyMessage(0);
    			}
    		}
        }
        else if(currentState==garageMenuState){
        	if (Moto3DActivity.userInfoUpdated) {
        		handler.sendEmptyMessage(101);
        	
        		// All five conditions must hold for message 1, and it is only checked after
        		// message 101 is sent.
        		if(SaveData.getBoolean("startts", false) && !SaveData.getBoolean("party_pay",false) && SdkState.isPromotionEnabled() && GameState.bonusCount<=0 && CarTypes.getPlayMode(appContext) != 3 ) {
   					handler.sendEmptyMessage(1);
    			}
        	}
        }
    	if (currentState==itemState) {
			// copy the prize values from the SDK list into their slots by name
			ArrayList<PrizeInfo> list=SdkState.getPrizeList();
				for(int i=0;i<list.size();i++){
					PrizeInfo item=list.get(i);
					// Each prize needs a non-null name, or equals throws here.
					if (item.getName().equals("马")) {
					
						GameState.prizeValues[GameState.horseIndex] = item.getValue();
						System.out.println(item.getValue()+item.getName());
					}else if(item.getName().equals("上")){
						
						GameState.prizeValues[GameState.upIndex] = item.getValue();
						System.out.println(item.getValue()+item.getName());
					}else if(item.getName().equals("有")){
						
						GameState.prizeValues[GameState.haveIndex] = item.getValue();
						System.out.println(item.getValue()+item.getName());
					}else if(item.getName().equals("手机")){
						
						GameState.prizeValues[GameState.phoneIndex] = item.getValue();
						System.out.println(item.getValue()+item.getName());
					}else if(item.getName().equals("话费")){
						
						GameState.prizeValues[GameState.creditIndex] = item.getValue();
						System.out.println(item.getValue()+item.getName());
					}else if(item.getName().equals("车模")){
						
						GameState.prizeValues[GameState.carModelIndex] = item.getValue();
						System.out.println(item.getValue()+item.getName());
					}else if(item.getName().equals("金币")){
						
						GameState.prizeValues[GameState.coinIndex] = item.getValue();
						System.out.println(item.getValue()+item.getName());
					}else if(item.getName().equals("加速")){
						
						GameState.prizeValues[GameState.boostIndex] = item.getValue();
						System.out.println(item.getValue()+item.getName());
					}else if(item.getName().equals("导弹")){
						
						GameState.prizeValues[GameState.missileIndex] = item.getValue();
						System.out.println(item.getValue()+item.getName());
					}else if(item.getName().equals("防护罩")){
						
						GameState.prizeValues[GameState.shieldIndex] = item.getValue();
						System.out.println(item.getValue()+item.getName());
					}
				
				}
		}
    	int i=currentState;
    	int j=lastState;
    	busy = false;
    }

    @Override
    public final void drawScene(GL10 gl) {
        super.drawScene(gl);
        float savedScale = projectionScale;
		float savedDepth = projectionDepth;
		// set screen-based projection
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		

    }

	static {
		// This runs once at class load, so all instances share these listeners and one handler.
		// The handler binds to the loading thread's Looper.
		itemListener=new ItemClickListener();
		onCloseDialogClick=new ShopClickListener();
		buyListener=new BackClickListener();
		cancelListener=new CancelClickListener();
		confirmOkListener=new RentClickListener();
		levelLockListener=new UseClickListener();
		clickListener=new ClickListener();
		onMusicToggleClick=new RetryClickListener();
		helpListener=new HelpClickListener();
		onBackClick=new SoundClickListener();
		handler = new GameHandler();
	}

}
