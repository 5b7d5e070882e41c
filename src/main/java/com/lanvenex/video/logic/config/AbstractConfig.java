/*
 * Base for key-based configurations. The constructor creates the key list and both maps, then
 * calls the subclass init, which registers keys through chained addKey calls. hasKey then checks
 * membership, and subclasses handle values in applyValue.
 */
package com.lanvenex.video.logic.config;

import com.lanvenex.video.logic.response.BaseResponse;
import com.lanvenex.video.logic.validation.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * @brief 基类配置
 */
public abstract class AbstractConfig {
    public List<String> keys;
    public HashMap<String,Class<? extends BaseResponse>> keyTypes;
    public HashMap<String, Class<? extends Validator>> keyHandlers;
    public AbstractConfig() {
        keys = new ArrayList<>();
        keyTypes = new HashMap<>();
        keyHandlers = new HashMap<>();
        // init runs inside the constructor, before subclass field initializers, so overrides may
        // rely only on these three collections.
        init();
    }

    public AbstractConfig addKey(String key) {
        // Duplicates are not rejected, and the list keeps registration order.
        keys.add(key);
        return this;
    }

    public AbstractConfig addKey(String key, Class<? extends BaseResponse> valueType, Class<? extends Validator> handler) {
        keys.add(key);
        // A null valueType is skipped, so keyTypes holds only keys that have a type.
        if (valueType != null) {
            keyTypes.put(key, valueType);
        }
        if (keyHandlers != null) {
            keyHandlers.put(key, handler);
        }
        return this;
    }

    public boolean hasKey(String key) {
        return keys.contains(key);
    }

    public abstract void init();
    public abstract void applyValue(String key, String value);
}
