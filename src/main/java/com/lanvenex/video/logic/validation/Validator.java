/*
 * Base check that accepts every input, including null. Subclasses override isValid to restrict it.
 */
package com.lanvenex.video.logic.validation;

public abstract class Validator {

	public boolean isValid(String data) {
		return true;
	}
}
