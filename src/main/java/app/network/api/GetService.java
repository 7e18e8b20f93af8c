/*
 * Takes the full URL at call time, so one service covers every GET endpoint and returns the raw
 * body.
 */
package app.network.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

// Retrofit service of ApiClient.getJson
public interface GetService {

    @GET
    Call<ResponseBody> get(@Url String url);
}
