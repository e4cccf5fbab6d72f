/*
 * Static game tables, built once when the class loads: RGBA colour arrays, per-car float rows,
 * rows of three drawable ids, and a zero-filled stats grid. The references are final except
 * carStats, but every array's contents stay writable, so a change made by any code is seen by all
 * readers. Rows are picked by car number, with 20 rows in carParams and 17 in carDrawables. An
 * index past those counts throws ArrayIndexOutOfBoundsException.
 */
package com.brivira.car3d3;

import java.lang.reflect.Array;

public final class GameConstants {
	public static final float[] zeroFloats = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
			0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F };

	/**
	 * Colours are red, green, blue, alpha floats in the 0 to 1 range, with alpha 1 meaning opaque.
	 */
	public static final float[] colorTint = { 0.4235294F, 0.4784314F,
			0.6078432F, 1.0F };

	public static final float[] colorGray = { 0.5F, 0.5F, 0.5F, 1.0F };
	public static final float[] colorWarm = { 1.0F, 0.92F, 0.52F, 1.0F };
	public static final float[] colorSlate = { 0.5843138F, 0.5843138F,
			0.6980392F, 1.0F };
	public static final float[][] carParams;
	public static final int[][] carDrawables;
	public static int[][] carStats;

	static {
		// Array.newInstance with dimensions {25, 8} builds the same 25 by 8 grid as new
		// int[25][8], with every cell starting at 0.
		int[] is = { 25, 8 };
		carStats = (int[][]) Array.newInstance(int.class, is);
	}


	static {
		// Each row holds five floats. Row 18 is all zeros, and rows 7 to 11 and 19 hold identical
		// values.
		float[][] fs = new float[20][];
		fs[0] = new float[] { 6.5F, 0.15F, 0.0F, 1.35F, 0.1F };
		fs[1] = new float[] { 6.5F, 0.15F, 0.0F, 1.4F, 0.105F };
		fs[2] = new float[] { 6.5F, 0.16F, 0.0F, 1.55F, 0.11F };
		fs[3] = new float[] { 6.4F, 0.17F, 0.0F, 1.6F, 0.115F };
		fs[4] = new float[] { 6.0F, 0.16F, 0.0F, 1.65F, 0.12F };
		fs[5] = new float[] { 6.0F, 100.22F, 0.0F, 3.5F, 0.3F };
		fs[6] = new float[] { 6.0F, 0.0F, 0.0F, 3.5F, 0.3F };
		fs[7] = new float[] { 6.4F, 0.19F, 0.0F, 1.65F, 0.13F };
		fs[8] = new float[] { 6.4F, 0.19F, 0.0F, 1.65F, 0.13F };
		fs[9] = new float[] { 6.4F, 0.19F, 0.0F, 1.65F, 0.13F };
		fs[10] = new float[] { 6.4F, 0.19F, 0.0F, 1.65F, 0.13F };
		fs[11] = new float[] { 6.4F, 0.19F, 0.0F, 1.65F, 0.13F };
		fs[12] = new float[] { 6.0F, 0.17F, 0.0F, 1.7F, 0.125F };
		fs[13] = new float[] { 6.4F, 0.18F, 0.0F, 1.75F, 0.13F };
		fs[14] = new float[] { 6.4F, 0.17F, 0.0F, 1.8F, 0.135F };
		fs[15] = new float[] { 6.4F, 0.18F, 0.0F, 1.85F, 0.14F };
		fs[16] = new float[] { 6.4F, 0.19F, 0.0F, 1.9F, 0.15F };
		fs[17] = new float[] { 6.4F, 0.2F, 0.0F, 2.0F, 0.16F };
		fs[18] = new float[] { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F };
		fs[19] = new float[] { 6.4F, 0.19F, 0.0F, 1.65F, 0.13F };
		carParams = fs;
	}


	static {
		// Each row holds three drawable ids. The first id is the same in all 17 rows, rows 4 and 7
		// to 16 share their other two ids, and rows 5 and 6 differ only in the last id.
		int[][] is = new int[17][];
		int[] _tmp = new int[3];
		_tmp[0] = R.drawable.car3d_yinying;
		_tmp[1] = R.drawable.acceleration_1;
		_tmp[2] = R.drawable.eau2;
		is[0] = _tmp;
		int _tmp1[] = new int[3];
		_tmp1[0] = R.drawable.car3d_yinying;
		_tmp1[1] = R.drawable.activity_close;
		_tmp1[2] = R.drawable.eau2;
		is[1] = _tmp1;
		int _tmp2[] = new int[3];
		_tmp2[0] = R.drawable.car3d_yinying;
		_tmp2[1] = R.drawable.alipay_60;
		_tmp2[2] = R.drawable.eau2;
		is[2] = _tmp2;
		int _tmp3[] = new int[3];
		_tmp3[0] = R.drawable.car3d_yinying;
		_tmp3[1] = R.drawable.back;
		_tmp3[2] = R.drawable.eau2;
		is[3] = _tmp3;
		int _tmp4[] = new int[3];
		_tmp4[0] = R.drawable.car3d_yinying;
		_tmp4[1] = R.drawable.activity_input;
		_tmp4[2] = R.drawable.eau2;
		is[4] = _tmp4;
		int _tmp5[] = new int[3];
		_tmp5[0] = R.drawable.car3d_yinying;
		_tmp5[1] = R.drawable.duo;
		_tmp5[2] = R.drawable.shan2;
		is[5] = _tmp5;
		int _tmp6[] = new int[3];
		_tmp6[0] = R.drawable.car3d_yinying;
		_tmp6[1] = R.drawable.duo;
		_tmp6[2] = R.drawable.car3d_red;
		is[6] = _tmp6;
		int _tmp7[] = new int[3];
		_tmp7[0] = R.drawable.car3d_yinying;
		_tmp7[1] = R.drawable.activity_input;
		_tmp7[2] = R.drawable.eau2;
		is[7] = _tmp7;
		int _tmp8[] = new int[3];
		_tmp8[0] = R.drawable.car3d_yinying;
		_tmp8[1] = R.drawable.activity_input;
		_tmp8[2] = R.drawable.eau2;
		is[8] =_tmp8;
		int _tmp9[] = new int[3];
		_tmp9[0] = R.drawable.car3d_yinying;
		_tmp9[1] = R.drawable.activity_input;
		_tmp9[2] = R.drawable.eau2;
		is[9] = _tmp9;
		int _tmp10[] = new int[3];
		_tmp10[0] = R.drawable.car3d_yinying;
		_tmp10[1] = R.drawable.activity_input;
		_tmp10[2] = R.drawable.eau2;
		is[10] = _tmp10;
		int _tmp11[] = new int[3];
		_tmp11[0] = R.drawable.car3d_yinying;
		_tmp11[1] = R.drawable.activity_input;
		_tmp11[2] = R.drawable.eau2;
		is[11] = _tmp11;
		int _tmp12[] = new int[3];
		_tmp12[0] = R.drawable.car3d_yinying;
		_tmp12[1] = R.drawable.activity_input;
		_tmp12[2] = R.drawable.eau2;
		is[12] = _tmp12;
		int _tmp13[] = new int[3];
		_tmp13[0] = R.drawable.car3d_yinying;
		_tmp13[1] = R.drawable.activity_input;
		_tmp13[2] = R.drawable.eau2;
		is[13] = _tmp13;
		int _tmp14[] = new int[3];
		_tmp14[0] = R.drawable.car3d_yinying;
		_tmp14[1] = R.drawable.activity_input;
		_tmp14[2] = R.drawable.eau2;
		is[14] = _tmp14;
		int _tmp15[] = new int[3];
		_tmp15[0] = R.drawable.car3d_yinying;
		_tmp15[1] = R.drawable.activity_input;
		_tmp15[2] = R.drawable.eau2;
		is[15] = _tmp15;
		int _tmp16[] = new int[3];
		_tmp16[0] = R.drawable.car3d_yinying;
		_tmp16[1] = R.drawable.activity_input;
		_tmp16[2] = R.drawable.eau2;
		is[16] = _tmp16;
		// Each row is its own array, so writing to one row never changes another, even where their
		// values match.
		carDrawables = is;
	}
}
