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
}
