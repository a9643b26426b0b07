package com.project.common.jni;

/**
 * State shared by the screens: the recorder that is open, its settings, and the audio and playback
 * state of the live and playback screens.
 */
public class DefineConstant {
	/** rowid of the open recorder in the Server table; the key of every Live and Search call. */
	public static long _key;
	public static String _name;
	public static String _host;
	public static int _port;
	public static String _user;
	public static String _pass;
	/** 1 asks single view for the high quality stream. */
	public static int _division1_high_quality = 1;
	/** 1 plays event recordings only. */
	public static int _record_event_setting_check;

	public static boolean m_baudio_status = false;

	/** Playback rate the recorder answered; 0 while paused or stepping. */
	public static double _rate = 1;
	/** 1 while playback is paused. */
	public static int _playstatus_check = 0;
	public static boolean Pause_false = false;

	public static String _update_list_string =
			"version 1.0\n"
			+ "- Recorder list for live view and playback, with auto login, frame skip, 1 division high quality, event record playback and single connection settings\n"
			+ "- Live view in 1, 4, 9 and 16 divisions, with audio, talk, OSD, capture, I-frame only, panic record, POS and PTZ\n"
			+ "- Playback by date with play, pause, fast forward, rewind and step\n"
			+ "- Colours of the channel name and POS text";
}
