/*
 * Plain holder for two int values, needRecord and status. Both read as 0 until set.
 */
package com.ixmetra.ncf.live.entity;

public class LiveStatusBean {
    private int needRecord;
    private int status;

    public int getNeedRecord() {
        return needRecord;
    }

    public void setNeedRecord(int needRecord) {
        this.needRecord = needRecord;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
