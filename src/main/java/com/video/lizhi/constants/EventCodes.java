/*
 * Declares a flat table of integer codes as public static final int fields, each set from a hex
 * literal, with no methods or behavior. Every field name ends in the decimal value of its literal,
 * so CONST_16386 is 0x4002, that is 4 × 4096 + 2. Each initializer is a constant expression, so
 * the fields are compile-time constants. They may serve as switch case labels, and code that uses
 * them takes in the value when it is built, so changing a value means rebuilding every user.
 * Values are declared in no numeric order, and some values appear under two names.
 */
package com.video.lizhi.constants;

/**
 * Holds only static fields. Nothing here maps a value back to its name, so finding the name for a
 * value means comparing it against every field.
 */
public class EventCodes {
    public static final int CONST_16386 = 0x4002;
    public static final int CONST_21795 = 0x5523;
    public static final int CONST_21880 = 0x5578;
    public static final int CONST_6240 = 0x1860;
    public static final int CONST_21796 = 0x5524;
    public static final int CONST_6153 = 0x1809;
    public static final int CONST_6256 = 0x1870;
    public static final int CONST_21797 = 0x5525;
    public static final int CONST_6229 = 0x1855;
    public static final int CONST_6257 = 0x1871;
    public static final int CONST_21798 = 0x5526;
    public static final int CONST_6230 = 0x1856;
    public static final int CONST_20481 = 0x5001;
    public static final int CONST_21799 = 0x5527;
    public static final int CONST_6231 = 0x1857;
    public static final int CONST_20484 = 0x5004;
    public static final int CONST_21800 = 0x5528;
    public static final int CONST_2374 = 0x946;
    public static final int CONST_20482 = 0x5002;
    public static final int CONST_21801 = 0x5529;
    public static final int CONST_2375 = 0x947;
    public static final int CONST_20483 = 0x5003;
    /**
     * 0x5529 + 1 is 0x552A, not 0x5530, so this value (21808) sits 7 above CONST_21801 (21801).
     * Literals that read as consecutive are not always consecutive integers.
     */
    public static final int CONST_21808 = 0x5530;
    public static final int CONST_2377 = 0x949;
    /**
     * Same value as CONST_20484, so the two compare equal. Using both as case labels in one switch
     * is a duplicate-label error.
     */
    public static final int CONST_20484_DUPLICATE = 0x5004;
    public static final int CONST_21760 = 0x5500;
    public static final int CONST_2384 = 0x950;
    public static final int CONST_20485 = 0x5005;
    public static final int CONST_21761 = 0x5501;
    public static final int CONST_2385 = 0x951;
    public static final int CONST_20486 = 0x5006;
    public static final int CONST_21762 = 0x5502;
    public static final int CONST_2386 = 0x952;
    /**
     * Same value as CONST_20485, with the same switch restriction.
     */
    public static final int CONST_20485_DUPLICATE = 0x5005;
    public static final int CONST_21763 = 0x5503;
    public static final int CONST_2387 = 0x953;
    public static final int CONST_20487 = 0x5007;
    public static final int CONST_21764 = 0x5504;
    /**
     * 0x954514 is 9782548, wider than 16 bits. It and every other value above 0xFFFF (65535) lose
     * bits if narrowed to short or char.
     */
    public static final int CONST_9782548 = 0x954514;
    public static final int CONST_20488 = 0x5008;
    public static final int CONST_21765 = 0x5505;
    public static final int CONST_9782550 = 0x954516;
    public static final int CONST_20489 = 0x5009;
    public static final int CONST_21766 = 0x5506;
    public static final int CONST_2400 = 0x960;
    public static final int CONST_20496 = 0x5010;
    public static final int CONST_21767 = 0x5507;
    public static final int CONST_2401 = 0x961;
    public static final int CONST_36864 = 0x9000;
    /**
     * 0x55066 = 5×65536 + 5×4096 + 6×16 + 6 = 348262.
     */
    public static final int CONST_348262 = 0x55066;
    public static final int CONST_2402 = 0x962;
    public static final int CONST_36865 = 0x9001;
    /**
     * 0x10801 = 65536 + 2048 + 1 = 67585, just above the 16-bit range.
     */
    public static final int CONST_67585 = 0x10801;
    public static final int CONST_2403 = 0x963;
    public static final int CONST_36866 = 0x9002;
    public static final int CONST_67586 = 0x10802;
    public static final int CONST_2404 = 0x964;
    public static final int CONST_36867 = 0x9003;
    public static final int CONST_67587 = 0x10803;
    public static final int CONST_2405 = 0x965;
    public static final int CONST_36869 = 0x9005;
    public static final int CONST_21768 = 0x5508;
    public static final int CONST_2406 = 0x966;
    public static final int CONST_37017 = 0x9099;
    public static final int CONST_21769 = 0x5509;
    public static final int CONST_2407 = 0x967;
    public static final int CONST_36870 = 0x9006;
    public static final int CONST_21776 = 0x5510;
    /**
     * 0x96455 = 9×65536 + 6×4096 + 4×256 + 5×16 + 5 = 615509. The 0x964xx group it starts runs up
     * to 0x96476 (615542).
     */
    public static final int CONST_615509 = 0x96455;
    public static final int CONST_36873 = 0x9009;
    public static final int CONST_21873 = 0x5571;
    public static final int CONST_615510 = 0x96456;
    public static final int CONST_36882 = 0x9012;
    public static final int CONST_21888 = 0x5580;
    public static final int CONST_615511 = 0x96457;
    public static final int CONST_36883 = 0x9013;
    public static final int CONST_21874 = 0x5572;
    public static final int CONST_615512 = 0x96458;
    public static final int CONST_4097 = 0x1001;
    public static final int CONST_36887 = 0x9017;
    public static final int CONST_21876 = 0x5574;
    public static final int CONST_6244 = 0x1864;
    public static final int CONST_4098 = 0x1002;
    public static final int CONST_36888 = 0x9018;
    public static final int CONST_2354 = 0x932;
    public static final int CONST_615525 = 0x96465;
    public static final int CONST_4099 = 0x1003;
    public static final int CONST_36889 = 0x9019;
    public static final int CONST_2355 = 0x933;
    public static final int CONST_615529 = 0x96469;
    public static final int CONST_4101 = 0x1005;
    public static final int CONST_36899 = 0x9023;
    public static final int CONST_2352 = 0x930;
    /**
     * 0x96470 is 615536, seven above 0x96469 (615529). This is the same hex-digit gap as 0x5529 to
     * 0x5530.
     */
    public static final int CONST_615536 = 0x96470;
    public static final int CONST_4102 = 0x1006;
    public static final int CONST_32774 = 0x8006;
    /**
     * 0x921522 = 9573666. It is one of three values above 2^23 (8388608), all still well inside
     * int.
     */
    public static final int CONST_9573666 = 0x921522;
    public static final int CONST_615537 = 0x96471;
    public static final int CONST_4103 = 0x1007;
    public static final int CONST_32777 = 0x8009;
    public static final int CONST_2353 = 0x931;
    public static final int CONST_615538 = 0x96472;
    public static final int CONST_4104 = 0x1008;
    /**
     * 0x10001 = 65536 + 1 = 65537.
     */
    public static final int CONST_65537 = 0x10001;
    public static final int CONST_2356 = 0x934;
    public static final int CONST_615539 = 0x96473;
    public static final int CONST_4112 = 0x1010;
    public static final int CONST_65539 = 0x10003;
    public static final int CONST_2357 = 0x935;
    public static final int CONST_615540 = 0x96474;
    public static final int CONST_4113 = 0x1011;
    public static final int CONST_65540 = 0x10004;
    public static final int CONST_2358 = 0x936;
    public static final int CONST_615541 = 0x96475;
    public static final int CONST_4114 = 0x1012;
    public static final int CONST_65543 = 0x10007;
    public static final int CONST_2359 = 0x937;
    public static final int CONST_615542 = 0x96476;
    public static final int CONST_4115 = 0x1013;
    public static final int CONST_65553 = 0x10011;
    public static final int CONST_2360 = 0x938;
    public static final int CONST_6241 = 0x1861;
    public static final int CONST_12290 = 0x3002;
    public static final int CONST_65554 = 0x10012;
    public static final int CONST_2361 = 0x939;
    public static final int CONST_6246 = 0x1866;
    public static final int CONST_12294 = 0x3006;
    public static final int CONST_65555 = 0x10013;
    public static final int CONST_2368 = 0x940;
    public static final int CONST_6247 = 0x1867;
    public static final int CONST_12304 = 0x3010;
    public static final int CONST_65556 = 0x10014;
    public static final int CONST_2369 = 0x941;
    public static final int CONST_6248 = 0x1868;
    public static final int CONST_12308 = 0x3014;
    public static final int CONST_65558 = 0x10016;
    public static final int CONST_2370 = 0x942;
    public static final int CONST_6249 = 0x1869;
    public static final int CONST_12310 = 0x3016;
    public static final int CONST_65559 = 0x10017;
    public static final int CONST_2371 = 0x943;
    /**
     * Same value as CONST_6256, so it can't share a switch with it either.
     */
    public static final int CONST_6256_DUPLICATE = 0x1870;
    public static final int CONST_12311 = 0x3017;
    public static final int CONST_4370 = 0x1112;
    public static final int CONST_2372 = 0x944;
    public static final int CONST_12328 = 0x3028;
    public static final int CONST_6180 = 0x1824;
    public static final int CONST_20516 = 0x5024;
    public static final int CONST_12336 = 0x3030;
    public static final int CONST_4371 = 0x1113;
    public static final int CONST_20517 = 0x5025;
    public static final int CONST_12337 = 0x3031;
    public static final int CONST_4385 = 0x1121;
    public static final int CONST_20518 = 0x5026;
    public static final int CONST_12321 = 0x3021;
    public static final int CONST_4386 = 0x1122;
    public static final int CONST_20519 = 0x5027;
    public static final int CONST_12338 = 0x3032;
    public static final int CONST_4387 = 0x1123;
    public static final int CONST_328293 = 0x50265;
    public static final int CONST_12340 = 0x3034;
    public static final int CONST_6145 = 0x1801;
    public static final int CONST_328294 = 0x50266;
    public static final int CONST_6242 = 0x1862;
    public static final int CONST_6146 = 0x1802;
    /**
     * 0x286d, 0x286e and 0x286f (10349 to 10351) are the only literals here with hex letter
     * digits.
     */
    public static final int CONST_10349 = 0x286d;
    public static final int CONST_6233 = 0x1859;
    public static final int CONST_21793 = 0x5521;
    public static final int CONST_10350 = 0x286e;
    public static final int CONST_16385 = 0x4001;
    public static final int CONST_21794 = 0x5522;
    public static final int CONST_10351 = 0x286f;
}
