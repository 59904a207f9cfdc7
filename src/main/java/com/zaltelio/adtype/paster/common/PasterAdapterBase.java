package com.zaltelio.adtype.paster.common;

import com.zaltelio.core.common.AdLoadListener;

/**
 * Common base type for paster network adapters; adds nothing to AdLoadListener.
 */
public abstract class PasterAdapterBase extends AdLoadListener {

}
