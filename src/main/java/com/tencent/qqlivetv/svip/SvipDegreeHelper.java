package com.tencent.qqlivetv.svip;

import android.text.TextUtils;

import com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder;
import com.tencent.qqlivetv.model.config2.CommonCfgUtils;
import com.tencent.qqlivetv.model.jce.Database.SvipDegreeMsgInfo;
import com.tencent.qqlivetv.model.provider.db.DbDelete;
import com.tencent.qqlivetv.model.provider.db.DbQuery;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * The SVIP degree messages of the account (svip_degree_msg_list) and where their dialog belongs:
 * the VIP tab, unless the config turns it off. The messages are the account's, so an account
 * change drops them.
 */
public class SvipDegreeHelper {
    private static final String TABLE = "svip_degree_msg_list";
    private static final String VIP_CHANNEL = "vip";
    private static volatile SvipDegreeHelper instance;

    private SvipDegreeHelper() {
        EventBus.getDefault().register(this);
    }

    public static SvipDegreeHelper getInstance() {
        if (instance == null) {
            synchronized (SvipDegreeHelper.class) {
                if (instance == null) {
                    instance = new SvipDegreeHelper();
                }
            }
        }
        return instance;
    }

    public boolean hasSvipDegree(String channel) {
        return TextUtils.equals(channel, VIP_CHANNEL) && CommonCfgUtils.isShowVipTabSvipDegreeDialog();
    }

    /**
     * True when degree messages are stored. Reads the database on the calling thread.
     */
    public boolean hasData() {
        DbQuery<SvipDegreeMsgInfo> query = new DbQuery<>();
        query.setTableName(TABLE);
        ArrayList<SvipDegreeMsgInfo> messages = query.execute();
        return !messages.isEmpty();
    }

    /**
     * No screen of this build opens the degree dialog, so it is never showing.
     */
    public boolean isShowing() {
        return false;
    }

    @Subscribe
    public void onAccountChange(ValueHolder event) {
        DbDelete delete = new DbDelete();
        delete.setTableName(TABLE);
        delete.execute();
    }
}
