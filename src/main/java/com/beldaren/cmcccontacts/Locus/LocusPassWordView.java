/*
 * Custom view that draws a 3x3 gesture grid and turns a finger stroke into a password. On first
 * draw it fits a square into the view, scales the dot and line bitmaps and places the nine points;
 * every draw then paints the dots by state and joins the selected points with rotated line
 * bitmaps. onTouchEvent collects points through pointAt into selectedPoints. On finger-up it
 * either rejects a short pattern, marking it red and clearing it after a delay on a Timer thread,
 * or disables itself and hands the comma-joined indices to the PasswordListener. Touch comes back
 * through enable, resetPoints or the scheduled clear.
 */
package com.beldaren.cmcccontacts.Locus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.BitmapUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description ：九宫格图案显示和操作
 */
public class LocusPassWordView extends View {

    //触发的一些绑定事件
    private PasswordListener listener;
    /**
     * Both sizes become the shorter side of the view on first draw, so the grid is always square.
     */
    private float viewWidth = 0;//这里只是为了适应图片的宽高，所以设置为0
    private float viewHeight = 0;//这里只是为了适应图片的宽高，所以设置为0
    /**
     * Layout is computed only once, so a later size change does not move the points.
     */
    private boolean initialized = false;//是否已获取view的宽高并完成初始化
    //保存9个密码点的数组
    private LocusPoint[][] points = new LocusPoint[3][3];
    private Bitmap roundNormal, roundPressed, roundError;//原始点，触发点，错误点，
    private Bitmap line, lineSemicircle, lineError, lineSemicircleError, arrow;//线，线的半圆，箭头
    /**
     * Half the dot bitmap's height after any scaling; it is the hit radius in pointAt and the
     * offset that centres each dot bitmap on its point.
     */
    private float radius = 0.0f;//设置点圆的半径
    /**
     * Holds LocusPoint objects in selection order, and that order becomes the order of indices in
     * the password string.
     */
    private List selectedPoints = new ArrayList();//所有选择的九宫格的点
    /**
     * True only while a stroke that went down inside a circle is in progress; points are added
     * only then.
     */
    private boolean touching = false;//是否已经触摸了
    /**
     * Milliseconds scheduleClear waits before clearing; a value of 1 or less clears at once.
     */
    private long clearDelay = 800;
    /**
     * A stroke must select more than this many points to reach the listener; 2 up to minLength
     * points count as too short.
     */
    public int minLength = 4;
    /**
     * While false every touch is refused; onTouchEvent sets it false before calling the listener.
     */
    public boolean enabled = true;
    private Matrix matrix = new Matrix();//放线用的矩阵
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Alpha for line bitmaps on the next draw; scheduleClear raises it, and after each draw with
     * lines it is replaced by the paint's own alpha.
     */
    private int alpha = 100;//线的透明值
    /**
     * Set per touch event; true only when the finger is outside every circle or over an earlier
     * point, so a line follows the finger.
     */
    boolean drawTail;
    /**
     * One Timer per view; its background thread runs ClearPasswordTask.
     */
    private Timer timer = new Timer();
    /**
     * Kept so that a new touch or a new schedule can cancel a pending clear.
     */
    private TimerTask clearTask = null;
    /**
     * Last finger position for the tail line, written only on events that set drawTail.
     */
    float touchX;
    float touchY;


    public LocusPassWordView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    public LocusPassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocusPassWordView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!this.initialized) {
            // Sizes are read at draw time because getWidth and getHeight are only set after
            // layout.
            this.viewWidth = getWidth();
            this.viewHeight = getHeight();
            //拿到去掉的两边的高度或宽度,居中显示
            float px;
            float py;
            //把这里的viewWidth，viewHeight重新定义为viewWidth和viewHeight中较小的一个
            //去掉较长方向多出的部分，只保留小的一部分并居中显示
            if (this.viewWidth > this.viewHeight) {
                px = (this.viewWidth - this.viewHeight) / 2.0f;
                this.viewWidth = this.viewHeight;
                py = 0.0f;
            } else {
                // Example: a 1080x1200 view takes this branch, so py = (1200 - 1080) / 2 = 60,
                // viewHeight becomes 1080 and px = 0.
                py = (this.viewHeight - this.viewWidth) / 2.0f;
                this.viewHeight = this.viewWidth;
                px = 0.0f;
            }
            float originX = px;//设置左边px
            float originY = py;//设置上边py
            // Bitmaps are decoded once here and reused by every later draw.
            this.roundNormal = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.locus_round_original);
            this.roundPressed = BitmapFactory.decodeResource(this.getResources(), R.drawable.locus_round_click);
            this.roundError = BitmapFactory.decodeResource(this.getResources(), R.drawable.locus_round_click_error);
            this.line = BitmapFactory.decodeResource(this.getResources(), R.drawable.locus_line);
            this.lineSemicircle = BitmapFactory.decodeResource(this.getResources(), R.drawable.locus_line_semicircle);
            this.lineError = BitmapFactory.decodeResource(this.getResources(), R.drawable.locus_line_error);
            this.lineSemicircleError = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.locus_line_semicircle_error);
            this.arrow = BitmapFactory.decodeResource(this.getResources(), R.drawable.locus_arrow);

            float width = this.viewWidth;//把小的一部分宽度赋值套给width
            if (this.viewWidth > this.viewHeight) {
                width = this.viewHeight;
            }
            //圆的直径为宽度的四分之一
            float bitmapWidth = 2f * (width / 8.0f);
            float x = bitmapWidth / 2.0f;//圆的半径
            float marginPing = width % 16.0f;//宽度按16取余后剩下的部分
            float marginW = marginPing / 2;//剩余部分的一半
            // Continuing the example with width 1080: bitmapWidth = 270, x = 135, 1080 % 16 = 8,
            // marginW = 4 and offsetX = 4 + 0 + 4 = 8.
            float offsetX = marginW + (originX + marginW);//点在x方向的起始偏移
            // 图片比直径大时缩小图片
            if (this.roundNormal.getWidth() > bitmapWidth) {
                // One factor scales every bitmap so lines and arrows stay in proportion to the
                // dots; a dot bitmap no wider than the slot is not scaled and x stays at
                // bitmapWidth / 2.
                float scale = (1f * bitmapWidth) / this.roundNormal.getWidth();

                this.roundNormal = BitmapUtils.scale(this.roundNormal, scale);
                this.roundPressed = BitmapUtils.scale(this.roundPressed, scale);
                this.roundError = BitmapUtils.scale(this.roundError, scale);
                this.line = BitmapUtils.scale(this.line, scale);
                this.lineSemicircle = BitmapUtils.scale(this.lineSemicircle, scale);
                this.lineError = BitmapUtils.scale(this.lineError, scale);
                this.lineSemicircleError = BitmapUtils.scale(
                        this.lineSemicircleError, scale);
                this.arrow = BitmapUtils.scale(this.arrow, scale);
                // Integer division, so a 269-pixel-wide bitmap gives 134.
                x = this.roundNormal.getWidth() / 2;//这个时候x应该为缩放中的点的中点，即缩放后图片宽度/2
            }

            // 设置每个点的位置：三行三列，首末行列距边缘一个半径，中间行列居中
            points[0][0] = new LocusPoint(offsetX + 0 + x, originY + 0 + x);
            points[0][1] = new LocusPoint(width / 2.0f + offsetX, originY + 0 + x);
            points[0][2] = new LocusPoint(width + offsetX - x, originY + 0 + x);

            points[1][0] = new LocusPoint(offsetX + 0 + x, width / 2.0f + originY);
            // With the example values the columns sit at x = 143, 548 and 953 and the rows at y =
            // 195, 600 and 1005.
            points[1][1] = new LocusPoint(width / 2.0f + offsetX, width / 2.0f + originY);
            points[1][2] = new LocusPoint(width + offsetX - x, width / 2.0f + originY);

            points[2][0] = new LocusPoint(0 + offsetX + x, width + originY - x);
            points[2][1] = new LocusPoint(width / 2.0f + offsetX, width + originY - x);
            points[2][2] = new LocusPoint(offsetX + width - x, originY + width - x);

            // Indices run row by row, so points[i][j] gets 3 * i + j, from 0 to 8.
            int pointIndex = 0;
            for (LocusPoint[] temps : points) {//这里设置9个点的索引，用于判断数据
                for (LocusPoint locusPoint : temps) {
                    locusPoint.index = pointIndex;
                    pointIndex += 1;
                }
            }
            // Also integer division; this radius must match the dot bitmap's size or the dots will
            // not centre on their points.
            this.radius = this.roundNormal.getHeight() / 2;//这个属性用来触摸范围，也是创建图片时设置的原始半径
            this.initialized = true;
        }

        // 根据不同状态绘制普通点，触摸点，错误点的位置
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                LocusPoint locusPoint = points[i][j];
                if (locusPoint.state == LocusPoint.statePressed) {//绘制选中的点
                    canvas.drawBitmap(this.roundPressed, locusPoint.x - this.radius, locusPoint.y - this.radius, this.paint);
                } else if (locusPoint.state == LocusPoint.stateError) {//绘制错误点
                    canvas.drawBitmap(this.roundError, locusPoint.x - this.radius, locusPoint.y - this.radius, this.paint);
                } else {//绘制普通点
                    canvas.drawBitmap(this.roundNormal, locusPoint.x - this.radius, locusPoint.y - this.radius, this.paint);
                }
            }
        }

        //绘制点的线
        // draw the lines
        if (this.selectedPoints.size() > 0) {
            // The paint's alpha is saved, changed and restored, so only the lines use this.alpha.
            int originalAlpha = this.paint.getAlpha();
            this.paint.setAlpha(this.alpha);
            LocusPoint tpoint = (LocusPoint) this.selectedPoints.get(0);
            // Each segment runs from one selected point to the next, and the starting point's
            // state picks normal or error style.
            for (int i = 1; i < this.selectedPoints.size(); i++) {
                LocusPoint tempPoint2 = (LocusPoint) this.selectedPoints.get(i);
                drawLine(canvas, tpoint, tempPoint2);
                tpoint = tempPoint2;
            }
            // 绘制用户手指与最后一个点的线
            if (this.drawTail) {
                // The tail end is a new point in normal state, so the tail always uses normal
                // style; the finger coordinates are truncated to int.
                LocusPoint tempPoint = new LocusPoint((int) this.touchX, (int) this.touchY);
                this.drawLine(canvas, tpoint, tempPoint);
            }
            this.paint.setAlpha(originalAlpha);
            // alpha takes the restored paint value, so a value set by scheduleClear lasts for one
            // draw that has lines.
            this.alpha = this.paint.getAlpha();
        }
    }

    /**
     * Rotates the canvas about a so the segment lies along the positive x-axis, draws the line
     * body, its end cap and the arrow horizontally from a, then rotates back by the same angle.
     */
    private void drawLine(Canvas canvas, LocusPoint a, LocusPoint b) {
        // 两点之间的距离
        float atob = (float) Math.sqrt(Math.abs((double) a.x - b.x) * Math.abs((double) a.x - b.x)
                + Math.abs((double) a.y - b.y) * Math.abs((double) a.y - b.y));
        // 根据两点的相对位置计算旋转角度
        float angle = 0.0f;
        // Angles are degrees turning clockwise on screen because y grows downward: right 0, down
        // 90, left 180, up 270.
        if (b.x == a.x) {
            if (b.y > a.y) {
                angle = 90;
            } else if (b.y < a.y) {
                angle = 270;
            }
        } else if (b.y == a.y) {
            if (b.x > a.x) {
                angle = 0;
            } else if (b.x < a.x) {
                angle = 180;
            }
        } else {
            if (b.x > a.x) {//从左到右
//                如果终点的y大于起点的y从上到下旋转角度
                if (b.y > a.y) {
                    // Example: from (0,0) to (100,100) gives atan2(100, 100) = 45, a turn toward
                    // down-right.
                    angle = 0 + angleOf(Math.abs(b.y - a.y), Math.abs(b.x - a.x));
                } else if (b.y < a.y) {//从下到上
                    angle = 360 - angleOf(Math.abs(b.y - a.y), Math.abs(b.x - a.x));
                }
            } else if (b.x < a.x) {//从右到左
                if (b.y > a.y) {//从上到下
                    // Example: from (100,0) to (0,100) gives 90 + atan2(100, 100) = 135.
                    angle = 90 + angleOf(Math.abs(b.x - a.x), Math.abs(b.y - a.y));
                } else if (b.y < a.y) {//从下到上
                    // 270 - atan2(dx, dy) equals 180 + atan2(dy, dx) for the same offsets,
                    // pointing up-left.
                    angle = 270 - angleOf(Math.abs(b.x - a.x), Math.abs(b.y - a.y));
                }
            }
        }

        canvas.rotate(angle, a.x, a.y);
        // Error style depends only on the starting point's state.
        if (a.state == LocusPoint.stateError) {
//            当状态是错误的时候，两点距离减去半圆的宽度 除以错误线的宽度得到缩放比例
            this.matrix.setScale((atob - this.lineSemicircleError.getWidth()) / this.lineError.getWidth(), 1);
//            平移
            this.matrix.postTranslate(a.x, a.y - this.lineError.getHeight() / 2f);
            canvas.drawBitmap(this.lineError, this.matrix, this.paint);
//            线末端的半圆
            canvas.drawBitmap(this.lineSemicircleError, atob + a.x - this.lineSemicircleError.getWidth(),
                    a.y - this.lineError.getHeight() / 2f, this.paint);
        } else {
//            正常状态应该绘制的线条
            this.matrix.setScale((atob - this.lineSemicircle.getWidth()) / this.line.getWidth(), 1);
            // Shifting up by half the strip height centres it on the segment's axis.
            this.matrix.postTranslate(a.x, a.y - this.line.getHeight() / 2f);
            canvas.drawBitmap(this.line, this.matrix, this.paint);
            // The cap is placed so its right edge ends exactly at the distance from a.
            canvas.drawBitmap(this.lineSemicircle, atob + a.x - this.lineSemicircle.getWidth(),
                    a.y - this.line.getHeight() / 2f, this.paint);
        }
        // draw arrow
        canvas.drawBitmap(this.arrow, a.x, a.y - this.arrow.getHeight() / 2f,
                this.paint);
        // 恢复画布的角度
        canvas.rotate(-angle, a.x, a.y);
    }

    /**
     * Both arguments are absolute offsets, so the result always lies between 0 and 90 degrees.
     */
    private static float angleOf(float y, float x) {
//        计算斜边的角度
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    /**
     * 返回触点所在的圆对应的点，不在任何圆内时返回null
     */
    private LocusPoint pointAt(float locusX, float locusY) {
        // Touch coordinates are truncated to int and the test is strict, so a touch exactly one
        // radius away misses; the first match in row order wins.
        for (int i = 0; i < this.points.length; i++) {
            for (int j = 0; j < this.points[i].length; j++) {
                LocusPoint locusPoint = this.points[i][j];
                //触点到圆心的距离小于半径即在圆内
                if (Math.sqrt((locusPoint.x - (int) locusX) * (locusPoint.x - (int) locusX)
                        + (locusPoint.y - (int) locusY) * (locusPoint.y - (int) locusY)) < this.radius) {
                    return locusPoint;
                }
            }
        }
        return null;
    }

    /**
     * The scheduled clear calls this, so it also ends the disabled period that follows a submitted
     * pattern.
     */
    final void resetPoints() {
        for (Object localObject : this.selectedPoints) {
            ((LocusPoint) localObject).state = LocusPoint.stateNormal;
        }
        this.selectedPoints.clear();
        this.enabled = true;
    }

    /**
     * Same reset as resetPoints but leaves enabled unchanged, so a disabled view stays disabled.
     */
    public final void clearSelection() {
        for (Object localObject : this.selectedPoints) {
            ((LocusPoint) localObject).state = LocusPoint.stateNormal;
        }
        this.selectedPoints.clear();
    }

    /**
     * 触摸方法
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false leaves the event unconsumed while input is off.
        if (!this.enabled) {
            return false;
        }
        // Reset on every event so only events that set it again below show the tail.
        this.drawTail = false;
        float mx = motionEvent.getX(); //相对位置的触点值 ，0点位置，onTouch这个View中记录的都是相对坐标，而不是绝对坐标，就是触摸点对应的View容器的坐标
        float my = motionEvent.getY();
        boolean fingerup = false;
        LocusPoint localLocusPoint = null;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //这里判断用户是否点击错误进行在清除
                if (this.clearTask != null) {
                    // A new stroke cancels a pending clear and wipes the previous pattern at once.
                    this.clearTask.cancel();
                    this.clearTask = null;
                }
                resetPoints();
                localLocusPoint = pointAt(mx, my);
                // A stroke starts only if it goes down inside a circle, and that first point is
                // then added by the selection code below.
                if (localLocusPoint != null) {
                    this.touching = true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (this.touching) {
                    localLocusPoint = pointAt(mx, my);
                    //移到点外时绘制到手指位置的线
                    if (localLocusPoint == null) {
                        this.drawTail = true;
                        touchX = mx;
                        touchY = my;
                    }
                }
                break;
            }
            // ACTION_UP falls through to default, which only breaks.
            case MotionEvent.ACTION_UP: {
                localLocusPoint = pointAt(mx, my);
                this.touching = false;
                fingerup = true;
            }
            default:
                break;
        }
        if (!fingerup && this.touching) {
            LocusPoint p = localLocusPoint;
            if (p != null) {
                // LocusPoint does not override equals, so this matches the same grid object, which
                // pointAt always returns.
                boolean checked = this.selectedPoints.contains(p);
                int action = 0;
                // Action 0 adds an unselected point; 2 means passing an earlier point while more
                // than two are selected, which only draws the tail; 1, the last point or a short
                // selection, does nothing.
                if (!checked) {
                    action = 0;
                } else if (this.selectedPoints.size() > 2
                        && ((LocusPoint) this.selectedPoints.get(this.selectedPoints.size() - 1)).index != p.index) {
                    action = 2;
                } else {
                    // do nothing
                    action = 1;
                }
                if (action == 2) {//经过已选中的非末尾点时，只画到手指位置的线
                    this.drawTail = true;
                    touchX = mx;
                    touchY = my;
                } else if (action == 0) {
                    p.state = LocusPoint.statePressed;
                    this.selectedPoints.add(p);
                }
            }
        }
        if (fingerup) {
            // Finger-up by count with minLength 4: 0 points does nothing, 1 resets silently, 2 to
            // 4 are marked red and cleared later, 5 or more go to the listener if one is set.
            if (this.selectedPoints.size() == 1) {//如果只触摸到一个点
                resetPoints();//方法，清除点的选中状态
            } else if ((this.selectedPoints.size() <= this.minLength) && (this.selectedPoints.size() > 0)) {//选中的点数不超过minLength
                markError();//设置选中点的状态为错误
                scheduleClear();//延迟清除选中的点
                Toast.makeText(this.getContext(), "", Toast.LENGTH_SHORT).show();
            } else if (this.listener != null && this.selectedPoints.size() > this.minLength) {//点数足够、开始判断提交触发
                // Input stays off until the listener or a scheduled clear turns it back on.
                this.enabled = false;//关闭
                listener.onPasswordEntered(convertToPassword());//触发
            }
        }
        // Redrawing on every event, moves included, keeps the tail under the finger.
        postInvalidate();
        return true;
    }

    /**
     * 将Code转换成字符串密码
     */
    private String convertToPassword() {
        // A selection not above minLength yields an empty string.
        String password = "";
        if (this.selectedPoints.size() > minLength) {
            // Example: points 0, 4, 8, 5, 2 build ",0,4,8,5,2", and deleting the first character
            // gives "0,4,8,5,2".
            StringBuffer sf = new StringBuffer();
            for (Object o : selectedPoints) {
                sf.append(",");
                sf.append(((LocusPoint) o).index);
            }
            password = sf.deleteCharAt(0).toString();
        }
        return password;
    }

    /**
     * 设置选中点的状态为错误
     */
    public final void markError() {
        // Only states change here; callers redraw afterwards, for instance through scheduleClear.
        Iterator localIterator = this.selectedPoints.iterator();
        while (localIterator.hasNext()) {
            ((LocusPoint) localIterator.next()).state = LocusPoint.stateError;
        }
    }

    public final void enable() {
        this.enabled = true;
    }

    public final void disable() {
        this.enabled = false;
    }

    /**
     * 手势绘制图像错误时延迟清除position
     */
    public final void scheduleClear() {
        // With the default 800 ms this delayed path is taken and the red pattern stays visible
        // until the task runs.
        if (this.clearDelay > 1L) {//定义在这个view中的一个变量
            // At most one clear is pending; an earlier one is cancelled first.
            if (this.clearTask != null) {
                this.clearTask.cancel();
            }

            //重新绘制密码点
            alpha = 0x82;
            // Redraws now so the lines use the raised alpha set just above.
            this.postInvalidate();//请求重绘
            // The task runs on the Timer thread and calls resetPoints, which also turns touch back
            // on.
            clearTask = new ClearPasswordTask(this);
            String msg = "clearPassword schedule(" + this.clearDelay + ")";
            //延迟后取消并清除
            this.timer.schedule(clearTask, this.clearDelay);
        } else {
            //实时重置position,设置点的状态为正常
            this.resetPoints();
            this.postInvalidate();//请求重绘
        }
    }

    /**
     * 设置接口回调
     */
    public final void setListener(PasswordListener listener) {
        // With no listener set, a long enough pattern stays selected and touch stays enabled.
        this.listener = listener;
    }
}
