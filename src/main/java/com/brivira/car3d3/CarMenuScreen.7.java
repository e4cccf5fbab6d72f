package com.brivira.car3d3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.font.FontManager;
import com.brivira.car3d3.engine.font.FontSource;
import com.brivira.car3d3.model.Car;

import javax.microedition.khronos.opengles.GL10;

// Menu screen that loads the textures and sprites used by the menus.
public final class CarMenuScreen extends com.brivira.car3d3.engine.BaseScreen
{
    /**
     * Every resource stream in loadTextures is opened through this context, so it has to be set
     * before that method runs.
     */
    static Context appContext;
    /**
     * One listener instance is shared by the whole class and created when the class is first
     * initialized.
     */
    static View.OnClickListener clickListener = new MenuClickListener();
    private BackgroundLayer spBackground;
    /**
     * 0x96 is 150.
     */
    int baseY = 0x96;
    private BackgroundLayer logoSprite;
    private BackgroundLayer selectCarBackgroundAlt;
    private BackgroundLayer survivalBackground;
    private BackgroundLayer selectCarBackgroundSecond;
    private BackgroundLayer challengeBackground;
    private BackgroundLayer shopBackground;
    private BackgroundLayer carSprite;
    private BackgroundLayer paramGauge;
    private BackgroundLayer paramGaugeYellow;
    private BackgroundLayer paramGaugeRed;
    private BackgroundLayer logoSpriteAlt;
    private BackgroundLayer lockIcon;
    private BackgroundLayer selectCarBackground;
    private BackgroundLayer garageBackground;
    private BackgroundLayer taskBackground;
    /**
     * Number of particles placed by loadTextures. particleX and particleY must each hold at least
     * this many entries, since index i of both arrays describes the same particle.
     */
    static int particleCount;
    static float[] particleY; // 粒子Y轴信息
    static int[] particleX; // 粒子X轴信息
    /**
     * Public and static, so the state is shared across instances; loadTextures always leaves it at
     * 1.
     */
    public static int currentState;
    /**
     * Static, so each call to loadTextures replaces the six frames for every user of this class.
     */
    static BackgroundLayer[] chestFrames;
    public static boolean activityEnabled;
    /**
     * Each loadTextures call replaces this with a new array of 11 empty slots. That count matches
     * the eleven car images keyed 0 to 10 below.
     */
    private static Car[] carModels;
    String textureName;

    // 加载纹理
    @Override
    public final void loadTextures(GL10 gl)
    {
    	// Loads every menu texture and sprite, adds 37 to GameState.loadProgress along the way,
    	// then switches to state 1. The font pair is loaded only while FontManager.loaded is
    	// false, so repeated calls keep the fonts already loaded.
    	if(!FontManager.loaded)
        FontManager.load(new FontSource("car3d_ziti.ttf"), new FontSource(
                "car3d_ziti.ttf"));

        // 加速光柱
        spBackground = new BackgroundLayer(gl, 8, 16, appContext.getResources()
                .openRawResource(R.drawable.car3d_spbg), (byte) 0x00);
        // 加载标题
        final BackgroundLayer logo = new BackgroundLayer(gl, 800, 800,
                appContext.getResources().openRawResource(R.drawable.logo_3));
        // 增加标题备用
        final BackgroundLayer logoAlt = new BackgroundLayer(gl, 800, 800,
                appContext.getResources().openRawResource(R.drawable.logo_3));

        // 加载背景图
        final BackgroundLayer selectCarBg = new BackgroundLayer(gl, 800, 800,
                appContext.getResources().openRawResource(
                        R.drawable.bgselectcar2));
        // Each increment is one step of the shared load counter. Adding, moving or removing one
        // changes both the total of 37 and the point in loading at which each value is reached.
        com.brivira.car3d3view.GameState.loadProgress++;
        // 商店背景
        final BackgroundLayer shopBg = new BackgroundLayer(gl, 800, 800,
                appContext.getResources().openRawResource(R.drawable.shop_bg));
        // 挑战图片背景
        final BackgroundLayer challengeBg = new BackgroundLayer(gl, 800, 800,
                appContext.getResources().openRawResource(R.drawable.tiaozhan_bg));
        // 加载背景图
        final BackgroundLayer selectCarBg2 = new BackgroundLayer(gl, 800, 800,
                appContext.getResources().openRawResource(
                        R.drawable.bgselectcar2));
        // 生存背景图
        final BackgroundLayer survivalBg = new BackgroundLayer(gl, 800, 800,
                appContext.getResources().openRawResource(R.drawable.shengcun_bg));
        // 加载参数框
        final BackgroundLayer gauge = new BackgroundLayer(gl, 32, 16,
                appContext.getResources().openRawResource(R.drawable.canshuge));

        final BackgroundLayer gaugeYellow = new BackgroundLayer(gl, 32, 16,
                appContext.getResources().openRawResource(
                        R.drawable.canshugeyellow));

        final BackgroundLayer gaugeRed = new BackgroundLayer(gl, 32, 16,
                appContext.getResources().openRawResource(
                        R.drawable.canshugered));
        // 加载任务背景图
        final BackgroundLayer taskBg = new BackgroundLayer(gl, 800, 800,
                appContext.getResources().openRawResource(R.drawable.task_bg));

        // 加载车库背景图
        final BackgroundLayer garageBg = new BackgroundLayer(gl, 800, 800,
                appContext.getResources().openRawResource(R.drawable.gz_bg));

        com.brivira.car3d3view.GameState.loadProgress++;

        // The fields are set only after every layer above has been built. If a constructor throws,
        // the fields keep their earlier values instead of holding a mix of old and new layers.
        this.logoSprite = logo;
        this.logoSpriteAlt = logoAlt;
        this.selectCarBackground = selectCarBg;
        // Both fields point to the same layer object, so a change through one is seen through the
        // other. The separate load of the same drawable, selectCarBg2, is held by
        // selectCarBackgroundSecond.
        this.selectCarBackgroundAlt = selectCarBg;
        this.shopBackground = shopBg;
        this.challengeBackground = challengeBg;
        this.selectCarBackgroundSecond = selectCarBg2;
        this.survivalBackground = survivalBg;
        this.paramGauge = gauge;
        this.paramGaugeYellow = gaugeYellow;
        this.paramGaugeRed = gaugeRed;
        this.taskBackground = taskBg;
        this.garageBackground = garageBg;// 车库

        com.brivira.car3d3view.GameState.loadProgress++;

        BitmapFactory.Options psOptions = new BitmapFactory.Options();
        psOptions.inJustDecodeBounds = false;
        psOptions.inDither = true;
        psOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // BitmapFactory.decodeStream returns null when the data cannot be decoded, and that value
        // would go to all six frames unchanged.
        Bitmap chestBitmap = BitmapFactory.decodeStream(appContext.getResources()
                .openRawResource(R.drawable.baoxiang_ani));

        com.brivira.car3d3view.GameState.loadProgress++;
        // 加载宝箱图像
        chestFrames = new BackgroundLayer[6];
        // All six frames are cut from this one decoded bitmap. The offset argument grows by 512
        // per frame, so frame i uses 512 * i and frame 5 uses 2560.
        chestFrames[0] = new BackgroundLayer(gl, 512, 512, chestBitmap, 0, 512, 512);
        chestFrames[1] = new BackgroundLayer(gl, 512, 512, chestBitmap, 512, 512, 512);
        chestFrames[2] = new BackgroundLayer(gl, 512, 512, chestBitmap, 1024, 512,
                512);
        chestFrames[3] = new BackgroundLayer(gl, 512, 512, chestBitmap, 1536, 512,
                512);
        chestFrames[4] = new BackgroundLayer(gl, 512, 512, chestBitmap, 2048, 512,
                512);
        chestFrames[5] = new BackgroundLayer(gl, 512, 512, chestBitmap, 2560, 512,
                512);

        // 加载宝箱ico
        ImageDrawer.load("baoxiang_icoa0", R.drawable.baoxiang_icoa0, 0xf, 0x3c,
                0x40, 0x40);
        ImageDrawer.load("baoxiang_icoa1", R.drawable.baoxiang_icoa1, 0xf, 0x3c,
                0x40, 0x40);
        ImageDrawer.load("baoxiang_icoa2", R.drawable.baoxiang_icoa2, 0xf, 0x3c,
                0x40, 0x40);

        com.brivira.car3d3view.GameState.loadProgress++;

        // 加载左右按钮
        ImageDrawer.load("right1", R.drawable.right_01, 0x2b2, 0x3c, 0x64, 0x64);
        // In decimal, right1 passes 0x2b2 = 690 where left1 passes 0xf = 15; both pass 0x3c = 60
        // and 0x64 = 100 for the remaining values.
        ImageDrawer.load("left1", R.drawable.left_01, 0xf, 0x3c, 0x64, 0x64);

        // 加载物品商店左右按钮
        ImageDrawer.load("shop_left", R.drawable.shop_left, 0xf, 0x3c, 0x40, 0x40);
        ImageDrawer.load("shop_right", R.drawable.shop_right, 0xf, 0x3c, 0x40,
                0x40);

        com.brivira.car3d3view.GameState.loadProgress++;

        // 加载锁图标
        ImageDrawer.load("lock", R.drawable.err, 0xfa, 0x78, 0x60, 0x60);
        // Same drawable as "lock", but with 0x40 (64) instead of 0x60 (96) for the last two
        // arguments.
        ImageDrawer.load("lock_small", R.drawable.err, 0xfa, 0x78, 0x40, 0x40);
        // 加载星星
        ImageDrawer.load("star_0", R.drawable.star_0, 0, 0, 200, 50);
        ImageDrawer.load("star_1", R.drawable.star_1, 0, 0, 200, 50);
        ImageDrawer.load("star_2", R.drawable.star_2, 0, 0, 200, 50);
        ImageDrawer.load("star_3", R.drawable.star_3, 0, 0, 200, 50);
        ImageDrawer.load("star_3", R.drawable.star_3, 0, 0, 200, 50);
        // 星星背景
        ImageDrawer.load("star_bg", R.drawable.star_bg, 0, 0, 256, 64);
        com.brivira.car3d3view.GameState.loadProgress++;

        // 加载排行榜奖杯
        ImageDrawer.load("jiangbei_0", R.drawable.jiangbei_0, 0, 0, 128, 128);
        ImageDrawer.load("jiangbei_1", R.drawable.jiangbei_1, 0, 0, 128, 128);
        ImageDrawer.load("jiangbei_2", R.drawable.jiangbei_2, 0, 0, 128, 128);
        // 加载排行榜
        ImageDrawer.load("paihangbang", R.drawable.paihangbang, 0, 0, 256, 64);

        com.brivira.car3d3view.GameState.loadProgress++;
        // sd大图
        ImageDrawer.load("sd1_big", R.drawable.sd_l31_big, 0x64, 0x64, 512, 256);
        ImageDrawer.load("sd2_big", R.drawable.sd_l21_big, 0x64, 0x64, 512, 256);
        ImageDrawer.load("sd3_big", R.drawable.sd_l01_big, 0x64, 0x64, 512, 256);
        ImageDrawer.load("sd4_big", R.drawable.sd_l42_big, 0x64, 0x64, 512, 256);
        // Keys sd5_big, sd7_big and sd8_big all load the sd_l32 image, so replacing that drawable
        // changes all three.
        ImageDrawer.load("sd5_big", R.drawable.sd_l32_big, 0x64, 0x64, 512, 256);
        ImageDrawer.load("sd6_big", R.drawable.sd_gold_big, 0x64, 0x64, 512, 256);
        ImageDrawer.load("sd7_big", R.drawable.sd_l32_big, 0x64, 0x64, 512, 256);
        ImageDrawer.load("sd8_big", R.drawable.sd_l32_big, 0x64, 0x64, 512, 256);

        com.brivira.car3d3view.GameState.loadProgress++;
        // sd小图a
        ImageDrawer.load("sd1_a", R.drawable.sd_l31_a, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd2_a", R.drawable.sd_l21_a, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd3_a", R.drawable.sd_l01_a, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd4_a", R.drawable.sd_l42_a, 0x64, 0x64, 256, 128);
        // As in the large set, sd5, sd7 and sd8 share one drawable here and in the b set below.
        ImageDrawer.load("sd5_a", R.drawable.sd_l32_a, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd6_a", R.drawable.sd_gold_a, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd7_a", R.drawable.sd_l32_a, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd8_a", R.drawable.sd_l32_a, 0x64, 0x64, 256, 128);

        com.brivira.car3d3view.GameState.loadProgress++;
        // sd小图b
        ImageDrawer.load("sd1_b", R.drawable.sd_l31_b, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd2_b", R.drawable.sd_l21_b, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd3_b", R.drawable.sd_l01_b, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd4_b", R.drawable.sd_l42_b, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd5_b", R.drawable.sd_l32_b, 0x64, 0x64, 256, 128);
        com.brivira.car3d3view.GameState.loadProgress++;
        ImageDrawer.load("sd6_b", R.drawable.sd_gold_b, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd7_b", R.drawable.sd_l32_b, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd8_b", R.drawable.sd_l32_b, 0x64, 0x64, 256, 128);

        // 选择关卡车子
        ImageDrawer.load("car_a_0", R.drawable.car_a_01, 0x64, 0x64, 256, 128);
        // Keys count from 0 while drawable names count from 01, so car_a_N loads car_a_(N+1),
        // eleven entries in all. The car_b set below follows the same shift.
        ImageDrawer.load("car_a_1", R.drawable.car_a_02, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_a_2", R.drawable.car_a_03, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_a_3", R.drawable.car_a_04, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_a_4", R.drawable.car_a_05, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_a_5", R.drawable.car_a_06, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_a_6", R.drawable.car_a_07, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_a_7", R.drawable.car_a_08, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_a_8", R.drawable.car_a_09, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_a_9", R.drawable.car_a_10, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_a_10", R.drawable.car_a_11, 0x64, 0x64, 256, 128);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 选择关卡车子b
        ImageDrawer.load("car_b_0", R.drawable.car_b_01, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_b_1", R.drawable.car_b_02, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_b_2", R.drawable.car_b_03, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_b_3", R.drawable.car_b_04, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_b_4", R.drawable.car_b_05, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_b_5", R.drawable.car_b_06, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_b_6", R.drawable.car_b_07, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_b_7", R.drawable.car_b_08, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_b_8", R.drawable.car_b_09, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_b_9", R.drawable.car_b_10, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_b_10", R.drawable.car_b_11, 0x64, 0x64, 256, 128);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 车子参数
        ImageDrawer.load("vcap_l", R.drawable.car3d_spbg_l, 0x64, 0x64, 16, 16);
        ImageDrawer.load("vcap_2", R.drawable.car3d_spbg_2, 0x64, 0x64, 16, 16);
        ImageDrawer
                .load("maximum_speed", R.drawable.maximum_speed, 100, 100, 256, 32);
        ImageDrawer
                .load("acceleration", R.drawable.acceleration, 100, 100, 256, 32);
        ImageDrawer.load("control", R.drawable.control, 100, 100, 128, 32);
        ImageDrawer.load("acceleration_1", R.drawable.acceleration_1, 100, 100,
                256, 32);
        ImageDrawer.load("acceleration_2", R.drawable.acceleration_2, 100, 100,
                32, 32);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 加载数字图片
        ImageDrawer.load("0", R.drawable.c0, 100, 100, 16, 32);
        // The digit keys are the bare characters "0" to "9" and ".". The m and sm sets below use
        // prefixes, so their keys stay distinct from these.
        ImageDrawer.load("1", R.drawable.c1, 100, 100, 16, 32);
        ImageDrawer.load("2", R.drawable.c2, 100, 100, 16, 32);
        ImageDrawer.load("3", R.drawable.c3, 100, 100, 16, 32);
        ImageDrawer.load("4", R.drawable.c4, 100, 100, 16, 32);
        ImageDrawer.load("5", R.drawable.c5, 100, 100, 16, 32);
        ImageDrawer.load("6", R.drawable.c6, 100, 100, 16, 32);
        ImageDrawer.load("7", R.drawable.c7, 100, 100, 16, 32);
        ImageDrawer.load("8", R.drawable.c8, 100, 100, 16, 32);
        ImageDrawer.load("9", R.drawable.c9, 100, 100, 16, 32);
        ImageDrawer.load(".", R.drawable.dot_03, 100, 100, 16, 32);

        // 加载m数字
        com.brivira.car3d3view.GameState.loadProgress++;
        ImageDrawer.load("m0", R.drawable.m0, 100, 100, 32, 32);
        ImageDrawer.load("m1", R.drawable.m1, 100, 100, 32, 32);
        ImageDrawer.load("m2", R.drawable.m2, 100, 100, 32, 32);
        ImageDrawer.load("m3", R.drawable.m3, 100, 100, 32, 32);
        ImageDrawer.load("m4", R.drawable.m4, 100, 100, 32, 32);
        ImageDrawer.load("m5", R.drawable.m5, 100, 100, 32, 32);
        ImageDrawer.load("m6", R.drawable.m6, 100, 100, 32, 32);
        ImageDrawer.load("m7", R.drawable.m7, 100, 100, 32, 32);
        ImageDrawer.load("m8", R.drawable.m8, 100, 100, 32, 32);
        ImageDrawer.load("m9", R.drawable.m9, 100, 100, 32, 32);

        // 加载sm数字
        com.brivira.car3d3view.GameState.loadProgress++;
        ImageDrawer.load("sm0", R.drawable.sm0, 100, 100, 32, 32);
        ImageDrawer.load("sm1", R.drawable.sm1, 100, 100, 32, 32);
        ImageDrawer.load("sm2", R.drawable.sm2, 100, 100, 32, 32);
        ImageDrawer.load("sm3", R.drawable.sm3, 100, 100, 32, 32);
        ImageDrawer.load("sm4", R.drawable.sm4, 100, 100, 32, 32);
        ImageDrawer.load("sm5", R.drawable.sm5, 100, 100, 32, 32);
        ImageDrawer.load("sm6", R.drawable.sm6, 100, 100, 32, 32);
        ImageDrawer.load("sm7", R.drawable.sm7, 100, 100, 32, 32);
        ImageDrawer.load("sm8", R.drawable.sm8, 100, 100, 32, 32);
        ImageDrawer.load("sm9", R.drawable.sm9, 100, 100, 32, 32);

        // 物品商店背景黑
        com.brivira.car3d3view.GameState.loadProgress++;
        // This is the second of two increments in a row, so this point counts as two of the 37
        // steps.
        com.brivira.car3d3view.GameState.loadProgress++;
        ImageDrawer.load("shop_hei", R.drawable.shop_hei, 100, 100, 800, 800);
        ImageDrawer.load("s_buy", R.drawable.shop_goumai_ui, 100, 100, 512, 512);
        ImageDrawer.load("item0", R.drawable.shop_jisu, 100, 100, 256, 64);
        ImageDrawer.load("item1", R.drawable.shop_liehuo, 100, 100, 256, 64);
        // item2, item3 and item4 all load shop_anquan.
        ImageDrawer.load("item2", R.drawable.shop_anquan, 100, 100, 256, 64);
        ImageDrawer.load("item3", R.drawable.shop_anquan, 100, 100, 256, 64);
        ImageDrawer.load("item4", R.drawable.shop_anquan, 100, 100, 256, 64);

        com.brivira.car3d3view.GameState.loadProgress++;
        ImageDrawer.load("ui_shuliang", R.drawable.shop_shuliang, 100, 100, 128,
                64);
        ImageDrawer
                .load("ui_zongjia", R.drawable.shop_zongjia, 100, 100, 128, 64);
        ImageDrawer.load("shop_sure", R.drawable.shop_sure, 100, 100, 128, 64);
        ImageDrawer.load("shop_fanhui", R.drawable.shop_fanhui, 100, 100, 128, 64);

        com.brivira.car3d3view.GameState.loadProgress++;
        // //////////////////////// 加载任务 ///////////////////////

        // 加载任务题目
        ImageDrawer.load("task_title_normal", R.drawable.task_title_normal, 100,
                100, 256, 64);
        ImageDrawer.load("task_title_vip", R.drawable.task_title_vip, 100, 100,
                256, 64);
        ImageDrawer.load("task_title_best", R.drawable.task_title_best, 100, 100,
                256, 64);

        // 加载任务文字
        ImageDrawer.load("task_text_renwu", R.drawable.task_text_renwu, 100, 100,
                64, 32);
        ImageDrawer.load("task_text_jindu", R.drawable.task_text_jindu, 100, 100,
                64, 32);
        ImageDrawer.load("task_text_jiangli", R.drawable.task_text_jiangli, 100,
                64, 64, 32);

        // 加载任务锁定背景
        ImageDrawer.load("task_bg_lock", R.drawable.task_bg_lock, 100, 100, 256,
                128);
        // 加载任务未选中背景
        ImageDrawer.load("task_bg_nor", R.drawable.task_bg_nor, 100, 100, 256, 256);

        // 加载best任务背景
        ImageDrawer.load("task_bg_best", R.drawable.task_bg_best, 100, 100, 256,
                256);

        // 加载任务选中背景
        ImageDrawer.load("task_bg_xuanzhong", R.drawable.task_bg_xuanzhong, 100,
                100, 256, 256);

        // 加载任务界面的按钮
        ImageDrawer
                .load("task_btn_nor", R.drawable.task_btn_nor, 100, 100, 256, 64);
        ImageDrawer
                .load("task_btn_pre", R.drawable.task_btn_pre, 100, 100, 256, 64);
        // 加载新字样
        ImageDrawer.load("task_vip_new", R.drawable.task_vip_new, 100, 100, 64, 64);
        // 加载任务界面的奖励金币图片
        ImageDrawer.load("task_coin_jiangli", R.drawable.task_coin_jiangli, 100,
                100, 32, 32);
        // 加载任务已领奖按钮
        ImageDrawer.load("task_get_over", R.drawable.task_get_over, 100, 100, 80,
                40);

        // 任务推送弹出界面背景
        ImageDrawer.load("task_push_bg", R.drawable.task_push_bg, 100, 100, 50, 50);

        // 加载buff图片
        ImageDrawer.load("daoju_jiasu", R.drawable.it_jiasu_ico, 100, 100, 40, 40);
        ImageDrawer.load("daoju_daodan", R.drawable.it_daodan_ico, 100, 100, 40,
                40);
        ImageDrawer
                .load("daoju_fanghu", R.drawable.it_baohu, 100, 100, 40, 40);

        // 排行榜
        ImageDrawer.load("paihang_s", R.drawable.paihang_s, 100, 100, 256, 64);
        ImageDrawer.load("paihang_changci", R.drawable.paihang_changci, 100, 100,
                128, 64);
        ImageDrawer.load("paihang_heitiao", R.drawable.paihang_heitiao, 100, 100,
                800, 42);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 排行榜表头
        ImageDrawer.load("paihang_mingci", R.drawable.paihang_mingci, 100, 100,
                128, 64);
        ImageDrawer.load("paihang_wanjia", R.drawable.paihang_wanjia, 100, 100,
                128, 64);
        ImageDrawer.load("paihang_zuikuaishijian",
                R.drawable.paihang_zuikuaishijian, 100, 100, 128, 64);
        ImageDrawer.load("paihang_jifen", R.drawable.paihang_jifen, 100, 100, 128,
                64);
        // 闪光和金币图片
        ImageDrawer.load("shanguang", R.drawable.shanguang, 100, 100, 128, 128);
        ImageDrawer.load("money02", R.drawable.money02, 100, 100, 512, 64);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 加载最佳成绩图片
        ImageDrawer.load("best", R.drawable.best, 100, 100, 128, 32);

        // 加载购买按钮
        ImageDrawer.load("goumai_4", R.drawable.goumai, 100, 100, 256, 128);
        ImageDrawer.load("goumai_4_c", R.drawable.goumai1, 100, 100, 256, 128);

        // 加载选车按钮
        ImageDrawer.load("select_car_go", R.drawable.select_car_go, 100, 100, 256,
                128);
        ImageDrawer.load("select_car_go_c", R.drawable.select_car_go_c, 100, 100,
                256, 128);
        // 加载继续按钮
        ImageDrawer
                .load("shop_jixu", R.drawable.jixu, 100, 100, 256, 128);
        ImageDrawer.load("shop_jixu_c", R.drawable.jixu_c, 100, 100, 256, 128);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 加载物品商店--宝箱相关图片
        ImageDrawer.load("shop_duobao_nor", R.drawable.shop_duobao_nor, 100, 100,
                256, 64);
        ImageDrawer.load("shop_duobao_pre", R.drawable.shop_duobao_pre, 100, 100,
                256, 64);
        ImageDrawer.load("shop_bg_duobao", R.drawable.shop_bg_duobao, 100, 100,
                512, 512);
        ImageDrawer.load("shop_duobao_pay_nor", R.drawable.shop_duobao_pay_nor,
                100, 100, 256, 64);
        ImageDrawer.load("shop_duobao_pay_pre", R.drawable.shop_duobao_pay_pre,
                100, 100, 256, 64);
        ImageDrawer.load("shop_duobao_x", R.drawable.shop_duobao_x, 100, 100, 32,
                32);
        ImageDrawer.load("shop_duobao_close_nor",
                R.drawable.shop_duobao_close_nor, 100, 100, 64, 64);
        ImageDrawer.load("shop_duobao_close_pre",
                R.drawable.shop_duobao_close_pre, 100, 100, 64, 64);

        // 加载文字图片
        ImageDrawer.load("word_ma", R.drawable.word_ma, 100, 100, 50, 43);
        ImageDrawer.load("word_shang", R.drawable.word_shang, 100, 100, 50, 43);
        ImageDrawer.load("word_you", R.drawable.word_you, 100, 100, 50, 43);
        ImageDrawer
                .load("word_shouji", R.drawable.word_shouji, 100, 100, 70, 43);
        ImageDrawer.load("word_huafei", R.drawable.word_huafei, 100, 100, 70, 43);
        ImageDrawer.load("word_chemo", R.drawable.word_chemo, 100, 100, 70, 43);

        com.brivira.car3d3view.GameState.loadProgress++;
        ImageDrawer.load("word_jinbi", R.drawable.word_jinbi, 100, 100, 70, 43);
        ImageDrawer.load("word_jiasu", R.drawable.word_jiasu, 100, 100, 70, 43);
        ImageDrawer.load("word_daodan", R.drawable.word_daodan, 100, 100, 70, 43);
        ImageDrawer.load("word_fanghuzhao", R.drawable.word_fanghuzhao, 100, 100,
                100, 50);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 加载sdms数字
        ImageDrawer.load("sdms1_0", R.drawable.sdms_0, 0xf, 0x3c, 0x20, 0x20);
        ImageDrawer.load("sdms1_1", R.drawable.sdms_1, 0xf, 0x3c, 0x20, 0x20);
        ImageDrawer.load("sdms1_2", R.drawable.sdms_2, 0xf, 0x3c, 0x20, 0x20);
        ImageDrawer.load("sdms1_3", R.drawable.sdms_3, 0xf, 0x3c, 0x20, 0x20);
        ImageDrawer.load("sdms1_4", R.drawable.sdms_4, 0xf, 0x3c, 0x20, 0x20);
        ImageDrawer.load("sdms1_5", R.drawable.sdms_5, 0xf, 0x3c, 0x40, 0x40);
        ImageDrawer.load("sdms1_6", R.drawable.sdms_6, 0xf, 0x3c, 0x40, 0x40);
        ImageDrawer.load("sdms1_7", R.drawable.sdms_7, 0xf, 0x3c, 0x40, 0x40);
        ImageDrawer.load("sdms1_8", R.drawable.sdms_8, 0xf, 0x3c, 0x40, 0x40);
        ImageDrawer.load("sdms1_9", R.drawable.sdms_9, 0xf, 0x3c, 0x40, 0x40);
        // 加载设置提示LOGO
        ImageDrawer
                .load("ui_set_logo", R.drawable.ui_set_02, 100, 100, 128, 64);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 加载星星动画
        ImageDrawer
                .load("xingxing0", R.drawable.cs_over_star_2, 0xf, 0x3c, 0x40, 0x40);
        ImageDrawer.load("xingxing1", R.drawable.cs_over_star_1, 0xf, 0x3c, 0x40,
                0x40);

        // 加载充值界面首冲图片
        ImageDrawer.load("shouchong_0", R.drawable.shouchong_0, 100, 100, 128, 110);
        ImageDrawer.load("shouchong_1", R.drawable.shouchong_1, 100, 100, 128, 110);
        ImageDrawer.load("shouchong_2", R.drawable.shouchong_2, 100, 100, 128, 110);
        ImageDrawer.load("shouchong_3", R.drawable.shouchong_3, 100, 100, 128, 110);
        ImageDrawer.load("shouchong", R.drawable.shouchong, 100, 100, 128, 110);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 选车界面按钮
        ImageDrawer.load("pay_huangzi", R.drawable.pay_huangzi, 100, 100, 128, 64);
        ImageDrawer.load("select_00", R.drawable.select_00, 100, 100, 256, 128);
        ImageDrawer
                .load("select_00_c", R.drawable.select_00_c, 100, 100, 256, 128);
        ImageDrawer.load("select_01", R.drawable.select_01, 100, 100, 256, 128);
        ImageDrawer
                .load("select_01_c", R.drawable.select_01_c, 100, 100, 256, 128);
        ImageDrawer
                .load("select_01_pay", R.drawable.select_01_pay, 100, 100, 256,
                        128);
        ImageDrawer.load("select_01_pay_c", R.drawable.select_01_pay_c, 100, 100,
                256, 128);

        com.brivira.car3d3view.GameState.loadProgress++;
        ImageDrawer.load("select_02", R.drawable.select_02, 100, 100, 256, 128);
        ImageDrawer
                .load("select_02_c", R.drawable.select_02_c, 100, 100, 256, 128);
        ImageDrawer.load("select_03", R.drawable.select_03, 100, 100, 256, 128);
        ImageDrawer
                .load("select_03_c", R.drawable.select_03_c, 100, 100, 256, 128);
        ImageDrawer.load("select_03_s", R.drawable.select_03_s, 100, 100, 256,
                128);
        ImageDrawer.load("select_03_s_c", R.drawable.select_03_s_c, 100, 100, 256,
                128);

        ImageDrawer.load("select_04", R.drawable.select_04, 100, 100, 256, 128);
        ImageDrawer
                .load("select_04_c", R.drawable.select_04_c, 100, 100, 256, 128);

        ImageDrawer.load("select_05", R.drawable.select_05, 100, 100, 256, 128);
        ImageDrawer
                .load("select_05_c", R.drawable.select_05_c, 100, 100, 256, 128);
        ImageDrawer
                .load("select_back", R.drawable.select_back, 100, 100, 256, 128);
        ImageDrawer.load("select_back_c", R.drawable.select_back_c, 100, 100,
                256, 128);

        ImageDrawer.load("paihang_info", R.drawable.paihang_info, 100, 100, 256,
                128);
        ImageDrawer.load("paihang_info1", R.drawable.paihang_info1, 100, 100, 256,
                128);
        ImageDrawer.load("tiaozhan_info1", R.drawable.tiaozhan_info1, 100, 100,
                256, 64);

        ImageDrawer.load("tiaozhan_ph2", R.drawable.tiaozhan_ph2, 100, 100, 256,
                128);
        com.brivira.car3d3view.GameState.loadProgress++;

        ImageDrawer.load("shop_0", R.drawable.shop_0, 100, 100, 256, 256);
        ImageDrawer.load("shop_1", R.drawable.shop_1, 100, 100, 256, 256);
        ImageDrawer.load("shop_2", R.drawable.shop_2, 100, 100, 256, 256);
        ImageDrawer.load("shop_3", R.drawable.shop_3, 100, 100, 256, 256);
        ImageDrawer.load("shop_4", R.drawable.shop_4, 100, 100, 256, 256);

        ImageDrawer.load("shop_bg", R.drawable.shop_bg, 100, 100, 512, 512);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 新车库
        ImageDrawer
                .load("select_kuang", R.drawable.select_kuang, 100, 100, 512, 256);
        ImageDrawer.load("select_line", R.drawable.select_line, 100, 100, 800, 2);
        ImageDrawer.load("gz_bt", R.drawable.gz_bt, 100, 100, 256, 128);
        ImageDrawer.load("gz_bt1", R.drawable.gz_bt1, 100, 100, 256, 128);
        ImageDrawer.load("gz_bs", R.drawable.gz_bs, 100, 100, 128, 64);
        ImageDrawer.load("gz_bs1", R.drawable.gz_bs1, 100, 100, 128, 64);

        ImageDrawer.load("selectsd_1", R.drawable.selectsd_1, 100, 100, 512, 128);
        ImageDrawer.load("selectsd_2", R.drawable.selectsd_2, 100, 100, 64, 128);
        ImageDrawer.load("selectsd_hangtiao", R.drawable.selectsd_hangtiao, 100,
                100, 512, 64);
        com.brivira.car3d3view.GameState.loadProgress++;

        ImageDrawer.load("banshou_sel", R.drawable.banshou_sel, 100, 100, 64, 64);
        ImageDrawer.load("sel_xf0", R.drawable.sel_xf0, 100, 100, 128, 64);
        ImageDrawer
                .load("sel_xf1", R.drawable.sel_xf1, 100, 100, 128, 64);
        ImageDrawer.load("sel_xf2", R.drawable.sel_xf2, 100, 100, 128, 64);

        ImageDrawer.load("mosundu", R.drawable.mosundu, 100, 100, 256, 32);

        com.brivira.car3d3view.GameState.loadProgress++;
        ImageDrawer.load("tiaozhan_kaishikaishi1", R.drawable.tiaozhan_kaishikaishi1, 100, 100, 512, 128);
        ImageDrawer.load("tiaozhan_kaishikaishi0", R.drawable.tiaozhan_kaishikaishi0, 100, 100, 512, 128);

        ImageDrawer.load("click_heitiao", R.drawable.click_heitiao, 0xf, 0x3c, 512, 32);

        ImageDrawer.load("gzbg_0", R.drawable.gzbg_0, 0xf, 0x3c, 800, 480);
        ImageDrawer.load("gzbg_1", R.drawable.gzbg_1, 0xf, 0x3c, 800, 480);
        ImageDrawer.load("gzbg_2", R.drawable.gzbg_2, 0xf, 0x3c, 800, 480);
        ImageDrawer.load("yigaizhuang", R.drawable.yigaizhuang, 0xf, 0x3c, 128, 64);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 车库大分辨率。
        ImageDrawer.load("cheke_car_0", R.drawable.cheku_car_0, 0xf, 0x3c, 512, 256);
        // Keys are spelled cheke_car_N, while the drawables are named cheku_car_N. Lookups must
        // use the key spelling.
        ImageDrawer.load("cheke_car_1", R.drawable.cheku_car_1, 0xf, 0x3c, 512, 256);
        ImageDrawer.load("cheke_car_2", R.drawable.cheku_car_2, 0xf, 0x3c, 512, 256);
        ImageDrawer.load("cheke_car_3", R.drawable.cheku_car_3, 0xf, 0x3c, 512, 256);
        ImageDrawer.load("cheke_car_4", R.drawable.cheku_car_4, 0xf, 0x3c, 512, 256);
        ImageDrawer.load("cheke_car_5", R.drawable.cheku_car_5, 0xf, 0x3c, 512, 256);
        ImageDrawer.load("cheke_car_6", R.drawable.cheku_car_6, 0xf, 0x3c, 512, 256);
        ImageDrawer.load("cheke_car_7", R.drawable.cheku_car_7, 0xf, 0x3c, 512, 256);
        ImageDrawer.load("cheke_car_8", R.drawable.cheku_car_8, 0xf, 0x3c, 512, 256);
        ImageDrawer.load("cheke_car_9", R.drawable.cheku_car_9, 0xf, 0x3c, 512, 256);
        ImageDrawer.load("cheke_car_10", R.drawable.cheku_car_10, 0xf, 0x3c, 512, 256);

        // 加载按钮和车手图片
        ImageDrawer.load("btn_manji", R.drawable.btn_manji, 0xf, 0x3c, 256, 64);
        ImageDrawer.load("btn_xuanlian_1", R.drawable.btn_xuanlian_1, 0xf, 0x3c, 256, 64);
        ImageDrawer.load("btn_zhaomu_1", R.drawable.btn_zhaomu_1, 0xf, 0x3c, 256, 64);
        ImageDrawer.load("cheshou_back", R.drawable.cheshou_back, 0xf, 0x3c, 256, 256);
        ImageDrawer.load("cheshou_kuang", R.drawable.cheshou_kuang, 0xf, 0x3c, 256, 256);
        ImageDrawer.load("cheshou_kuang_2", R.drawable.cheshou_kuang_2, 0xf, 0x3c, 256, 256);
        ImageDrawer.load("juese_1", R.drawable.juese_1, 0xf, 0x3c, 256, 256);
        ImageDrawer.load("juese_2", R.drawable.juese_2, 0xf, 0x3c, 256, 256);
        ImageDrawer.load("juese_3", R.drawable.juese_3, 0xf, 0x3c, 256, 256);
        ImageDrawer.load("juese_4", R.drawable.juese_4, 0xf, 0x3c, 256, 256);
        ImageDrawer.load("xunzhang", R.drawable.xunzhang, 0xf, 0x3c, 64, 64);
        ImageDrawer.load("xuanzhong_back_2", R.drawable.xuanzhong_back_2, 0xf, 0x3c, 256, 256);
        ImageDrawer.load("btn_fabhui_chehsou_1", R.drawable.btn_fabhui_chehsou_1, 0xf, 0x3c, 256, 128);
        ImageDrawer.load("btn_xiangxi", R.drawable.btn_xiangxi, 0xf, 0x3c, 256, 64);

        // 加载锁纹理
        com.brivira.car3d3view.GameState.loadProgress++;
        // This looks up the "lock" key loaded earlier in this method. It has to stay after that
        // load, and the two key strings must match.
        this.lockIcon = ImageDrawer.get("lock");

        // 加载车子纹理
        this.carSprite = new BackgroundLayer(gl, 220, 140, appContext
                .getResources().openRawResource(CarData.carTextures[CarData.selectedCars[0]]),
                (byte) 0);// 车纹理
        // The texture was chosen through CarData.selectedCars[0], which must already be a valid
        // index into CarData.carTextures when this runs. Right after construction, the first
        // texture id is overwritten with -1, so anything reading textureIds[0] sees -1 rather than
        // the id the constructor produced.
        carSprite.textureIds[0] = -1;

        com.brivira.car3d3view.GameState.loadProgress++;
        BitmapFactory.Options opt2 = new BitmapFactory.Options();
        opt2.inJustDecodeBounds = false;
        opt2.inDither = true;
        opt2.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // 随机加速光柱X、Y
        for (int i = 0; i < particleCount; i++)
        {
            // (int)(1000 * random) gives 0 to 999, so X lands in -200 to 799. With particleCount
            // at 0 the loop does nothing. If either array is shorter than particleCount, this
            // throws ArrayIndexOutOfBoundsException.
            particleX[i] = (int) (1000 * Math.random()) - 200;
            // (int)(480 * random) gives 0 to 479. The whole number is stored in a float array.
            particleY[i] = (int) (480 * Math.random());
        }
        com.brivira.car3d3view.GameState.loadProgress++;

        // 切换到状态1，并以原状态调用状态变化处理
        int previousState = currentState;
        // previousState is read before this write, so onStateChanged receives the state that was
        // current before loading, not 1.
        currentState = 1;
        this.onStateChanged(previousState);
        // This is created after onStateChanged, so that handler still sees the previous carModels
        // array, or null on the first load.
        carModels = new Car[11];

        com.brivira.car3d3view.GameState.loadProgress++;
    }

    /**
     * Marks the activity enabled and then calls onStateChanged with 16. The flag is set first so
     * the handler already sees it as true.
     */
    public final void finishLoading()
    {
        activityEnabled = true;
        onStateChanged(16);
    }
}
