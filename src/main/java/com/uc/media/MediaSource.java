/*
 * Describes one playable input: either a URI with title, page URL and headers, or a duplicated
 * file descriptor with a byte offset and length. isValid, equals, toMap and toString all switch to
 * the descriptor form whenever the URI is empty.
 */
package com.uc.media;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.uc.media.util.MediaUtils;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MediaSource
{
  public ParcelFileDescriptor fileDescriptor;
  public Map<String, String> headers;
  public long length;
  public Uri mediaUri;
  public long offset;
  public String pageUrl;
  public String title;
  
  public MediaSource() {}
  
  public MediaSource(String title, String pageUrl, Uri mediaUri, Map<String, String> headers)
  {
    this.title = title;
    this.pageUrl = pageUrl;
    this.mediaUri = mediaUri;
    this.headers = headers;
  }
  
  /**
   * ParcelFileDescriptor.dup gives this source its own descriptor. If dup fails, every field stays
   * at its default and isValid is false.
   */
  public MediaSource(FileDescriptor fileDesc, long offset, long length)
  {
    try
    {
      fileDescriptor = ParcelFileDescriptor.dup(fileDesc);
      this.offset = offset;
      this.length = length;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public final boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if (!(o instanceof MediaSource)) {
      return false;
    }
    MediaSource other = (MediaSource)o;
    if ((!MediaUtils.equalsNullable(title, other.title)) || (!MediaUtils.equalsNullable(pageUrl, other.pageUrl))) {
      return false;
    }
    // When this source has a URI, only the URIs are compared beyond title and page URL. Otherwise
    // the descriptor must be the same object and offset and length must be equal.
    if (!MediaUtils.isEmptyUri(mediaUri)) {
      return mediaUri.equals(other.mediaUri);
    }
    return (fileDescriptor == other.fileDescriptor) && (offset == other.offset) && (length == other.length);
  }
  
  public final boolean isValid()
  {
    return (fileDescriptor != null) || (!MediaUtils.isEmptyUri(mediaUri));
  }
  
  public final Map<String, Object> toMap()
  {
    if (!isValid()) {
      return null;
    }
    HashMap<String, Object> map;
    // Headers are copied only when they are a HashMap; with any other Map type the result carries
    // no header entries.
    if ((headers == null) || (!(headers instanceof HashMap)))
    {
      map = new HashMap<>();
    }
    else
    {
      map = new HashMap<>();
      map.putAll(headers);
    }
    map.put("title", title);
    map.put("pageUrl", pageUrl);
    // Exactly one of mediaFD or mediaUri is added. Header entries go in first, so a header named
    // title, pageUrl or either media key is overwritten.
    if (MediaUtils.isEmptyUri(mediaUri))
    {
      map.put("mediaFD", fileDescriptor);
      return map;
    }
    map.put("mediaUri", mediaUri);
    return map;
  }
  
  @Override
  public final String toString()
  {
    if (!isValid()) {
      return "null";
    }
    StringBuilder builder = new StringBuilder(128);
    builder.append("{");
    builder.append("title");
    builder.append(": ");
    builder.append(title);
    builder.append(", ");
    builder.append("pageUrl");
    builder.append(": ");
    builder.append(pageUrl);
    builder.append(", ");
    if (MediaUtils.isEmptyUri(mediaUri))
    {
      builder.append("mediaFD");
      builder.append(": ");
      builder.append(fileDescriptor);
    }
    else
    {
      builder.append("mediaUri");
      builder.append(": ");
      builder.append(mediaUri);
    }
    builder.append(", ");
    if ((headers != null) && (!headers.isEmpty()))
    {
      Iterator iterator = headers.entrySet().iterator();
      while (iterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)iterator.next();
        builder.append(entry.getKey());
        builder.append(":").append(' ');
        builder.append(entry.getValue());
        builder.append(",").append(' ');
      }
    }
    // Removes the trailing ", " left by the last entry, giving for example {title: T, pageUrl: P,
    // mediaUri: U, Range: bytes=0-} with one header.
    builder.setLength(builder.length() - 2);
    builder.append("}");
    return builder.toString();
  }
}
