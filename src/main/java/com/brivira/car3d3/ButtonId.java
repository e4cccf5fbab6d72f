package com.brivira.car3d3;

/** The menu's buttons that show a pressed image while touched (CarMenuScreen.pendingAction). */
public enum ButtonId {
    none, top_select0, top_select1, top_select2, top_select3, top_select4, top_select5,
    select_car_0, select_car_1, select_car_2, select_car_3, select_car_buy, select_car_gaizhuang, select_car_xiufu,
    select_sd_0, select_sd_1, select_sd_2, select_sd_3, shop_go, shop_duobaoge, shop_duobao_close, shop_duobao_pay,
    task_get0, task_get1, task_get2, gaizhuang_down
}
