package com.lenovo.sdk.ads;

import android.text.TextUtils;

public class FileNameGenerator
  implements StringMapper
{
  // Returns the extension of the last path segment if it has at most four characters.
  private String extractExtension(String paramString)
  {
    // The dot must come after the last slash so a dot in a directory name is ignored.
    String str = "";
    int i = paramString.lastIndexOf('.');
    int j = paramString.lastIndexOf('/');
    // i + 6 > length means at most four characters follow the dot; "a/b.jpeg" gives "jpeg",
    // "a/b.webmx" gives none.
    if ((i != -1) && (i > j) && (4 + (i + 2) > paramString.length()))
      str = paramString.substring(i + 1, paramString.length());

    return str;
  }

  @Override
  public String map(String paramString)
  {
    String str1 = extractExtension(paramString);
    String str2 = UrlUtil.encode(paramString);

    // The extension is appended after the encoded URL so the cached file keeps its type.
    if (!TextUtils.isEmpty(str1))
      str2 = str2 + "." + str1;

    return str2;
  }
}
