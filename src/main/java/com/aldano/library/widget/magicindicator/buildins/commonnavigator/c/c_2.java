package com.aldano.library.widget.magicindicator.buildins.commonnavigator.c;

import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/** Another name of IPagerIndicator. */
public interface c_2 extends IPagerIndicator {
}
