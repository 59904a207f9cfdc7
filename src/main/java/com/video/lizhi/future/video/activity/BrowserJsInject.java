/*
 * Builds javascript: URL strings for a page that shows video controls. findFullscreenButtonClass
 * picks a CSS class name from substrings of the page URL. buildInjectScript uses that class to
 * attach a touchend listener to the first matching element and to hide the first lbzDaoliu
 * element. buildTouchDispatchScript fires a touchend on the first hv_ico_screen element.
 */
package com.video.lizhi.future.video.activity;

import com.aldano.library.log.LogUtil;

public class BrowserJsInject {

    /**
     * Builds a javascript: URL that hooks the page's fullscreen button and hides the lbzDaoliu element.
     */
    public String buildInjectScript(String targetUrl) {
        // Null means no URL substring matched, and the method then returns the bare "javascript:"
        // prefix with nothing to run.
        String className = findFullscreenButtonClass(targetUrl);
        LogUtil.d("拿到方法注入"+className);
        if (className != null) {
            // The class name is spliced inside single quotes. If no element has that class, ele is
            // undefined, so the script stops at addEventListener and the lbzDaoliu element is not
            // hidden.
            String customEvent = "var eles = document.getElementsByClassName('" + className + "'); " +
                    "var ele = eles[0];" + "ele.addEventListener('touchend',function(){console.log();});";
            return "javascript:" + customEvent+
                    "var eles1 = document.getElementsByClassName('lbzDaoliu');" +
                    "eles1[0].setAttribute('style','display:none;');var eles2=console.isLogde();";
        }
        return "javascript:";
    }

    public String findFullscreenButtonClass(String targetUrl) {
        // targetUrl must be non-null. Checks run top to bottom and the first match wins, so a URL
        // matching several substrings gets the class of the earliest check.
        if (targetUrl.contains("letv") || targetUrl.contains(".le.")) {
            return "hv_ico_screen";
        } else if (targetUrl.contains("youku")) {
            return "x-zoomin";
        } else if (targetUrl.contains("bilibili")) {
            return "icon-widescreen";
        } else if (targetUrl.contains("qq")) {
            return "tvp_fullscreen_button";
        } else {
            return null;
        }
    }

    /**
     * Builds a javascript: URL that dispatches a touchend event on the first hv_ico_screen element.
     */
    public String buildTouchDispatchScript(String targetUrl) {

        // dispatch builds a generic Event that bubbles and can be cancelled, and shows any
        // exception in an alert.
        String ikuHeXiu =
                "  function dispatch(el, type){" +
                        "        try{" +
                        "            var evt = document.createEvent('Event');" +
                        "            evt.initEvent(type,true,true);" +
                        "            el.dispatchEvent(evt);" +
                        "        }catch(e){alert(e)};" +
                        "    }" +
                        " var eles1 = document.getElementsByClassName('hv_ico_screen');" +
                        "dispatch(eles1[0],'touchend');";

        return "javascript:" + ikuHeXiu;
    }
}
