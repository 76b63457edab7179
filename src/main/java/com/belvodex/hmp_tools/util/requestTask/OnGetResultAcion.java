/*
 * Callback that receives a non-null request result with the flag that started it.
 */
package com.belvodex.hmp_tools.util.requestTask;

public interface OnGetResultAcion {
    public void getResult(Object object, int requestFlag);
}
