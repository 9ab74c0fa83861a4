/*
 * Passes positive delays on to the service's timer; a zero or negative delay schedules nothing.
 */
package com.pelvinex.core.service;

class ServiceScheduler {
	
	final PermanentService service;

	ServiceScheduler(PermanentService s) {
		service = s;
	}
	
	public void scheduleCheck(long delay) {
		if (delay > 0)
			service.scheduleTimer(delay);
	}

}
