/*
 * Declares a Retrofit form-encoded POST to a caller-supplied URL, one form field per map entry,
 * returning the raw body for ApiClient.postForm.
 */
package app.network.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface FormPostService {

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postForm(@Url String url,
                                @FieldMap Map<String, String> params );
}
