package com.poly.gdt;

import android.text.util.Linkify;

import com.quadatro.ads.adapters.DownloadApkConfirmDialog$ConfirmListener;

import java.util.regex.Matcher;

public class LinkifyMatchTransformFilter implements Linkify.TransformFilter {

  public LinkifyMatchTransformFilter(DownloadApkConfirmDialog$ConfirmListener confirmListener) {

  }

  @Override
  public final String transformUrl(Matcher m, String url) {
    return m.group();
  }
}
