/*
 * Declares a single static Retrofit field that starts as null.
 */
package com.obletro.patrafashion;

import retrofit2.Retrofit;

public class APIClient {

    private static Retrofit retrofit = null;
}
