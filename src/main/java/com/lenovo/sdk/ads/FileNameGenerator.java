package com.lenovo.sdk.ads;

import android.text.TextUtils;

public class FileNameGenerator
  implements StringMapper
{
  // Returns the extension of the last path segment if it has at most four characters.
  private String extractExtension(String url)
  {
    // The dot must come after the last slash so a dot in a directory name is ignored.
    String extension = "";
    int dotIndex = url.lastIndexOf('.');
    int slashIndex = url.lastIndexOf('/');
    // dotIndex + 6 > length means at most four characters follow the dot; "a/b.jpeg" gives "jpeg",
    // "a/b.webmx" gives none.
    if ((dotIndex != -1) && (dotIndex > slashIndex) && (4 + (dotIndex + 2) > url.length()))
      extension = url.substring(dotIndex + 1, url.length());

    return extension;
  }

  @Override
  public String map(String url)
  {
    String extension = extractExtension(url);
    String fileName = UrlUtil.encode(url);

    // The extension is appended after the encoded URL so the cached file keeps its type.
    if (!TextUtils.isEmpty(extension))
      fileName = fileName + "." + extension;

    return fileName;
  }
}
