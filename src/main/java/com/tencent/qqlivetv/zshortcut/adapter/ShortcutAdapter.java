/*
 * Backs the shortcut menu's RecyclerView with one view per shortcut button, using the button's
 * type to pick the layout and the binding: 2 is the account entry, 4 is the child lock, and
 * anything else is a regular poster item. The list is filtered on construction and on setItems, so
 * account buttons are removed while the login is still valid. Each bind stores the position on the
 * holder. The holder's click and focus callbacks then read items at that position and forward the
 * button to the ShortcutListener. Account items also parse cached VIP JSON into a ShortcutVipInfo,
 * which travels with their clicks.
 */
package com.tencent.qqlivetv.zshortcut.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.child.ChildManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.widget.CircleTVImageView;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.anim.FocusScaleAnimation;
import com.tencent.qqlivetv.widget.gridview.ItemFocusListener;
import com.tencent.qqlivetv.zshortcut.model.ShortcutCfg;
import com.tencent.qqlivetv.zshortcut.model.ShortcutCfg.ShortcutButton;
import com.tencent.qqlivetv.zshortcut.model.ShortcutVipInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷菜单列表适配器
 */
public class ShortcutAdapter extends RecyclerView.Adapter {

    /**
     * Always the output of filterItems, so it may be null. When no valid login exists it may also
     * still hold null entries.
     */
    private List<ShortcutButton> items;
    private Context context;
    private ShortcutListener listener;
    /**
     * One animation instance is created in the constructor and shared by every holder, which calls
     * it on each focus change before notifying the listener.
     */
    private ItemFocusListener focusAnimation;

    public ShortcutAdapter(Context context, List<ShortcutButton> items) {
        this.context = context;
        this.items = filterItems(items);

        focusAnimation = new FocusScaleAnimation(false);
    }

    /**
     * Only swaps the list and calls no notify method, so the caller must tell the adapter that its
     * data changed.
     */
    public void setItems(List<ShortcutButton> items) {
        this.items = filterItems(items);
    }

    /**
     * Filtering happens only with a valid login and a non-empty list: it then builds a new list
     * without nulls and without type-2 buttons. For example, [regular, account, null, lock]
     * becomes [regular, lock]. Otherwise the same list object, possibly null, is returned
     * unchanged.
     */
    private List<ShortcutButton> filterItems (List<ShortcutButton> items) {
        if (!AccountProxy.isLoginNotExpired() || items == null || items.size() == 0) {
            return items;
        }
        List<ShortcutButton> retList = new ArrayList<ShortcutButton>();
        for(ShortcutButton button : items) {
            if (button != null && button.type != 2) { // 过滤账号
                retList.add(button);
            }
        }
        return retList;
    }

    // 类型: 1 常规item, 2 账号, 4 儿童锁
    public BaseViewHolder createItemViewHolder(ViewGroup parent, final int viewType) {
        // View types come from getItemViewType, so only 1, 2 and 4 arrive here. Types 1 and 4
        // share the big-rect layout and differ only in how they are bound.
        switch (viewType) {
            case 1 :
                // 常规的item
                return new ItemViewHolder(inflateItem(parent, ResourceHelper.getLayoutResId(context, "zshortcut_item_bigrect")));
            case 2 :
                // 账号
                return new AccountViewHolder(inflateItem(parent, ResourceHelper.getLayoutResId(context, "zshortcut_item_account")));
            case 4 :
                // 儿童锁
                return new ItemViewHolder(inflateItem(parent, ResourceHelper.getLayoutResId(context, "zshortcut_item_bigrect")));
            default :
                return new ItemViewHolder(inflateItem(parent, ResourceHelper.getLayoutResId(context, "zshortcut_item_bigrect")));
        }
    }

    private View inflateItem(ViewGroup parent, int resId) {
        // Passing false for attachToRoot leaves attaching the view to the RecyclerView.
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        ShortcutButton item = items.get(position);
        // Holders are recycled, so the position must be refreshed on every bind for the click and
        // focus handlers to look up the right button.
        holder.position = position;

        switch (holder.getItemViewType()) {
            case 1 :
                if (holder instanceof ItemViewHolder && item != null) {
                    ((ItemViewHolder) holder).titleView.setText(item.title);
                    ((ItemViewHolder) holder).posterImage.setImageUrl(item.pic, GlobalManager.getInstance().getImageLoader());
                }
                break;
            case 2 :
                // 绑定账号
                if (holder instanceof AccountViewHolder) {
                    bindAccountView((AccountViewHolder) holder, item);
                }
                break;
            case 4 :
                // 儿童锁, 会换图片及文字
                if (holder instanceof ItemViewHolder) {
                    // Child-only mode swaps in the close_title and close_pic action args. Missing
                    // or empty args fall back to empty strings so a recycled view never keeps old
                    // text or image.
                    boolean inChildMode = ChildManager.getInstance().isInChildOnlyMode();
                    ItemViewHolder itemHolder = ((ItemViewHolder) holder);
                    if (inChildMode) {
                        String closeTitle = "";
                        String closePic = "";
                        if (item != null && item.action != null && item.action.args != null) {
                            String close_title = item.action.args.get("close_title");
                            if (!TextUtils.isEmpty(close_title)) {
                                closeTitle = close_title;
                            }
                            String close_pic = item.action.args.get("close_pic");
                            if (!TextUtils.isEmpty(close_pic)) {
                                closePic = close_pic;
                            }
                        }
                        itemHolder.titleView.setText(closeTitle);
                        itemHolder.posterImage.setImageUrl(closePic, GlobalManager.getInstance().getImageLoader());
                    } else {
                        // Outside child-only mode, the normal title and picture are shown.
                        itemHolder.titleView.setText(item.title);
                        itemHolder.posterImage.setImageUrl(item.pic, GlobalManager.getInstance().getImageLoader());
                    }
                }
                break;
            default :
                break;
        }
    }

    /**
     * Visibility is reset first because holders are reused: poster shown, login layout hidden. The
     * login views are filled only when the cached VIP info reports a logged-in user.
     */
    private void bindAccountView(AccountViewHolder holder, ShortcutCfg.ShortcutButton button) {
        if (holder == null || button == null) {
            return;
        }
        AccountInfo accountInfo = AccountProxy.getAccount();
        holder.titleView.setText(button.title);
        holder.posterImage.setImageUrl(button.pic, GlobalManager.getInstance().getImageLoader());
        holder.posterImage.setVisibility(View.VISIBLE);
        holder.loginLayout.setVisibility(View.GONE);
        boolean isExpired = accountInfo.is_expired;
        String logo = accountInfo.logo;
        String userType = accountInfo.kt_login;
        // Reads the same cached svip_info entry that ShortcutVipInfo reads to build its jump
        // action.
        String svipInfoJson = DeviceHelper.getString4("svip_info", "");
        boolean isVip = VipManagerProxy.isVipForType(1);
        TvLog2.info(TAG, "refreshAccountView" + ",logo=" + logo + ",usertype=" + userType + ",svipInfoJson=" + svipInfoJson + ",isVip=" + isVip);
        ShortcutVipInfo vipInfo = parseVipInfo(svipInfoJson, isVip);
        holder.setVipInfo(vipInfo);
        // For a logged-in user, the poster is hidden and the title depends on VIP status. The
        // login layout shows the avatar, a login-type badge and the VIP logo.
        if (vipInfo.userLogin) {
            holder.posterImage.setVisibility(View.INVISIBLE);
            if (isVip) {
                holder.titleView.setText("我的会员");
            } else {
                holder.titleView.setText("会员中心");
            }
            holder.loginLayout.setVisibility(View.VISIBLE);
            holder.logoImage.setImageUrl(logo, GlobalManager.getInstance().getImageLoader());
            holder.logoImage.setVisibility(View.VISIBLE);
            // 用户logo角标
            if (!TextUtils.isEmpty(userType)) {
                if (TextUtils.equals(userType, "qq")) {
                    holder.userTypeIcon.setImageBitmap(ResourceHelper.decodeRawBitmap(context, ResourceHelper.getDrawableResId(context, "login_type_qq")));
                } else if (TextUtils.equals(userType, "wx")) {
                    holder.userTypeIcon.setImageBitmap(ResourceHelper.decodeRawBitmap(context, ResourceHelper.getDrawableResId(context, "login_type_wx")));
                } else if (TextUtils.equals(userType, "ph")) {
                    holder.userTypeIcon.setImageBitmap(ResourceHelper.decodeRawBitmap(context, ResourceHelper.getDrawableResId(context, "login_type_phone")));
                }
                holder.userTypeIcon.setVisibility(View.VISIBLE);
            }
            // VIP logo
            if (vipInfo.vipTypeLogo != null && !vipInfo.vipTypeLogo.isEmpty()) {
                holder.vipLogo.setImageUrl(vipInfo.vipTypeLogo, GlobalManager.getInstance().getImageLoader());
                holder.vipLogo.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Types 2 and 4 keep their own value, and null entries or any other type map to 1. For
        // example, a button of type 3 is drawn as a regular item.
        ShortcutButton data = items.get(position);
        if (data != null && data.type == 2) {
            return 2;
        } else if (data != null && data.type == 4) {
            return 4;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a null passed to the constructor or to setItems shows
        // nothing.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is created by createItemViewHolder, and all of its
        // holders extend BaseViewHolder.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    public void setListener(ShortcutListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the index of the first button whose id matches, so with duplicate ids the earliest
     * one wins. Returns -1 for a null or empty list or when no id matches.
     */
    public int findPositionById(int id) {
        if (items == null || items.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            ShortcutButton data = items.get(i);
            if (data != null && data.id == id) {
                return i;
            }
        }
        return -1;
    }

    private static final String TAG = "zsc-ZbuttonAdapter";

    /**
     * Registers itself as click and focus listener on its root view. Subclasses override
     * onItemClicked and onItemFocusChanged to change what is reported.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener {

        /**
         * Written by bindViewHolder, and read later when the view is clicked or focused.
         */
        public int position;
        public TextView titleView;
        public View itemView;
        public BaseViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(ResourceHelper.getIdResId(context, "title"));
            this.itemView = itemView;
            this.itemView.setOnClickListener(this);
            this.itemView.setOnFocusChangeListener(this);
        }

        @Override
        public void onClick(View v) {
            onItemClicked(v);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            onItemFocusChanged(v, hasFocus);
        }

        protected void onItemClicked(View v) {
            // The size check guards against setItems shrinking the list after this holder was
            // bound, which would otherwise make get throw.
            if (listener != null && items != null && position < items.size()) {
                ShortcutButton data = items.get(position);
                listener.onItemClick(v, position, data);
            }
        }

        protected void onItemFocusChanged(View v, boolean hasFocus) {
            // The scale animation runs on every focus change, even when no listener is set.
            if (focusAnimation != null) {
                focusAnimation.onItemFocused(v, hasFocus);
            }
            if (listener != null && items != null && position < items.size()) {
                ShortcutButton data = items.get(position);
                listener.onItemFocused(v, hasFocus, position, data);
            }
        }
    }


    /**
     * 账号viewholder
     */
    private class AccountViewHolder extends BaseViewHolder {
        public TVImageView posterImage;
        public RelativeLayout loginLayout;
        public CircleTVImageView logoImage;
        public ImageView userTypeIcon;
        public TVImageView vipLogo;
        /**
         * Replaced on every bind through setVipInfo, and handed to the listener when the account
         * item is clicked.
         */
        public ShortcutVipInfo vipInfo;

        public AccountViewHolder(View itemView) {
            super(itemView);
            posterImage = (TVImageView) itemView.findViewById(ResourceHelper.getIdResId(context, "pic"));
            loginLayout = (RelativeLayout) itemView.findViewById(ResourceHelper.getIdResId(context, "login_layout"));
            logoImage = (CircleTVImageView) itemView.findViewById(ResourceHelper.getIdResId(context, "logo"));
            userTypeIcon = (ImageView) itemView.findViewById(ResourceHelper.getIdResId(context, "user_type"));
            vipLogo = (TVImageView) itemView.findViewById(ResourceHelper.getIdResId(context, "vip_logo"));

            // account支持default, error image
            BitmapDrawable drawable = new BitmapDrawable(ResourceHelper.decodeRawBitmap(context, ResourceHelper.getDrawableResId(context, "zshortcut_viptab_user_logo_focus")));
            // The same bundled avatar drawable serves as both placeholder and error image, so a
            // failed avatar load looks like the default.
            logoImage.setErrorImageDrawable(drawable);
            logoImage.setDefaultImageDrawable(drawable);
        }

        public void setVipInfo(ShortcutVipInfo vipInfo) {
            this.vipInfo = vipInfo;
        }

        @Override
        protected void onItemFocusChanged(View v, boolean hasFocus) {
            super.onItemFocusChanged(v, hasFocus);
        }

        @Override
        protected void onItemClicked(View v) {
            // Unlike the base class, account clicks pass along the parsed VIP info through
            // onItemClickWithVipInfo.
            if (listener != null && items != null && position < items.size()) {
                ShortcutButton data = items.get(position);
                listener.onItemClickWithVipInfo(v, position, data, vipInfo);
            }
        }
    }

    /**
    *
    *   解析vip信息的json，拿到是够登陆、是否vip、vip logo等信息
    */
    private ShortcutVipInfo parseVipInfo(String vipInfoJson, boolean isVip) {
        // An empty string returns a default object, which is not logged in, not VIP, not opened
        // and has no logo. A parse error is only logged, so the defaults remain and the VIP fields
        // are still filled in below.
        ShortcutVipInfo ret = new ShortcutVipInfo();

        if (TextUtils.isEmpty(vipInfoJson)) {
            return ret;
        }

        // 1. userlogin, vipTypeLogo;
        try {
            JSONObject json = new JSONObject(vipInfoJson);
            ret.userLogin = json.optBoolean("userLogin");
            ret.vipTypeLogo = json.optString("userVipTypeLogo");
        } catch (JSONException e) {
            TvLog2.error(TAG, "parseJsonData:E=" + e.getMessage());
        }

        if (TextUtils.isEmpty(vipInfoJson)) {
            return ret;
        }

        // 判断vip
        ret.isVip = isVip;
        // 拿到是否开通svip的标识
        String vipInfoData = VipManagerProxy.getVipInfoData(1);
        try {
            JSONObject json = new JSONObject(vipInfoData);
            ret.isOpened = json.optBoolean("isOpended");
            // The stored opened flag survives only for non-VIP users. Flag true with isVip false
            // gives true, and every other combination gives false.
            if (ret.isOpened && !isVip) {
                ret.isOpened = true;
            } else {
                ret.isOpened = false;
            }
        } catch (JSONException e) {
            TvLog2.error(TAG, "parseVipInfo vipInfoJson JSONException: " + e.getMessage());
        }
        return ret;
    }


    private class ItemViewHolder extends BaseViewHolder {
        /**
         * Looked up from the "pic" view ID, the same one the account holder uses for its poster.
         */
        public TVImageView posterImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            posterImage = (TVImageView) itemView.findViewById(ResourceHelper.getIdResId(context, "pic"));
        }
    }
}
