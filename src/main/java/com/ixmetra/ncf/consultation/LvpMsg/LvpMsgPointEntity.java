/*
 * Lvp message carrying an AvPointBean payload; building one takes the next saved sequence number
 * through the base constructor.
 */
package com.ixmetra.ncf.consultation.LvpMsg;

public class LvpMsgPointEntity extends LvpMsgBaseEntity {
    AvPointBean data;

    public LvpMsgPointEntity(int cmd, int type, AvPointBean data) {
        super(cmd, type);
        this.data = data;
    }

    public AvPointBean getData() {
        return data;
    }

    public void setData(AvPointBean data) {
        this.data = data;
    }
}
