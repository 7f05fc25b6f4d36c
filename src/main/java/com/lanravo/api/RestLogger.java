/*
 * Retrofit RestAdapter log sink passing each message to ContraUtils.log at level d under the tag
 * RestLogger.
 */
package com.lanravo.api;

import com.lanravo.util.ContraUtils;

import retrofit.RestAdapter;

final class RestLogger implements RestAdapter.Log
{
    RestLogger(ApiCommon common)
    {
    }

    @Override
    public final void log(String message)
    {
        ContraUtils.log( getClass().getSimpleName() , "d", message);
    }
}
