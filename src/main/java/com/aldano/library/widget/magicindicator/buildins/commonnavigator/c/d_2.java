package com.aldano.library.widget.magicindicator.buildins.commonnavigator.c;

import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** Another name of IPagerTitleView. */
public interface d_2 extends IPagerTitleView {
}
