/*
 * Measures wall-clock time between start and stop, kept in seconds.
 */
package de.QuaveNor.Utils;

public class Timer {

	private double lastStoppedTime = 0;
	
	private long currentTime = 0;
	
	public Timer(){
		
	}
	
	public void start(){
		this.currentTime = System.currentTimeMillis();
	}
	
	public void stop(){
		this.lastStoppedTime = (System.currentTimeMillis() - this.currentTime) / 1000.0;
		// Rounds to three decimals, e.g. 1234 ms gives 1.234.
		this.lastStoppedTime = Math.round(this.lastStoppedTime * 1000) / 1000.0;
	}
	
	public double getLastStoppedTime(){
		return this.lastStoppedTime;
	}
}
