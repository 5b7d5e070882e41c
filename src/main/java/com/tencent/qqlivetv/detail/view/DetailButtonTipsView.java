/*
 * Shows up to two lines of tip text, with an optional icon before it. The icon is drawn only when
 * showIcon is set; when an icon drawable is also present, the text is shifted to leave room for
 * it. Changes to the icon or to showIcon mark the layout dirty, so onDesignSizeChanged recomputes
 * the text's offset and width.
 */
package com.tencent.qqlivetv.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.lanvenex.video.ui.canvas.DrawableCanvas;
import com.lanvenex.video.ui.canvas.MarqueeTextDrawable;
import com.lanvenex.video.ui.widget.SpecifySizeView;

public class DetailButtonTipsView extends SpecifySizeView{
  private DrawableCanvas iconCanvas = new DrawableCanvas();
  private MarqueeTextDrawable tipsText = new MarqueeTextDrawable();

  private boolean showIcon = false;

  public DetailButtonTipsView(Context context){
    this(context,null);
  }

  public DetailButtonTipsView(Context context,@Nullable AttributeSet attrs){
    this(context,attrs,0);
  }

  public DetailButtonTipsView(Context context,@Nullable AttributeSet attrs,int defStyleAttr){
    super(context,attrs,defStyleAttr);
    initCanvases();
  }

  public DetailButtonTipsView(Context context,@Nullable AttributeSet attrs,int defStyleAttr,int defStyleRes){
    super(context,attrs,defStyleAttr,defStyleRes);
    initCanvases();
  }

  private void initCanvases(){
    addDrawElement(iconCanvas);
    addDrawElement(tipsText);
    tipsText.setGravity(Gravity.START|Gravity.TOP);
    tipsText.setEllipsize(TextUtils.TruncateAt.END);
    tipsText.setMaxLines(2);
    tipsText.setTextSizeDip(28.0F);
  }

  public void setTips(CharSequence tips){
    // TextUtils.equals treats two nulls as equal, so repeating the same tip neither resets the
    // text nor redraws.
    if(!TextUtils.equals(this.tips,tips)){
      this.tips = tips;
      this.tipsText.setText(tips);
      invalidate();
    }
  }

  public CharSequence getTips(){
    return tips;
  }

  /**
   * Starts empty rather than null, so the first setTips call with an empty string changes nothing.
   */
  private CharSequence tips = "";

  public void setIcon(Drawable icon){
    iconCanvas.setDrawable(icon);
    markLayoutDirty();
  }

  @Override
  public void onDesignSizeChanged(int w,int h,boolean layoutChanged){
    super.onDesignSizeChanged(w,h,layoutChanged);
    int inter = 0;
    // Space is reserved only when the icon is both enabled and present. For w = 400, the text gets
    // a maximum width of 352 and starts 48 in.
    if(showIcon && iconCanvas.hasDrawable()){
      iconCanvas.setPadding(0,0,36,36);
      inter = 48;
    }
    tipsText.setMaxWidthDip(w - inter);
    tipsText.setPadding(inter,2,w,h);
  }

  @Override
  public void onDesignSizeSet(int w,int h){
    super.onDesignSizeSet(w,h);
  }

  @Override
  protected void drawEasy(Canvas canvas){
    // drawEasy and drawNormal draw the same way; the icon is skipped when showIcon is off, even if
    // a drawable is set.
    if(showIcon){
      iconCanvas.draw(canvas);
    }
    tipsText.draw(canvas);
  }

  @Override
  protected void drawNormal(Canvas canvas){
    if(showIcon){
      iconCanvas.draw(canvas);
    }
    tipsText.draw(canvas);
  }

  public void setShowIcon(boolean showIcon){
    if(this.showIcon != showIcon){
      this.showIcon = showIcon;
      markLayoutDirty();
    }
  }

  @Override
  protected void drawText(Canvas canvas){

  }
}
