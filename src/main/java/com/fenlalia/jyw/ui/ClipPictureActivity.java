/*
 * Lets the user pan and pinch-zoom a photo behind a fixed crop frame, then saves the framed region
 * as a JPEG and returns its path. onCreate reads the path, crop ratio and resolution type, works
 * out the EXIF rotation and the save folder, and waits for the first layout. initClipView then
 * decodes and rotates the photo, adds the ClipView overlay, and once it has drawn, fits the photo
 * into the frame through drawMatrix. onTouch edits drawMatrix from savedMatrix snapshots. onClick
 * crops the window's drawing cache to the frame, writes the file and finishes with
 * RESULTCODE_SUCCESS, while back finishes with RESULTCODE_FAIL.
 */
package com.fenlalia.jyw.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.utils.PhotoPicker;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.view.ClipView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class ClipPictureActivity extends Activity implements View.OnClickListener, View.OnTouchListener
{
    /**
     * Once the photo is fitted, this view uses the MATRIX scale type, and its matrix is the only
     * thing that pan and zoom change.
     */
    private ImageView imageView;
    private View sureButton;
    /**
     * Created only after the photo decodes, in initClipView; it supplies the crop rectangle for
     * both the first fit and the final crop.
     */
    private ClipView clipView;

    /**
     * 画面矩阵，用它来控制图片的移动和缩放
     */
    private Matrix drawMatrix = new Matrix();
    /**
     * 用一个暂时的矩阵来记录图片缩放的位置
     */
    private Matrix savedMatrix = new Matrix();
    // 触屏的三种模式
    /**
     * 空闲
     */
    private static final int MODE_NONE = 0;
    /**
     * 拖动
     */
    private static final int MODE_DRAG = 1;
    /**
     * 缩放
     */
    private static final int MODE_ZOOM = 2;
    /**
     * 设置缩放的模式
     */
    private int touchMode = MODE_NONE;

    /**
     * 第一个触点
     */
    private PointF startPoint = new PointF();
    /**
     * 两个触点的中间点
     */
    private PointF midPoint = new PointF();
    /**
     * 两点之间的距离
     */
    private float oldDist = 1f;
    /**
     * 剪切的比例：系数
     */
    private double clipRatio;
    /**
     * 图片的地址
     */
    private String picturePath;
    /**
     * 图片以什么分辨率显示
     */
    private int clipType;
    /**
     * 图片旋转角度
     */
    private int degree;
    /**
     * 图片文件存放位置目录
     */
    private String saveDirPath;

    /**
     * -1 equals Activity.RESULT_OK, so callers that check RESULT_OK see a finished crop.
     */
    public final int RESULTCODE_SUCCESS = -1;
    public final int RESULTCODE_FAIL = -2;
    /**
     * 获取到的原图片
     */
    private Bitmap sourceBitmap;
    /**
     * 图片文件夹类
     */
    private File saveDir;
    /**
     * 传过来的发放，初始化view时设置背景图片使用 图片低分辨率
     */
    private int typeLowRes=0;
    /**
     * 传过来的发放，初始化view时设置背景图片使用 图片中分辨率
     */
    private int typeMidRes=1;
    /**
     * 剪切好的文件存放到 /jyw文件夹目录下
     */
    public final String FILE_NAME="/jyw";
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 将此Activity锁定在垂直屏幕上
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.clip_picture);
        imageView= (ImageView) findViewById(R.id.src_pic);
        imageView.setOnTouchListener(this);
        intent = getIntent();
        picturePath = intent.getStringExtra("path");
        // When extras are missing, the crop ratio is 0.6 and the type is 0, which matches
        // typeLowRes and so decodes at the lowest resolution.
        clipRatio = intent.getDoubleExtra("clipRatio",0.6);
        clipType = intent.getIntExtra("type",0);
        // Orientation is read from EXIF before decoding so that initClipView can turn the decoded
        // pixels upright.
        degree=getBitmapDegree(picturePath);
        // 布局完成后初始化ClipView
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // The listener is removed at once so the setup runs only on the first layout pass.
                // imageView.getTop() means something only after layout, and its value becomes the
                // ClipView's top bar height.
                ClipPictureActivity.this.imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ClipPictureActivity.this.initClipView(ClipPictureActivity.this.imageView.getTop());
            }
        });
        sureButton= findViewById(R.id.sure);
        sureButton.setOnClickListener(this);
        // Files go under external storage when it is mounted; otherwise they go beside the app's
        // cache folder, in its parent. Both paths have FILE_NAME appended.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            saveDirPath= Environment.getExternalStorageDirectory().getPath()+FILE_NAME;
        }
        else
        {
            saveDirPath=getCacheDir().getParent()+FILE_NAME;
        }
        saveDir=new File(saveDirPath);
        if (!saveDir.exists())
        {
            saveDir.mkdirs();
        }
    }

    /**
     * 初始化ClipView
     */
    private void initClipView(int top)
    {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Type 0 requests a sample size of 5 and type 1 a sample size of 2, which shrinks each
        // decoded dimension. Any other type keeps the default options and decodes at full size.
        if(clipType==typeLowRes)    //低分辨率
        {
            opts.inSampleSize=5;
        }
        else if(clipType==typeMidRes)   //中分辨率
        {
            opts.inSampleSize=2;
        }
        Bitmap bitmap= BitmapFactory.decodeFile(picturePath,opts);
        // A missing or undecodable file ends the activity after a toast, and the ClipView is then
        // never added.
        if(bitmap==null)
        {
            Toast.makeText(this,"\u6ca1\u627e\u5230\u8be5\u56fe\u7247 ",Toast.LENGTH_SHORT).show();
            finish();
        }
        else
        {
            // rotateBitmapByDegree recycles the unrotated bitmap whenever it makes a new one, so
            // only sourceBitmap stays alive.
            sourceBitmap = rotateBitmapByDegree(bitmap, degree);
            int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            int screenHeight = getWindowManager().getDefaultDisplay().getHeight()-ScreenUtils.getStatusBarHeight(this);
            // 根据参数实例化剪切界面，实例化ClipView
            clipView = new ClipView(this, clipRatio, screenWidth, screenHeight);
            // 设置自定义顶部的高度
            clipView.setCustomTopBarHeight(top);
            clipView.addOnDrawCompleteListener(new ClipView.OnDrawListenerComplete()
            {

                @Override
                public void onDrawCompelete()
                {
                    // The fit runs only once. Removing the listener keeps later redraws of the
                    // frame from stacking another postScale and postTranslate on top of the user's
                    // edits.
                    ClipPictureActivity.this.clipView.removeOnDrawCompleteListener();
                    int clipHeight = clipView.getClipHeight();
                    int clipWidth = clipView.getClipWidth();
                    int midX = clipView.getClipLeftMargin() + (clipWidth / 2);
                    int midY = clipView.getClipTopMargin() + (clipHeight / 2);

                    int imageWidth = sourceBitmap.getWidth();
                    int imageHeight = sourceBitmap.getHeight();
                    // 按照屏幕大小边界，计算出的合适缩放比例  伸缩比例
                    float scale = (clipWidth + 0.0f) / imageWidth;
                    // The photo is scaled so it covers the whole frame, using the larger of the
                    // width and height ratios. For example, a 600x360 frame and a 1200x900 photo
                    // give scale max(0.5, 0.4) = 0.5, so the photo shows at 600x450.
                    if ((clipHeight + 0.0f) / imageHeight > scale)
                    {
                        scale = (clipHeight + 0.0f) / imageHeight;
                    }
                    float imageScanleWidth = scale * imageWidth;
                    float imageScanleHeight = scale * imageHeight;

                    // This centres the scaled photo on the frame's centre: with a left margin of
                    // 60, midX = 60 + 300 = 360 and transX = 360 - 300 = 60. The top bar height
                    // is subtracted from Y because the matrix places the photo inside imageView,
                    // which starts that far down.
                    float transX = midX - imageScanleWidth / 2;
                    float transY = midY - imageScanleHeight / 2 - ClipPictureActivity.this.clipView.getCustomTopBarHeight();

                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                    // Scale is applied before translate, so the offsets stay in screen pixels and
                    // are not scaled again.
                    drawMatrix.postScale(scale, scale);
                    drawMatrix.postTranslate(transX, transY);

                    imageView.setImageMatrix(drawMatrix);
                    imageView.setImageBitmap(sourceBitmap);
                }
            });
            addContentView(clipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        ImageView view=(ImageView)v;
        /** 通过与运算保留最后八位 MotionEvent.ACTION_MASK = 255 */
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            // 手指压下屏幕
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts from a snapshot of the current matrix. Each MOVE resets to
                // this snapshot and applies the total offset since the press, so offsets never add
                // up across events.
                savedMatrix.set(drawMatrix);
                startPoint.set(event.getX(), event.getY());
                // 设置触摸模式为拖动模式
                touchMode = MODE_DRAG;
                break;
            // 当触点离开屏幕，但是屏幕上还有触点(手指)
            case MotionEvent.ACTION_POINTER_UP:
                //手指离开屏幕时将临时值例为 MODE_NONE
            case MotionEvent.ACTION_UP:
                // Lifting any finger, even one of two, ends the gesture. Later MOVE events are
                // ignored until the next first-finger press.
                touchMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_DRAG)
                {
                    // 是一个手指拖动
                    drawMatrix.set(savedMatrix);
                    float dx = event.getX() - startPoint.x; // 得到x轴的移动距离
                    float dy = event.getY() - startPoint.y; // 得到y轴的移动距离
                    // 在没有移动之前的位置上进行移动
                    drawMatrix.postTranslate(dx, dy);
                }
                else if (touchMode == MODE_ZOOM)
                {
                    // 两个手指滑动
                    float newDist = calculateSpacing(event);
                    // If the fingers are 10 pixels apart or less, the pinch is ignored, which
                    // keeps tiny distances out of the ratio. For example, fingers 100 apart at the
                    // second press and 150 apart now scale the snapshot by 1.5 around midPoint.
                    if (newDist > 10f)
                    {
                        drawMatrix.set(savedMatrix);
                        float scale = newDist / oldDist;
                        drawMatrix.postScale(scale, scale, midPoint.x, midPoint.y);// 縮放
                    }
                }
                break;
            // 当屏幕上已经有触点(手指)，再有一个点压下屏幕
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to zoom only if the fingers start more than 10 pixels
                // apart, because oldDist later becomes a divisor; otherwise the mode stays as it
                // was.
                oldDist = calculateSpacing(event);
                if (oldDist > 10f)
                {
                    savedMatrix.set(drawMatrix);
                    // 记录两点的中间点
                    calculateMidPoint(midPoint, event);
                    touchMode = MODE_ZOOM;
                }
                break;
        }
        // The matrix is applied after every event, including DOWN and UP. Returning true keeps the
        // rest of the gesture coming to this listener.
        view.setImageMatrix(drawMatrix);
        return true;
    }

    /**
     * 对两点之间求距离
     */
    private float calculateSpacing(MotionEvent event)
    {
        // This reads pointers 0 and 1, so it is called only where two fingers are down: on a
        // second press, or in zoom mode, which any lift ends.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return ((float) Math.sqrt(x * x + y * y));
    }

    /**
     * 对两点之间取中点
     */
    private void calculateMidPoint(PointF point, MotionEvent event)
    {
        // The average of the first two pointers serves as the fixed pivot for every scale in the
        // current pinch.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 点击事件处理 保存裁剪好的图片到本地存储器，同时返回图片存放路径
     */
    @Override
    public void onClick(View v)
    {
        // The crop is taken from what is on screen, so its size is the frame's size in pixels, not
        // the photo's resolution.
        Bitmap bitmap=captureClipBitmap();
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMddHHmmss");
        // 格式化时间
        String filename=dateFormat.format(new Date())+".jpg";
        File file=new File(saveDir,filename);
        FileOutputStream fileOutput = null;
        boolean saved = false;
        try
        {
            fileOutput = new FileOutputStream(file);
            // 讲Bitmap压缩成输出流(输出流的作用是在fileOutput来接收bitmap压缩出来的流)
            bitmap.compress(Bitmap.CompressFormat.JPEG,100, fileOutput);
            // 刷新输出流
            fileOutput.flush();
            saved = true;
        } catch (FileNotFoundException e1)
        {
            e1.printStackTrace();
            Toast.makeText(this,"\u4fdd\u5b58\u5931\u8d25",Toast.LENGTH_SHORT).show();
        } catch (IOException e1)
        {
            e1.printStackTrace();
            Toast.makeText(this,"\u4fdd\u5b58\u5931\u8d25",Toast.LENGTH_SHORT).show();
        } finally
        {
            try
            {
                // The stream is closed here whether or not writing succeeded. The cropped bitmap
                // is then recycled, because only the file path is returned.
                if (fileOutput != null)
                {
                    fileOutput.flush();
                    fileOutput.close();
                }
                if(null != bitmap && !bitmap.isRecycled()){
                    //  回收
                    bitmap.recycle();
                }
                // On success the result carries the file's absolute path under "file_path";
                // otherwise RESULTCODE_FAIL is set.
                Intent intent=new Intent();
                intent.setClass(this,PhotoPicker.class);
                if (saved)
                {
                    intent.putExtra("file_path",file.getAbsolutePath());
                    setResult(RESULTCODE_SUCCESS, intent);
                }
                else
                {
                    setResult(RESULTCODE_FAIL, intent);
                }
                finish();
            } catch (IOException e)
            {
                e.printStackTrace();
                Toast.makeText(this,"\u4fdd\u5b58\u5931\u8d25",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 获取剪切图
     */
    private Bitmap captureClipBitmap()
    {
        View decorView = getWindow().getDecorView();
        // The decor view's drawing cache holds the whole window as it is rendered now, including
        // the status bar area.
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        // 获得当前窗体的可见区域
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // 获得状态栏高度
        int statusBarHeight = frame.top;
        Bitmap bitmap = decorView.getDrawingCache(); // 获取ClipPicture的Bitmap
        int width = clipView.getClipWidth();
        int height = clipView.getClipHeight();
        int x = clipView.getClipLeftMargin();
        // Because the cache includes the status bar area, its height (frame.top) is added to the
        // frame's top margin; a 50-pixel bar and a 300 margin start the crop at y = 350.
        int y = statusBarHeight + clipView.getClipTopMargin();

        Bitmap result = Bitmap.createBitmap(bitmap, x, y, width, height);
        // The drawing cache is released, and the source photo recycled, only after the crop has
        // been created from them.
        decorView.destroyDrawingCache();
        // 释放原图资源
        if(null != sourceBitmap && !sourceBitmap.isRecycled()){
            //  回收并且置为null
            imageView.setImageDrawable(null);
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        return result;
    }

    /**
     * 获取图片方向
     * @param filepath  图片路径
     * @return 图片旋转角度
     */
    public int getBitmapDegree(String filepath)
    {
        // An unreadable file, or any orientation other than the three rotations (flipped ones
        // included), gives 0, so the photo is used unrotated.
        int degree = 0;
        try
        {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(filepath);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation)
            {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    break;
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 根据传入图片和角度，生成新的图像
     */
    public Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree)
    {
        Bitmap returnBm = null;
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try
        {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e)
        {
            Log.i("rotateBitmapByDegree", "OutOfMemoryError");
        }

        // If making the rotated bitmap ran out of memory, the unrotated bitmap is used instead.
        if (returnBm == null)
        {
            returnBm = bitmap;
        }
        // The input is recycled only when a different bitmap is returned, so the caller never
        // receives a recycled one.
        if (bitmap != returnBm)
        {
            bitmap.recycle();
        }
        return returnBm;
    }

    /**
     * 退出截图
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first event of a back press acts on it. It sets RESULTCODE_FAIL and finishes,
        // and the event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            Intent intent=new Intent();
            intent.setClass(this,PhotoPicker.class);
            setResult(RESULTCODE_FAIL, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
