package com.tencent.qqlivetv.model.record.cache;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.util.ArrayList;

/**
 * 播放记录抽象接口
 */
public interface RecordStore {
    /**
     * 增加
     *
     * @param videoInfo    视频数据
     */
    void add(VideoInfo videoInfo);

    /**
     * 添加多个
     *
     * @param videoInfos 视频信息
     */
    void addAll(ArrayList<VideoInfo> videoInfos);

    /**
     * 移除
     *
     * @param videoInfo 视频信息
     */
    void remove(VideoInfo videoInfo);

    /**
     * 移除多个
     *
     * @param videoInfos 视频信息
     */
    void removeAll(ArrayList<VideoInfo> videoInfos);

    /**
     * 清理所有
     */
    void clear();

    /**
     * 获取全部
     *
     * @return 记录
     */
    ArrayList<VideoInfo> getAll();

    /**
     * 查找记录
     *
     * @param cidOrVid cid或对应的vid
     *
     * @return 记录
     */
    VideoInfo find(String cidOrVid);
}
