/*
 * Integer codes for the kinds of doodle shape: a straight line, a circle, an arrow and a free path
 * or curve.
 */
package com.ixmetra.ncf.consultation.LvpMsg;

public class DoodleShape {
    /**
     * 直线
     */
    public static final int LINE = 1;
    /**
     * 圆
     */
    public static final int CIRCLE = 2;
    /**
     * 箭头
     */
    public static final int ARROW = 3;
    /**
     * 任意线或曲线
     */
    public static final int PATH = 4;

    public DoodleShape() {
        super();
    }

}
