/*
 * Mutable model of one grid point: its screen centre, the 0 to 8 index the view assigns row by
 * row, and a state code that picks normal, pressed or error drawing.
 */
package com.beldaren.cmcccontacts.Locus;

/**
 * Description ：定义九宫格的图案一个点的实体类
 */

public final class LocusPoint
{

    public static int statePressed = 1;//触摸状态
    public static int stateNormal = 0;//正常状态
    public static int stateError = 2;//错误状态

    public int state = LocusPoint.stateNormal;
    public int index = 0;//索引，用来划线和记录索引用
    public float x;//手势图案x位置，用于判断移动位置和绘制图像的确定位置
    public float y;//手势图案y位置，用于判断移动位置和绘制图像的确定位置

    public LocusPoint(){

    }

    public LocusPoint(float x,float y) {
        this.x = x;
        this.y = y;
    }

}
