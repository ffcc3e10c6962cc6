/*
 * Opens a blocking GET with the given headers on the OkHttpClient from b_2.m(). It returns an
 * object exposing the body stream, headers, status code and two cleanup methods. A gzip-encoded
 * body is decompressed here when OkHttp has not already done so. d() closes the body and cancels
 * the call, while c() only cancels.
 */
package com.ss.android.socialbase.downloader.impls;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class g implements com.ss.android.socialbase.downloader.h.f {
    @Override
    public com.ss.android.socialbase.downloader.h.e a(int i, String str,
            List<com.ss.android.socialbase.downloader.f.e> list) throws IOException {
        // A null client is reported as an IOException, the exception this method declares.
        OkHttpClient httpClient = com.ss.android.socialbase.downloader.downloader.b_2.m();
        if (httpClient == null) {
            throw new IOException("can't get httpClient");
        }
        Request.Builder builder = new Request.Builder().url(str);
        if (list != null && list.size() > 0) {
            for (com.ss.android.socialbase.downloader.f.e httpHeader : list) {
                builder.addHeader(httpHeader.a(), com.ss.android.socialbase.downloader.j.d.e(httpHeader.b()));
            }
        }
        final Call call = httpClient.newCall(builder.build());
        // execute() blocks the calling thread and throws IOException on a network failure. A
        // non-2xx status still returns a response.
        final Response response = call.execute();
        if (response == null) {
            throw new IOException("can't get response");
        }
        final ResponseBody body = response.body();
        if (body != null) {
            InputStream stream = body.byteStream();
            String encoding = response.header("Content-Encoding");
            // OkHttp removes Content-Encoding when it decompresses transparently, so this matches
            // only bodies it left compressed, e.g. when a caller supplied Accept-Encoding. The
            // instanceof check prevents wrapping the stream twice.
            if (encoding != null && "gzip".equalsIgnoreCase(encoding) && !(stream instanceof GZIPInputStream)) {
                // GZIPInputStream reads the gzip header at construction, so a body that is not
                // valid gzip fails here with an IOException, after the body and call are let go.
                try {
                    stream = new GZIPInputStream(stream);
                } catch (IOException e) {
                    body.close();
                    call.cancel();
                    throw e;
                }
            }
            final InputStream inputStream = stream;
            return new com.ss.android.socialbase.downloader.h.e() {
                @Override
                public void c() {
                    if (call != null && !call.isCanceled()) {
                        call.cancel();
                    }
                }

                @Override
                public String a(String str2) {
                    return response.header(str2);
                }

                @Override
                public InputStream a() {
                    return inputStream;
                }

                @Override
                public int b() {
                    return response.code();
                }

                @Override
                public void d() {
                    try {
                        if (body != null) {
                            body.close();
                        }
                        if (call != null && !call.isCanceled()) {
                            call.cancel();
                        }
                    } catch (Throwable th) {
                    }
                }
            };
        }
        // Reached when response.body() is null; callers must handle a null result.
        return null;
    }
}
