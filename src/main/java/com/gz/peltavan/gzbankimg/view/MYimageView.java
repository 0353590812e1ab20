/*
 * Shows a bitmap in a band centred vertically in the view and lets the user drag four corner
 * handles to mark a four-sided crop region. setYLBitmap supplies the bitmap and layout type,
 * places the corners, and creates the shader, matrix, native handle and scale factors. A drag must
 * not end before it runs, because sortPoint uses the native handle it creates. onDraw places the
 * corners again whenever the view size changes, then draws the dimmed surround, the edges and the
 * handles. While a handle is pressed, it also draws a magnifier circle. Touch events pick the
 * handle under the finger and move it by each event's delta, clamped to the band. On release, the
 * corners go to the native library through sortPoint, which may rewrite them or set needLine
 * false. crop passes the current corners to a CropListener.
 */
package com.gz.peltavan.gzbankimg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.gz.peltavan.gzbankimg.R;
import com.gz.peltavan.gzbankimg.bean.JniInputBean;
import com.gz.peltavan.gzbankimg.utils.CropListener;
import com.gz.peltavan.gzbankimg.utils.CropPosition;
import com.gz.peltavan.gzbankimg.utils.MyGetJsonUtils;
import com.gz.peltavan.gzbankimg.utils.MyProcessResultUtils;
import com.peltavan.imgprocess.ImgProJni;
import com.zenrerix.library_base.base.BaseModuleInit;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方形图片裁剪控件
 */
public class MYimageView extends AppCompatImageView {
	//裁剪框矩形边界
	private Point topLeft, topRight, bottomLeft, bottomRight;
	//记录屏幕当前的宽高
	private int currentWidth = 0, currentHeight = 0;
	//裁剪框的最大最小范围
	private int minX, minY, maxX, maxY;
	//判断触摸点是否在某点的范围内
	private int vertexSize = 40;
	//判断是否选中了某个顶点
	private boolean isIN = true;
	/**
	 * Native image-processing handle; setYLBitmap creates a new one on each call, and sortPoint is
	 * its only user here.
	 */
	private ImgProJni jni;
	private String phonePath = BaseModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/";
	/**
	 * paint's colour and style are changed by every drawing step, so each step sets both before
	 * drawing. bgPaint carries the bitmap shader for the magnifier. resetPoints creates both.
	 */
	Paint paint, bgPaint;
	/**
	 * Each magnifier draw overwrites this with setTranslate, so no transform carries over between
	 * frames.
	 */
	Matrix matrix;
	/**
	 * Height of the image band: getWidth() * 2448 / 3264 in integer maths, which is three quarters
	 * of the width. A width of 1080 gives 810.
	 */
	int realHeight;

	/**
	 * CLAMP makes the magnifier repeat the bitmap's edge pixels where the shifted view reaches
	 * past the bitmap.
	 */
	private BitmapShader bitmapShader;
	private Bitmap bitmap;

	private Bitmap bm;
	/**
	 * Eight corner coordinates as strings, filled on ACTION_UP as x,y pairs in the order top-left,
	 * bottom-left, top-right, bottom-right, and read by sortPoint.
	 */
	private ArrayList<String> pointsList = new ArrayList<>();
	//手指按下的点为(x, y)
	private float touchDownX;
	private float touchDownY;
	private Paint mPaint;

	//放大镜的宽高
	private float magnifierLen = 300f;
	private float scaleX = 1.5f, scaleY = 1.5f;
	/**
	 * needScale is true while a handle is pressed and turns on the magnifier. needLine becomes
	 * false when the native library rejects the corners; the edges then turn red and crop refuses
	 * to run.
	 */
	private boolean needScale = false, needLine = true;
	/**
	 * The handle chosen by the last press that hit one. It stays null until a press lands within
	 * vertexSize of a corner.
	 */
	private CropPosition cropPosition;


	public MYimageView(Context context) {
		super(context);
	}

	public MYimageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MYimageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Because currentWidth starts at 0, the first draw always runs resetPoints, which also
		// creates the paints used below. A later resize puts the corners back at their defaults
		// and drops any drag.
		if (getWidth() != currentWidth || getHeight() != currentHeight) {
			currentWidth = getWidth();
			currentHeight = getHeight();
			//控件尺寸发生变化时，需要重置四点边框点
			resetPoints();
		}

		//绘制裁剪框周边的半透明背景
		drawBackground(canvas);

		//绘制裁剪框边界
		drawEdge(canvas);

		//绘制四个控制点
		drawVertex(canvas);


		// The shader exists only after setYLBitmap, so no magnifier is drawn before a bitmap is
		// set.
		if (bitmapShader != null && needScale) {
			bgPaint.setShader(bitmapShader);


			switch (cropPosition) {
				case TOP_LEFT:
					// The shader has no scale, so the bitmap is drawn at its own pixel size. This
					// translate makes view point (x, y) show bitmap pixel (scaleX·x, scaleY·(y −
					// minY)), so the circle shows the full-resolution area under the corner. With
					// width 1080, scaleX is about 3.02, so a corner at x = 100 shows bitmap column
					// about 302.
					matrix.setTranslate((-(scaleX - 1) * topLeft.x), -(scaleY - 1) * (topLeft.y - minY) + minY);
					bitmapShader.setLocalMatrix(matrix);
					canvas.drawCircle(topLeft.x, topLeft.y, magnifierLen / 2, bgPaint);

					// drawEdge skipped the two edges that meet the pressed corner, so they are
					// drawn here, on top of the magnified image.
					paint.setColor(getResources().getColor(R.color.drawlinecolor));
					canvas.drawLine(topLeft.x, topLeft.y, topRight.x, topRight.y, paint);
					canvas.drawLine(topLeft.x, topLeft.y, bottomLeft.x, bottomLeft.y, paint);

					// White rings for the magnifier border and the handle go last so they sit over
					// the image and the lines.
					paint.setColor(Color.WHITE);
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawCircle(topLeft.x, topLeft.y, magnifierLen / 2, paint);
					canvas.drawCircle(topLeft.x, topLeft.y, vertexSize, paint);

					break;
				case TOP_RIGHT:
					matrix.setTranslate((-(scaleX - 1) * topRight.x), -(scaleY - 1) * (topRight.y - minY) + minY);
					bitmapShader.setLocalMatrix(matrix);
					canvas.drawCircle(topRight.x, topRight.y, magnifierLen / 2, bgPaint);

					paint.setColor(getResources().getColor(R.color.drawlinecolor));
					canvas.drawLine(topRight.x, topRight.y, topLeft.x, topLeft.y, paint);
					canvas.drawLine(topRight.x, topRight.y, bottomRight.x, bottomRight.y, paint);

					paint.setColor(Color.WHITE);
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawCircle(topRight.x, topRight.y, vertexSize, paint);
					canvas.drawCircle(topRight.x, topRight.y, magnifierLen / 2, paint);

					break;
				case BOTTOM_LEFT:
					matrix.setTranslate((-(scaleX - 1) * bottomLeft.x), -(scaleY - 1) * (bottomLeft.y - minY) + minY);
					bitmapShader.setLocalMatrix(matrix);
					canvas.drawCircle(bottomLeft.x, bottomLeft.y, magnifierLen / 2, bgPaint);

					paint.setColor(getResources().getColor(R.color.drawlinecolor));
					canvas.drawLine(bottomLeft.x, bottomLeft.y, topLeft.x, topLeft.y, paint);
					canvas.drawLine(bottomLeft.x, bottomLeft.y, bottomRight.x, bottomRight.y, paint);

					paint.setColor(Color.WHITE);
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawCircle(bottomLeft.x, bottomLeft.y, magnifierLen / 2, paint);
					canvas.drawCircle(bottomLeft.x, bottomLeft.y, vertexSize, paint);

					break;
				case BOTTOM_RIGHT:
					matrix.setTranslate((-(scaleX - 1) * bottomRight.x), -(scaleY - 1) * (bottomRight.y - minY) + minY);
					bitmapShader.setLocalMatrix(matrix);
					canvas.drawCircle(bottomRight.x, bottomRight.y, magnifierLen / 2, bgPaint);

					paint.setColor(getResources().getColor(R.color.drawlinecolor));
					canvas.drawLine(bottomRight.x, bottomRight.y, topRight.x, topRight.y, paint);
					canvas.drawLine(bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y, paint);

					paint.setColor(Color.WHITE);
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawCircle(bottomRight.x, bottomRight.y, magnifierLen / 2, paint);
					canvas.drawCircle(bottomRight.x, bottomRight.y, vertexSize, paint);

					break;
			}
			// The magnifier circle can reach past the band. These strips repaint the areas above
			// minY and below maxY in the background colour. At 1080×1920, realHeight is 810 and
			// minY is 555, so the strips are y 0–555 and 1365–1920.
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(getResources().getColor(R.color.Myimageviewbg));
			canvas.drawRect(0, 0, maxX, minY, paint);
			canvas.drawRect(0, realHeight + minY, maxX, realHeight + minY * 2, paint);
		}
	}

	protected int sp(int sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
	}

	/**
	 * Converts density-independent units to pixels and truncates the result: at density 3, dp(10)
	 * is 30.
	 */
	protected int dp(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/*
	 * 初始化画笔、裁剪范围以及按类型计算的四个顶点初始位置
	 */
	private void resetPoints() {
		//绘制边线的画笔
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(0xFFCCDCE4);
		mPaint.setStrokeWidth(4);

		//绘制点的画笔
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(5);

		//绘制图片的画笔
		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);

		//初始化裁剪矩形边框点的范围
		realHeight = (getWidth() * 2448 / 3264);
		minX = 0;
		minY = (getHeight() - realHeight) / 2;
		maxX = getWidth();
		maxY =  (getHeight() - realHeight) / 2 + realHeight;

		//初始化裁剪矩形边框四个点的坐标
		switch (type) {
			case 1:
			case 2:
				int drawWidth1 = getWidth() * 17 / 24;
				int drawHeight1 = drawWidth1 * 297 / 210;
				topLeft = new Point((getWidth() - drawWidth1) / 2, (realHeight - drawHeight1) / 2 + minY);
				topRight = new Point((getWidth() + drawWidth1) / 2, (realHeight - drawHeight1) / 2 + minY);
				bottomLeft = new Point((getWidth() - drawWidth1) / 2, (realHeight + drawHeight1) / 2 + minY);
				bottomRight = new Point((getWidth() + drawWidth1) / 2, (realHeight + drawHeight1) / 2 + minY);
				break;
			// 4/5 of the width with a height of width*54/85. At 1080 this is 864×548, spanning x
			// 108–972 and y 686–1234.
			case 3:
				int drawWidth2 = getWidth() * 4 / 5;
				int drawHeight2 = drawWidth2 * 54 / 85;

				topLeft = new Point(getWidth() / 10, (realHeight - drawHeight2) / 2 + minY);
				topRight = new Point(getWidth() * 9 / 10, (realHeight - drawHeight2) / 2 + minY);
				bottomLeft = new Point(getWidth() / 10, (realHeight + drawHeight2) / 2 + minY);
				bottomRight = new Point(getWidth() * 9 / 10, (realHeight + drawHeight2) / 2 + minY);
				break;
			default:
				// The default box is 3/5 of the band height with a 5:3 width. At 1080, the height
				// is 486 and the width 810, spanning x 135–945 and y 717–1203.
				int drawHeight3 = realHeight * 3 / 5;
				int drawWidth3 = drawHeight3 * 5 / 3;
				topLeft = new Point((getWidth() - drawWidth3) / 2, (realHeight - drawHeight3) / 2 + minY);
				topRight = new Point((getWidth() + drawWidth3) / 2, (realHeight - drawHeight3) / 2 + minY);
				bottomLeft = new Point((getWidth() - drawWidth3) / 2, (realHeight + drawHeight3) / 2 + minY);
				bottomRight = new Point((getWidth() + drawWidth3) / 2, (realHeight + drawHeight3) / 2 + minY);
				break;
		}
	}

	/**
	 * 绘制裁剪框周边的半透明背景
	 */
	private void drawBackground(Canvas canvas) {
		//绘制半透明背景
		Paint backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.parseColor("#66000000"));
		backgroundPaint.setStyle(Paint.Style.FILL);

		// The path goes top-left, top-right, bottom-right, bottom-left, so it outlines the box
		// without self-crossing while the corners keep their relative places.
		Path path = new Path();
		path.moveTo(topLeft.x, topLeft.y);
		path.lineTo(topRight.x, topRight.y);
		path.lineTo(bottomRight.x, bottomRight.y);
		path.lineTo(bottomLeft.x, bottomLeft.y);
		path.close();
		// The DIFFERENCE clip limits drawColor to the area outside the quadrilateral. save and
		// restore keep the clip from affecting the edge, handle and magnifier drawing that
		// follows.
		canvas.save();
		canvas.clipPath(path, Region.Op.DIFFERENCE);
		canvas.drawColor(Color.parseColor("#66000000"));
		canvas.restore();
	}

	/**
	 * 绘制裁剪图片四个控制点，
	 */
	private void drawVertex(Canvas canvas) {
		//绘制白色小圆圈
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(topLeft.x, topLeft.y, vertexSize, paint);
		canvas.drawCircle(topRight.x, topRight.y, vertexSize, paint);
		canvas.drawCircle(bottomLeft.x, bottomLeft.y, vertexSize, paint);
		canvas.drawCircle(bottomRight.x, bottomRight.y, vertexSize, paint);

		// The fill uses a radius one pixel smaller and is drawn after the 5-pixel white stroke, so
		// it covers the stroke's inner part.
		paint.setColor(getResources().getColor(R.color.drawcirclebgwhite));
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(topLeft.x, topLeft.y, vertexSize - 1, paint);
		canvas.drawCircle(topRight.x, topRight.y, vertexSize - 1, paint);
		canvas.drawCircle(bottomLeft.x, bottomLeft.y, vertexSize - 1, paint);
		canvas.drawCircle(bottomRight.x, bottomRight.y, vertexSize - 1, paint);
	}

	/**
	 * 绘制切图框线条
	 */
	private void drawEdge(Canvas canvas) {
		// The edge colour shows the last sortPoint result: the normal line colour, or red after
		// the corners were rejected.
		if (needLine) {
			paint.setColor(getResources().getColor(R.color.drawlinecolor));
		} else {
			paint.setColor(Color.RED);
		}
		if (!needScale) {
			//绘制线条
			canvas.drawLine(topLeft.x, topLeft.y, topRight.x, topRight.y, paint);
			canvas.drawLine(topLeft.x, topLeft.y, bottomLeft.x, bottomLeft.y, paint);
			canvas.drawLine(bottomRight.x, bottomRight.y, topRight.x, topRight.y, paint);
			canvas.drawLine(bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y, paint);
		} else {
			// While a handle is pressed, only the two edges away from it are drawn here; onDraw
			// draws the other two after the magnifier.
			switch (cropPosition) {
				case TOP_LEFT:
					canvas.drawLine(bottomRight.x, bottomRight.y, topRight.x, topRight.y, paint);
					canvas.drawLine(bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y, paint);
					break;
				case TOP_RIGHT:
					canvas.drawLine(topLeft.x, topLeft.y, bottomLeft.x, bottomLeft.y, paint);
					canvas.drawLine(bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y, paint);
					break;
				case BOTTOM_LEFT:
					canvas.drawLine(topLeft.x, topLeft.y, topRight.x, topRight.y, paint);
					canvas.drawLine(bottomRight.x, bottomRight.y, topRight.x, topRight.y, paint);
					break;
				case BOTTOM_RIGHT:
					canvas.drawLine(topLeft.x, topLeft.y, topRight.x, topRight.y, paint);
					canvas.drawLine(topLeft.x, topLeft.y, bottomLeft.x, bottomLeft.y, paint);
					break;
			}
		}

	}

	/**
	 * 重写onTouchEvent(MotionEvent event)方法，让触摸点可以移动裁剪框
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getAction is not masked, so multi-pointer actions reach no case and return false.
		// Returning true on ACTION_DOWN keeps the rest of the gesture coming to this view.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				getParent().requestDisallowInterceptTouchEvent(false);
				//根据手指的按下判断是哪个点离手指近
				onActionDown(event);
				// The previous ACTION_UP cleared isIN. It is true here only if onActionDown hit a
				// handle, or on the first gesture, because the field starts as true.
				if (isIN) {
					needScale = true;
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				//禁止父控件拦截触摸事件
				if (isIN) {
					// The parent is stopped from taking over the gesture only while a handle is
					// being dragged; presses elsewhere can still scroll the parent.
					getParent().requestDisallowInterceptTouchEvent(true);
					if (cropPosition != null) {
						onActionMove(event);
					}
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (isIN) {
					// This list order differs from the one crop builds: top-left, top-right,
					// bottom-left, bottom-right.
					pointsList.clear();
					pointsList.add(topLeft.x + "");
					pointsList.add(topLeft.y + "");
					pointsList.add(bottomLeft.x + "");
					pointsList.add(bottomLeft.y + "");
					pointsList.add(topRight.x + "");
					pointsList.add(topRight.y + "");
					pointsList.add(bottomRight.x + "");
					pointsList.add(bottomRight.y + "");
					//重新调整四个边顶点位置
					sortPoint();
					// Redraws with whatever corners sortPoint left, whether rewritten or as
					// dragged.
					invalidate();
				}
				// Cleared on every release, so the next gesture moves a corner only if its press
				// hits a handle.
				isIN = false;
				needScale = false;
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
		}
		return false;
	}

	/**
	 * 手指按下屏幕时触发
	 */
	private void onActionDown(MotionEvent event) {
		//获得按下时的点的坐标
		touchDownX = event.getX();
		touchDownY = event.getY();

		/*
		 * 根据手指的按下判断是哪个点离手指近
		 * 注意：需要判断手指按下时距离某一个点的距离（使用勾股定理）是否不大于顶点圆的半径
		 */
		int distance1 = (int) Math.abs(topLeft.x - touchDownX);
		int distance2 = (int) Math.abs(topLeft.y - touchDownY);
		int xToTL = (int) Math.sqrt(Math.pow(distance1, 2) + Math.pow(distance2, 2));
		if (xToTL <= vertexSize) {
			isIN = true;
			cropPosition = CropPosition.TOP_LEFT;
		}

		distance1 = (int) Math.abs(topRight.x - touchDownX);
		distance2 = (int) Math.abs(topRight.y - touchDownY);
		int xToTR = (int) Math.sqrt(Math.pow(distance1, 2) + Math.pow(distance2, 2));
		if (xToTR <= vertexSize) {
			isIN = true;
			cropPosition = CropPosition.TOP_RIGHT;
		}

		distance1 = (int) Math.abs(bottomLeft.x - touchDownX);
		distance2 = (int) Math.abs(bottomLeft.y - touchDownY);
		int xToBL = (int) Math.sqrt(Math.pow(distance1, 2) + Math.pow(distance2, 2));
		if (xToBL <= vertexSize) {
			isIN = true;
			cropPosition = CropPosition.BOTTOM_LEFT;
		}

		distance1 = (int) Math.abs(bottomRight.x - touchDownX);
		distance2 = (int) Math.abs(bottomRight.y - touchDownY);
		int xToBR = (int) Math.sqrt(Math.pow(distance1, 2) + Math.pow(distance2, 2));
		if (xToBR <= vertexSize) {
			isIN = true;
			cropPosition = CropPosition.BOTTOM_RIGHT;
		}

	}

	/**
	 * 手指在屏幕移动时触发
	 * 实际上就是根据手指移动了多少，改变四点坐标，画面中的四个白点（前面的步骤） 和蒙层线条（后面的步骤）就重新绘制了
	 */
	private void onActionMove(MotionEvent event) {

		//1. 获取手指移动的距离
		int distanceX = (int) (event.getX() - touchDownX);
		int distanceY = (int) (event.getY() - touchDownY);

		//2. 根据触摸的顶点调整相应的顶点位置
		switch (cropPosition) {
			case TOP_LEFT:
				adjustTopLeft(distanceX, distanceY);
				invalidate();
				break;
			case TOP_RIGHT:
				adjustTopRight(distanceX, distanceY);
				invalidate();
				break;
			case BOTTOM_LEFT:
				adjustBottomLeft(distanceX, distanceY);
				invalidate();
				break;
			case BOTTOM_RIGHT:
				adjustBottomRight(distanceX, distanceY);
				invalidate();
				break;
		}

		//3. 再次初始化按下位置
		touchDownX = event.getX();
		touchDownY = event.getY();
	}

	/**
	 * Clamps the new x to minX..maxX and y to minY..maxY. At 1080×1920, a corner at y 560 dragged
	 * by −20 lands on 555. Only this corner moves; nothing stops corners from crossing each other.
	 */
	private void adjustTopLeft(int distanceX, int distanceY) {
		int changeX = topLeft.x + distanceX;
		if (changeX < minX) {
			changeX = minX;
		}
		if (changeX > maxX) {
			changeX = maxX;
		}
		int changeY = topLeft.y + distanceY;
		if (changeY < minY) {
			changeY = minY;
		}
		if (changeY > maxY) {
			changeY = maxY;
		}
		topLeft.set(changeX, changeY);
	}

	/**
	 * Same clamp as adjustTopLeft, applied to the top-right corner.
	 */
	private void adjustTopRight(int distanceX, int distanceY) {
		int changeX = topRight.x + distanceX;
		if (changeX < minX) {
			changeX = minX;
		}
		if (changeX > maxX) {
			changeX = maxX;
		}
		int changeY = topRight.y + distanceY;
		if (changeY < minY) {
			changeY = minY;
		}
		if (changeY > maxY) {
			changeY = maxY;
		}
		topRight.set(changeX, changeY);
	}

	/**
	 * Same clamp, applied to the bottom-left corner.
	 */
	private void adjustBottomLeft(int distanceX, int distanceY) {
		int changeX = bottomLeft.x + distanceX;
		if (changeX < minX) {
			changeX = minX;
		}
		if (changeX > maxX) {
			changeX = maxX;
		}
		int changeY = bottomLeft.y + distanceY;
		if (changeY < minY) {
			changeY = minY;
		}
		if (changeY > maxY) {
			changeY = maxY;
		}
		bottomLeft.set(changeX, changeY);
	}

	/**
	 * Same clamp, applied to the bottom-right corner.
	 */
	private void adjustBottomRight(int distanceX, int distanceY) {
		int changeX = bottomRight.x + distanceX;
		if (changeX < minX) {
			changeX = minX;
		}
		if (changeX > maxX) {
			changeX = maxX;
		}
		int changeY = bottomRight.y + distanceY;
		if (changeY < minY) {
			changeY = minY;
		}
		if (changeY > maxY) {
			changeY = maxY;
		}
		bottomRight.set(changeX, changeY);
	}

	/**
	 * 获取两个点之间的距离：勾股定理
	 */
	private int distance(Point p1, Point p2) {
		// Euclidean distance, truncated to int: (0,0) and (3,4) give 5.
		return (int) Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
	}

	private int type;

	public void setYLBitmap(Bitmap bm, int type) {
		// type is stored before resetPoints because resetPoints reads it to place the corners. Any
		// dragged corners are replaced by the defaults for that type.
		this.type = type;
		this.bm = bm;
		resetPoints();


		jni = new ImgProJni();
		// The shader has no local matrix until onDraw sets one for the pressed corner.
		bitmapShader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		matrix = new Matrix();

		// Both factors come from the current view size, so they only hold once the view has been
		// laid out. At width 1080 and realHeight 810, scaleX and scaleY are both about 3.02.
		scaleX = ((float) 3264) / getWidth();
		scaleY = ((float) 2448) / realHeight;

		invalidate();
	}

	public void crop(CropListener listener) {
		// After sortPoint rejects the corners, this shows a toast and returns without calling the
		// listener.
		if (!needLine) {
			Toast.makeText(getContext(), "无效区域",Toast.LENGTH_SHORT).show();
			return;
		}
		// This local list hides the field. It holds Integer values ordered top-left, top-right,
		// bottom-left, bottom-right, as x then y for each corner.
		ArrayList<Integer> pointsList = new ArrayList<>();
		Point p1 = new Point(topLeft.x, topLeft.y);
		Point p2 = new Point(topRight.x, topRight.y);
		Point p3 = new Point(bottomLeft.x, bottomLeft.y);
		Point p4 = new Point(bottomRight.x, bottomRight.y);
		pointsList.add(p1.x);
		pointsList.add(p1.y);
		pointsList.add(p2.x);
		pointsList.add(p2.y);
		pointsList.add(p3.x);
		pointsList.add(p3.y);
		pointsList.add(p4.x);
		pointsList.add(p4.y);

		listener.onFinish(pointsList);
	}

	private void sortPoint() {
		/*
		 * 将四个顶点坐标交给图像处理库（operType 15）重新调整顺序与位置
		 */
		JniInputBean jniInputBean = new JniInputBean();
		// No image is sent: the byte array is empty, width, height and channels are "0", and the
		// corner strings from pointsList travel in the third JSON argument.
		jniInputBean.setDataIndex("0");
		jniInputBean.setDataFormat("2");
		jniInputBean.setImageNChannels("0");
		jniInputBean.setImageWidth("0");
		jniInputBean.setImageHeight("0");
		jniInputBean.setDataDateLen("1");
		String inputJsonData = MyGetJsonUtils.getInputJsonByBean(jniInputBean);
		String operTypeInfoJson = MyGetJsonUtils.getOperTypeJson(15);
		String spotOperTypeInfoJson = MyGetJsonUtils.getSpotOperTypeInfoJson(pointsList);
		byte[] outputJsonByte = jni.TC_PhotoIO_Oper(new byte[]{}, inputJsonData, operTypeInfoJson, spotOperTypeInfoJson);
		// 解析结果
		//1. 前八位为错误码，如果错误码不为0证明出现错误
		int error_CODE = MyProcessResultUtils.toInt2(MyProcessResultUtils.subBytes(outputJsonByte, 0, 8));
		if (error_CODE == 0) {
			//2. 再然后8位为截取长度
			int outJsonData_len = MyProcessResultUtils.toInt2(MyProcessResultUtils.subBytes(outputJsonByte, 8, 16));

			//3. 从第24位开始为outJsonData的内容
			byte[] outJsonData_byte = MyProcessResultUtils.subBytes(outputJsonByte, 24, outJsonData_len);
			//4. 再次将outJsonData_byte转换为json字符串
			String outJsonData_json;
			try {
				outJsonData_json = new String(outJsonData_byte, "UTF-8");

				Log.e("json", outJsonData_json);
				JSONObject outJsonData_o = new JSONObject(outJsonData_json);
				// Only the first entry of dataList is read. A missing key or array throws
				// JSONException, caught below.
				JSONArray outJsonData_a = outJsonData_o.getJSONArray("dataList");
				JSONObject jsonData = outJsonData_a.getJSONObject(0);
				int processRst = jsonData.getInt("processRst");
				// On success, all eight coordinates are overwritten with the library's values.
				// These are not clamped to the band, and the red state is cleared. Any other
				// processRst shows a toast and sets needLine false, which keeps crop blocked until
				// a later release succeeds.
				if (processRst == 0) {
					bottomLeft.x = jsonData.getInt("bottom_left_x");
					bottomLeft.y = jsonData.getInt("bottom_left_y");
					bottomRight.x = jsonData.getInt("bottom_right_x");
					bottomRight.y = jsonData.getInt("bottom_right_y");
					topLeft.x = jsonData.getInt("top_left_x");
					topLeft.y = jsonData.getInt("top_left_y");
					topRight.x = jsonData.getInt("top_right_x");
					topRight.y = jsonData.getInt("top_right_y");
					needLine = true;
				} else {
					Toast.makeText(getContext(), "位置异常，请重新标定",Toast.LENGTH_SHORT).show();
					needLine = false;
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
