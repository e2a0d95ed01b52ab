/*
 * Serializable holder for one tracking URL with a delay and a fired flag that callers set and
 * read.
 */
package com.tellalin.text;

import java.io.Serializable;

public class TrackingEvent implements Serializable{
	private String url = "";
	/**
	 * Stays at -1000 until setDelay changes it.
	 */
	private Double delay = (double) -1000;
	private boolean fired = false;

	public TrackingEvent(String url){
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setDelay(Double delay) {
		this.delay = delay;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setFired(boolean fired) {
		this.fired = fired;
	}

	public Double getDelay() {
		return delay;
	}

	public boolean isFired() {
		return fired;
	}

}
