/*
 * Activity base that creates a view model, binds it to this activity's TV lifecycle and runs
 * subclass setup in a fixed order: initParam, then view-model setup, then initView, then initData,
 * so view and data code can rely on viewModel being set. The view model comes from initViewModel
 * or, when that returns null, from the activity's ViewModelProvider using the class given as the
 * subclass's type argument. On destroy the owner reference is cleared and the view model is
 * detached from the lifecycle.
 */
package com.tencent.qqlivetv.arch.mvvm;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tencent.qqlivetv.arch.LifecycleAwareComponent;
import com.tencent.qqlivetv.arch.TVActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMvvmActivity<VM extends BaseAndroidViewModel> extends TVActivity {


    protected VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        ensureStatusBar();
        initView();
        initData();
    }

    public void initParam() {
    }

    private void ensureStatusBar() {
        viewModel = initViewModel();
        if (viewModel == null) {
            // Only the direct superclass's first type argument is read, so the lookup works when
            // the subclass extends BaseMvvmActivity<SomeVm> directly.
            Type type = getClass().getGenericSuperclass();
            Class<VM> vmClass = (Class) LifecycleAwareComponent.class;
            if (type instanceof ParameterizedType) {
                vmClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            viewModel = createViewModel(this, vmClass);
        }

        viewModel.setOwner(this);
        getTVLifecycle().attachLifecycle(viewModel);
    }

    public <T extends ViewModel> T createViewModel(FragmentActivity activity, Class<T> viewModelClass) {
        return ViewModelProviders.of(activity).get(viewModelClass);
    }

    public abstract VM initViewModel();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Wraps null in a new reference rather than nulling the field, so getOwner() still returns
        // non-null after destroy.
        viewModel.setOwner(null);
        getTVLifecycle().detachLifecycle(viewModel);
    }
}
