package com.cn.garreren.utils;

/**
 * The vc signature of a VDN request: the digest of its time stamp, version, key and uid.
 */
public class VdnMD5 {

    public static String mdkeMd5WithUid(long tsp, int vn, String staticKey, String uid) {
        return MD5.md5(String.valueOf(tsp) + vn + staticKey + uid).toUpperCase();
    }
}
