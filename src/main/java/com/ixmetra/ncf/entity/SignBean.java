/*
 * Holds a single sign-in count as an int, which stays 0 if never set.
 */
package com.ixmetra.ncf.entity;

/**
 * 签到人数
 */
public class SignBean {
    private int count;

    public int getCount() {
        return count;
    }
}
