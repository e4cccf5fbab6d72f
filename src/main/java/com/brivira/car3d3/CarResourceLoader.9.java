package com.brivira.car3d3;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.engine.audio.Sound;
import com.brivira.car3d3.engine.audio.SoundEngine;
import com.brivira.car3d3.engine.text.FontManager;
import com.brivira.car3d3.engine.text.FontSource;
import com.brivira.car3d3.scene.Car;
import com.brivira.car3d3.scene.Effects;
import com.brivira.car3d3.scene.RenderState;
import com.brivira.car3d3.scene.SceneManager;
import com.brivira.car3d3view.GameState;

import javax.microedition.khronos.opengles.GL10;

/**
 * Screen whose loadResources builds every GL layer, the named image table, the sounds and the
 * cached font glyphs, and keeps them in static fields so other screens can reach them. It takes a
 * GL10 and creates textures, so it must run on the GL thread while that context is current.
 */
public final class CarResourceLoader extends GameScreen {
	public static Car cars[];
	
	private BackgroundLayer backgroundLayer;
	
	public static Sound shieldSound;
	public static Sound accelSound;
	static Sound engineSound;
	public static Sound booSound;
	public static Sound missileSound;
	public static Sound winSound;
	public static Sound boostSound;
	public static Sound goldSound;
	public static Sound explosionSound;
	public static Sound chestSound;
	public static Sound loseSound;
	static Sound count3Sound;
	static Sound count2Sound;
	static Sound count1Sound;
	static Sound goSound;
	static Sound finishSound;
	static Sound fangSound;
	public static Sound driftSound;
	static Sound soundMenu;
	private static BackgroundLayer buyPicSprite;
	private static BackgroundLayer boostIcon;
	
	public static long elapsedTime;

	private static BackgroundLayer duoSprite;
	private static BackgroundLayer loadingSprite;
	public static int bonusMoney;
	/**
	 * Must be set before loadResources runs, because every resource below is opened through it.
	 */
	static Context appContext;
	private static BackgroundLayer fuelEmptyIcon;
	static int fontColorA;
	/**
	 * Becomes true only on the last lines of loadResources. Until then, each call allocates the
	 * car array and loads every sound again.
	 */
	static boolean resourcesLoaded;
	private static BackgroundLayer missileIcon;
	private static BackgroundLayer miss2IconSprite;
	/**
	 * Read only on the first load to size cars. Changing it later does not resize the array.
	 */
	static int carCount;
	
	private BackgroundLayer settingBackground;
	
	private static BackgroundLayer zoomPanel;
	private static BackgroundLayer rectPanel;
    private static BackgroundLayer[] numberIcons;
    private static BackgroundLayer[] particles;
    static int coinCount;
    static int[] coinX;
    static float[] coinY;
    private BackgroundLayer guoSprite; 
	
    private BackgroundLayer guoSpriteBack; 
    static int[] textureIds; 
    
	@Override
	public final void loadResources(GL10 gl) {
		   // Guarded so a second load, for example after the GL context is rebuilt, leaves the
		   // existing font setup in place. Both sources read the same font file.
		   if (!FontManager.initialized) {
	            FontManager.init(new FontSource("car3d_ziti.ttf"),
	                          new FontSource("car3d_ziti.ttf"));
	        }
	        
	        //loading 图片
	        loadingSprite = new BackgroundLayer(gl, 128, 128, appContext.getResources().openRawResource(R.drawable.loading), (byte) 0);
	        zoomPanel = new BackgroundLayer(gl, 320, 480, appContext.getResources()
	                .openRawResource(R.drawable.car3d_zoom));
	        
	        // These options apply only to the start321 decode below. The other layers decode their
	        // own streams.
	        BitmapFactory.Options opt = new BitmapFactory.Options();
	        opt.inJustDecodeBounds = false;
	        opt.inDither = true;
	        // RGB_565 keeps no alpha channel. It is only a preference, and the decoder may return
	        // another config, or none.
	        opt.inPreferredConfig = Bitmap.Config.RGB_565;
	        settingBackground = new BackgroundLayer(gl, 800,
	                800, appContext.getResources()
	                        .openRawResource(R.drawable.setting_bg));
	        
	        // One decoded sheet feeds three countdown layers. It has to stay alive until all three
	        // are built.
	        Bitmap Item = BitmapFactory.decodeStream(appContext.getResources()
	                .openRawResource(R.drawable.start321), null, opt);
	        // loadProgress grows in small steps between loads so a loading screen can follow
	        // along. The step sizes are arbitrary, because the method ends by setting it to 100.
	        GameState.loadProgress++;
	        // getConfig returns null when the decoded pixel format has no public Bitmap.Config.
	        // Copying to ARGB_8888 gives the sub-image layers below a known format.
	        if(Item.getConfig() == null){
	        	Item = Item.copy(Bitmap.Config.ARGB_8888, false);
	        }
	        GameState.loadProgress++;
	        // The index is the countdown value: 1 to 3 are the digits, and 0 is the start image.
	        numberIcons = new BackgroundLayer[4];
	        //go
	        numberIcons[0] = new BackgroundLayer(gl,256, 128,
	                appContext.getResources()
	                        .openRawResource(R.drawable.start), (byte) 0);
	        // The three digit layers share the sheet and differ only in the first offset: 0, 64
	        // and 128. Slot 3 reads offset 0, slot 2 reads 64 and slot 1 reads 128.
	        numberIcons[3] = new BackgroundLayer(gl,128, 128,Item,
	                0, 64, 64);
	        numberIcons[2] = new BackgroundLayer(gl,128, 128,Item,
	                64, 64, 64);
	        numberIcons[1] = new BackgroundLayer(gl,128,128,Item,
	                128, 64, 64);
	        
	        
	        //金币
	        for (int j = 0; j < coinCount; j++) {
	            // particles, coinX and coinY are not allocated here. Each must already hold at
	            // least coinCount elements, or this loop throws. The size grows 6 pixels per
	            // index, so j=0 is 16x16 and j=3 is 34x34.
	            particles[j] = new BackgroundLayer( gl, 16 + j * 6, 16 +  j * 6,appContext
	                    .getResources().openRawResource(R.drawable.jinbi_5), (byte) 0);

	        }
	        
	        for (int i = 0; i < coinCount; i++) {
	        	// Math.random is in [0,1), so x falls in -500..499. For example, 0.73 gives 730 -
	        	// 500 = 230.
	        	coinX[i] = ((int) (Math.random() * 1000) - 500);
	            // y falls in -240..239 by the same cast. It is stored as a float but always holds
	            // a whole number.
	            coinY[i] = (((int) (Math.random() * 480)) - 240);
	        }

	        GameState.loadProgress++;
	        fuelEmptyIcon = new BackgroundLayer(gl, 40,
	                4, appContext.getResources()
	                        .openRawResource(R.drawable.car3d_spbg), (byte) 0);
	        duoSprite = new BackgroundLayer( gl, 39,
	                3, appContext.getResources()
	                        .openRawResource(R.drawable.duo), (byte) 0);
	        missileIcon = new BackgroundLayer(gl, 64,64, appContext.getResources().openRawResource(R.drawable.it_daodan_ico), (byte) 0);
	        miss2IconSprite = new BackgroundLayer(gl,64, 64,appContext.getResources().openRawResource(R.drawable.it_daodan2_ico), (byte) 0);
	        buyPicSprite = new BackgroundLayer( gl, 64,64, appContext.getResources()
	                .openRawResource(R.drawable.activity_buy_pic), (byte) 0);
	        boostIcon = new BackgroundLayer(gl,64, 64,  appContext.getResources().openRawResource(R.drawable.it_jiasu_ico), (byte) 0);
	        rectPanel = new BackgroundLayer(gl,400,128, appContext.getResources()
	                .openRawResource(R.drawable.car3d_rect), (byte) 0);
	        
	       
	        backgroundLayer = new BackgroundLayer(gl,800,
	        		800, appContext.getResources()
	        				.openRawResource(R.drawable.over_guo));
	        
	        // guoSprite and guoSpriteBack point to one layer object, so a change through either
	        // shows in both. backgroundLayer is a separate layer built from the same drawable.
	        guoSprite = guoSpriteBack = new BackgroundLayer(gl,800,
	        		800, appContext.getResources()
	        				.openRawResource(R.drawable.over_guo));
	        
	        textureIds = new int[4];
	        // Reserves four texture names in textureIds. The array must hold at least four
	        // elements, which the line above ensures.
	        gl.glGenTextures(4, textureIds,0);
	        // 位图资源已经载入纹理并保存，已经没有存放的必要了
	        Item.recycle();
	        // Set before Effects.load and SceneManager.load run, so both see the current context.
	        RenderState.gl = gl;
	        
	        Effects.load(gl, appContext);
	        	        
	        GameState.loadProgress++;
	        // Images are registered under string keys, and callers look them up by those exact
	        // strings. Several keys point at one drawable: the sd*, online_sd* and sdm_light_*
	        // groups, ui_star_0x with over_star_x, and over_ui_1/2/3 with swapped sources.
	        // Replacing such a drawable changes every key that uses it.
	        images.add("mosundu_game",R.drawable.mosundu_game,100,100,128,64);
	        images.add("lock1",R.drawable.turnwrong,128,0,256,64);
	        images.add("ac_miss2",R.drawable.it_daodan2_ico,100,100,64,64);
	        images.add("ac_mines", R.drawable.activity_buy_pic, 100,100,64,64);
	        images.add("ac_miss", R.drawable.it_daodan_ico, 100,100,64,64);
	        images.add("ac_boost", R.drawable.it_jiasu_ico, 100,100,64,64);
	        images.add("it_baohu", R.drawable.it_baohu, 100,100,64,64);
	        images.add("it_xitieshi", R.drawable.it_xitieshi, 100,100,64,64);
	        images.add("it_jiashi", R.drawable.it_jiashi, 100,100,64,64);
	        images.add("gold_daojishi", R.drawable.gold_daojishi, 100,100,256,64);
	        images.add("goldjinbi_back", R.drawable.goldjinbi_back, 100,100,600,64);
	        images.add("ac_miss_txt", R.drawable.it_daodan_txt, 100,100,256,128);
	        images.add("it_cetie_txt", R.drawable.it_cetie_txt, 100,100,256,128);
	        
	        GameState.loadProgress++;
	        images.add("ac_boost_txt", R.drawable.it_jiasu_txt, 100,100,256,128);
	        images.add("it_baohu_txt", R.drawable.it_baohu_txt, 100,100,256,128);
	        images.add("yellow", R.drawable.yellow, 0,0,16,16);
	        images.add("red", R.drawable.red, 0,0,20,20);
	        GameState.loadProgress += 2;
	        images.add("ui_star_01", R.drawable.over_star_1, 100,100,128,128);
	        images.add("ui_star_02", R.drawable.over_star_2, 100,100,128,128);
	        
	        GameState.loadProgress++;
	        images.add("over_guo", R.drawable.over_guo, 100,100,512,512);
	        images.add("over_win1", R.drawable.over_ui_good, 100,100,512,128);
	        images.add("over_win2", R.drawable.over_ui_ordinary, 100,100,512,128);
	        GameState.loadProgress++;
	        images.add("over_win3", R.drawable.over_ui_perfect, 100,100,512,128);
	        images.add("over_lost", R.drawable.over_ui_failure, 100,100,512,128);
	        GameState.loadProgress++;
	        
	        images.add("over_best", R.drawable.over_best, 100,100,128,32);
	        images.add("over_now", R.drawable.over_now, 100,100,128,32);
	        images.add("over_time", R.drawable.over_time, 100,100,128,32);
	        GameState.loadProgress++;
	        
	        images.add("over_money", R.drawable.over_money, 100,100,128,32);
	        images.add("over_getgold", R.drawable.over_getgold, 100,100,128,32);
	        images.add("over_mosun", R.drawable.over_mosun, 100,100,128,32);
	        images.add("over_jinbi_bg", R.drawable.over_jinbi_bg, 100,100,1024,64);
	        images.add("over_star_1", R.drawable.over_star_1, 100,100,128,128);
	        images.add("over_star_2", R.drawable.over_star_2, 100,100,128,128);
	        
	        // ch_* and cs_ch_* reuse the same ten digit drawables plus ch_x. Only the last two
	        // numbers differ, 32,64 against 25,50.
	        images.add("ch_0", R.drawable.ch_0, 100,100,32,64);
	        images.add("ch_1", R.drawable.ch_1, 100,100,32,64);
	        images.add("ch_2", R.drawable.ch_2, 100,100,32,64);
	        images.add("ch_3", R.drawable.ch_3, 100,100,32,64);
	        images.add("ch_4", R.drawable.ch_4, 100,100,32,64);
	        images.add("ch_5", R.drawable.ch_5, 100,100,32,64);
	        images.add("ch_6", R.drawable.ch_6, 100,100,32,64);
	        images.add("ch_7", R.drawable.ch_7, 100,100,32,64);
	        images.add("ch_8", R.drawable.ch_8, 100,100,32,64);
	        images.add("ch_9", R.drawable.ch_9, 100,100,32,64);
	        images.add("ch_x", R.drawable.ch_x, 100,100,32,64);
	        
	        images.add("cs_ch_0", R.drawable.ch_0, 100,100,25,50);
	        images.add("cs_ch_1", R.drawable.ch_1, 100,100,25,50);
	        images.add("cs_ch_2", R.drawable.ch_2, 100,100,25,50);
	        images.add("cs_ch_3", R.drawable.ch_3, 100,100,25,50);
	        images.add("cs_ch_4", R.drawable.ch_4, 100,100,25,50);
	        images.add("cs_ch_5", R.drawable.ch_5, 100,100,25,50);
	        images.add("cs_ch_6", R.drawable.ch_6, 100,100,25,50);
	        images.add("cs_ch_7", R.drawable.ch_7, 100,100,25,50);
	        images.add("cs_ch_8", R.drawable.ch_8, 100,100,25,50);
	        images.add("cs_ch_9", R.drawable.ch_9, 100,100,25,50);
	        images.add("cs_ch_x", R.drawable.ch_x, 100,100,25,50);
	        
	        images.add("cs_ch_text", R.drawable.ch_text, 100,100,256,64);
	        
	        images.add("over_tequan_3", R.drawable.over_tequan_3, 100,100,256,256);
	        
	        GameState.loadProgress++;
	        
	     
	        images.add("over_0", R.drawable.over_0, 100,100,32,32);
	        images.add("over_1", R.drawable.over_1, 100,100,32,32);
	        
	        GameState.loadProgress++;
	        images.add("over_2", R.drawable.over_2, 100,100,32,32);
	        images.add("over_3", R.drawable.over_3, 100,100,32,32);
	        images.add("over_4", R.drawable.over_4, 100,100,32,32);
	        
	        GameState.loadProgress++;
	        images.add("over_5", R.drawable.over_5, 100,100,32,32);
	        images.add("over_6", R.drawable.over_6, 100,100,32,32);
	        images.add("over_7", R.drawable.over_7, 100,100,32,32);
	        
	        GameState.loadProgress++;
	        images.add("over_8", R.drawable.over_8, 100,100,32,32);
	        images.add("over_9", R.drawable.over_9, 100,100,32,32);
	        // Keys end in the character they stand for, ':' and '.' included. Renaming these
	        // breaks any lookup built from that character.
	        images.add("over_:", R.drawable.over_dot_01, 100,100,32,32);
	        images.add("over_.", R.drawable.over_dot_02, 100,100,32,32);
	        images.add("over_x", R.drawable.over_x, 100,100,30,30);
	        
	        GameState.loadProgress += 4;
	      //前端显示
	        images.add("sd1", R.drawable.sd_l31, 100,100,256,128);
	        images.add("sd2", R.drawable.sd_l21, 100,100,256,128);
	        images.add("sd3", R.drawable.sd_l01, 100,100,256,128);
	        images.add("sd4", R.drawable.sd_l42, 100,100,256,128);
	        images.add("sd5", R.drawable.sd_l32, 100,100,256,128);
	        images.add("sd7", R.drawable.sd_l32, 100,100,256,128);
	        images.add("sd8", R.drawable.sd_l32, 100,100,256,128);
	        
	        GameState.loadProgress++;
	        images.add("online_sd0", R.drawable.sd_l31, 100,100,256,128);
	        images.add("online_sd1", R.drawable.sd_l21, 100,100,256,128);
	        images.add("online_sd2", R.drawable.sd_l01, 100,100,256,128);
	        images.add("online_sd3", R.drawable.sd_l42, 100,100,256,128);
	        images.add("online_sd4", R.drawable.sd_l32, 100,100,256,128);
	        images.add("online_sd6", R.drawable.sd_l32, 100,100,256,128);
	        GameState.loadProgress += 2;
	        images.add("sdm_light_00", R.drawable.sdm_light_02, 100,100,800,555);
	        images.add("sdm_light_01", R.drawable.sdm_light_01, 100,100,800,555);
	        images.add("sdm_light_02", R.drawable.sdm_light_02, 100,100,800,555);
	        images.add("sdm_light_03", R.drawable.sdm_light_01, 100,100,800,555);
	        images.add("sdm_light_04", R.drawable.sdm_light_02, 100,100,800,555);
	        GameState.loadProgress++;
	        images.add("game_buy_item_0", R.drawable.game_buy_item_0, 100,100,128,128);
	        images.add("game_buy_item_1", R.drawable.game_buy_item_1, 100,100,128,128);
	        images.add("game_buy_item_4", R.drawable.game_buy_item_4, 100,100,128,128);
	        
	        GameState.loadProgress += 2;
	        images.add("cs_over_win1", R.drawable.win_text_3, 15,60,512,128);
	        images.add("cs_over_win2", R.drawable.win_text_2, 15,60,512,128);
	        images.add("cs_over_win3", R.drawable.win_text_1, 15,60,512,128);
	        images.add("cs_over_lost", R.drawable.lost_text, 15,60,512,128);
	        
	        images.add("jjsh_back_1", R.drawable.jjsh_back_1, 100,100,1024,128);
	        images.add("line_down", R.drawable.line_down, 100,100,1024,16);
	        images.add("cs_over_star_1", R.drawable.cs_over_star_1, 100,100,64,64);
	        images.add("cs_over_star_2", R.drawable.cs_over_star_2, 100,100,64,64);
	        
	        images.add("jjsh_defen", R.drawable.jjsh_defen, 100,100,128,32);
	        images.add("jjsh_jinbi", R.drawable.jjsh_jinbi, 100,100,128,32);
	        images.add("jjsh_paiming", R.drawable.jjsh_paiming, 100,100,128,32);
	        images.add("jjsh_shijian", R.drawable.jjsh_shijian, 100,100,128,32);
	        images.add("jjsh_teshu", R.drawable.jjsh_teshu, 100,100,128,32);
	        images.add("jjsh_cheshoujiacheng", R.drawable.jjsh_cheshoujiacheng, 100,100,128,32);
	        images.add("jjsh_jichu", R.drawable.jjsh_jichu, 100,100,128,32);
	        images.add("zongjinbi", R.drawable.zongjinbi, 100,100,256,64);
	        
	        GameState.loadProgress += 2;
	        images.add("chuping", R.drawable.chuping, 15,60,128,64);
	        GameState.loadProgress++;
	        images.add("zhongli", R.drawable.zhongli, 15,60,128,64);
	        
	      //音效
	        images.add("sound_on", R.drawable.sound_on, 15,60,64,64);
	        images.add("sound_off", R.drawable.sound_off, 15,60,64,64);
	        
	        images.add("turn_left", R.drawable.turn_left, 15,60,128,128);
	        images.add("turn_right", R.drawable.turn_right, 15,60,128,128);
	        
	        
	        GameState.loadProgress++;
	        images.add("sudu_bg", R.drawable.sudu_bg, 15,60,256,128);
	        images.add("sudu_0", R.drawable.sudu_0, 15,60,64,64);
	        images.add("sudu_1", R.drawable.sudu_1, 15,60,64,64);
	        images.add("sudu_2", R.drawable.sudu_2, 15,60,64,64);
	        
	        GameState.loadProgress++;
	        images.add("sudu_3", R.drawable.sudu_3, 15,60,64,64);
	        images.add("sudu_4", R.drawable.sudu_4, 15,60,64,64);
	        images.add("sudu_5", R.drawable.sudu_5, 15,60,64,64);
	        images.add("sudu_6", R.drawable.sudu_6, 15,60,64,64);
	        
	        GameState.loadProgress++;
	        images.add("sudu_0b", R.drawable.sudu_0b, 15,60,64,64);
	        images.add("sudu_1b", R.drawable.sudu_1b, 15,60,64,64);
	        images.add("sudu_2b", R.drawable.sudu_2b, 15,60,64,64);
	        images.add("sudu_3b", R.drawable.sudu_3b, 15,60,64,64);
	        
	        GameState.loadProgress++;
	        images.add("sudu_4b", R.drawable.sudu_4b, 15,60,64,64);
	        images.add("sudu_5b", R.drawable.sudu_5b, 15,60,64,64);
	        images.add("sudu_6b", R.drawable.sudu_6b, 15,60,64,64);
	        
	        GameState.loadProgress++;
	        images.add("sudu_num_bg", R.drawable.sudu_num_bg, 15,60,256,64);
	        images.add("item_n", R.drawable.item_n, 15,60,64,64);
	        images.add("sudu_km", R.drawable.sudu_km, 15,60,64,32);
	        
	        GameState.loadProgress++;
	        images.add("baoxiang_ico", R.drawable.baoxiang_ico, 15,60,64,64);
	        images.add("baoxiang_kaiqi0", R.drawable.baoxiang_kaiqi0, 15,60,256,64);
	        images.add("baoxiang_kaiqi1", R.drawable.baoxiang_kaiqi1, 15,60,256,64);
	        
	        GameState.loadProgress++;
	        images.add("over_ui_0", R.drawable.over_ui_0, 15,60,128,128);
	        images.add("over_ui_1", R.drawable.over_ui_2, 15,60,128,128);
	        images.add("over_ui_2", R.drawable.over_ui_3, 15,60,128,128);
	        images.add("over_ui_3", R.drawable.over_ui_1, 15,60,128,128);
	        images.add("over_ui_3_c", R.drawable.over_ui_1_c, 15,60,128,128);
	        images.add("over_ui_4", R.drawable.over_ui_4, 15,60,128,128);
	        images.add("over_ui_4_c", R.drawable.over_ui_4_c, 15,60,128,128);
	        images.add("over_ui_5_c", R.drawable.over_ui_5_c, 15,60,128,128);
	        images.add("over_ui_5", R.drawable.over_ui_5, 15,60,128,128);
	        GameState.loadProgress++;
	        images.add("sdms_0", R.drawable.sdms_0, 15,60,64,64);
	        images.add("sdms_1", R.drawable.sdms_1, 15,60,64,64);
	        images.add("sdms_2", R.drawable.sdms_2, 15,60,64,64);
	        images.add("sdms_3", R.drawable.sdms_3, 15,60,64,64);
	        images.add("sdms_4", R.drawable.sdms_4, 15,60,64,64);
	        images.add("sdms_5", R.drawable.sdms_5, 15,60,64,64);
	        images.add("sdms_6", R.drawable.sdms_6, 15,60,64,64);
	        images.add("sdms_7", R.drawable.sdms_7, 15,60,64,64);
	        images.add("sdms_8", R.drawable.sdms_8, 15,60,64,64);
	        images.add("sdms_9", R.drawable.sdms_9, 15,60,64,64);
	        images.add("sdms_+", R.drawable.sdms_jia, 15,60,64,64);
	        
	        GameState.loadProgress++;
	        images.add("mosun_0", R.drawable.mosun_0, 15,60,64,64);
	        images.add("mosun_1", R.drawable.mosun_1, 15,60,64,64);
	        images.add("mosun_2", R.drawable.mosun_2, 15,60,64,64);
	        images.add("mosun_3", R.drawable.mosun_3, 15,60,64,64);
	        images.add("mosun_4", R.drawable.mosun_4, 15,60,64,64);
	        images.add("mosun_5", R.drawable.mosun_5, 15,60,64,64);
	        images.add("mosun_6", R.drawable.mosun_6, 15,60,64,64);
	        images.add("mosun_7", R.drawable.mosun_7, 15,60,64,64);
	        images.add("mosun_8", R.drawable.mosun_8, 15,60,64,64);
	        images.add("mosun_9", R.drawable.mosun_9, 15,60,64,64);
	        images.add("mosun_+", R.drawable.mosun_jia, 15,60,64,64);
	        
	        GameState.loadProgress++;
	        images.add("mosun_t0", R.drawable.mosun_t0, 15,60,32,32);
	        images.add("mosun_t1", R.drawable.mosun_t1, 15,60,32,32);
	        images.add("mosun_t2", R.drawable.mosun_t2, 15,60,32,32);
	        images.add("mosun_t3", R.drawable.mosun_t3, 15,60,32,32);
	        images.add("mosun_t4", R.drawable.mosun_t4, 15,60,32,32);
	        images.add("mosun_t5", R.drawable.mosun_t5, 15,60,32,32);
	        images.add("mosun_t6", R.drawable.mosun_t6, 15,60,32,32);
	        images.add("mosun_t7", R.drawable.mosun_t7, 15,60,32,32);
	        images.add("mosun_t8", R.drawable.mosun_t8, 15,60,32,32);
	        images.add("mosun_t9", R.drawable.mosun_t9, 15,60,32,32);
	        
	        GameState.loadProgress++;
	        images.add("mosun_cheliangmosun", R.drawable.mosun_cheliangmosun, 15,60,256,32);
	        images.add("mosun_baofei", R.drawable.mosun_baofei, 15,60,256,32);
	        images.add("mosun_xiuli", R.drawable.mosun_xiuli, 15,60,256,64);
	        images.add("mosun_xiuli1", R.drawable.mosun_xiuli1, 15,60,256,64);
	        
	        
	        //排行榜
	        images.add("show_best_fanghu", R.drawable.show_best_fanghu, 15,60,256,128);
	        images.add("show_best_jiasu", R.drawable.show_best_jiasu, 15,60,64,128);
	        images.add("show_best_jizhong", R.drawable.show_best_jizhong, 15,60,256,128);
	        images.add("show_best_piaoyi", R.drawable.show_best_piaoyi, 15,60,256,128);
	        
	        GameState.loadProgress++;
	        // The key digits do not match the file digits here: caozuotishi_0 loads caozuotishi_1.
	        // The same holds for summ_zhangx4 to x10 against summ_zhang4 to 10.
	        images.add("caozuotishi_0", R.drawable.caozuotishi_1, 15,60,512,256);
	        images.add("caozuotishi_1", R.drawable.caozuotishi_2, 15,60,512,256);
	        
	        images.add("chuping_1", R.drawable.chuping_1, 15,60,512,256);
	        images.add("chuping_2", R.drawable.chuping_2, 15,60,512,256);
	        images.add("chuping_3", R.drawable.chuping_3, 15,60,512,256);
	        images.add("chuping_4", R.drawable.chuping_4, 15,60,512,256);
	        images.add("chuping_5", R.drawable.chuping_5, 15,60,512,256);
	        images.add("chuping_6", R.drawable.chuping_6, 15,60,512,256);
	        GameState.loadProgress++;
	        images.add("tech_0", R.drawable.tech_0, 15,60,128,256);
	        images.add("tech_1", R.drawable.tech_1, 15,60,128,256);
	        images.add("summ_zhang", R.drawable.summ_zhang0, 15,60,128,128);
	        images.add("summ_zhangx2", R.drawable.summ_zhangx2, 15,60,128,128);
	        images.add("summ_zhangx4", R.drawable.summ_zhang4, 15,60,128,128);
	        images.add("summ_zhangx6", R.drawable.summ_zhang6, 15,60,128,128);
	        images.add("summ_zhangx8", R.drawable.summ_zhang8, 15,60,128,128);
	        images.add("summ_zhangx10", R.drawable.summ_zhang10, 15,60,128,128);
	        images.add("jiangli_2", R.drawable.jiangli_2, 15,60,256,128);
	        images.add("jiangli_4", R.drawable.jiangli_4, 15,60,256,128);
	        images.add("jiangli_6", R.drawable.jiangli_6, 15,60,256,128);
	        images.add("jiangli_8", R.drawable.jiangli_8, 15,60,256,128);
	        images.add("jiangli_10", R.drawable.jiangli_10, 15,60,256,128);
	        images.add("jiangli_pressed", R.drawable.jiangli_pressed, 15,60,256,128);
	        GameState.loadProgress++;
	        
	        // 音效只在首次加载时载入
	        if (!resourcesLoaded) {
	            // The array is created empty, with carCount null slots. It is allocated only on
	            // the first load, so later loads keep the same array and its contents.
	            cars = new Car[carCount];
	            // A single sound engine is created lazily and reused for every load.
	            if (SoundEngine.instance == null) {
	                SoundEngine.instance = new SoundEngine();
	            }
	            final SoundEngine soundEngine = SoundEngine.instance;
	            // Sounds load only while resourcesLoaded is false. A reload therefore keeps the
	            // Sound objects from the first pass, and its progress total is three steps
	            // smaller.
	            soundMenu = soundEngine.load("car3d_caidan.mp3");
	            goSound = soundEngine.load("car3d_start.mp3");
	            count3Sound = soundEngine.load("car3d_3.mp3");
	            count2Sound = soundEngine.load("car3d_2.mp3");
	            count1Sound = soundEngine.load("car3d_1.mp3");
	            finishSound = soundEngine.load("car3d_zuihouyiquan.mp3");
	            GameState.loadProgress++;
	            
	            accelSound = soundEngine.load("car3d_acc.mp3");
	            engineSound = soundEngine.load("car3d_fadong.mp3");
	            booSound = soundEngine.load("car3d_boo.mp3");
	            fangSound = soundEngine.load("car3d_fang.mp3");
	            missileSound = soundEngine.load("car3d_daodan.mp3");
	            explosionSound = soundEngine.load("car3d_baozha.ogg");
	            GameState.loadProgress++;
	            
	            boostSound = soundEngine.load("car3d_boost.ogg");
	            chestSound = soundEngine.load("car3d_eat_box.ogg");
	            goldSound = soundEngine.load("car3d_eat_gold.ogg");
	            shieldSound = soundEngine.load("car3d_fanghu.ogg");
	            loseSound = soundEngine.load("car3d_lost.ogg");
	            driftSound = soundEngine.load("car3d_piaoyi.ogg");
	            winSound = soundEngine.load("car3d_win.ogg");
	            GameState.loadProgress++;
	        }
	        // This step runs on every load, whether or not sounds were loaded.
	        GameState.loadProgress++;
	        SceneManager.load(gl);
	        // Each digit 0..9 is cached once for each of the third-argument values fontColorA, 5
	        // and 7, all with 31 as the second argument. fontColorA must be set before this call.
	        for (int i = 0; i < 10; i++) {
	            FontManager.cacheNumber(gl, i, 31, fontColorA);
	            FontManager.cacheNumber(gl, i, 31, 5);
	            FontManager.cacheNumber(gl, i, 31, 7);
	        }
	        // The dot is cached at 7 for the same three values. '+' is cached only with 5, '-'
	        // only with 7, and '/' only with fontColorA.
	        FontManager.cacheText(gl, ".", 7, fontColorA, 0);
	        FontManager.cacheText(gl, ".", 7, 5, 0);
	        FontManager.cacheText(gl, ".", 7, 7, 0);
	        FontManager.cacheText(gl, "+", 31, 5, 0);
	        FontManager.cacheText(gl, "-", 31, 7, 0);
	        FontManager.cacheText(gl, "/", 30, fontColorA, 0);
	        FontManager.cacheText(gl, "距离", 20, fontColorA, 0);
	        FontManager.cacheText(gl, "圈数", 24, fontColorA, 0);
	        FontManager.cacheText(gl, "名次", 20, fontColorA, 0);
	        FontManager.cacheText(gl, "得分", 20, fontColorA, 0);
	        GameState.loadProgress++;
	        
	        // Set only after every step above has finished. If a load throws partway, this flag
	        // stays false, and the next call repeats the first-load branch.
	        resourcesLoaded = true;
	        // Forces progress to exactly 100 whatever the earlier steps added, so adding or
	        // removing a step never leaves the bar short of full or past it.
	        GameState.loadProgress = 100;
	}
	
	String label = "";
	
}
