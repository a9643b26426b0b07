/*
 * Stand-in for the recorder and the native client library that talks to it for playback. Neither
 * can be had here: each call that would reach the recorder is printed as one line
 * "DVR <call> <arguments>" and kept in CALLS. Channel names as in Live. No network.
 */
package com.project.common.jni.lily;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Search {
	public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());
	/** Playback rate of each connected recorder. */
	private static final Map<Long, Integer> rates = Collections.synchronizedMap(new HashMap<Long, Integer>());

	// Play status codes, as SearchActivity.PLAYSTATUS_* sends them.
	private static final int PLAY = 0, FASTREWIND = 2, FASTFORWARD = 3;

	private Search() {}

	/** Connects for playback from startTime (seconds, the start of the picked day); plays at rate 1. */
	public static void connect(long key, String host, int port, String user, String pass, long startTime) {
		Live.record(CALLS, "connect", key, host, port, user, pass, startTime);
		rates.put(key, 1);
	}

	public static void disconnect(long key) {
		Live.record(CALLS, "disconnect", key);
		rates.remove(key);
	}

	/** The connected recorder's channel names; none before connect. */
	public static String[] channelNames(long key) {
		return rates.containsKey(key) ? Live.recorderChannels() : new String[0];
	}

	public static void showVideoEx(long key, int channelMask, int highQuality, boolean search) {
		Live.record(CALLS, "showVideoEx", key, channelMask, highQuality, search);
	}

	public static void RequestAudioChannel(long key, int channel) {
		Live.record(CALLS, "RequestAudioChannel", key, channel);
	}

	public static void RequestiFrameOnly(long key, boolean on) {
		Live.record(CALLS, "RequestiFrameOnly", key, on);
	}

	public static void RequestEventRecordPlaybackProtocol(long key, boolean on) {
		Live.record(CALLS, "RequestEventRecordPlaybackProtocol", key, on);
	}

	public static void changekeyframe(long key, boolean on) {
		Live.record(CALLS, "changekeyframe", key, on);
	}

	/** Applies a play status and answers the recorder's new rate (0 while paused or stepping). */
	public static int RequestPlayStatus(long key, int status) {
		Integer old = rates.get(key);
		int rate = old == null ? 0 : old;
		if (status == PLAY) rate = 1;
		else if (status == FASTFORWARD) rate = rate < 2 ? 2 : Math.min(rate * 2, 16);
		else if (status == FASTREWIND) rate = rate > -1 ? -1 : Math.max(rate * 2, -16);
		else rate = 0;
		if (old != null) rates.put(key, rate);
		Live.record(CALLS, "RequestPlayStatus", key, status, rate);
		return rate;
	}
}
