/*
 * Lets the player choose one of four drivers before racing. updateLevels binds the views and shows
 * each driver's level or lock from GameState.characters. onClick records Characters.selected,
 * highlights that head and calls updateLevels again. dismiss closes the dialog only when the
 * selected driver's state is not negative, and it saves the choice under "cd_select". While the
 * dialog is open, CarMenuScreen.dialogShowing and CarResourceLoader.isBlocked are true, and only a
 * successful dismiss clears them.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivira.car3d3.CarResourceLoader;
import com.brivira.car3d3.CarMenuScreen;
import com.brivira.car3d3.R;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3view.Character;
import com.brivira.car3d3view.Characters;
import com.brivira.car3d3view.GameState;
import com.brivira.car3d3view.changeAcc;

public final class PlayerSelectDialog extends Dialog implements View.OnClickListener {
    /**
     * These hold characters 0 to 3 from GameState, refreshed on every updateLevels call.
     */
    Character car0;
    Character car1;
    Character car2;
    Character car3;
    Context context;
    View.OnClickListener infoListener;
    TextView lv0Text;
    TextView lv1Text;
    TextView lv2Text;
    TextView lv3Text;
    RelativeLayout payKey0Layout;
    RelativeLayout payKey1Layout;
    RelativeLayout payKey2Layout;
    RelativeLayout payKey3Layout;
    ImageView playerHead0;
    ImageView playerHead1;
    ImageView playerHead2;
    ImageView playerHead3;
    ImageView playerInfoView;
    ImageView playerLock0;
    ImageView playerLock1;
    ImageView playerLock2;
    ImageView playerLock3;
    ImageView playerSelect0;
    ImageView playerSelect1;
    ImageView playerSelect2;
    ImageView playerSelect3;
    ImageView playerSelectBg0;
    ImageView playerSelectBg1;
    ImageView playerSelectBg2;
    ImageView playerSelectBg3;
    ImageView selectGoButton;
    View.OnClickListener selectListener;

    /**
     * selectListener is attached to the select_go button, and infoListener to the info view of
     * whichever head is clicked.
     */
    public PlayerSelectDialog(Context context, View.OnClickListener selectListener, View.OnClickListener infoListener) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.selectListener = selectListener;
        this.infoListener = infoListener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_alert_dialog_palyer);
        // updateLevels needs the content view set first because it looks up every child view.
        updateLevels();
    }

    public final void updateLevels() {
        // These flags are set on every call, so each head click sets them again.
        CarMenuScreen.dialogShowing = true;
        CarResourceLoader.isBlocked = true;
        // A negative selection is restored from saved data; if nothing was saved, the default -1
        // leaves it unselected.
        if (Characters.selected < 0) {
            Characters.selected = SaveData.getInt("cd_select", -1);
        }
        // Views are looked up again on each call, and the select button's listener is attached
        // each time.
        this.selectGoButton = (ImageView) findViewById(R.id.select_go);
        this.selectGoButton.setOnClickListener(this.selectListener);
        this.playerHead0 = (ImageView) findViewById(R.id.img_player_head_0);
        this.playerHead1 = (ImageView) findViewById(R.id.img_player_head_1);
        this.playerHead2 = (ImageView) findViewById(R.id.img_player_head_2);
        this.playerHead3 = (ImageView) findViewById(R.id.img_player_head_3);
        this.playerHead0.setOnClickListener(this);
        this.playerHead1.setOnClickListener(this);
        this.playerHead2.setOnClickListener(this);
        this.playerHead3.setOnClickListener(this);
        this.playerSelectBg0 = (ImageView) findViewById(R.id.img_player_select_bg_0);
        this.playerSelectBg1 = (ImageView) findViewById(R.id.img_player_select_bg_1);
        this.playerSelectBg2 = (ImageView) findViewById(R.id.img_player_select_bg_2);
        this.playerSelectBg3 = (ImageView) findViewById(R.id.img_player_select_bg_3);
        this.payKey0Layout = (RelativeLayout) findViewById(R.id.pay_key_0);
        this.payKey1Layout = (RelativeLayout) findViewById(R.id.pay_key_1);
        this.payKey2Layout = (RelativeLayout) findViewById(R.id.pay_key_2);
        this.payKey3Layout = (RelativeLayout) findViewById(R.id.pay_key_3);
        this.playerSelect0 = (ImageView) findViewById(R.id.img_player_select_0);
        this.playerSelect1 = (ImageView) findViewById(R.id.img_player_select_1);
        this.playerSelect2 = (ImageView) findViewById(R.id.img_player_select_2);
        this.playerSelect3 = (ImageView) findViewById(R.id.img_player_select_3);
        this.playerLock0 = (ImageView) findViewById(R.id.img_player_lock_0);
        this.playerLock1 = (ImageView) findViewById(R.id.img_player_lock_1);
        this.playerLock2 = (ImageView) findViewById(R.id.img_player_lock_2);
        this.playerLock3 = (ImageView) findViewById(R.id.img_player_lock_3);
        this.lv0Text = (TextView) findViewById(R.id.lv_0);
        this.lv1Text = (TextView) findViewById(R.id.lv_1);
        this.lv2Text = (TextView) findViewById(R.id.lv_2);
        this.lv3Text = (TextView) findViewById(R.id.lv_3);
        // GameState.characters must hold at least four entries, indices 0 to 3.
        this.car0 = GameState.characters.get(0);
        this.car1 = GameState.characters.get(1);
        this.car2 = GameState.characters.get(2);
        this.car3 = GameState.characters.get(3);
        this.lv0Text.setText("LV:" + this.car0.getLevel());
        this.lv1Text.setText("LV:" + this.car1.getLevel());
        this.lv2Text.setText("LV:" + this.car2.getLevel());
        this.lv3Text.setText("LV:" + this.car3.getLevel());
        // A negative level means locked: the lock icon is shown and the pay key keeps whatever
        // visibility onClick gave it. An unlocked driver shows its level and hides both the lock
        // and the pay key with GONE (8).
        if (this.car0.getLevel() < 0) {
            this.playerLock0.setVisibility(0);
        } else {
            this.lv0Text.setVisibility(0);
            this.payKey0Layout.setVisibility(8);
            this.playerLock0.setVisibility(8);
        }
        if (this.car1.getLevel() < 0) {
            this.playerLock1.setVisibility(0);
        } else {
            this.lv1Text.setVisibility(0);
            this.payKey1Layout.setVisibility(8);
            this.playerLock1.setVisibility(8);
        }
        if (this.car2.getLevel() < 0) {
            this.playerLock2.setVisibility(0);
        } else {
            this.lv2Text.setVisibility(0);
            this.payKey2Layout.setVisibility(8);
            this.playerLock2.setVisibility(8);
        }
        if (this.car3.getLevel() < 0) {
            this.playerLock3.setVisibility(0);
        } else {
            this.lv3Text.setVisibility(0);
            this.payKey3Layout.setVisibility(8);
            this.playerLock3.setVisibility(8);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // Each head case follows the same steps for its own index. Its selection background
            // becomes VISIBLE (0) and the others GONE (8), its pay key is shown, it gets the
            // cheshou_kuang_2 frame while the rest get cheshou_kuang, and its info view gets
            // infoListener.
            case R.id.img_player_head_0:
                Characters.selected = 0;
                this.playerSelectBg0.setVisibility(0);
                this.playerSelectBg1.setVisibility(8);
                this.playerSelectBg2.setVisibility(8);
                this.playerSelectBg3.setVisibility(8);
                this.payKey0Layout.setVisibility(0);
                this.payKey1Layout.setVisibility(8);
                this.payKey2Layout.setVisibility(8);
                this.payKey3Layout.setVisibility(8);
                this.playerSelect0.setBackgroundDrawable(changeAcc.loadDrawable(this.context, R.drawable.cheshou_kuang_2));
                this.playerSelect1.setBackgroundDrawable(changeAcc.loadDrawable(this.context, R.drawable.cheshou_kuang));
                this.playerSelect2.setBackgroundDrawable(changeAcc.loadDrawable(this.context, R.drawable.cheshou_kuang));
                this.playerSelect3.setBackgroundDrawable(changeAcc.loadDrawable(this.context, R.drawable.cheshou_kuang));
                this.playerInfoView = (ImageView) findViewById(R.id.img_player_infor_0);
                this.playerInfoView.setOnClickListener(this.infoListener);
                // This runs last, so an unlocked driver's pay key, shown just above, is hidden
                // again; only a locked driver keeps it visible.
                updateLevels();
                return;
            case R.id.img_player_head_1:
                Characters.selected = 1;
                this.playerSelectBg0.setVisibility(8);
                this.playerSelectBg1.setVisibility(0);
                this.playerSelectBg2.setVisibility(8);
                this.playerSelectBg3.setVisibility(8);
                this.payKey0Layout.setVisibility(8);
                this.payKey1Layout.setVisibility(0);
                this.payKey2Layout.setVisibility(8);
                this.payKey3Layout.setVisibility(8);
                this.playerSelect0.setBackgroundDrawable(changeAcc.loadDrawable(this.context, R.drawable.cheshou_kuang));
                this.playerSelect1.setBackgroundDrawable(changeAcc.loadDrawable(this.context, R.drawable.cheshou_kuang_2));
                this.playerSelect2.setBackgroundDrawable(changeAcc.loadDrawable(this.context, R.drawable.cheshou_kuang));
                this.playerSelect3.setBackgroundDrawable(changeAcc.loadDrawable(this.context, R.drawable.cheshou_kuang));
                this.playerInfoView = (ImageView) findViewById(R.id.img_player_infor_1);
                this.playerInfoView.setOnClickListener(this.infoListener);
                updateLevels();
                return;
            case R.id.img_player_head_2:
                Characters.selected = 2;
                this.playerSelectBg0.setVisibility(8);
                this.playerSelectBg1.setVisibility(8);
                this.playerSelectBg2.setVisibility(0);
                this.playerSelectBg3.setVisibility(8);
                this.payKey0Layout.setVisibility(8);
                this.payKey1Layout.setVisibility(8);
                this.payKey2Layout.setVisibility(0);
                this.payKey3Layout.setVisibility(8);
                this.playerSelect0.setBackgroundDrawable(changeAcc.loadDrawable(this.context, R.drawable.cheshou_kuang));
                this.playerSelect1.setBackgroundDrawable(changeAcc.loadDrawable(this.context, R.drawable.cheshou_kuang));
                this.playerSelect2.setBackgroundDrawable(changeAcc.loadDrawable(this.context, R.drawable.cheshou_kuang_2));
                this.playerSelect3.setBackgroundDrawable(changeAcc.loadDrawable(this.context, R.drawable.cheshou_kuang));
                this.playerInfoView = (ImageView) findViewById(R.id.img_player_infor_2);
                this.playerInfoView.setOnClickListener(this.infoListener);
                updateLevels();
                return;
            case R.id.img_player_head_3:
                Characters.selected = 3;
                this.playerSelectBg0.setVisibility(8);
                this.playerSelectBg1.setVisibility(8);
                this.playerSelectBg2.setVisibility(8);
                this.playerSelectBg3.setVisibility(0);
                this.payKey0Layout.setVisibility(8);
                this.payKey1Layout.setVisibility(8);
                this.payKey2Layout.setVisibility(8);
                this.payKey3Layout.setVisibility(0);
                this.playerSelect0.setBackgroundDrawable(changeAcc.loadDrawable(this.context, R.drawable.cheshou_kuang));
                this.playerSelect1.setBackgroundDrawable(changeAcc.loadDrawable(this.context, R.drawable.cheshou_kuang));
                this.playerSelect2.setBackgroundDrawable(changeAcc.loadDrawable(this.context, R.drawable.cheshou_kuang));
                this.playerSelect3.setBackgroundDrawable(changeAcc.loadDrawable(this.context, R.drawable.cheshou_kuang_2));
                this.playerInfoView = (ImageView) findViewById(R.id.img_player_infor_3);
                this.playerInfoView.setOnClickListener(this.infoListener);
                updateLevels();
                return;
            // Clicks on any other view are ignored.
            default:
                return;
        }
    }

    @Override
    public final void dismiss() {
        // The state lookup uses the index plus one, so selection 2 checks getCharacterState(3). A
        // negative state keeps the dialog open and shows a long toast asking for an unlocked
        // driver.
        if (GameState.getCharacterState(Characters.selected + 1) >= 0) {
            // AI states 2, 3 and modeExpert are kept; any other state becomes 1, with hudState set
            // to 0.
            if (CarResourceLoader.aiState != 2 && CarResourceLoader.aiState != 3 && CarResourceLoader.aiState != CarResourceLoader.modeExpert) {
                CarResourceLoader.hudState = 0;
                CarResourceLoader.aiState = 1;
            }
            CarMenuScreen.purchaseType = -1;
            // When the chosen driver's id equals boostedId, the fourth model parameter is scaled
            // by 1.1. This multiply runs on every successful dismiss, so two dismissals give 1.21
            // times the starting value.
            if (GameState.characters.get(Characters.selected).getId() == Characters.boostedId) {
                float[] scales = CarResourceLoader.baseModel.params;
                scales[3] = scales[3] * 1.1f;
            }
            // These flags are cleared only here, undoing what updateLevels set.
            CarMenuScreen.dialogShowing = false;
            CarResourceLoader.isBlocked = false;
            // The choice is saved so that the next updateLevels can restore it when
            // Characters.selected is negative.
            SaveData.putInt("cd_select", Characters.selected);
            super.dismiss();
            return;
        }
        // Toast duration 1 is LENGTH_LONG; super.dismiss is not called on this path.
        Toast.makeText(this.context, "请选择解锁过的赛车手.", 1).show();
    }
}
