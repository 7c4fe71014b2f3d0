/*
 * Screen hosting FnPaintView with pen, eraser and colour tools, plus undo, redo, clear and a
 * background picture picker. Each tool or setting change builds a fresh Paint and hands it to the
 * view. Pen strokes take the activity's remembered paintSize and paintColor, while the eraser uses
 * white at its own selector's size. The three tool buttons are checked like a radio group, and one
 * selector panel follows the chosen tool. Saving writes the drawing to an image file and returns
 * its path to the caller as the "paint_path" extra with RESULT_OK.
 */
package com.minetra.freenote.view.paintview;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.sf.jiduoduo.R;
import com.minetra.freenote.base.BaseActivity;
import com.minetra.freenote.support.ImageFileUtils;
import com.minetra.freenote.view.SelectButton;
import com.minetra.freenote.view.freenote_bar.AbsFreenoteBar;
import com.minetra.freenote.view.freenote_bar.FreenoteNavigationBar;
import com.minetra.freenote.view.paintview.color.FnPaintFontColorSelector;
import com.minetra.freenote.view.paintview.color.FontColorListener;
import com.minetra.freenote.view.paintview.size.PaintTextSizeSelector;
import com.minetra.freenote.view.paintview.size.SizeChangedListener;

public class PaintActivity extends BaseActivity implements View.OnClickListener {

    private FreenoteNavigationBar navBar;
    private FnPaintView paintView;
    private SelectButton penButton,eraserButton,boardButton;
    private PaintTextSizeSelector paintSizeSelector,eraserSizeSelector;
    private Button picButton, leftButton, rightButton, deleteButton;

    private FnPaintFontColorSelector colorSelector;

    //画笔大小和上一次选择的颜色（白色是橡皮檫）
    private int paintSize;
    /**
     * Not changed by the eraser, so switching back to the pen restores the last chosen colour.
     */
    private int paintColor;

    @Override
    public int getLayout() {
        return R.layout.activity_fnpaint;
    }

    @Override
    public void initViews() {
        // These starting values match FnPaintView's default black 10px paint.
        paintColor = Color.BLACK;
        paintSize = 10;
        //上bar
        navBar = findViewById(R.id.fnpaint_title_bar);
        navBar.setmOnActionListener(new AbsFreenoteBar.OnActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveClick() {
                // Only a successful save closes the screen; on an empty path the activity stays
                // open with no result set.
                String paintPath = paintView.saveAsImage();
                if(!TextUtils.isEmpty(paintPath) ){
                    Intent intent = new Intent();
                    intent.putExtra("paint_path",paintPath);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });

        paintView = findViewById(R.id.fnpaint_view);
        penButton = findViewById(R.id.fnpaint_paint);
        penButton.setOnClickListener(this);
        // The pen starts checked to match the view's default black paint.
        penButton.setChecked(true);

        eraserButton = findViewById(R.id.fnpaint_ereaser);
        eraserButton.setOnClickListener(this);
        boardButton = findViewById(R.id.fnpaint_board);
        boardButton.setOnClickListener(this);
        picButton = findViewById(R.id.fnpaint_pic);
        picButton.setOnClickListener(this);
        leftButton = findViewById(R.id.fnpaint_left);
        leftButton.setOnClickListener(this);
        rightButton = findViewById(R.id.fnpaint_right);
        rightButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.fnpaint_del);
        deleteButton.setOnClickListener(this);

        //笔尺寸选择
        paintSizeSelector = findViewById(R.id.paint_size_selector);
        paintSizeSelector.setPaintSizeChangedListener(new SizeChangedListener(){

            @Override
            public void onSizeChanged(int size) {
                // Width is the selector value plus one, e.g. 0 gives 1 and 9 gives 10. It is
                // stored so colour changes and pen reselection reuse it.
                paintSize = size + 1;
                // A new Paint each time, so strokes already drawn keep their own paint object.
                Paint newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                newPaint.setStrokeCap(Paint.Cap.ROUND);
                newPaint.setStrokeWidth(paintSize);  //画笔宽度
                newPaint.setStyle(Paint.Style.STROKE);
                newPaint.setColor(paintColor);
                paintView.setPaint(newPaint);
            }
        });
        //根据当前设置的大小
        paintSize = (int) paintView.getPaintSize();
        paintSizeSelector.setCurrentSize(paintSize);

        //橡皮擦选择器
        eraserSizeSelector = findViewById(R.id.ereaser_size_selector);
        eraserSizeSelector.setBaseSize(25);
        eraserSizeSelector.setPaintSizeChangedListener(new SizeChangedListener(){

            @Override
            public void onSizeChanged(int size) {
                // The eraser paints opaque white at the selector's size and leaves paintSize
                // alone, so the pen width survives a trip to the eraser.
                Paint newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                newPaint.setStyle(Paint.Style.STROKE);
                newPaint.setStrokeCap(Paint.Cap.ROUND);
                newPaint.setColor(Color.WHITE);  //erase
                newPaint.setStrokeWidth(size);  //画笔宽度
                paintView.setPaint(newPaint);
            }
        });

        //颜色选择
        colorSelector = findViewById(R.id.paint_color_selector);
        colorSelector.setFontInterface(new FontColorListener() {
            @Override
            public void onColorSelected(int fontColor) {
                // The remembered colour is reused by later pen width changes and tool reselection;
                // the width comes from paintSize, not from the eraser size.
                paintColor = fontColor;
                Paint newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                newPaint.setStrokeCap(Paint.Cap.ROUND);
                newPaint.setStrokeWidth(paintSize);  //画笔宽度
                newPaint.setStyle(Paint.Style.STROKE);
                newPaint.setColor(fontColor);
                paintView.setPaint(newPaint);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the picture picker launched from onClick.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            //背景
            String backgroundPic = ImageFileUtils.getPathFromUri(PaintActivity.this, data.getData());
            paintView.setPicBackground(backgroundPic);
        }
    }


    @Override
    public void onClick(View v) {
        // selectTool runs on every click; the picture, undo, redo and clear ids fall to its
        // default case, so the current paint is kept.
        selectTool(v.getId());
        switch (v.getId()) {
            case R.id.fnpaint_paint:
                updateToolVisibility(R.id.fnpaint_paint);
                break;
            case R.id.fnpaint_ereaser:
                updateToolVisibility(R.id.fnpaint_ereaser);
                break;
            case R.id.fnpaint_board:
                updateToolVisibility(R.id.fnpaint_board);
                break;
            case R.id.fnpaint_pic:
                Intent intent = new Intent();
                // Asks for any image; the result arrives in onActivityResult under request code 2.
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 2);
                break;
            case R.id.fnpaint_left:
                // Undo, redo and clear leave the chosen tool and its paint as they are.
                paintView.undo();
                break;
            case R.id.fnpaint_right:
                paintView.redo();
                break;
            case R.id.fnpaint_del:
                paintView.clearAll();
                break;
            default:
                break;
        }
    }

    /**
     * Shows exactly one of the three panels for a tool id, with the board showing the colour
     * selector; any other id leaves visibility unchanged.
     */
    private void updateToolVisibility(int paint) {
        switch (paint){
            case R.id.fnpaint_paint:
                paintSizeSelector.setVisibility(View.VISIBLE);
                eraserSizeSelector.setVisibility(View.GONE);
                colorSelector.setVisibility(View.GONE);
                break;
            case R.id.fnpaint_ereaser:
                paintSizeSelector.setVisibility(View.GONE);
                eraserSizeSelector.setVisibility(View.VISIBLE);
                colorSelector.setVisibility(View.GONE);
                break;
            case R.id.fnpaint_board:
                paintSizeSelector.setVisibility(View.GONE);
                eraserSizeSelector.setVisibility(View.GONE);
                colorSelector.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 手动切换
     * @param selectId
     */
    public void selectTool(int selectId) {
        // Checked states change only when the tapped button is not already checked. The paint is
        // rebuilt every time, so tapping the active tool resets the view's paint from the
        // remembered settings.
        switch (selectId){
            case R.id.fnpaint_paint:
                if (!penButton.isChecked()) {
                    penButton.setChecked(true);
                    eraserButton.setChecked(false);
                    boardButton.setChecked(false);
                }
                // The width here is the remembered paintSize, the same width the size and color
                // listeners use.
                int maxPaintSize = paintSizeSelector.getCurrentSize();
                paintSizeSelector.setCurrentSize(maxPaintSize);
                Paint newPainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                newPainPaint.setStyle(Paint.Style.STROKE);
                newPainPaint.setStrokeCap(Paint.Cap.ROUND);
                newPainPaint.setStrokeWidth(paintSize);
                newPainPaint.setColor(paintColor);
                paintView.setPaint(newPainPaint);
                break;
            case R.id.fnpaint_ereaser:
                if (!eraserButton.isChecked()) {
                    penButton.setChecked(false);
                    eraserButton.setChecked(true);
                    boardButton.setChecked(false);
                }
                // The eraser width comes straight from its own selector's current size, unlike pen
                // and board, which use paintSize.
                int maxEraserSize = eraserSizeSelector.getCurrentSize();
                eraserSizeSelector.setCurrentSize(maxEraserSize);
                Paint newEraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                newEraserPaint.setStrokeCap(Paint.Cap.ROUND);
                newEraserPaint.setStyle(Paint.Style.STROKE);
                newEraserPaint.setStrokeWidth(maxEraserSize);
                newEraserPaint.setColor(Color.WHITE);
                paintView.setPaint(newEraserPaint);
                break;
            case R.id.fnpaint_board:
                if (!boardButton.isChecked()) {
                    penButton.setChecked(false);
                    eraserButton.setChecked(false);
                    boardButton.setChecked(true);
                }
                // Board mode draws exactly like the pen, with paintSize and paintColor; it differs
                // only in showing the colour panel.
                int maxBoardSize = paintSizeSelector.getCurrentSize();
                paintSizeSelector.setCurrentSize(maxBoardSize);
                Paint newBoardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                newBoardPaint.setStyle(Paint.Style.STROKE);
                newBoardPaint.setStrokeCap(Paint.Cap.ROUND);
                newBoardPaint.setStrokeWidth(paintSize);
                newBoardPaint.setColor(paintColor);
                paintView.setPaint(newBoardPaint);
                break;
            default:
                break;
        }
    }

}
