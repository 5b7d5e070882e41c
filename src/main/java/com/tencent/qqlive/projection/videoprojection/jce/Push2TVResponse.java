/*
 * Bundles the result code, the sending phone and six lists of pushed messages (notify, play,
 * clarity, volume and two barrage kinds) into one JCE struct. The lists take tags 3 to 8. Any of
 * them may be null, and a null list is left out rather than written empty. readFrom decodes each
 * tag through a static template, so a list's element type comes from the single item seeded into
 * its cache list.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The messages pushed to the TV on the long connection, with the phone that sent them.
 */
public final class Push2TVResponse extends JceStruct {
    public int ret = 0;
    /** 手机平台 */
    public int platform = 0;
    public TvBindPhoneInfo phoneInfo = null;
    public ArrayList<Push2TvNotify> vecPush2TvNotify = null;
    public ArrayList<Push2TVData> vecPush2TVData = null;
    public ArrayList<PushClarityData> vecPushClarityData = null;
    public ArrayList<VolumeData> vecVolumeData = null;
    public ArrayList<BarrageLockData> vecBarrageLockData = null;
    public ArrayList<BarrageMsgData> vecBarrageMsgData = null;

    /**
     * These templates only tell the decoder which types to build; they must stay non-null. Each
     * list must keep one sample element.
     */
    static TvBindPhoneInfo cache_phoneInfo = new TvBindPhoneInfo();
    static ArrayList<Push2TvNotify> cache_vecPush2TvNotify = new ArrayList<>();
    static ArrayList<Push2TVData> cache_vecPush2TVData = new ArrayList<>();
    static ArrayList<PushClarityData> cache_vecPushClarityData = new ArrayList<>();
    static ArrayList<VolumeData> cache_vecVolumeData = new ArrayList<>();
    static ArrayList<BarrageLockData> cache_vecBarrageLockData = new ArrayList<>();
    static ArrayList<BarrageMsgData> cache_vecBarrageMsgData = new ArrayList<>();

    static {
        cache_vecPush2TvNotify.add(new Push2TvNotify());
        cache_vecPush2TVData.add(new Push2TVData());
        cache_vecPushClarityData.add(new PushClarityData());
        cache_vecVolumeData.add(new VolumeData());
        cache_vecBarrageLockData.add(new BarrageLockData());
        cache_vecBarrageMsgData.add(new BarrageMsgData());
    }

    public Push2TVResponse() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // ret and platform are always written, even when zero. The phone and the lists appear only
        // when set, so a reader must allow for each being absent.
        _os.write(ret, 0);
        _os.write(platform, 1);
        if (null != phoneInfo) {
            _os.write(phoneInfo, 2);
        }
        if (null != vecPush2TvNotify) {
            _os.write(vecPush2TvNotify, 3);
        }
        if (null != vecPush2TVData) {
            _os.write(vecPush2TVData, 4);
        }
        if (null != vecPushClarityData) {
            _os.write(vecPushClarityData, 5);
        }
        if (null != vecVolumeData) {
            _os.write(vecVolumeData, 6);
        }
        if (null != vecBarrageLockData) {
            _os.write(vecBarrageLockData, 7);
        }
        if (null != vecBarrageMsgData) {
            _os.write(vecBarrageMsgData, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Reads in tag order 0 to 8, matching writeTo. Adding a field means giving it a new tag in
        // both methods and a template here if it is a struct or list.
        ret = _is.read(ret, 0, false);
        platform = _is.read(platform, 1, false);
        phoneInfo = (TvBindPhoneInfo) _is.read(cache_phoneInfo, 2, false);
        vecPush2TvNotify = (ArrayList<Push2TvNotify>) _is.read(cache_vecPush2TvNotify, 3, false);
        vecPush2TVData = (ArrayList<Push2TVData>) _is.read(cache_vecPush2TVData, 4, false);
        vecPushClarityData = (ArrayList<PushClarityData>) _is.read(cache_vecPushClarityData, 5, false);
        vecVolumeData = (ArrayList<VolumeData>) _is.read(cache_vecVolumeData, 6, false);
        vecBarrageLockData = (ArrayList<BarrageLockData>) _is.read(cache_vecBarrageLockData, 7, false);
        vecBarrageMsgData = (ArrayList<BarrageMsgData>) _is.read(cache_vecBarrageMsgData, 8, false);
    }
}
