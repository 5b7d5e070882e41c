/*
 * Narrows ComponentPresenter to poster views carrying PosterViewInfo data, for subclasses to
 * extend.
 */
package com.tencent.qqlivetv.arch.focus;

import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.tencent.qqlivetv.arch.yjview.PosterView;

public class PosterPresenter<View extends PosterView> extends ComponentPresenter<View, PosterViewInfo> {

}
