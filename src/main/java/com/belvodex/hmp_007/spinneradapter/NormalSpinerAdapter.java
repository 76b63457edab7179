/*
 * Binds the generic spinner adapter to plain String items, passing only the context.
 */
package com.belvodex.hmp_007.spinneradapter;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {
    public NormalSpinerAdapter(Context context) {
        super(context);
    }
}
