package com.ixmetra.ncf.consultation.LvpMsg;

import java.util.List;

/**
 * 涂鸦点: points 为 1280x720 参考坐标的 x,y 对; shape 1 直线 2 圆 3 箭头 4 路径
 */
public class AvPointBean {
    /**
     * The list is expected to have even length: index 2i is x and 2i+1 is y. For example, [100,
     * 200, 300, 400] holds two points.
     */
    private List<Integer> points;
    private int shape;
    private String color;

    public List<Integer> getPoints() {
        return points;
    }

    public int getShape() {
        return shape;
    }

    public String getColor() {
        return color;
    }
}
