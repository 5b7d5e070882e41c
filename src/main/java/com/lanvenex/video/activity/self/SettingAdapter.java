/*
 * Feeds a list of SettingItem entries into a RecyclerView of SettingButton rows, one row per
 * entry, and marks the row at the stored selected index as selected. setItems must supply the list
 * before the view asks for a count. Each bind reattaches focus and key handlers that act on the
 * holder they were created for. A confirm key on an unselected row decides the row's new selected
 * state from definition support, VIP status and login, then hands the button to the registered
 * SettingClickListener.
 */
package com.lanvenex.video.activity.self;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.anim.FocusScaleAnimation;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;

import java.util.ArrayList;

public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<SettingItem> items;
    /**
     * Index into items of the row drawn as selected at bind time; every other row is explicitly
     * unselected, so a recycled holder does not keep its old selected look.
     */
    private int selectedPosition;
    private boolean buttonBgBright;
    private SettingClickListener clickListener;
    /**
     * Created lazily on the first focus change and then shared by all rows; its scale is reset to
     * 1.1 on each focus change.
     */
    private FocusScaleAnimation focusAnimation;

    public SettingAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Replaces the list, the selected index and the background flag together, then rebinds every
     * row; getItemCount reads items.size(), so this must run before the list is laid out.
     */
    public void setItems(ArrayList<SettingItem> items, int selected, boolean isButtonBgBright) {
        this.items = items;
        selectedPosition = selected;
        buttonBgBright = isButtonBgBright;
        notifyDataSetChanged();
    }

    public void setClickListener(SettingClickListener listener) {
        clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SettingViewHolder) holder, position);
    }

    public SettingViewHolder createItemView(ViewGroup parent, int viewType) {
        // The layout is looked up by name at run time; attachToRoot is false because the
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceHelper.getLayoutResId(context, "setting_item_view"), parent, false);
        return new SettingViewHolder(view);
    }

    public void bindItem(final SettingViewHolder viewHolder, int position) {

        // Out-of-range positions leave the holder as it was rather than throwing.
        if (position < 0 || position >= items.size()) {
            return;
        }
        SettingItem data = items.get(position);
        viewHolder.button.setSize(322, 96);
        viewHolder.button.setMainText(data.title);
        viewHolder.button.setBackgroundColor(context.getResources().getColor(R.color.color_1affffff));
        if (position == selectedPosition) {
            viewHolder.button.setButtonSelected(true);
        } else {
            viewHolder.button.setButtonSelected(false);
        }
        viewHolder.button.setButtonBgBright(buttonBgBright);
        // 根据焦点情况设定相应的显示情况
        viewHolder.button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                viewHolder.button.setButtonFocusStatus(hasFocus);

                if (focusAnimation == null) {
                    focusAnimation = new FocusScaleAnimation(false);
                }
                focusAnimation.setScale(1.1F);
                focusAnimation.onItemFocused(v, hasFocus);
            }
        });

        // 点击后刷新选中状态
        viewHolder.button.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only confirm keys on a button that is not already selected act, and only on
                // ACTION_UP, so one press is handled once; returning false lets default key
                // handling still run.
                if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && !viewHolder.button.isSelected()) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        String tag = SettingsHelper.labelToDefinition(viewHolder.button.getMainText());
                        boolean isDefinitionSupported = SettingsHelper.isDefinitionSupported(tag, PlayDefinitionUtils.getVipDefinitionFlags());
                        boolean isInHimalaya = VipManagerProxy.isVipForType(1);
                        boolean isLogin = AccountProxy.isLogin();
                        // Example: for a supported tag "dolby" where the user is not VIP for type
                        // 1 or is not logged in, the button gets setSelectedStatus(false, true). A
                        // supported non-dolby tag is unselected, and an unsupported tag is
                        // selected regardless of account.
                        if (isDefinitionSupported) {
                            if (isInHimalaya && isLogin) { // 用户是vip且已登录
                                viewHolder.button.setButtonSelected(true);
                            } else { // 用户普通用户或未登录
                                if (tag.equalsIgnoreCase("dolby")) { // 杜比
                                    viewHolder.button.setSelectedStatus(false, true);
                                } else {
                                    viewHolder.button.setButtonSelected(false);
                                }
                            }
                        } else {
                            viewHolder.button.setButtonSelected(true);
                        }
                        // The listener is told after the state change, whichever branch above ran.
                        notifyButtonClick(viewHolder.button);
                    }
                }
                return false;
            }
        });

        // Icons come from the shared DrawableCache and are set only when the entry's flag is true.
        if (data.hasDolby) {
            viewHolder.button.setLeftIconDrawable(DrawableCache.getDrawable(R.drawable.icon_dolby_def));
        }
        if (data.isVip) {
            viewHolder.button.setRightTopDrawable(DrawableCache.getDrawable(R.drawable.player_def_vip));
        }
    }

    // 点击后通知监听者
    private void notifyButtonClick(SettingButton button) {
        if (clickListener != null) {
            clickListener.buttonClickEvent(button);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface SettingClickListener extends EventNotifier {
        void buttonClickEvent(SettingButton button);
    }

    /**
     * Holds the one SettingButton found by its id name inside the inflated row.
     */
    class SettingViewHolder extends RecyclerView.ViewHolder {
        SettingButton button;

        public SettingViewHolder(View itemView) {
            super(itemView);
            button = (SettingButton) itemView.findViewById(ResourceHelper.getIdResId(context, "setting_button_view"));
        }
    }


}
