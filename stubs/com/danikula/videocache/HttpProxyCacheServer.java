// Small working replacement written for this app, not the original AndroidVideoCache library: a
// file cache for video URLs, with the calls the app makes.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * getProxyUrl(url, allowCachedFileUri) answers the cached file's file:// URI once the whole video is cached, else
 * the URL itself while a background download fills the cache. Downloads go to a ".download" file
 * renamed when complete; past maxBytes the least recently used files are removed.
 */
public class HttpProxyCacheServer {

  private static final String TAG = "VideoCache";
  private static final String TEMP_SUFFIX = ".download";

  private final File dir;
  private final long maxBytes;
  private final Set<String> inFlight = Collections.synchronizedSet(new HashSet<String>());
  private final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
    @Override
    public Thread newThread(Runnable r) {
      Thread t = new Thread(r, "video-cache");
      t.setDaemon(true);
      return t;
    }
  });

  private HttpProxyCacheServer(File dir, long maxBytes) {
    this.dir = dir;
    this.maxBytes = maxBytes;
  }

  public String getProxyUrl(String url, boolean allowCachedFileUri) {
    if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
      return url;
    }
    File file = new File(dir, fileName(url));
    if (allowCachedFileUri && file.isFile()) {
      file.setLastModified(System.currentTimeMillis());
      return Uri.fromFile(file).toString();
    }
    if (!file.isFile()) {
      download(url, file);
    }
    return url;
  }

  private void download(final String url, final File file) {
    if (!inFlight.add(url)) {
      return;
    }
    executor.execute(new Runnable() {
      @Override
      public void run() {
        try {
          fetch(url, file);
          trim(file);
        } catch (IOException e) {
          Log.w(TAG, "caching " + url + " failed", e);
        } finally {
          inFlight.remove(url);
        }
      }
    });
  }

  /**
   * Nothing is served while this runs: the file appears only after the whole body arrives and is
   * renamed, whereas the library serves bytes to the player as they are cached.
   */
  private void fetch(String url, File file) throws IOException {
    dir.mkdirs();
    File temp = new File(dir, file.getName() + TEMP_SUFFIX);
    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
    conn.setConnectTimeout(15000);
    conn.setReadTimeout(30000);
    try {
      int code = conn.getResponseCode();
      if (code / 100 != 2) {
        throw new IOException("HTTP " + code);
      }
      long expected = conn.getContentLength();
      long written = 0;
      InputStream in = conn.getInputStream();
      OutputStream out = new FileOutputStream(temp);
      try {
        byte[] buf = new byte[16 * 1024];
        int n;
        while ((n = in.read(buf)) != -1) {
          out.write(buf, 0, n);
          written += n;
        }
      } finally {
        out.close();
        in.close();
      }
      if (expected >= 0 && written != expected) {
        throw new IOException("got " + written + " of " + expected + " bytes");
      }
      if (!temp.renameTo(file)) {
        throw new IOException("cannot rename " + temp);
      }
    } finally {
      conn.disconnect();
      temp.delete();
    }
  }

  /** Removes the least recently used complete files, but not the one just cached, while over maxBytes. */
  private void trim(File keep) {
    File[] files = dir.listFiles();
    if (files == null) {
      return;
    }
    long total = 0;
    for (File file : files) {
      total += file.length();
    }
    Arrays.sort(files, new Comparator<File>() {
      @Override
      public int compare(File x, File y) {
        return Long.compare(x.lastModified(), y.lastModified());
      }
    });
    for (File file : files) {
      if (total <= maxBytes) {
        break;
      }
      if (file.equals(keep) || file.getName().endsWith(TEMP_SUFFIX)) {
        continue;
      }
      long length = file.length();
      if (file.delete()) {
        total -= length;
      }
    }
  }

  /** MD5 hex of the URL, plus the extension of its path (".mp4") when it has a short one. */
  private static String fileName(String url) {
    String path = Uri.parse(url).getPath();
    String ext = "";
    if (path != null) {
      int dot = path.lastIndexOf('.');
      if (dot > path.lastIndexOf('/') && path.length() - dot <= 5) {
        ext = path.substring(dot);
      }
    }
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
      StringBuilder sb = new StringBuilder();
      for (byte b : digest) {
        sb.append(String.format("%02x", b & 0xff));
      }
      return sb.toString() + ext;
    } catch (NoSuchAlgorithmException | IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** new Builder(context).cacheDirectory(dir).maxCacheSize(bytes).build(). */
  public static final class Builder {
    private File dir;
    private long maxBytes = 512L * 1024 * 1024;

    public Builder(Context context) {
      dir = new File(context.getCacheDir(), "video-cache");
    }

    public Builder cacheDirectory(File cacheDir) {
      dir = cacheDir;
      return this;
    }

    public Builder maxCacheSize(long maxBytes) {
      this.maxBytes = maxBytes;
      return this;
    }

    public HttpProxyCacheServer build() {
      return new HttpProxyCacheServer(dir, maxBytes);
    }
  }
}
