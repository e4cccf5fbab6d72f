package com.brivira.car3d3;

import android.app.Application;

public class MyApplication extends Application {
}
