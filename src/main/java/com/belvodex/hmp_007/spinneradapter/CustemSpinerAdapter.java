/*
 * Binds the generic spinner adapter to CustemObject items, adding no behavior.
 */
package com.belvodex.hmp_007.spinneradapter;

import android.content.Context;

public class CustemSpinerAdapter extends AbstractSpinerAdapter<CustemObject> {

	public CustemSpinerAdapter(Context context) {
		super(context);
	}
}
