/*
 * Publishes the content Uri of the dolby_audio_trial_history table, made by appending that segment
 * to the provider base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public class DolbyAudioTrialHistoryTable extends ProviderContract{
	
	public static final class DolbyAudioTrialHistoryColumns implements TableColumns{
		public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "dolby_audio_trial_history");
	}

}//end DolbyAudioTrialHistoryTable
