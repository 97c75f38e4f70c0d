/*
 * Lvp message whose payload is an LvpMsgBean; a null cmd or type throws when unboxed for the base
 * constructor.
 */
package com.ixmetra.ncf.consultation.LvpMsg;

public class LvpMsgEntity extends LvpMsgBaseEntity {
    LvpMsgBean data;

    public LvpMsgEntity(Integer cmd, Integer type, LvpMsgBean data) {
        super(cmd, type);
        this.data = data;
    }

    public LvpMsgBean getData() {
        return data;
    }

    public void setData(LvpMsgBean data) {
        this.data = data;
    }
}
