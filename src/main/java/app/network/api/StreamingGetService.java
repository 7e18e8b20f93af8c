/*
 * Same full-URL GET as GetService. With @Streaming the caller reads the body as it arrives and
 * must consume and close the ResponseBody.
 */
package app.network.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

// Retrofit service of ApiClient.requestRaw: the body is streamed, not buffered
public interface StreamingGetService {

    @Streaming
    @GET
    Call<ResponseBody> fetch(@Url String url);
}
