/*
 * Persists the A/B policy map into the "ab_test" table. Each scene-id-to-policy entry becomes an
 * ABTest row, and the new rows replace whatever the table held before.
 */
package com.tencent.qqlivetv.model.abtest;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.jce.Database.ABTest;
import com.tencent.qqlivetv.model.provider.db.DbDelete;
import com.tencent.qqlivetv.model.provider.db.DbInsert;

import java.util.ArrayList;
import java.util.Map;

/**
 * AB测试数据管理器
 * <p/>
 */
public class ABTestDbWriter {
    /**
     * 存储抽样信息
     */
    public void savePolicies(final Map<Integer, Integer> dwPolicyMap) {

        // A null map leaves the table untouched, while an empty map still clears it.
        if (dwPolicyMap == null) {
            return;
        }

        // 数据类转换
        ArrayList<ABTest> abTestList = new ArrayList<ABTest>();
        ABTest abTest = null;
        for (Map.Entry<Integer, Integer> entry : dwPolicyMap.entrySet()) {
            abTest = new ABTest();
            // Unboxing means a null key or value in the map throws NullPointerException here.
            abTest.scene_id = entry.getKey().intValue();
            abTest.policy = entry.getValue().intValue();
            abTestList.add(abTest);
        }
        saveAbTestList(abTestList);
    }

    private void saveAbTestList(ArrayList<ABTest> abTestList) {
        // 删除之前的拉取的抽样信息
        DbDelete dbDelete = new DbDelete();
        dbDelete.setTableName("ab_test");
        // Deleting first means the table ends up holding only the newest policies instead of
        // merging them with old rows.
        dbDelete.execute();

        // 插入新的抽样信息
        DbInsert<ABTest> dbOperation = new DbInsert<ABTest>();
        dbOperation.setTableName("ab_test");
        dbOperation.setData(abTestList);
        dbOperation.execute();

        TvLog2.info("ABTestDBManager", "saveABTestList success");
    }

}
