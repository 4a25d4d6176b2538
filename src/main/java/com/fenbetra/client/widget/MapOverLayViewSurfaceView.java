/*
 * Draws moving car icons on a transparent surface layered over a map, and lets the user tap a car
 * or a direction arrow. A background DrawThread redraws every car about every 10 ms at the screen
 * point its CarRouteMover supplies. It turns each stopped car toward its heading in 5-degree
 * steps, and for a car outside the visible rectangle it draws an arrow on the edge of an inner
 * rectangle, pointing toward it. Drawing runs while the volatile hasStarted flag is true:
 * startDraw or startDrawOnMap set it, and stopDraw or surfaceDestroyed clear it. initLayout must
 * run before arrows appear, because it builds screenRect, arrowRect and the arrow bitmaps. Touches
 * go through a GestureDetector: onDown hit-tests cars and the arrow, and onSingleTapUp acts on the
 * result.
 */
package com.fenbetra.client.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.decide.CarManager;
import com.fenbetra.client.activity.decide.CarRouteMover;
import com.fenbetra.client.bean.data.MapCarPicData;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.utils.CommonUtil2;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.litepal.crud.DataSupport;

public class MapOverLayViewSurfaceView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener{
    private String tag = "SurfaceView";
    /**
     * When true, drawArrow outlines screenRect and arrowRect, and drawDirectionArrow marks the
     * screen centre and draws a line to the arrow.
     */
    private boolean drawDebug = false;

    /**
     * These three are filled by onDown from the first car hit; the label joins the driver name and
     * the car type name with one space.
     */
    private String selectedLabel ;
    private String selectedCarId;
    private String selectedDriverName;
    private StartDrawListener startDrawListener = null;
    private Context context = null;
    private CarManager decideData;
    /**
     * Written from the UI thread through setHasStarted and read by the draw loop on the executor
     * thread, hence volatile; once it reads false the loop ends after the current frame.
     */
    private volatile boolean hasStarted = false;
    private DrawThread drawThread = null;
    private Bitmap carBitmap;
    /**
     * Set from the default car bitmap in DrawThread.initPaints, so they stay 0 until the first
     * draw thread is built; a 0-by-0 hit rect never contains a point, so taps miss until then.
     */
    private int carWidth, carHeight;
    /**
     * Assigned only in drawDirectionArrow on the draw thread, so it keeps the last arrow position;
     * onDown reads it on the UI thread for the arrow hit test.
     */
    private Point arrowPoint;
    /**
     * screenRect is the visible area inset by 5 px and reduced by the margins and outHeight;
     * arrowRect shrinks it by half the arrow bitmap on each side, so an arrow centred on its edge
     * stays on screen.
     */
    private RectF arrowRect, screenRect;
    private Bitmap arrowBitmap, carArrowBitmap;
    private BaiduMap baiduMap;
    /**
     * Read only by initLayout, so changes take effect on the next initLayout call.
     */
    private int topMargin;
    private int bottomMargin;
    private int outHeight;

    /**
     * Keyed by a mover's mode in drawCar and by car type in drawCarPic; a missing key or a null
     * bitmap falls back to the default car bitmap.
     */
    private HashMap<Integer, MapCarPicData> carPicMap = new HashMap<Integer, MapCarPicData>();

    private LatLng carLatLng = null;

    private GestureDetector gestureDetector=null;
    /**
     * Whether this view keeps a gesture depends on onDown: if it returns false the touch listener
     * returns false, and the rest of the gesture can reach the map beneath.
     */
    private GestureDetector.OnGestureListener gestureListener =new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            Log.e(tag, "onDown");
            // Reset on every down so a hit from an earlier gesture cannot trigger a tap now.
            carHit = false;
            arrowHit = false;
            if (decideData != null){
                int x = (int)e.getX();
                int y = (int)e.getY();
                // One RectF is reused by both hit tests, so a touch allocates no rect per car.
                RectF rect = new RectF();
                Point point = new Point(x,y);
                // Cars are tested in list order and the loop stops at the first hit, so with
                // overlapping icons the earlier car in the list wins.
                for (int i =0 ; i<decideData.getCars().size(); ++i){
                    CarRouteMover routeMover = decideData.getCars().get(i);

                    if (hitTestCar(routeMover, point, rect)){
                        carHit = true;
                        selectedLabel = routeMover.getDriverName() + " " + routeMover.getCarTypeName();
                        selectedDriverName = routeMover.getDriverName();
                        selectedCarId = routeMover.getCarId();
                        break;
                    }
                }
                // The arrow test runs even after a car hit, so both flags can be set and one tap
                // then fires both actions.
                if (arrowPoint != null){
                    if (hitTestArrow(point, rect)){
                        arrowHit = true;
                    }
                }

            }
            return (carHit || arrowHit);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            Log.e(tag, "onShowPress");

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.e(tag, "onSingleTapUp");
            // A car tap records its coordinates for onTapAt; an arrow tap sends carLatLng, which
            // is null until some car has been drawn off-screen.
            if (carHit){
                carHit = false;
                tapX = (int) e.getX();
                tapY = (int) e.getY();
                onTapAt(tapX, tapY);
            }
            if (arrowHit){
                arrowHit = false;

                if (directionClickListener != null){
                    directionClickListener.onDirectionClick(carLatLng);
                }
            }

            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.e(tag, "onScroll");
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Log.e(tag, "onLongPress");

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.e(tag, "onFling");
            // Clearing both flags means a gesture that ends as a fling leaves no pending car or
            // arrow action.
            if (carHit || arrowHit){
                carHit = false;
                arrowHit = false;
            }

            return false;
        }
    };
    /**
     * Set by onDown and used by onSingleTapUp of the same gesture; both run on the UI thread.
     */
    private boolean carHit = false;
    private boolean arrowHit = false;

    public void onTapAt(int x, int y) {
        if (!CommonUtil2.isNetworkAvailable(context)){

        }
    }

    private DirectionClickListener directionClickListener = null;




    /**
     * Passed to an executor as a Runnable, so run() executes on the executor's worker thread. The
     * name set in the constructor belongs to this Thread object, not to that worker.
     */
    class DrawThread extends Thread{
        private SurfaceHolder surfaceHolder;
        private Context context;
        private CarManager decideData;
        /**
         * The draw loop tests the outer hasStarted, not this field.
         */
        public boolean running;
        private Paint paint = new Paint();
        private Paint strokePaint = new Paint();
        private Bitmap defaultCarBitmap = null;
        /**
         * Shared by updateCarRotation across all movers; it is reassigned on each call, so nothing
         * carries over from one car to the next.
         */
        private float angle = 180;
        private float angleStep = 0;

        private Matrix matrix = null;
        private Matrix arrowMatrix = null;

        public void   setDecideData(CarManager data){
            decideData = data;
        }
        public CarManager getDecideData(){
            return decideData;
        }
        /**
         * initPaints decodes the default car bitmap here, which sets the outer carWidth and
         * carHeight as soon as startDraw builds the thread.
         */
        public DrawThread(SurfaceHolder surfaceHolder, Context context, CarManager decideData){
            this.surfaceHolder = surfaceHolder;
            this.context = context;
            this.decideData = decideData;
            running = true;
            setName("threadId:surfaceView");
            initPaints();
        }

        private void initPaints(){
            strokePaint.setColor(Color.RED);
            strokePaint.setStrokeWidth(2);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setAntiAlias(true);
            paint.setAntiAlias(true);
            // The paint kept for drawing carries only FILTER_BITMAP_FLAG, which smooths the
            // rotated car bitmaps.
            paint = new Paint(Paint.FILTER_BITMAP_FLAG);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Its size drives the hit tests for every car, even when drawCar shows a different
            // bitmap from carPicMap.
            defaultCarBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.car_online_new,options);
            carHeight = defaultCarBitmap.getHeight();
            carWidth = defaultCarBitmap.getWidth();
        }

        @Override
        public void run() {
            Canvas canvas = null;
            try {
                // Each pass draws one frame: lock, clear, draw all movers, sleep, then unlock and
                // post in the finally block.
                while (hasStarted){
                    try {
                        // The 10 ms sleep happens while the holder lock and the canvas are held,
                        // so one frame takes about 10 ms plus drawing time.
                        synchronized (surfaceHolder) {
                            canvas = surfaceHolder.lockCanvas();

                            // A null canvas means the surface is unavailable; returning ends run()
                            // for good. Both finally blocks see canvas as null, so nothing is
                            // posted or cleared.
                            if (canvas == null) {
                                return;
                            }
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); //先清空画布，证明该区域只显示这里绘制的位图，如果不清空，在一致变换的情况下，会一直更新
                            if (decideData != null){
                                // Movers with no screen point are skipped: nothing is drawn for
                                // them and they get no rotation step.
                                for (int i =0 ; i<decideData.getCars().size(); ++i){
                                    CarRouteMover routeMover = decideData.getCars().get(i);
                                    Point carPoint = routeMover.getScreenPoint();
                                    if (carPoint != null){
                                        // With several cars, carLatLng and arrowPoint (set in
                                        // drawArrow) end up from the last car drawn off-screen.
                                        // The direction click reports that car.
                                        if (screenRect != null && !screenRect.contains(carPoint.x, carPoint.y)) {
                                            carLatLng = routeMover.getCurrentLatLng();
                                        }
                                        updateCarRotation(routeMover, 0, 0);
                                        drawCar(canvas, carPoint, null, 0, 0, null, routeMover);
                                        drawArrow(canvas, carPoint);
                                    }
                                }
                            }
                            // An interrupt from stopDraw's shutdownNow lands in the empty catch
                            // below; the loop ends only when hasStarted reads false.
                            TimeUnit.MILLISECONDS.sleep(10);
                        }

                    }catch (Exception e){

                    }finally {
                        // Posting in finally releases the surface even when drawing throws, so the
                        // next lockCanvas does not block.
                        if (canvas !=null){
                            surfaceHolder.unlockCanvasAndPost(canvas);
                        }
                    }

                }
                Log.e(tag, "draw thread, exit while");
            } catch (Exception e) {

            } finally {
                // canvas still holds the last posted frame's reference, so this runs whenever at
                // least one frame was drawn, and clearSurface wipes the overlay when drawing
                // stops.
                if (null != canvas){
                    Log.e(tag, "draw thread, clear 222");
                    clearSurface();
                }
            }
        }

        /**
         * Only stopped movers are changed. The heading acts as a signed turn, applied 5 degrees
         * per frame. For example, with heading 12 and current and previous angle 90: progress goes
         * 5 (angle 95), 10 (100), then 15 is clamped to 12 (angle 90+12=102). On the next frame
         * progress equals the heading, so it resets to 0 and the mover is marked moving. A heading
         * of 0 marks it moving at once.
         */
        private void updateCarRotation(CarRouteMover routeMover, double speed, double direction){
            double moveDirection =  routeMover.getCurrentAngle();
            double rotateProgress = routeMover.getRotateProgress();
            if (!routeMover.isMoving())
            {
                angle = (float)(routeMover.getHeading());
                angleStep = 5;
                //旋转至角度 angle
                if (rotateProgress != angle)
                {
                    if (angle > 0){
                        rotateProgress +=angleStep;
                        if (rotateProgress > angle){
                            rotateProgress = angle;
                            moveDirection = (float)(routeMover.getPreviousAngle() + rotateProgress);

                        }else{
                            moveDirection = (moveDirection + angleStep) % 360;
                        }
                    }else if (angle < 0){
                        // angleStep was just set to 5, so the negation gives exactly -5. Heading
                        // -7 from 90 gives progress -5 (angle 85), then -10 is clamped to -7
                        // (angle 83).
                        angleStep = -angleStep;
                        rotateProgress += angleStep;
                        if (rotateProgress < angle){
                            rotateProgress = angle;
                            moveDirection = (float)(routeMover.getPreviousAngle() + rotateProgress);
                        }else{
                            moveDirection = (moveDirection + angleStep) % 360;
                        }
                    }
                }else{
                    rotateProgress = 0;
                    routeMover.setMoving(true);
                }
                routeMover.setCurrentAngle(moveDirection);
                routeMover.setRotateProgress(rotateProgress);
            }
        }


        /**
         * 绘制车辆及其旋转
         */
        private void drawCar(Canvas canvas, Point carPoint,MapCarPicData carPicData, int alpha, int textAlign, Bitmap bmpCar,
                             CarRouteMover routeMover){
            // Uses the bitmap registered for the mover's mode in carPicMap, else the default car
            // bitmap. It records the choice on the mover: height in iconHeight, width in
            // iconWidth, plus the icon. drawCarRotated reads them back.
            Bitmap drawBitmap = defaultCarBitmap;
            int actualBmpWidth = carWidth;
            int actualBmpHeight = carHeight;
            if (carPicMap!= null && carPicMap.get(routeMover.getMode()) != null){
                MapCarPicData save = carPicMap.get(routeMover.getMode());
                Bitmap bitmap = save.getBitmap();
                if (bitmap != null){
                    drawBitmap = bitmap;
                    actualBmpWidth = save.getWidth();
                    actualBmpHeight = save.getHeigh();
                }
            }
            routeMover.setIconHeight(actualBmpHeight);
            routeMover.setIconWidth(actualBmpWidth);
            routeMover.setIcon(drawBitmap);
            // The car is rotated about its own centre, then moved so that centre sits on carPoint.
            // A 40x40 icon at (100,200) turns about (20,20) and is moved by (80,180). Integer
            // halving drops the extra pixel of odd sizes.
            matrix = new Matrix();
            matrix.postRotate((float)routeMover.getCurrentAngle() % 360, actualBmpWidth / 2, actualBmpHeight / 2);
            matrix.postTranslate(carPoint.x - actualBmpWidth / 2, carPoint.y - actualBmpHeight / 2);
            drawBitmapMatrix(canvas, drawBitmap, matrix);
        }

        /**
         * Reads the icon and size that drawCar stored on the mover, so drawCar must have drawn
         * that mover first; it also outlines a rect with strokePaint before drawing.
         */
        private void drawCarRotated(Canvas canvas, Point carPoint, CarRouteMover routeMover){//绘制旋转
            matrix = new Matrix();
            matrix.postRotate((float)routeMover.getCurrentAngle() % 360, routeMover.getIconWidth() / 2, routeMover.getIconHeight() / 2);
            //平移
            matrix.postTranslate(carPoint.x - routeMover.getIconWidth() / 2, carPoint.y - routeMover.getIconHeight() / 2);
            RectF rect = new RectF();
            matrix.mapRect(rect);
            canvas.drawRect(rect, strokePaint);
            drawBitmapMatrix(canvas, routeMover.getIcon(), matrix);

        }

        /**
         * Clears the canvas with a CLEAR transfer mode; postInvalidate is used because it may be
         * called off the UI thread.
         */
        public void clearLayer(Canvas canvas) {
            Paint mPaint = new Paint();
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(mPaint);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            postInvalidate();
        }


        /**
         * Locks the whole surface apart from the frame loop. After the surface is gone lockCanvas
         * can return null, and the drawColor exception is swallowed; unlocking happens only if a
         * canvas was obtained.
         */
        public void clearSurface(){
            Canvas canvas = null;
            try {
                canvas = surfaceHolder.lockCanvas(null);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }catch (Exception e){
            }finally {
                if (canvas != null){
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }

        /**
         * Decodes the resource on every call and centres it on point; a null point draws nothing.
         */
        public void drawBitmapAt(Canvas canvas, Point point, int icon){
            if (point == null){
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),icon,options);
            int bmpHeight = bmp.getHeight();
            int bmpWidth = bmp.getWidth();
            canvas.drawBitmap(bmp, point.x - bmpWidth / 2, point.y - bmpHeight/2, paint);
        }

        /**
         * Chooses the bitmap by car type with the same default fallback as drawCar, and skips
         * recycled bitmaps.
         */
        private void drawCarPic (Canvas canvas, int carType, Matrix matrix){
            Bitmap bitmap = defaultCarBitmap;
            if (carPicMap.get(carType) != null){
                Bitmap bitmapAlready = carPicMap.get(carType).getBitmap();
                if (bitmapAlready != null){
                    bitmap = bitmapAlready;
                }
            }
            if (bitmap.isRecycled()){
                return;
            }
            canvas.drawBitmap(bitmap, matrix, paint);
        }


        private void drawBitmapMatrix(Canvas canvas, Bitmap bitmap , Matrix matrix){
            // Drawing a recycled bitmap makes Canvas throw, so such a bitmap is skipped instead.
            if (bitmap.isRecycled()){
                return;
            }
            canvas.drawBitmap(bitmap, matrix, paint);
        }

        private void drawArrow(Canvas canvas, Point point) {
            if (drawDebug){
                if (screenRect != null && arrowRect != null){
                    canvas.drawRect(screenRect, strokePaint);
                    canvas.drawRect(arrowRect, strokePaint);
                }

            }
            // Nothing is drawn when screenRect is null, so no arrows appear until initLayout has
            // run.
            if (screenRect != null && !screenRect.contains(point.x, point.y)){  //如果没有在显示区域内，则绘制托框
                //如果显示在视野内，则不绘制
                drawDirectionArrow(canvas, strokePaint, point);
            }

        }

        /**
         * 绘制方向箭头
         * @param canvas
         * @param paint
         * @param focusPoint
         */
        private void drawDirectionArrow(Canvas canvas, Paint paint, Point focusPoint) {
            // 计算距离矩形中心点的直线，以及与边框的交点
            int centerX = (int)screenRect.centerX();
            // The angle from the screen centre to the car (screen y grows downward) is normalised
            // to [0, 2π) and compared with the angle to the top-right corner, which is negative.
            // For a screenRect of 0..1000 by 0..2000 the centre is (500,1000) and the corner angle
            // is atan2(-1000,500) ≈ -1.107. Angles 1.107..2.034 put the arrow on the bottom edge,
            // 2.034..4.249 on the left, 4.249..5.176 on the top, and the rest on the right.
            int centerY = (int)screenRect.centerY();
            Point screenCenter = new Point(centerX, centerY);
            double y = focusPoint.y - screenCenter.y;
            double x = focusPoint.x - screenCenter.x;
            // 计算矩形区域内标记牌的夹角
            double cornorXTag = (double)(screenRect.right - screenCenter.x);
            double cornorYTag = (double)(screenRect.top - screenCenter.y);
            //注意这里是负值
            double tanHudu_TopRight = Math.atan2(cornorYTag, cornorXTag);

            double tanHudu = Math.atan2(y, x);
            tanHudu = tanHudu < 0 ? 2 * Math.PI + tanHudu : tanHudu;
            // atan2 of a positive y with x equal to 0 returns exactly π/2, so a car straight below
            // matches here and gets the bottom-centre point.
            if (Math.PI / 2 == tanHudu) {
                arrowPoint = new Point((int)arrowRect.centerX(), (int)arrowRect.bottom);
            } else if (-Math.PI / 2 == tanHudu) {
                arrowPoint = new Point((int)arrowRect.centerX(), (int)arrowRect.top);
            } else if (Math.abs(tanHudu) > -tanHudu_TopRight  //在rect中点到top(终点)两线之间
                    && Math.abs(tanHudu) < Math.PI + tanHudu_TopRight) {
                // On the bottom edge the half-height divided by tan gives the horizontal offset
                // from the centre; near π/2, tan is large and the point stays near the centre.
                arrowPoint = new Point((int) (arrowRect.centerX() + 0.5 * arrowRect.height()
                        / Math.tan(tanHudu)), (int) arrowRect.bottom);
            } else if (Math.abs(tanHudu) > Math.PI + tanHudu_TopRight  //在rect中点到left(终点)两线之间
                    && Math.abs(tanHudu) < Math.PI - tanHudu_TopRight) {
                // On the left edge tan(π) is 0, so a car straight left puts the arrow at the
                // vertical centre.
                arrowPoint = new Point((int) arrowRect.left, (int) (arrowRect.centerY() - 0.5 * arrowRect.width()
                        * Math.tan(tanHudu)));
            } else if (Math.abs(tanHudu) > Math.PI - tanHudu_TopRight  //在rect中点到bottom(终点)两线之间
                    && Math.abs(tanHudu) < Math.PI * 2 + tanHudu_TopRight) {
                arrowPoint = new Point((int) (arrowRect.centerX() - 0.5 * arrowRect.height()
                        / Math.tan(tanHudu)), (int) arrowRect.top);
            } else {
                arrowPoint = new Point((int) arrowRect.right,
                        (int) (arrowRect.centerY() + 0.5 * arrowRect.width()
                                * Math.tan(tanHudu)));
            }
            // The inner icon is drawn unrotated and centred on arrowPoint with the paint passed
            // in, which drawArrow supplies as strokePaint.
            int insideHeight = carArrowBitmap.getHeight();
            int insideWidth = carArrowBitmap.getWidth();
            canvas.drawBitmap(carArrowBitmap, arrowPoint.x - insideWidth / 2, arrowPoint.y - insideHeight / 2, paint);

            arrowMatrix = new Matrix();
            int outSideHeight = arrowBitmap.getHeight();
            int outSideWidth = arrowBitmap.getWidth();
            // The outer bitmap turns by the direction in degrees minus 90. A car straight below
            // (90°) leaves it unrotated, and a car to the right (0°) turns it by -90.
            arrowMatrix.postRotate((float)(tanHudu * (180 / Math.PI) - 90) % 360, outSideWidth / 2, outSideHeight / 2);
            arrowMatrix.postTranslate(arrowPoint.x - outSideWidth / 2, arrowPoint.y - outSideHeight / 2);
            drawBitmapMatrix(canvas, arrowBitmap, arrowMatrix);

            if (drawDebug){
                canvas.drawCircle(screenCenter.x, screenCenter.y, 20, paint);
                canvas.drawLine(screenCenter.x,screenCenter.y,arrowPoint.x, arrowPoint.y, paint);
            }

        }

    }

    /**
     * Last tap position recorded for a car tap.
     */
    int tapX=0;
    int tapY=0;

    public void setHasStarted(boolean hasStarted){
        this.hasStarted = hasStarted;
    }

    /**
     * Every constructor ends in initView, so holder callbacks, the overlay format and touch
     * handling are set however the view is inflated.
     */
    public MapOverLayViewSurfaceView(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public MapOverLayViewSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MapOverLayViewSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MapOverLayViewSurfaceView(Context context) {
        super(context);
        initView(context);
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public DirectionClickListener getDirectionClickListener() {
        return directionClickListener;
    }

    public int getOutHeight() {
        return outHeight;
    }

    public MapOverLayViewSurfaceView.StartDrawListener getStartDrawListener() {
        return startDrawListener;
    }

    public int getTopMargin() {
        return topMargin;
    }

    /**
     * Every touch goes to the gesture detector; its result decides whether this view keeps the
     * gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setDirectionClickListener(DirectionClickListener directionClickListener) {
        this.directionClickListener = directionClickListener;
    }

    public void setOutHeight(int outHeight) {
        this.outHeight = outHeight;
    }

    public void setStartDrawListener(MapOverLayViewSurfaceView.StartDrawListener startDrawListener) {
        this.startDrawListener = startDrawListener;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    /**
     * Receives carLatLng when the arrow is tapped; the value may be null.
     */
    public interface DirectionClickListener{
        void onDirectionClick(LatLng point);
    }

    /**
     * Fired only when startDraw or startDrawOnMap creates a new draw thread, not when they swap
     * the manager on a running one.
     */
    public interface StartDrawListener{
        void onStartDraw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e(tag, "surfaceChanged");
    }

    /**
     * stopDraw leaves decideData set, so when the surface comes back drawing resumes with the last
     * manager.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e(tag, "surfaceCreated");
        //如果以前已经有进行中的车辅，则继续绘制
        if (decideData != null){
            startDraw(decideData);
        }
    }

    /**
     * Ends drawing when the surface goes away; surfaceCreated restarts it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e(tag, "tttt surfaceDestroyed");
        stopDraw();
    }

    private ExecutorService executor = null;
    /**
     * shutdownNow interrupts the sleeping loop and the flag stops it. Nulling drawThread lets the
     * next startDraw build a fresh executor and thread; calling this twice is harmless.
     */
    public void stopDraw() {
        if (executor != null){
            executor.shutdownNow();
            Log.e(tag, "stopDraw， executor.shutdownNow();");
        }
        setHasStarted(false);
        executor = null;
        drawThread = null;
        Log.e(tag, "stopDraw， myThread = null");
    }

    /**
     * Dismissed by popupTimer after 3000 ms once that timer is started; the 10 ms ticks do
     * nothing.
     */
    PopupWindow popupWindow = null;

    // 3秒后关闭弹窗
    CountDownTimer popupTimer = new CountDownTimer(3000, 10) {
        @Override
        public void onFinish() {
            PopupWindow window = popupWindow;
            if (window != null){
                window.dismiss();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };


    /**
     * 加载车辆图片类型
     */
    public static void loadCarPicTypes(Context context) {
        // Loads every stored CityCarTypes row through LitePal and uses the first one; with no
        // rows, get(0) throws IndexOutOfBoundsException.
        List<CityCarTypes> carTypesList = DataSupport.findAll(CityCarTypes.class);
        CityCarTypes carTypes = carTypesList.get(0);
        carTypes.getCarPicUrlTypeMapBig();
    }

    /**
     * Bitmaps are decoded once, but both rects are rebuilt on every call. Example: 1080x1920
     * screen, topMargin 100, outHeight 300, bottomMargin 50 gives screenRect (5,105,1075,1565); a
     * 60x60 arrow then gives arrowRect (35,135,1045,1535).
     */
    public void initLayout() {
        
        if (arrowBitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Login types 1 and 2 select the _ent arrow and car bitmaps; any other type gets the
            // plain ones.
            boolean isEntUser = UserData.getLoinInfo(context).getLastLoginFromType() == 1
                    || UserData.getLoinInfo(context).getLastLoginFromType() == 2;
            if (isEntUser) {
                arrowBitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.icon_map_direction_outside_arrow_ent,options);
                carArrowBitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.icon_map_direction_car_ent,options);
            } else {
                arrowBitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.icon_map_direction_outside_arrow,options);
                carArrowBitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.icon_map_direction_car,options);
            }
        }
        screenRect = new RectF(5, topMargin + 5, CommonUtil2.getScreenWidth(getContext()) - 5,
                CommonUtil2.getScreenHeight(getContext()) - outHeight - bottomMargin - 5);
        int halfWidth = (int)(0.5F * arrowBitmap.getWidth());
        int halfHeight = (int)(0.5F * arrowBitmap.getHeight());
        arrowRect = new RectF(screenRect.left + halfWidth, screenRect.top
                + halfHeight, screenRect.right - halfWidth, screenRect.bottom
                - halfHeight);
    }

    /**
     * Replaces the whole map that the draw thread reads on its next frame.
     */
    public void setCarPicMap(HashMap<Integer, MapCarPicData> carPicMap) {
        this.carPicMap = carPicMap;
    }

    public int getDrawableId(Context mContext , String imageName){
        // Resources.getIdentifier returns 0 when no drawable has that name.
        return getResources().getIdentifier(imageName,"drawable", mContext.getPackageName());
    }

    public Bitmap decodeResourceBitmap(int resourceId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        return BitmapFactory.decodeResource(context.getResources(), resourceId, opt);
    }

    public Bitmap decodeFileBitmap(String pathName) {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(pathName);
    }

    public boolean isStarted(){
        return hasStarted;
    }


    /**
     * Builds a rect the size of the default car, centred on the car. A 40x40 icon at (100,200)
     * gives (80,180,120,220): a touch at (110,190) hits, and one at (120,200) misses because
     * RectF.contains excludes the right and bottom edges.
     */
    private boolean hitTestCar(CarRouteMover routeMover, Point point, RectF rect){
        Point carPoint = routeMover.getScreenPoint();
        if (carPoint != null){
            Log.e(tag, "carPoint = " + carPoint.toString());
            rect.set((float)(carPoint.x - 0.5 * carWidth), (float)(carPoint.y - 0.5 * carHeight),
                    (float)(carPoint.x + 0.5 * carWidth), (float)(carPoint.y + 0.5 * carHeight));
                if (rect.contains(point.x,point.y))
                {
                    return true;
                }
        }
        return false;
    }

    /**
     * Uses the car bitmap size, not the arrow size, for the rect around arrowPoint.
     */
    private boolean hitTestArrow(Point point, RectF rect){
        if (arrowPoint != null){
            Log.e(tag, "carPoint = " + arrowPoint.toString());
            rect.set((float)(arrowPoint.x - 0.5 * carWidth), (float)(arrowPoint.y - 0.5 * carHeight),
                    (float)(arrowPoint.x + 0.5 * carWidth), (float)(arrowPoint.y + 0.5 * carHeight));
            if (rect.contains(point.x,point.y))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * A transparent pixel format lets the map show through the cleared areas, and
     * setZOrderMediaOverlay places this surface above the map's own surface.
     */
    private void initView(Context mContext) {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        context = mContext;
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        setZOrderMediaOverlay(true);

        gestureDetector = new GestureDetector(mContext, gestureListener);
        this.setOnTouchListener(this);
    }

    /**
     * Always sets the flag and the manager. An executor and thread are created only when none
     * exists; otherwise the running thread just receives the new manager.
     */
    public void startDraw(CarManager decideData){
        setHasStarted(true);
        this.decideData = decideData;
        if (drawThread == null){
            Log.e(tag, "startDrawExt, myThread is null");
            executor = Executors.newSingleThreadExecutor();
            drawThread = new DrawThread(this.getHolder(), context, decideData);
            executor.execute(drawThread);
            if (null != startDrawListener){
                startDrawListener.onStartDraw();
            }
        }
        drawThread.setDecideData(decideData);
    }

    /**
     * Same as startDraw, and it also stores the map passed in.
     */
    public void startDrawOnMap(CarManager decideData, BaiduMap baiduMap){
        setHasStarted(true);
        this.decideData = decideData;
        this.baiduMap = baiduMap;
        if (drawThread == null){
            Log.e(tag, "startDrawExt, myThread is null");
            executor = Executors.newSingleThreadExecutor();
            drawThread = new DrawThread(this.getHolder(), context, decideData);
            executor.execute(drawThread);
            if (null != startDrawListener){
                startDrawListener.onStartDraw();
            }
        }
        drawThread.setDecideData(decideData);
    }


}
