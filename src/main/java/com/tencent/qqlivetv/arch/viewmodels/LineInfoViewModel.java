/*
 * Routes each incoming value by type. LineInfo objects go to the consumeLineInfo and bindLineInfo
 * hooks. All other values go to the parent's handling and, on setData, to bindItem cast to the
 * Data type parameter.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;

/**
 * 带LineInfo子模块的ViewModel
 */
public abstract class LineInfoViewModel<Data> extends BaseModelGroupViewModel<Object> {

    /**
     * 绑定LineInfo数据
     *
     */
    public void bindLineInfo(LineInfo lineInfo) {
    }

    /**
     * 是否接受LineInfo数据
     *
     * @return 默认false
     */
    public boolean consumeLineInfo(LineInfo lineInfo) {
        return false;
    }

    /**
     * 绑定模型数据到视图
     */
    public abstract void bindItem(Data data);

    @Override
    public <DataParse> Object convertData(DataParse data) {
        if (data instanceof LineInfo) {
            // A LineInfo passes through unchanged and skips the parent's conversion.
            return (LineInfo) data;
        }
        return super.convertData(data);
    }

    @Override
    public final boolean acceptStruct(Object data) {
        if (data instanceof LineInfo) {
            // A LineInfo never reaches the parent's acceptStruct; the hook's result, false by
            // default, is returned as is.
            return consumeLineInfo((LineInfo) data);
        }
        return super.acceptStruct(data);
    }

    @Override
    public final void setData(Object data) {
        super.setData(data);
        if (data instanceof LineInfo) {
            bindLineInfo((LineInfo) data);
        } else {
            bindItem((Data) data);
        }
    }
}
