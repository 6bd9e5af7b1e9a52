/*
 * Retrofit GET of read.php under the category URL, returning its body as a String.
 */
package com.obletro.patrafashion;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {
    public static final String JSONURL = "https://shop-api.example/shop/api/category/";

    @GET("read.php")
    Call<String> getString();
}
