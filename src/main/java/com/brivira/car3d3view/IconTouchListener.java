/*
 * Swaps the touched icon to its pressed drawable on touch-down. On release it asks index to redraw
 * every icon.
 */
package com.brivira.car3d3view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brivira.car3d3.R;

/** Shows an icon's pressed image while it is held; on release all icons go back to their normal images. */
final class IconTouchListener implements View.OnTouchListener {
    private final index outerIndex;

    IconTouchListener(index paramIndex) {
        outerIndex = paramIndex;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int pressed;
            switch (v.getId()) {
                case R.id.index_danji: pressed = R.drawable.danji_1; break;
                case R.id.index_foot_duihuan: pressed = R.drawable.index_foot_duihuan_1; break;
                case R.id.index_foot_guanyu: pressed = R.drawable.index_foot_guanyu_1; break;
                case R.id.index_foot_shezhi: pressed = R.drawable.index_foot_shezhi_1; break;
                case R.id.index_foot_bangzhu: pressed = R.drawable.index_foot_bangzhu_1; break;
                // The exit icon falls here, as does any other id this listener is attached to.
                default: pressed = R.drawable.index_foot_tuichu_1; break;
            }
            ((ImageView) v).setImageDrawable(changeAcc.getDrawable(index.appContext, pressed));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            outerIndex.updateIcons();
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // reaches IconClickListener.
        return false;
    }
}
