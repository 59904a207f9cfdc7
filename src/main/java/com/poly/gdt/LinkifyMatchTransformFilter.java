/*
 * Linkify transform filter that uses the whole text the pattern matched as each link's URL,
 * ignoring the url argument.
 */
package com.poly.gdt;

import android.text.util.Linkify;

import com.quadatro.sdk.utils.InternalConfirmDialogClickListener;

import java.util.regex.Matcher;

public class LinkifyMatchTransformFilter implements Linkify.TransformFilter {

  public LinkifyMatchTransformFilter(InternalConfirmDialogClickListener confirmListener) {

  }

  @Override
  public final String transformUrl(Matcher m, String url) {
    return m.group();
  }
}
