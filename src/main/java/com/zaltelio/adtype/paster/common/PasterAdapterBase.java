package com.zaltelio.adtype.paster.common;

import com.zaltelio.core.common.AdAdapter;

/**
 * Common base type for paster network adapters; adds nothing to AdAdapter.
 */
public abstract class PasterAdapterBase extends AdAdapter {

}
