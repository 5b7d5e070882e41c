/*
 * Full-screen dialog that lists the Vietnamese locale options from LocaleHelper, each by its
 * English language name, over a blurred screen capture. Building it inflates the layout, starts
 * the blur, sets up an adapter with a click listener, and fills it from the locale list. A click
 * maps the row position back into that list and reports the switch away from the locale given
 * through setLocale. If the language is the same, it only dismisses. Otherwise it applies the new
 * locale, calls onLocaleChanged on success, then dismisses. Dismissing also clears the list's
 * adapter.
 */
package com.tencent.qqlivetv.model.autotranslate;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.language.LanguageHelper;
import com.lanvenex.video.databinding.LanguageListBinding;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.tencent.qqlive.utils.BlurTask;
import com.tencent.qqlive.utils.ScreenCaptureUtils;
import com.tencent.qqlivetv.arch.cards.LogoTextCurveCommonModel;
import com.tencent.qqlivetv.arch.util.DiffListAdapter;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.utils.LocaleHelper;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.SafeDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TvAutoTranslateListDialog extends SafeDialog {

    private LanguageListBinding binding;
    private Context context;
    private Bitmap background;
    private LocaleAdapter adapter;
    private List<Locale> locales;
    /**
     * The caller's current locale; it is reported as the source of the switch and compared with
     * the clicked one.
     */
    private Locale locale;

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public TvAutoTranslateListDialog(@NonNull Context context) {
        this(context, R.style.DialogFullScreen);
    }

    public TvAutoTranslateListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    @Override
    public void show() {
        super.show();
        TvLog2.info("TvAutoTranslateDialog", "show()");
        // Reports through the ByGoogleTrans event, not the reminder show event used by the other
        // dialog.
        AutoTranslateHelper.reportByGoogleTransShown();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        binding.languageList.setAdapter(null);
    }

    /**
     * itemClickListener is declared further down but is already assigned here, because field
     * initializers run right after super(...) returns and before init.
     */
    private void init(Context context) {
        this.context = context;
        binding = DataBindingUtil
                .inflate(LayoutInflater.from(context), R.layout.tv_auto_translate_list_dialog, null, false);
        loadBackground();

        setContentView(binding.getRoot());

        adapter = new LocaleAdapter();
        adapter.addListener(itemClickListener);
        // No lifecycle owner here: starting the adapter registers its items' click listeners.
        adapter.start();
        binding.languageList.setAdapter(adapter);
        // Focus goes to the list so D-pad input reaches its rows at once.
        binding.languageList.requestFocus();

        // Kept as a field because clicked positions are looked up in this same list later.
        locales = LocaleHelper.getInstance().getVietnameseLocales();
        final List<LogoTextViewInfo> items = buildItems(locales);
        adapter.setData(items);
    }

    private List<LogoTextViewInfo> buildItems(List<Locale> locales) {
        final List<LogoTextViewInfo> infoList = new ArrayList<>();
        // Null or empty input gives an empty list, so the dialog shows no rows.
        if (locales == null || locales.isEmpty()) {
            return infoList;
        }
        for (Locale l : locales) {
            if (l != null) {
                final LogoTextViewInfo info = new LogoTextViewInfo();
                // Example: a locale with language code vi shows as Vietnamese, named in English
                // whatever the current locale is.
                info.mainText = l.getDisplayLanguage(Locale.ENGLISH);
                infoList.add(info);
            }
        }
        return infoList;
    }

    /**
     * The same capture-then-blur steps as the reminder dialog, with the result written into
     * backgroundImage.
     */
    private void loadBackground() {
        if (!(context instanceof Activity)) {
            return;
        }
        try {
            background = ScreenCaptureUtils.captureScreen((Activity) context);
        } catch (OutOfMemoryError err) {
            TvLog2.error("TvAutoTranslateDialog",
                    "initView OutOfMemoryError " + err.getMessage());
        }
        if (background != null) {
            new BlurTask(this.context, background, 8, (float) 0.0625)
                    .blur(new BlurTask.Callback() {
                        @Override
                        public void onBlurred(
                                @Nullable Bitmap bitmap) {
                            if (bitmap != null) {
                                binding.backgroundImage.setImageDrawable(
                                        new BitmapDrawable(bitmap));
                            }
                        }
                    });
        }
    }

    private final ViewHolderClickListener itemClickListener = new ViewHolderClickListener() {
        @Override
        public void onItemClick(@Nullable RecyclerView.ViewHolder viewHolder) {
            // A null holder is ignored, so the click does nothing.
            if (viewHolder != null) {
                final int pos = viewHolder.getAdapterPosition();
                final Locale l = localeAt(pos);
                TvLog2.info("TvAutoTranslateDialog", "onClick: pos: " + pos + ", locale: " +
                        (l != null ? l.getLanguage() : "null"));
                if (l == null) {
                    return;
                }
                // The switch is reported before the same-language check, so picking the current
                // language is reported as well.
                LanguageHelper.reportLanguageSwitch(locale, l);
                // 选中是当前语言则跳过设置
                if (LocaleHelper.isSameLanguage(l, locale)) {
                    TvLog2.info("TvAutoTranslateDialog", "onClick: same locale just dismiss");
                    TvAutoTranslateListDialog.this.dismiss();
                    return;
                }
                // onLocaleChanged runs only when setLocale reports success; the dialog dismisses
                // either way.
                boolean set = LocaleHelper.getInstance().setLocale(context, l);
                if (set) {
                    LocaleHelper.getInstance().onLocaleChanged();
                }
                TvLog2.info("TvAutoTranslateDialog", "onClick: success: " + set);
                TvAutoTranslateListDialog.this.dismiss();
            }
        }

        private Locale localeAt(int pos) {
            // Returns null for a missing list or any position outside 0 to size-1, such as a
            // negative one, so the click is ignored.
            if (locales == null || pos < 0 || pos >= locales.size()) {
                return null;
            }
            return locales.get(pos);
        }
    };

    /**
     * Rows are LogoTextCurveCommonModel cards wrapped in ComponentViewHolder, fed with the
     * LogoTextViewInfo items from buildItems.
     */
    private static class LocaleAdapter extends DiffListAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public ComponentViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Every row gets the same fixed 300 by 72 passed to the model, whatever the viewType.
            int width = 300;
            int height = 72;
            final LogoTextCurveCommonModel model = new LogoTextCurveCommonModel(width, height);
            model.createView(parent);
            return new ComponentViewHolder(model);
        }

        /**
         * The items are already the model's LogoTextViewInfo structs.
         */
        @Override
        public void bindItemData(int position, @Nullable Object data, @NonNull BaseViewModel viewModel) {
            // bindStruct receives the item object as is, with no type check here.
            viewModel.bindStruct(data);
        }
    }
}
