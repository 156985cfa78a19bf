/*
 * Holds two mutable longs that BufferStreamData writes and reads as sixteen bytes, first then
 * second.
 */
package uz.pager.network.core;

public class LongPair {

	public long first;
	public long second;
	
	public LongPair(long first, long second) {
		this.first = first;
		this.second = second;
	}
	
}
