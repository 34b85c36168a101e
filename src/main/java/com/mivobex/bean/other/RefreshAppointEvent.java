/*
 * Event carrying an int type code chosen by the sender at construction.
 */
package com.mivobex.bean.other;

public class RefreshAppointEvent {
    public int type; //0  预约数量刷新

    public RefreshAppointEvent(int type) {
        this.type = type;
    }
}
