/*
 * Produces a request's result from a flag, a token and parameters; MyAsyncTask calls it in
 * doInBackground.
 */
package com.belvodex.hmp_tools.util.requestTask;

public interface OnRequestAcion {
    public Object getRequestResult(int requestFalg,String token,Object params);
}
