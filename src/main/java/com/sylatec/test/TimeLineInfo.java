/*
 * Deprecated setter-only holder for one topic's time line; each setter stores its argument as
 * given, with no check or conversion, and the class has no getters. The program list is kept as
 * the reference passed in, so later changes to that list show through. date_time and total_num are
 * ints that default to 0, and the other fields stay null until their setter runs.
 */
package com.sylatec.test;

import java.util.List;

/**
 * 时间轴信息: a topic's time line with its programs, as TimeLineRequest parses it.
 *
 * @deprecated
 */
@Deprecated
public class TimeLineInfo {
    private String topic_id;
    private String topic_title;
    private String topicSubTitle;
    private String topic_desc;
    private String topic_pic;
    private int date_time;
    private String md5Sum;
    private int total_num;
    private List<TimeLineVideoInfo> program_list;

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public void setTopicSubTitle(String topicSubTitle) {
        this.topicSubTitle = topicSubTitle;
    }

    public void setTopic_desc(String topic_desc) {
        this.topic_desc = topic_desc;
    }

    public void setTopic_pic(String topic_pic) {
        this.topic_pic = topic_pic;
    }

    public void setDate_time(int date_time) {
        this.date_time = date_time;
    }

    public void setMd5Sum(String md5Sum) {
        this.md5Sum = md5Sum;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setProgram_list(List<TimeLineVideoInfo> program_list) {
        this.program_list = program_list;
    }
}
