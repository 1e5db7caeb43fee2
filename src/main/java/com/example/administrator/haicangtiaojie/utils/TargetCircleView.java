/*
 * Draws an animated circular progress ring: a full background circle, a progress arc starting at
 * the bottom and sweeping clockwise, and two centered text lines, a percent count and a
 * description. Colors, text sizes and stroke width come from XML attributes, with resource colors
 * as defaults. Callers set the target fraction with setSweepAngle and the label with setText or
 * setDesText. The shared BarAnimation then moves mSweepAnglePer and mCount from zero to
 * mSweepAngle and to the number in mText over one second, redrawing each frame.
 */
package com.example.administrator.haicangtiaojie.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Toast;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.chat.DensityUtil;

/**
 * 基本功能：自定义圆形进度条View
 */
public class TargetCircleView extends View {
	private String mText, mTextDes;
	private Paint mBgPaint, mFinishPaint, mFinishTxtPaint, mTitleTxtPaint;
	private int mDistance;
	/**
	 * mSweepAngle is the target sweep in degrees; mSweepAnglePer is what onDraw uses and stays 0
	 * until an animation runs, so a fresh view shows only the background circle.
	 */
	private float mSweepAngle, mSweepAnglePer; // 计算当前角度
	private float mColorWheelRadius;
	private RectF mColorWheelRectangle = new RectF();
	/**
	 * Whole-number percent drawn as text, derived from mText by the animation.
	 */
	private int mCount = 0; // 计数器，辅助控制
	private int TIME = 1000;// 完成度从0-X所用到的时间
	/**
	 * Field initializers run before the constructor body, so these colors are ready as fallbacks
	 * for absent attributes.
	 */
	public int BG_COLOR = getResources().getColor(R.color.text_yellow_FED28B);
	public int FINISH_COLOR = getResources().getColor(R.color.text_blue_27A0E6);
	public int FINISH_TXT_COLOR = getResources().getColor(R.color.black);
	private int max, progress, titleTxtColor;
	private int bgColor, finishColor, finishTxtColor;
	private float circleWidth, finishTxtSize, titleTxtSize;

	public TargetCircleView(Context context) {
		this(context, null);
	}

	public TargetCircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TargetCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.TargetCircleView);
		bgColor = mTypedArray.getColor(R.styleable.TargetCircleView_tcvEmptyColor, BG_COLOR);
		finishColor = mTypedArray.getColor(R.styleable.TargetCircleView_tcvDoneColor, FINISH_COLOR);
		finishTxtColor = mTypedArray.getColor(R.styleable.TargetCircleView_tcvPercentTextColor, FINISH_TXT_COLOR);
		titleTxtColor = mTypedArray.getColor(R.styleable.TargetCircleView_tcvTitleTextColor, FINISH_TXT_COLOR);
		// getDimension gives pixels already; only the 15sp defaults pass through sp2px.
		finishTxtSize = mTypedArray.getDimension(R.styleable.TargetCircleView_tcvPercentTextSize, DensityUtil.sp2px(context, 15));
		titleTxtSize = mTypedArray.getDimension(R.styleable.TargetCircleView_tcvTitleTextSize, DensityUtil.sp2px(context, 15));
		// The stroke width fallback is 15 raw pixels, not converted from dp.
		circleWidth = mTypedArray.getDimension(R.styleable.TargetCircleView_tcvCircleWidth, 15);
		// Recycle only after every read; initView must come after because the paints copy these
		// values.
		mTypedArray.recycle();
		initView(context);
	}

	private void initView(Context context) {
		mBgPaint = new Paint();
		mBgPaint.setColor(bgColor);
		mBgPaint.setStyle(Paint.Style.STROKE);
		mBgPaint.setStrokeWidth(circleWidth);
		mBgPaint.setAntiAlias(true); // 消除锯齿

		mFinishPaint = new Paint();
		mFinishPaint.setColor(finishColor);
		mFinishPaint.setStyle(Paint.Style.STROKE);
		mFinishPaint.setStrokeWidth(circleWidth);
		mFinishPaint.setAntiAlias(true);

		mFinishTxtPaint = new Paint();
		mFinishTxtPaint.setColor(finishTxtColor);
		mFinishTxtPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mFinishTxtPaint.setTextAlign(Paint.Align.LEFT); // 文本对齐方式
		mFinishTxtPaint.setTextSize(finishTxtSize);// 完成度百分比文字

		mTitleTxtPaint = new Paint(Paint.LINEAR_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);
		mTitleTxtPaint.setColor(titleTxtColor);
		mTitleTxtPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mTitleTxtPaint.setTextAlign(Paint.Align.LEFT); // 文本对齐方式
		mTitleTxtPaint.setTextSize(titleTxtSize);// 完成度描述文字

		// 一些常量（颜色、大小等）
		mColorWheelRadius = DensityUtil.dip2px(getContext(), 0);// 进度条圆滑大小
		mDistance = DensityUtil.dip2px(getContext(), 20);// 进度值与完成度之间距离
		mText = "5%";
		mTextDes = "今日完成度";
		mSweepAngle = 50; // 当前角度
		// One animation instance is reused by every start call, so starting it again restarts the
		// count and arc from zero.
		anim = new BarAnimation();
		anim.setDuration(TIME);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = getDefaultSize(getSuggestedMinimumHeight(),
				heightMeasureSpec);
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int max = Math.max(width, height);
		int min = Math.min(width, height);
		setMeasuredDimension(width, height);
		// 父控件中的内嵌矩形，之所以定义出一个范围，是便于在里面指定一些坐标点
		// 减去circleWidth的原因：一个是抗锯齿，还有一个就是宽度。一般线的宽度与半径关系为:width = 2 * radius
		float dis = (width - min) / 2;
		// Inset by half the stroke so the ring stays inside the square; with circleWidth 15 and
		// the example above, the rect is 57.5, 7.5, 340.5, 290.5, a 283-pixel square.
		mColorWheelRectangle.set(circleWidth / 2 + (dis), circleWidth / 2, min
				+ (dis) - circleWidth / 2 - 2, min - circleWidth / 2 - 2);
	}

	BarAnimation anim;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The background circle is drawn first so the progress arc paints over it.
		canvas.drawArc(mColorWheelRectangle, 90, 360, false, mBgPaint); // 首先画一个大圆
		canvas.drawArc(mColorWheelRectangle, 90, mSweepAnglePer, false,
				mFinishPaint); // 画圆弧，进度条
		Rect bounds = new Rect();
		String text = mCount + "%";
		mFinishTxtPaint.getTextBounds(text, 0, text.length(), bounds);
		// This second call overwrites bounds, so both text lines below are positioned with the
		// title text's height; x is centered by subtracting half of each measured width.
		mTitleTxtPaint.getTextBounds(mTextDes, 0, mTextDes.length(), bounds);
		// 指定在圆弧内部，定义要打印出来的文字坐标位置
		canvas.drawText(text, mColorWheelRectangle.centerX()
				- mFinishTxtPaint.measureText(text) / 2, mColorWheelRectangle
				.centerY()
				+ bounds.height()
				/ 2
				- 60, mFinishTxtPaint);// bounds.height()/2是纠正数值
		// The description sits mDistance (20dp) below the percent line's baseline.
		canvas.drawText(mTextDes, mColorWheelRectangle.centerX()
				- mTitleTxtPaint.measureText(mTextDes) / 2,
				mColorWheelRectangle.centerY() + bounds.height() / 2 - 60
						+ mDistance, mTitleTxtPaint);
	}

	@Override
	public void setPressed(boolean pressed) {
		// Every pressed-state change, true or false, shows mText in a short toast.
		Toast.makeText(getContext(), mText, Toast.LENGTH_SHORT).show();
	}

	public void startCustomAnimation() {
		startAnimation(anim);
	}

	public void setText(String text) {
		mText = text;
		// Restarting reparses mText, so the count climbs again from 0 to the new value.
		startAnimation(anim);
	}

	public void setDesText(String text) {
		mTextDes = text;
		startAnimation(anim);
	}

	public void setTextColor(int mColor) {
		this.finishTxtColor = mColor;
		// The paint changes at once, but nothing here requests a redraw, so it shows on the next
		// draw.
		mFinishTxtPaint.setColor(finishTxtColor);
	}

	public void setSweepAngle(float mSweepAngle) {
		// Converts a fraction to degrees, e.g. 0.25 gives 90. No animation starts, so the arc
		// changes on the next start call.
		this.mSweepAngle = 360 * mSweepAngle;
	}

	public class BarAnimation extends Animation {
		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			// Frames before the end scale the targets by progress; the last frame assigns them
			// exactly so the arc closes fully and the count reaches the full value.
			if (interpolatedTime < 1.0f) {
				mSweepAnglePer = (mSweepAngle) * interpolatedTime;
				// mText holds a number, with or without a trailing percent sign.
				mCount = (int) (Float.parseFloat(mText.replace("%", "")) * interpolatedTime);
			} else {
				mSweepAnglePer = mSweepAngle;
				mCount = (int) Float.parseFloat(mText.replace("%", ""));
			}
			// postInvalidate schedules onDraw with the new sweep and count.
			postInvalidate();
		}
	}
}
