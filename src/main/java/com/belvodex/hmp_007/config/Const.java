/*
 * Integer and string codes grouped by prefix: four WGZJ type values 0 to 3, two WGZJ state values,
 * and three return-reason codes kept as zero-padded four-digit strings.
 */
package com.belvodex.hmp_007.config;

public final class Const {
    public static final int WGZJ_TYPE_PASS = 0;
    public static final int WGZJ_TYPE_GIVE_WAY = 1;
    public static final int WGZJ_TYPE_RETURN_ITEM = 2;
    public static final int WGZJ_TYPE_PART_RETURN = 3;

    public static final int WGZJ_STATE_SUCCEED = 0;
    public static final int WGZJ_STATE_FAILED = 1;

    public static final String RETURN_REASON_PRICE_POOR = "0001";
    public static final String RETURN_REASON_UNFINISHED = "0002";
    public static final String RETURN_REASON_DAMAGED = "0003";

}
