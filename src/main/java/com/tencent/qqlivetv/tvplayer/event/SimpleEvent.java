/*
 * Concrete MediaEvent with nothing beyond the base name, type and items; EventFactory returns this
 * type.
 */
package com.tencent.qqlivetv.tvplayer.event;

public class SimpleEvent extends MediaEvent {
	
	public SimpleEvent(String name, int type) {
		super(name, type);
	}
}
