/*
 * Callback that receives one non-null UniformStatData per reported stat event.
 */
package com.lanvenex.video.logic.stat;

import android.support.annotation.NonNull;

public interface StatListener {

	void onEvent(@NonNull UniformStatData data);

}
