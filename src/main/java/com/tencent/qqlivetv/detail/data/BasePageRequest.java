/*
 * Base for paged JCE requests: a subclass supplies the request name, and this class builds the
 * page URL from the batch paging data and the page index, then decodes response bytes into the
 * given response class. The URL is built on the first makeRequestUrl call and reused by that
 * request object afterwards. The two-argument constructor leaves no response class.
 */
package com.tencent.qqlivetv.detail.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoSuper.BatchData;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

public abstract class BasePageRequest<Rsp> extends BaseJceRequest<Rsp> {

    @NonNull
    private final BatchData batchData;

    private final int pageIndex;

    /**
     * When null, or not a JceStruct subtype, parseJce returns null, so requests made with the
     * two-argument constructor parse nothing unless a subclass overrides parseJce.
     */
    private final Class<Rsp> responseClass;

    public BasePageRequest(@NonNull BatchData batchData,
            int pageIndex,
            @Nullable Class<Rsp> responseClass) {
        this.batchData = batchData;
        this.pageIndex = pageIndex;
        this.responseClass = responseClass;
    }

    public BasePageRequest(@NonNull BatchData batchData, int pageIndex) {
        this(batchData, pageIndex, null);
    }

    @Override
    public abstract String getRequstName(); // force override

    private String cachedUrl = null;

    @Override
    protected String makeRequestUrl() {
        // Built once from the final fields, the common params and getQAS; later changes to the
        // common params or QAS are not seen by this instance.
        if (cachedUrl == null) {
            StringBuilder urlBuilder = PageUrlUtils.buildPageUrl(batchData, pageIndex)
                    .append("&hv=1").append('&').append(CommonParams.getCommonUrlParams()).append('&')
                    .append(getQAS());
            cachedUrl = urlBuilder.toString();
            TvLog2.info(getRequstName(), "makeRequestUrl: url = [" + cachedUrl + "]");
        }
        return cachedUrl;
    }

    @Override
    public Rsp parseJce(byte[] response) {
        if (responseClass == null
                || !JceStruct.class.isAssignableFrom(responseClass)) {
            return null;
        }
        return (Rsp) new JceCommonConvertor(responseClass).decode(response);
    }
}
