package http;

import app.config.BuildConfig;

import common.UserManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import util.StringUtils;

/**
 * Services on the API server: the address that the config server gave (UserManager's mobile token),
 * else BuildConfig.FX_SERVER_URL. Each request carries the user's token.
 * The setting -Ddsp.server=http://host:port sends every request, whatever host it names, there.
 */
public class HttpClient {

    public static final String SERVER_SETTING = "dsp.server";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl url = request.url();
                String server = System.getProperty(SERVER_SETTING);
                if (server != null) {
                    HttpUrl to = HttpUrl.get(server);
                    url = url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
                }
                return chain.proceed(request.newBuilder().url(url).header("token", UserManager.getToken()).build());
            })
            .build();

    public static <T> T create(Class<T> service) {
        String baseUrl = UserManager.getMobileToken();
        if (StringUtils.isEmpty(baseUrl)) {
            baseUrl = BuildConfig.FX_SERVER_URL;
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
