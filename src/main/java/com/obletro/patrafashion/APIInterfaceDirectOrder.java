package com.obletro.patrafashion;

import com.obletro.patrafashion.model.DirectOrderModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface APIInterfaceDirectOrder {
    /**
     * Base URL for direct orders. Keep the trailing slash so relative endpoint paths resolve under
     * it.
     */
    public static final String JSONURL = "https://shop-api.example/shop/";

    /**
     * Relative path, so it resolves under the base URL's "/shop/".
     */
    @POST("usersorder")
    Call<DirectOrderModel> createUser(@Body DirectOrderModel directOrderModel);
}
