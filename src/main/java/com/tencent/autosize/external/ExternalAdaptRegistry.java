package com.tencent.autosize.external;

import com.tencent.autosize.log.Preconditions;

import java.util.List;
import java.util.Map;

public class ExternalAdaptRegistry {

    private List<String> skipClassNames;

    private Map<String, ExternalAdaptInfo> adaptInfos;

    private boolean enabled;

    /**
     * 检查某类是否已被注册
     */
    public synchronized boolean isSkipped(Class<?> targetClass) {
        Preconditions.checkNotNull(targetClass, "targetClass == null");
        // A null list means nothing is registered, so every class reads as not skipped.
        if (skipClassNames == null)
            return false;
        // Lookup is by canonical name, so the list must hold canonical names, not binary names.
        return skipClassNames.contains(targetClass.getCanonicalName());
    }

    /**
     * 获取注册的外部库适配项{@link ExternalAdaptInfo}
     */
    public synchronized ExternalAdaptInfo getAdaptInfo(Class<?> targetClass) {
        Preconditions.checkNotNull(targetClass, "targetClass == null");
        // A null map means no adapt info is registered, so null is returned instead of throwing.
        if (adaptInfos == null)
            return null;
        return adaptInfos.get(targetClass.getCanonicalName());
    }

    public boolean isEnabled() {
        return enabled;
    }
}
