/*
 * Holds the static attribute keys that the style classes return from getAttribute, each a
 * PtgValueAttribute built from a name string. StyleConfigurationImp uses these objects as map
 * keys, so styles returning the same constant overwrite one another; the three board background
 * styles all share boardBackground. Lookups by name compare against each key's name(), so two keys
 * with equal names could not be told apart by getAttribute(String).
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueAttribute;

public class StyleAttributes {

    // common

    public static final PtgAttribute titleSize = new PtgValueAttribute("titleSize");
    public static final PtgAttribute titleColor = new PtgValueAttribute("titleColor");
    public static final PtgAttribute titleMargin = new PtgValueAttribute("titleMargin");
    public static final PtgAttribute descriptionSize = new PtgValueAttribute("descriptionSize");
    public static final PtgAttribute descriptionColor = new PtgValueAttribute("descriptionColor");
    public static final PtgAttribute descriptionMargin = new PtgValueAttribute("descriptionMargin");

    /**
     * These keys back the Integer textSize and textColor styles, the RectF textMargin style and
     * the string-list textTypes style.
     */
    public static final PtgAttribute textSize = new PtgValueAttribute("textSize");
    public static final PtgAttribute textColor = new PtgValueAttribute("textColor");
    public static final PtgAttribute textFont = new PtgValueAttribute("textFont");
    public static final PtgAttribute textMargin = new PtgValueAttribute("textMargin");
    public static final PtgAttribute textTypes = new PtgValueAttribute("textTypes");

    public static final PtgAttribute boardCorner = new PtgValueAttribute("boardCorner");
    public static final PtgAttribute boardBackground = new PtgValueAttribute("boardBackground");
    public static final PtgAttribute direction = new PtgValueAttribute("direction");
    public static final PtgAttribute gravity = new PtgValueAttribute("gravity");
    public static final PtgAttribute singleLine = new PtgValueAttribute("singleLine");

    // text cycle view
    public static final PtgAttribute flipInterval = new PtgValueAttribute("flipInterval");
    /**
     * flipAnimDuration and flipInterval serve the Long-valued timing styles, while repeatType and
     * textDistance serve Integer styles.
     */
    public static final PtgAttribute flipAnimDuration = new PtgValueAttribute("flipAnimDuration");
    public static final PtgAttribute repeatType = new PtgValueAttribute("repeatType");
    public static final PtgAttribute textDistance = new PtgValueAttribute("textDistance");

    /**
     * startLocationDistance and textSpeed carry Float styles; isClickStop and isResetLocation
     * carry Boolean styles.
     */
    public static final PtgAttribute startLocationDistance = new PtgValueAttribute("startLocationDistance");
    public static final PtgAttribute textSpeed = new PtgValueAttribute("textSpeed");
    public static final PtgAttribute isClickStop = new PtgValueAttribute("isClickStop");
    public static final PtgAttribute isResetLocation = new PtgValueAttribute("isResetLocation");
}
