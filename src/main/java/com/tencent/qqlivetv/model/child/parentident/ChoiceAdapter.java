/*
 * RecyclerView adapter that shows a list of integers as number images composed by a
 * NumberBitmapManager, one choice per item. Each holder records its position and text at bind
 * time. Clicks and focus changes go through the holder to the item listener with that position,
 * and focus changes also run a scale animation. The bitmap manager must be set before the first
 * bind, and the key listener before holders are created, because both are read at those points.
 */
package com.tencent.qqlivetv.model.child.parentident;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvenex.utils.resource.ResourceHelper;
import com.tencent.qqlivetv.model.sports.OnRecyclerViewListener;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.anim.FocusScaleAnimation;
import com.tencent.qqlivetv.widget.gridview.ItemFocusListener;

import java.util.List;

public class ChoiceAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Integer> numbers;
    private ItemFocusListener focusAnimation;
    private OnRecyclerViewListener itemListener;
    private NumberBitmapManager bitmapManager;
    private View.OnKeyListener keyListener;

    /**
     * Holder for one choice. position and text are filled in by bindItem, and they are what the
     * callbacks report.
     */
    class ChoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener, View.OnHoverListener {
        public int position;
        public ImageView numberImage;
        public View itemView;
        public String text;

        public ChoiceViewHolder(View itemView) {
            super(itemView);
            numberImage = (ImageView) itemView.findViewById(ResourceHelper.getIdResId(context, "title"));
            this.itemView = itemView;
            this.itemView.setOnClickListener(this);
            this.itemView.setOnFocusChangeListener(this);
            this.itemView.setOnHoverListener(this);
            // The key listener is read here, so setKeyListener only affects holders created after
            // it is called.
            if (keyListener != null) {
                this.itemView.setOnKeyListener(keyListener);
            }
        }


        @Override
        public void onClick(View v) {
            notifyClick(v);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            notifyFocus(v, hasFocus);
        }

        protected void notifyClick(View v) {
            if (itemListener != null) {
                itemListener.onItemClick(v, position);
            }
        }

        protected void notifyFocus(View view, boolean focus) {
            // The image is rebuilt from the normal number strip on both gaining and losing focus,
            // using the text stored at bind.
            numberImage.setImageDrawable(new BitmapDrawable(bitmapManager.getNumberBitmap(text, context)));
            if (focusAnimation != null) {
                focusAnimation.onItemFocused(view, focus);
            }
            if (itemListener != null) {
                itemListener.onItemFocus(view, focus, position);
            }
        }

        @Override
        public boolean onHover(View v, MotionEvent event) {
            // Hover enter moves focus to the item, which in turn fires onFocusChange. Returning
            // true consumes every hover event, not only enter.
            if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                v.requestFocus();
            }
            return true;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChoiceViewHolder childModelViewHolder = (ChoiceViewHolder) holder;
        bindItem(childModelViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChoiceViewHolder(parent, viewType);
    }

    // 构造函数
    public ChoiceAdapter(Context context, List<Integer> numbers) {
        this.context = context;
        this.numbers = numbers;
        // Focus scaling is always installed, with the false flag passed straight to
        // FocusScaleAnimation.
        this.focusAnimation = new FocusScaleAnimation(false);
    }

    public void setBitmapManager(NumberBitmapManager bitmapManager) {
        this.bitmapManager = bitmapManager;
    }

    // 构造ViewHolder函数
    public ChoiceViewHolder createChoiceViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateItem(parent, ResourceHelper.getLayoutResId(context, "parentident_choice_item"));
        return new ChoiceViewHolder(itemView);
    }

    private View inflateItem(ViewGroup parent, int itemId) {
        return LayoutInflater.from(parent.getContext()).inflate(itemId, parent, false);
    }

    /**
     * 将position对应的数字绑定到holder上，并显示对应的数字图片
     * @param viewHolder
     * @param position
     */
    public void bindItem(ChoiceViewHolder viewHolder, int position) {
        // The value is auto-unboxed, so a null entry in the list would throw here. For number 7
        // the text is "7", and a single 36 by 48 glyph is composed.
        int number = numbers.get(position);
        String text = "" + number;
        viewHolder.position = position;
        viewHolder.text = text;
        viewHolder.numberImage.setImageDrawable(new BitmapDrawable(bitmapManager.getNumberBitmap(text, context)));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the grid shows no items.
        return numbers == null ? 0 : numbers.size();
    }

    public void setItemListener(OnRecyclerViewListener listener) {
        this.itemListener = listener;
    }

    public void setKeyListener(View.OnKeyListener listener) {
        keyListener = listener;
    }
}
