/*
 * Stand-in for the recorder and the native client library that talks to it for live view. Neither
 * can be had here: each call that would reach the recorder is printed as one line
 * "DVR <call> <arguments>" and kept in CALLS. The recorder's cameras are named by the system
 * property dvr.channels (comma-separated); without it the recorder has CH1..CH16. No network.
 */
package com.project.common.jni.lily;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Live {
	public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());
	private static final Set<Long> connected = Collections.synchronizedSet(new HashSet<Long>());

	private Live() {}

	static void record(List<String> calls, String call, Object... args) {
		StringBuilder line = new StringBuilder("DVR ").append(call);
		for (Object a : args) line.append(' ').append(a);
		System.out.println(line);
		calls.add(line.toString());
	}

	static String[] recorderChannels() {
		String names = System.getProperty("dvr.channels");
		if (names != null) return names.split(",");
		String[] defaults = new String[16];
		for (int i = 0; i < defaults.length; i++) defaults[i] = "CH" + (i + 1);
		return defaults;
	}

	public static void connect(long key, String host, int port, String user, String pass) {
		record(CALLS, "connect", key, host, port, user, pass);
		connected.add(key);
	}

	/** The connected recorder's channel names; none before connect. */
	public static String[] channelNames(long key) {
		return connected.contains(key) ? recorderChannels() : new String[0];
	}

	public static void showVideoEx(long key, int channelMask, int highQuality, boolean search) {
		record(CALLS, "showVideoEx", key, channelMask, highQuality, search);
	}

	public static void RequestSurfaceEnable(long key, boolean enable) {
		record(CALLS, "RequestSurfaceEnable", key, enable);
	}

	public static void RequestAudioChannel(long key, int channel) {
		record(CALLS, "RequestAudioChannel", key, channel);
	}

	public static void RequestDVRTALKProtocol(long key, byte[] data, int size) {
		record(CALLS, "RequestDVRTALKProtocol", key, size);
	}

	public static void RequestiFrameOnly(long key, boolean on) {
		record(CALLS, "RequestiFrameOnly", key, on);
	}

	public static void RequestPanicRecord(long key, boolean on) {
		record(CALLS, "RequestPanicRecord", key, on);
	}

	public static void RequestPTZ(long key, int channel, int command, int value) {
		record(CALLS, "RequestPTZ", key, channel, command, value);
	}
}
