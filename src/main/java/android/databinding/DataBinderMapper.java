package android.databinding;

import android.view.View;

/**
 * The mapper that DataBindingUtil of data binding 1.3.1 creates (new DataBinderMapper()) and asks
 * for every layout. It hands each question to the app's DataBinderMapperImpl, which overrides
 * them all.
 */
public class DataBinderMapper {

    /** The app's minSdkVersion; ViewDataBinding reads it when its class loads. */
    static final int TARGET_MIN_SDK = 19;

    private DataBinderMapper mImpl;

    public DataBinderMapper() {
    }

    private DataBinderMapper impl() {
        if (mImpl == null) {
            mImpl = new DataBinderMapperImpl();
        }
        return mImpl;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return impl().getDataBinder(bindingComponent, view, layoutId);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return impl().getDataBinder(bindingComponent, views, layoutId);
    }

    public int getLayoutId(String tag) {
        return impl().getLayoutId(tag);
    }

    public String convertBrIdToString(int id) {
        return impl().convertBrIdToString(id);
    }
}
