package com.belvodex.hmp_007.spinneradapter;

import android.content.Context;

/**
 * Base of the spinner adapters (CustemSpinerAdapter, NormalSpinerAdapter). They only call this
 * constructor, and nothing uses them as adapters yet, so it holds the context and nothing more.
 */
public abstract class AbstractSpinerAdapter<T> {
	/**
	 * Set only by the constructor in this class; subclasses read it as given.
	 */
	protected Context mContext;

	public AbstractSpinerAdapter(Context context) {
		mContext = context;
	}
}
