/*
 * Performs a blocking HEAD request for a URL with the given headers, using the OkHttpClient from
 * b_2.m(). It returns an object that reads response headers and the status code, or cancels the
 * call. Any failure, including a missing client, is rethrown unchanged through sneakyThrow, even
 * though the method declares no checked exceptions.
 */
package com.ss.android.socialbase.downloader.impls;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;

public class f implements com.ss.android.socialbase.downloader.h.d {
    @Override
    public com.ss.android.socialbase.downloader.h.c_2 a(String str, List<com.ss.android.socialbase.downloader.f.e> list) {
        try {
            OkHttpClient httpClient = com.ss.android.socialbase.downloader.downloader.b_2.m();
            if (httpClient == null) {
                throw new IOException("can't get httpClient");
            }
            Request.Builder builder = new Request.Builder().url(str).head();
            if (list != null && list.size() > 0) {
                for (com.ss.android.socialbase.downloader.f.e httpHeader : list) {
                    // Each entry's a() becomes the header name and its b(), after j.d.e, becomes
                    // the value. addHeader keeps duplicates rather than replacing them.
                    builder.addHeader(httpHeader.a(), com.ss.android.socialbase.downloader.j.d.e(httpHeader.b()));
                }
            }
            final Call call = httpClient.newCall(builder.build());
            final Response response = call.execute();
            if (response == null) {
                throw new IOException("can't get response");
            }
            return new com.ss.android.socialbase.downloader.h.c_2() {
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
                public int b() {
                    return response.code();
                }
            };
        } catch (Throwable th) {
            // sneakyThrow never returns. The throw keyword only lets the compiler see that this
            // path ends.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
