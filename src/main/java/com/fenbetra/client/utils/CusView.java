package com.fenbetra.client.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.utils.DensityUtils;

/**
 * Bar of monthly points over five levels with thresholds 0, 150, 250, 350 and 450. These numbers
 * appear in the marker, circle and label code, and all must change together.
 */
public class CusView extends View {
    private Context context ;
    int screenWidth = 0;
    int screenHeight = 0;
    int points = 0;
    int maxPoints = 450;
    int  lineY = 120;

    /**
     * Widths come from the whole display, so the bar assumes this view spans the screen width. The
     * lineY set here replaces the 120 default.
     */
    public CusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        lineY = DensityUtils.dip2px(context,60);
    }
    public void setPoints(int point){
        points = point;
    }

    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int margin = DensityUtils.dip2px(context,35);
        // The bar is split into four equal quarters, one per step between levels.
        int lineWidth = screenWidth - margin*2;
        int curX = 0;
        paint.setColor(getResources().getColor(R.color.orange_new));
        paint.setStrokeWidth(10);

        // The first quarter covers 150 points and the other three cover 100 each. Above 450 the
        // marker stays at the end. Example: lineWidth 400 and points 200 give margin + 100 +
        // 100*50/100 = margin + 150.
        if(points <= 150){
            curX =margin + lineWidth/4 * points/150 ;
        }else if(points <= 250 && points > 150){
            curX =margin + lineWidth/4 + lineWidth/4 * (points - 150)/100;
        }else if(points <= 350 && points > 250){
            curX =margin + lineWidth/2 + lineWidth/4 * (points - 250)/100;
        }else if(points <= 450 && points > 350){
            curX =margin + (int)( lineWidth*0.75) + lineWidth/4 * (points - 350)/100;
        }else if(points > 450){
            curX =lineWidth + margin;
        }

        // 起点到当前位
        canvas.drawLine(margin, lineY, curX, lineY, paint);
        paint.setColor(getResources().getColor(R.color.yellow_two));
        // 当前位以后
        canvas.drawLine(curX, lineY, lineWidth + margin, lineY, paint);

        canvas.save();


        paint.setColor(Color.WHITE);
        Bitmap square=BitmapFactory.decodeResource(getResources(),
                R.drawable.u152);
        canvas.drawBitmap(square, curX - DensityUtils.dip2px(context,30) , lineY - DensityUtils.dip2px(context,30), paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(getResources().getColor(android.R.color.white));

        // Text sizes are raw pixels, not scaled by density.
        paint.setTextSize(22);

        canvas.drawText("本月积分"+points, curX, lineY - DensityUtils.dip2px(context,20), paint);


        canvas.restore();

        paint.setColor(getResources().getColor(R.color.yellow_two));

        int stepX = lineWidth/4;

        // 等级圆圈

        canvas.drawCircle(margin + 0 * stepX ,lineY,15,paint);
        canvas.drawCircle(margin + 1 * stepX ,lineY,15,paint);
        canvas.drawCircle(margin + 2 * stepX ,lineY,15,paint);
        canvas.drawCircle(margin + 3 * stepX ,lineY,15,paint);
        canvas.drawCircle(margin + 4* stepX,lineY,15,paint);

        // Reached levels are redrawn in orange over the base circles. A level counts as reached
        // from its threshold upward.
        paint.setColor(getResources().getColor(R.color.orange_new));

        if(points >=0 && points <150){
            canvas.drawCircle(margin + 0 * stepX ,lineY,15,paint);
        }else if(points >=150 && points <250){
            canvas.drawCircle(margin + 0 * stepX ,lineY,15,paint);
            canvas.drawCircle(margin + 1 * stepX ,lineY,15,paint);
        }else if(points >=250 && points <350){
            canvas.drawCircle(margin + 0 * stepX ,lineY,15,paint);
            canvas.drawCircle(margin + 1 * stepX ,lineY,15,paint);
            canvas.drawCircle(margin + 2 * stepX ,lineY,15,paint);
        }else if(points >=350 && points <450){
            canvas.drawCircle(margin + 0 * stepX ,lineY,15,paint);
            canvas.drawCircle(margin + 1 * stepX ,lineY,15,paint);
            canvas.drawCircle(margin + 2 * stepX ,lineY,15,paint);
            canvas.drawCircle(margin + 3 * stepX ,lineY,15,paint);
        }else if(points >=450){
            canvas.drawCircle(margin + 0 * stepX ,lineY,15,paint);
            canvas.drawCircle(margin + 1 * stepX ,lineY,15,paint);
            canvas.drawCircle(margin + 2 * stepX ,lineY,15,paint);
            canvas.drawCircle(margin + 3 * stepX ,lineY,15,paint);
            canvas.drawCircle(margin + 4 * stepX ,lineY,15,paint);
        }
        // 等级文字
        paint.setColor(Color.BLACK);
        paint.setTextSize(26);

        for (int i = 0; i < 5; i++) {
            canvas.drawText("lv"+(i+1), margin + stepX*i - 15 , lineY +50, paint);
        }
        for (int i = 0; i < 5; i++) {
            int threshold = 0;
            switch (i){
                case 0:threshold = 0;break;
                case 1:threshold = 150;break;
                case 2:threshold = 250;break;
                case 3:threshold = 350;break;
                case 4:threshold = 450;break;
            }
            canvas.drawText(threshold+"", margin + stepX*i - 15 , lineY +100, paint);
        }

    }

}
