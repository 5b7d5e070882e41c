/*
 * Holds the modules shown on a page together with a module count and a live module line, and
 * compares or copies them. diffData returns true when two instances differ. Emptiness,
 * liveModuleLine and module count are checked first; after that each module pair goes through
 * MatchCollection.diffData, stopping at the first change. createAcopy copies each module through
 * MatchCollection.createAcopy.
 */
package com.tencent.qqlivetv.model.sports.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页上最终显示的Box数据结构
 */
public class MatchMultiCollection {
    private int moduleNum;
    private List<MatchCollection> modules;
    private int liveModuleLine;

    public int getModuleNum() {
        return moduleNum;
    }

    public void setModuleNum(int moduleNum) {
        this.moduleNum = moduleNum;
    }

    public int getLiveModuleLine() {
        return liveModuleLine;
    }

    public void setLiveModuleLine(int liveModuleLine) {
        this.liveModuleLine = liveModuleLine;
    }

    public List<MatchCollection> getModules() {
        return modules;
    }

    public void setModules(List<MatchCollection> modules) {
        this.modules = modules;
    }

    public static boolean isModulesEmpty(MatchMultiCollection multi) {
        return multi == null || multi.getModules() == null || multi.getModules().size() <= 0;
    }

    public static boolean diffData(MatchMultiCollection oldData, MatchMultiCollection newData, boolean filtered, MatchPoint differPoint) {
        //先判断不用diff详细内容的情况
        if (isModulesEmpty(oldData)) {
            //旧数据为空
            return !isModulesEmpty(newData);
        } else if (isModulesEmpty(newData)) {
            return true;
        } else if (oldData.liveModuleLine != newData.liveModuleLine) {
            return true;
        } else if (newData.getModules().size() != oldData.getModules().size()) {
            return true;
        }
        //为空，不相等的情况都处理完了，再判断详细内容的改变情况
        boolean ret = false;
        int index = 0;
        for (; index < oldData.getModules().size(); index++) {
            MatchCollection oldModule = oldData.getModules().get(index);
            MatchCollection newModule = newData.getModules().get(index);

            // When filtered is true, only the module at position differPoint.line skips its video
            // at differPoint.index. differPoint is read only when filtered is true, so it may be
            // null otherwise. Example: filtered with point (1,2) ignores video 2 of module 1.
            if (filtered && differPoint.line == index) {
                ret = MatchCollection.diffData(oldModule, newModule, differPoint.index);
            } else {
                ret = MatchCollection.diffData(oldModule, newModule, -1);
            }
            if (ret) {
                break;
            }
        }
        return ret;
    }

    /**
     * 创建副本
     * @return 主页上最终显示的Box数据
     */
    public MatchMultiCollection createAcopy() {
        MatchMultiCollection multi = new MatchMultiCollection();
        multi.setModuleNum(this.moduleNum);
        multi.setLiveModuleLine(this.liveModuleLine);
        if (this.modules == null) {
            multi.setModules(null);
        } else {
            List<MatchCollection> list = new ArrayList<>();
            for (MatchCollection collection : this.modules) {
                list.add(collection.createAcopy());
            }
            multi.setModules(list);
        }
        return multi;
    }
}
