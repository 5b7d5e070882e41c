package com.tencent.qqlivetv.windowplayer.base;

/**
 * Module view; createView hands it the owning presenter through setPresenter.
 */
public interface ModuleView<T extends EventNotifier> {

    /**
     * 设置统一的（Presenter）
     *
     * @param presenter
     */
    void setPresenter(ModulePresenter presenter);

    ModulePresenter getPresenter();

    /** The listener the view reports its events to, of the kind the view declares. */
    void setModuleListener(T listener);
}
