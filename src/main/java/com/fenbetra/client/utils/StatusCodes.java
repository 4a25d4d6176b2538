/*
 * Holds integer status codes whose names repeat their values, plus one string key, as compile-time
 * constants to compare against codes from elsewhere in the app. Since they are static final
 * primitives and strings, their values are inlined at each use site.
 */
package com.fenbetra.client.utils;

/**
 * 状态码
 *
 */
public class StatusCodes {

    /**
     * The codes fall in groups: 101 to 109 plus 1048, 201 to 211, 300, 500 to 521, and 600 to 605;
     * some numbers inside those ranges are skipped.
     */
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_105 = 105;
    public static final int CODE_106 = 106;
    public static final int CODE_107 = 107;
    public static final int CODE_108 = 108;
    public static final int CODE_109 = 109;
    public static final int CODE_1048 = 1048;
    public static final int CODE_201 = 201;
    public static final int CODE_202 = 202;
    public static final int CODE_203 = 203;
    public static final int CODE_204 = 204;
    public static final int CODE_205 = 205;
    public static final int CODE_206 = 206;
    public static final int CODE_210 = 210;
    public static final int CODE_211 = 211;
    public static final int CODE_300 = 300;
    public static final int CODE_500 = 500;
    public static final int CODE_501 = 501;
    public static final int CODE_502 = 502;
    public static final int CODE_503 = 503;
    public static final int CODE_504 = 504;
    public static final int CODE_505 = 505;
    public static final int CODE_506 = 506;
    public static final int CODE_507 = 507;
    public static final int CODE_508 = 508;
    public static final int CODE_509 = 509;
    public static final int CODE_510 = 510;
    public static final int CODE_511 = 511;
    public static final int CODE_512 = 512;
    public static final int CODE_513 = 513;
    public static final int CODE_514 = 514;
    public static final int CODE_515 = 515;
    public static final int CODE_516 = 516;
    public static final int CODE_517 = 517;
    public static final int CODE_518 = 518;
    public static final int CODE_519 = 519;
    public static final int CODE_520 = 520;
    public static final int CODE_521 = 521;
    /**
     * Equal to CODE_520, so the two cannot both be case labels in one switch, since Java rejects
     * duplicate case labels.
     */
    public static final int CODE_520_ALIAS = 520; // 520的别名
    public static final int CODE_600 = 600;
    public static final int CODE_601 = 601;
    public static final int CODE_602 = 602;
    public static final int CODE_603 = 603;
    public static final int CODE_604 = 604;
    public static final int CODE_605 = 605;
    /**
     * A dotted string key rather than a status code.
     */
    public static final String ORDER_ING_KEY = "orderlist.order_ing";

}
