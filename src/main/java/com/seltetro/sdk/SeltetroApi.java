package com.seltetro.sdk;

import java.io.IOException;
import java.util.List;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The SDK's HTTP API. Every request carries the app's credentials as basic authentication.
 */
interface SeltetroApi {

    @POST("nearby")
    Call<NearbyResponse> nearby(@Body NearbyRequestBody body);

    @POST("settings")
    Call<RemoteSettingsResponse> fetchSettings(@Body ApiRequestBody body);

    @POST("around-me")
    Call<Void> aroundMe(@Body AroundMeBody body);

    @POST("hits")
    Call<Void> hits(@Body List<TrackBody> hits);

    @POST("locations")
    Call<Void> locations(@Body LocationsBody body);

    @POST("notifications/click")
    Call<Void> notificationClicked(@Query("tracking_token") String trackingToken, @Body ApiRequestBody body);

    /**
     * The base URL is the app's com.seltetro.API_URL meta-data. Without it every request fails
     * with an IOException and nothing is contacted (Retrofit still needs a base, hence the
     * reserved, never resolving "invalid" host).
     */
    static SeltetroApi create(final SdkCredentials credentials, final String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        if (baseUrl == null) {
                            throw new IOException("The com.seltetro.API_URL meta-data is not set");
                        }
                        return chain.proceed(chain.request().newBuilder()
                                .header("Authorization", Credentials.basic(credentials.getAppId(), credentials.getAppSecret()))
                                .build());
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl != null ? baseUrl : "http://invalid/")
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create())
                .build()
                .create(SeltetroApi.class);
    }
}
